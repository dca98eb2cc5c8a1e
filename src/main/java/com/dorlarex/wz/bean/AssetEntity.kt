/*
 * Holds the balance from the answer's data object; missing data or balance gives 0.
 */
package com.dorlarex.wz.bean

import org.json.JSONObject

class AssetEntity(json: JSONObject) : BaseEntity(json) {
    val data = DataDTO(json.optJSONObject("data"))

    class DataDTO(json: JSONObject? = null) {
        val balance: Float = json?.optDouble("balance", 0.0)?.toFloat() ?: 0f
    }
}
