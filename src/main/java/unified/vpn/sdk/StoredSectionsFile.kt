/*
 * Every read parses the whole file, and every update reads it, changes one hash's map and rewrites
 * the whole file; a missing file reads as empty.
 */
package unified.vpn.sdk

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

/** A JSON file of values by params hash, then by section. */
class StoredSectionsFile<T>(private val file: File, valueType: Class<T>) {
    /**
     * The nested parameterized types let Gson rebuild values as T instead of as generic maps.
     */
    private val sectionsType = TypeToken.getParameterized(Map::class.java, String::class.java, valueType).type
    private val type = TypeToken.getParameterized(Map::class.java, String::class.java, sectionsType).type

    private fun all(): Map<String, Map<String, T>> =
        if (file.exists()) Gson().fromJson(file.readText(), type) else emptyMap()

    fun read(hash: String): Map<String, T> = all()[hash].orEmpty()

    fun update(hash: String, change: (MutableMap<String, T>) -> Unit) {
        val all = all()
        file.writeText(Gson().toJson(all + (hash to all[hash].orEmpty().toMutableMap().also(change)), type))
    }
}
