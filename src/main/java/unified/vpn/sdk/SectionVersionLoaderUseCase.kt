/*
 * Downloads one version of a config section through the partner API and passes the resulting
 * stream to the section store.
 */
package unified.vpn.sdk

class SectionVersionLoaderUseCase(
    private val tokenApi: PartnerApi,
    private val sectionStoreUseCase: SectionStoreUseCase,
) {
    suspend fun load(
        file: Boolean,
        meta: ConfigSectionMeta?,
        analyticsBundle: Map<String, String>,
        section: String,
        version: String
    ): String? {
        return tokenApi.configGet(
            meta = meta,
            section = section,
            version = version,
            analyticsBundle = analyticsBundle
        ).mapCatching {

            // mapCatching runs only after a successful fetch and turns an exception from store
            // into a failure, so getOrNull returns null instead of throwing.
            sectionStoreUseCase.store(
                section = section,
                version = version,
                file = file,
                inputStream = it,
            )
        }.getOrNull()
    }
}
