package unified.vpn.sdk

/** A section's stored version, "" while it has none, and the time in ms it was fetched at. */
data class StoredSectionInfo(val version: String, val time: Long)
