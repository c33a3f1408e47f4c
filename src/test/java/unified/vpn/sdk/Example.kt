/*
 * Wires the real use cases together, passing one instance of each store to both the sections
 * fetcher and the config fetcher. It also adds a main that runs one load and prints every stored
 * file.
 */
package unified.vpn.sdk

import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.runBlocking

/** Joins the real classes as a caller would: the partner stand-in on [partner], storing on [store]. */
fun configFetcher(partner: File, store: File): ConfigFetcherUseCase {
    val partnerApi = PartnerApi(partner)
    val sectionsData = StoredSectionsDataUseCase(store)
    val sectionsVersion = StoredSectionsVersionUseCase(store)
    val sectionsMeta = StoredSectionsMetaUseCase(store)
    val sectionLoader = SectionVersionLoaderUseCase(partnerApi, SectionStoreUseCase(store))
    return ConfigFetcherUseCase(
        Logger("ConfigFetcher"), ConfigSettingsUseCase(store), ConfigDataLoaderUseCase(partnerApi),
        SectionsFetcherUseCase(sectionLoader, sectionsData, sectionsVersion, sectionsMeta),
        sectionsData, sectionsVersion, sectionsMeta, TimeProvider()
    )
}

// Arguments: the partner stand-in's folder, a storage folder and a request file.
fun main(args: Array<String>) = runBlocking {
    // mkdirs lets the stores write their files into a folder that may not exist yet.
    val store = File(args[1]).apply { mkdirs() }
    configFetcher(File(args[0]), store).load(Gson().fromJson(File(args[2]).readText(), RequestData::class.java))
    // Files print sorted by path, each as its path relative to the store folder followed by its
    // whole text.
    store.walk().filter { it.isFile }.sorted().forEach { println("${it.relativeTo(store)}: ${it.readText()}") }
}
