/*
 * Stores section values, either text or a file path, in data.json by params hash and section;
 * requests.json holds the last request list.
 */
package unified.vpn.sdk

import com.google.gson.Gson
import java.io.File

class StoredSectionsDataUseCase(private val folder: File) {
    private val sectionsData = StoredSectionsFile(File(folder, "data.json"), String::class.java)

    fun updateRequests(requests: List<RequestData>) =
        File(folder, "requests.json").writeText(Gson().toJson(requests))

    fun store(hash: String, section: String, data: String) =
        sectionsData.update(hash) { it[section] = data }

    /**
     * This also writes an empty entry for a hash that is not yet stored.
     */
    fun clearSectionData(hash: String, section: String) =
        sectionsData.update(hash) { it.remove(section) }
}
