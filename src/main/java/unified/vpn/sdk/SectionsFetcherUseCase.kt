/*
 * For each section in sectionVersions, uses inline data already in sectionsData, or else fetches
 * the content through the section loader with the stored meta. It then stores the value and
 * records the version with the given time, all under the request's params hash. Each section's
 * data is written before its version, so the version is only recorded after its data is stored.
 */
package unified.vpn.sdk

class SectionsFetcherUseCase(
    private val sectionVersionLoaderUseCase: SectionVersionLoaderUseCase,
    private val storedSectionsDataUseCase: StoredSectionsDataUseCase,
    private val storedSectionsVersionUseCase: StoredSectionsVersionUseCase,
    private val storedSectionsMetaUseCase: StoredSectionsMetaUseCase
) {
    suspend fun loadSections(
        time: Long,
        data: RequestData,
        analyticsBundle: Map<String, String>,
        sectionVersions: Map<String, String>,
        sectionsData: Map<String, String>
    ) {
        val hash = data.paramsHash()
        // Only sections marked true in data.sections load as files; a section missing from that
        // map loads as text.
        for ((section, version) in sectionVersions) {
            // A section that can't be had stays as it was, so the next load asks for it again.
            val value = sectionsData[section] ?: sectionVersionLoaderUseCase.load(
                file = data.sections[section] == true,
                meta = storedSectionsMetaUseCase.load(hash = hash, section = section),
                analyticsBundle = analyticsBundle,
                section = section,
                version = version
            ) ?: continue
            storedSectionsDataUseCase.store(hash = hash, section = section, data = value)
            storedSectionsVersionUseCase.store(hash = hash, section = section, info = StoredSectionInfo(version, time))
        }
    }
}
