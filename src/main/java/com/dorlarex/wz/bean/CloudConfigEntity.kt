/*
 * Reads the answer's data array into key and valueAttr pairs in order; a missing or JSON null
 * valueAttr stays null.
 */
package com.dorlarex.wz.bean

import org.json.JSONObject

class CloudConfigEntity(json: JSONObject) : BaseEntity(json) {
    val data: List<DataDTO> = json.list { DataDTO(it) }

    /** A cloud attribute: `valueAttr` is JSON text. */
    class DataDTO(json: JSONObject) {
        val key: String = json.optString("key")
        val valueAttr: String? = if (json.isNull("valueAttr")) null else json.optString("valueAttr")
    }
}
