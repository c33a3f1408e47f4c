/*
 * Gives the current wall-clock time in milliseconds since the epoch.
 */
package unified.vpn.sdk

class TimeProvider {
    fun provide(): Long = System.currentTimeMillis()
}
