/*
 * Runs full loads from the folder PartnerApi reads, then checks the stored ttl, meta, inline text,
 * file paths and versions, the ttl gate, NOT_FOUND clearing and the params hash format.
 */
package unified.vpn.sdk

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ConfigLoadTest {
    @TempDir lateinit var partner: File
    @TempDir lateinit var store: File
    /**
     * inline loads as text and file as a file; gone is never served, so PartnerApi answers it with
     * ERROR_NOT_FOUND.
     */
    private val request = RequestData(mapOf("a" to "1"), mapOf("inline" to false, "file" to true, "gone" to false))

    private fun serve(name: String, text: String) = File(partner, name).writeText(text)

    /**
     * file comes at version 1 with ids and no inline data, so its content is read from the served
     * file; inline carries its text in the entry.
     */
    private fun serve(ttl: Int, version: String) {
        serve("config.json", """{"request_interval":$ttl,"sections":{"file":{"version":"1","ids":{"id":"7"}},
            "inline":{"version":"$version","data":{"data":"text $version"}}}}""")
        serve("file", "file 1")
    }

    private fun load() = runBlocking { configFetcher(partner, store).load(request) }

    private fun stored() = StoredSectionsFile(File(store, "data.json"), String::class.java).read(request.paramsHash())

    private fun fileVersion() = StoredSectionsVersionUseCase(store).load(request).getValue("file").version

    @Test
    fun `load stores the ttl, meta, inline data and a file section's path`() {
        serve(ttl = 60, version = "1")
        load()
        assertEquals(60, ConfigSettingsUseCase(store).requestInterval())
        assertEquals(mapOf("id" to "7"), StoredSectionsMetaUseCase(store).load(request.paramsHash(), "file")?.ids)
        assertEquals("text 1", stored()["inline"])
        // A file section's stored value is the path of the copied file, not its text.
        assertEquals("file 1", File(stored().getValue("file")).readText())
        assertEquals("1", fileVersion())
    }

    @Test
    fun `a stored section is asked again only after the ttl`() {
        serve(ttl = 60, version = "1")
        load()
        serve(ttl = 60, version = "2")
        load()
        assertEquals("text 1", stored()["inline"])
        // A kept ttl of 0 lets the next load ask again and pick up version 2.
        ConfigSettingsUseCase(store).store(CdmsConfig(0))
        load()
        assertEquals("text 2", stored()["inline"])
    }

    @Test
    fun `a NOT_FOUND section is cleared and one whose fetch fails is left as it was`() {
        serve(ttl = 0, version = "1")
        load()
        // inline is no longer listed, so PartnerApi marks it NOT_FOUND. file's version 2 differs
        // from the stored 1, so its content is fetched, and that fetch fails once the file is
        // deleted.
        serve("config.json", """{"sections":{"file":{"version":"2"}}}""")
        File(partner, "file").delete()
        load()
        assertFalse("inline" in stored())
        // The failed section keeps its old path, and the copied file there still holds version 1's
        // text.
        assertEquals("file 1", File(stored().getValue("file")).readText())
        assertEquals("1", fileVersion())
    }

    @Test
    fun `a section version loads as text`() = runBlocking {
        serve("plain", "text")
        val loader = SectionVersionLoaderUseCase(PartnerApi(partner), SectionStoreUseCase(store))
        // Passing false reads the stream as text instead of copying it to a file.
        assertEquals("text", loader.load(false, null, emptyMap(), section = "plain", version = "1"))
    }

    @Test
    fun `paramsHash sorts params and sections`() {
        // The keys are given out of order; the hash lists params, then sections, each sorted, with
        // an underscore between them.
        val data = RequestData(mapOf("b" to "2", "a" to "1"), mapOf("y" to false, "x" to true))
        assertEquals("a=1,b=2_x=true,y=false", data.paramsHash())
    }
}
