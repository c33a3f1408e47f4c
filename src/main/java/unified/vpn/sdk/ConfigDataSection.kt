/*
 * One section's entry in a config response; any of its fields may be null.
 */
package unified.vpn.sdk

data class ConfigDataSection(
    val version: String?,
    val ids: Map<String, String>?,
    val data: ConfigSectionData?,
    val error: String?
)
