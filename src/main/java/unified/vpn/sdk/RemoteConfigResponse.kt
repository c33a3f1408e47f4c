/*
 * The config response: section entries by name and the ttl, under JSON keys named by
 * HermesConstants.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

data class RemoteConfigResponse(
    @SerializedName(HermesConstants.SECTIONS)
    val configs: Map<String, ConfigDataSection>?,
    @SerializedName(HermesConstants.REQUEST_INTERVAL)
    val ttl: Long
)
