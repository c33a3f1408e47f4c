/*
 * Wraps a section's inline text, read from the nested data object.
 */
package unified.vpn.sdk

data class ConfigSectionData(val data: String?)
