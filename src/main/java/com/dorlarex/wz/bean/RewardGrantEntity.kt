package com.dorlarex.wz.bean

import org.json.JSONObject

class RewardGrantEntity(json: JSONObject) : BaseEntity(json) {
    val data = DataDTO(json.optJSONObject("data"))

    /** A reward granted, and the balance after it. */
    class DataDTO(json: JSONObject? = null) {
        val reward: Float = json?.optDouble("reward", 0.0)?.toFloat() ?: 0f
        val balance: Float = json?.optDouble("balance", 0.0)?.toFloat() ?: 0f
    }
}
