/*
 * Turns a fetched section stream into its stored value: text sections are read whole, and file
 * sections are copied into the folder as section-version. Either way, use closes the stream.
 */
package unified.vpn.sdk

import java.io.File
import java.io.InputStream

class SectionStoreUseCase(private val folder: File) {
    /** A file section gives the path it is written to, any other its text. */
    fun store(section: String, version: String, file: Boolean, inputStream: InputStream): String =
        inputStream.use {
            if (!file) return it.reader().readText()
            val out = File(folder, "$section-$version")
            out.outputStream().use { o -> it.copyTo(o) }
            out.path
        }
}
