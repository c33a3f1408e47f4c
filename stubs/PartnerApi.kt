// Stand-in for the partner backend, which can't be had here: it serves a folder's config.json and
// a content file per section.
package unified.vpn.sdk

import com.google.gson.Gson
import java.io.File
import java.io.InputStream

class PartnerApi(private val folder: File) {
    fun config(
        params: Map<String, String>,
        sections: Map<String, String>,
        analyticsBundle: Map<String, String>
    ): Result<RemoteConfigResponse> = runCatching {
        val served = Gson().fromJson(File(folder, "config.json").readText(), RemoteConfigResponse::class.java)
        val configs = sections.mapValues { (section, version) ->
            val entry = served.configs?.get(section)
            when {
                entry == null -> ConfigDataSection(null, null, null, ConfigFetcherUseCase.ERROR_NOT_FOUND)
                entry.version == version -> entry.copy(version = null, data = null)
                else -> entry
            }
        }
        RemoteConfigResponse(configs, served.ttl)
    }

    fun configGet(
        meta: ConfigSectionMeta?,
        section: String,
        version: String,
        analyticsBundle: Map<String, String>
    ): Result<InputStream> = runCatching { File(folder, section).inputStream() }
}
