/*
 * Holds the ttl that ConfigSettingsUseCase writes to settings.json and reads back.
 */
package unified.vpn.sdk

data class CdmsConfig(val ttl: Long)
