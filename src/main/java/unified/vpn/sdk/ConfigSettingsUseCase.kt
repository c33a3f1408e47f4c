/*
 * Keeps the ttl as JSON in the folder's settings.json; every call reads or rewrites the file
 * itself, with nothing cached in memory.
 */
package unified.vpn.sdk

import com.google.gson.Gson
import java.io.File

class ConfigSettingsUseCase(folder: File) {
    private val file = File(folder, "settings.json")

    fun store(config: CdmsConfig) = file.writeText(Gson().toJson(config))

    /** The kept ttl in seconds, 0 while none is kept. */
    fun requestInterval(): Long =
        if (file.exists()) Gson().fromJson(file.readText(), CdmsConfig::class.java).ttl else 0
}
