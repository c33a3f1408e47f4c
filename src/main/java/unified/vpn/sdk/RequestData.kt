/*
 * Holds one config request, its params and typed section flags, and derives a stable string key
 * from them.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

data class RequestData(
    @SerializedName("params")
    val params: Map<String, String>,
    @SerializedName("typedSections")
    val sections: Map<String, Boolean>
) {
    fun sectionKeys(): Set<String> = sections.keys.toSortedSet()

    /**
     * Keys are sorted, so map order does not matter: params {b=2, a=1} with sections {x=true}
     * gives "a=1,b=2_x=true".
     */
    fun paramsHash(): String {
        val params = params.keys
            .toSortedSet()
            .joinToString(",") { k ->
                "$k=${params[k]}"
            }
        val files = sectionKeys()
            .joinToString(",") { k ->
                "$k=${sections[k]}"
            }
        return params + "_" + files
    }
}
