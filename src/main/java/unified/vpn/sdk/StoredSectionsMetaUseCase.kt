/*
 * Keeps section ids in meta.json by params hash; save merges into the stored sections, replacing
 * any with the same name.
 */
package unified.vpn.sdk

import java.io.File

class StoredSectionsMetaUseCase(folder: File) {
    private val sectionsMeta = StoredSectionsFile(File(folder, "meta.json"), ConfigSectionMeta::class.java)

    fun save(hash: String, meta: Map<String, ConfigSectionMeta>) =
        sectionsMeta.update(hash) { it.putAll(meta) }

    fun load(hash: String, section: String): ConfigSectionMeta? = sectionsMeta.read(hash)[section]
}
