package com.dorlarex.wz.bean

import org.json.JSONObject

class ProductTaskEntity(json: JSONObject) : BaseEntity(json) {
    val data: List<DataDTO> = json.list { DataDTO(it) }

    /** A task of an item code, with how often this account has completed it. */
    class DataDTO(json: JSONObject) {
        val itemCode: String = json.optString("itemCode")
        val taskName: String = json.optString("taskName")
        val reward: Float = json.optDouble("reward", 0.0).toFloat()
        val completed: Int = json.optInt("completed")
    }
}
