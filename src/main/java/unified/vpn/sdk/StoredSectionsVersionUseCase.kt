/*
 * Records each section's version and fetch time in versions.json by params hash.
 */
package unified.vpn.sdk

import java.io.File

class StoredSectionsVersionUseCase(folder: File) {
    private val versions = StoredSectionsFile(File(folder, "versions.json"), StoredSectionInfo::class.java)

    fun load(data: RequestData): Map<String, StoredSectionInfo> {
        val stored = versions.read(data.paramsHash())
        // Every key from sectionKeys gets an entry, so a section that was never stored reads as
        // version "" at time 0.
        return data.sectionKeys().associateWith { stored[it] ?: StoredSectionInfo(version = "", time = 0) }
    }

    fun store(hash: String, section: String, info: StoredSectionInfo) =
        versions.update(hash) { it[section] = info }
}
