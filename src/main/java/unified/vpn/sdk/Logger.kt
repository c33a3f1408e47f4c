/*
 * Prints each debug message to standard output as the tag, a colon, then the message.
 */
package unified.vpn.sdk

class Logger(private val tag: String) {
    fun debug(message: String) = println("$tag: $message")
}
