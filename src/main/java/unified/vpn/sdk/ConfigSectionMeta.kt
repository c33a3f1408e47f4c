/*
 * A section's ids, stored per params hash and handed back when its content is fetched.
 */
package unified.vpn.sdk

data class ConfigSectionMeta(val ids: Map<String, String>)
