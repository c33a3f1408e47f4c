/*
 * Decides which stored config sections are stale, asks the remote loader for just those, then
 * records what comes back. load records the request, keeps sections whose stored time is at least
 * ttl seconds old or whose version is empty, and sends them with their versions to
 * configDataLoaderUseCase. processConfig stores the returned ttl, saves section ids as meta under
 * the params hash, and clears sections reported NOT_FOUND. It then passes sections with a
 * non-empty version, plus any inline data, to sectionsFetcherUseCase. The same attempt id and the
 * time taken at the start of load go along to that fetch.
 */
package unified.vpn.sdk

import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigFetcherUseCase (
    private val logger: Logger,
    private val configSettingsUseCase: ConfigSettingsUseCase,
    private val configDataLoaderUseCase: ConfigDataLoaderUseCase,
    private val sectionsFetcherUseCase: SectionsFetcherUseCase,
    private val storedSectionsDataUseCase: StoredSectionsDataUseCase,
    private val storedSectionsVersionUseCase: StoredSectionsVersionUseCase,
    private val storedSectionsMetaUseCase: StoredSectionsMetaUseCase,
    private val timeProvider: TimeProvider
) {

    /**
     * Runs on the IO dispatcher and returns with no remote call when no section is due.
     */
    suspend fun load(data: RequestData) = withContext(Dispatchers.IO) {
        storedSectionsDataUseCase.updateRequests(listOf(data))
        val analyticsBundle = mapOf("attempt_id" to UUID.randomUUID().toString())
        val ttl = configSettingsUseCase.requestInterval()
        // Taken before filtering and the network call; this start time, not a later one, is what
        // processConfig forwards to loadSections.
        val time = timeProvider.provide()
        logger.debug("working with load sections")
        val sectionVersions = filterSectionsToFetch(
            sections = storedSectionsVersionUseCase.load(data),
            ttl = ttl
        )
        if (sectionVersions.isEmpty()) {
            return@withContext
        }
        val remoteConfigResponse = configDataLoaderUseCase.load(
            params = data.params,
            analyticsBundle = analyticsBundle,
            sections = sectionVersions
        )
        if (remoteConfigResponse != null) {
            processConfig(
                time = time,
                data = data,
                configs = remoteConfigResponse.configs,
                analyticsBundle = analyticsBundle,
                ttl = remoteConfigResponse.ttl,
            )
        }
    }

    private fun filterSectionsToFetch(
        sections: Map<String, StoredSectionInfo>,
        ttl: Long
    ): Map<String, String> {
        val ret = mutableMapOf<String, String>()
        val now = timeProvider.provide()
        for ((section, info) in sections) {
            val timeDiff = (now - info.time)
            // ttl is in seconds while times are in millis: with ttl 3600, a section stored
            // 3,599,999 ms ago is skipped and one stored 3,600,000 ms ago is fetched. An empty
            // version is fetched whatever its age.
            if (timeDiff >= TimeUnit.SECONDS.toMillis(ttl) || info.version.isEmpty()) {
                ret[section] = info.version
            }
        }
        return ret
    }

    private suspend fun processConfig(
        time: Long,
        data: RequestData,
        configs: Map<String, ConfigDataSection>?,
        analyticsBundle: Map<String, String>,
        ttl: Long
    ) {
        // Stored before configs is examined, so the new ttl is kept even when configs is null or
        // empty.
        configSettingsUseCase.store(CdmsConfig(ttl))
        val versionsToFetch = mutableMapOf<String, String>()
        val versionsToDelete = mutableListOf<String>()
        val sectionsMeta = mutableMapOf<String, ConfigSectionMeta>()
        val sectionsData = mutableMapOf<String, String>()
        // A section with no error adds its version, ids and inline data independently of each
        // other. A NOT_FOUND error instead marks the section for clearing, and any other error is
        // ignored.
        configs?.forEach { e ->
            if (e.value.error == null) {
                if (!e.value.version.isNullOrEmpty()) {
                    versionsToFetch[e.key] = e.value.version!!
                }
                if (e.value.ids != null) {
                    sectionsMeta[e.key] = ConfigSectionMeta(e.value.ids!!)
                }
                if (e.value.data != null) {
                    if (e.value.data!!.data != null) {
                        sectionsData[e.key] = e.value.data!!.data!!
                    }
                }
            }
            if (e.value.error == ERROR_NOT_FOUND) {
                versionsToDelete.add(e.key)
            }
        }
        if (sectionsMeta.isNotEmpty()) {
            storedSectionsMetaUseCase.save(
                hash = data.paramsHash(),
                meta = sectionsMeta
            )
        }
        // Runs before the early return, so sections are cleared even when nothing is left to
        // fetch.
        versionsToDelete.forEach {
            storedSectionsDataUseCase.clearSectionData(
                hash = data.paramsHash(),
                section = it
            )
        }
        if (versionsToFetch.isEmpty()) {
            return
        }
        // sectionsData may hold entries for sections whose version was empty, so they are not in
        // versionsToFetch.
        sectionsFetcherUseCase.loadSections(
            time = time,
            data = data,
            analyticsBundle = analyticsBundle,
            sectionVersions = versionsToFetch,
            sectionsData = sectionsData
        )
    }

    companion object {
        /**
         * Error code that makes processConfig clear that section's stored data.
         */
        const val ERROR_NOT_FOUND = "NOT_FOUND"
    }
}
