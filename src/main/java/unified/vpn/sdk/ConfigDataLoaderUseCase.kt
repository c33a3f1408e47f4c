/*
 * Passes params, section versions and the analytics bundle straight to one PartnerApi config call
 * and unwraps its Result.
 */
package unified.vpn.sdk

class ConfigDataLoaderUseCase(private val partnerApi: PartnerApi) {
    /** The config of these sections (section to stored version), or null when the request fails. */
    fun load(params: Map<String, String>, analyticsBundle: Map<String, String>, sections: Map<String, String>) =
        partnerApi.config(params = params, sections = sections, analyticsBundle = analyticsBundle).getOrNull()
}
