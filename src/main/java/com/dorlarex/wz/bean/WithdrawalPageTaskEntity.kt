package com.dorlarex.wz.bean

import org.json.JSONObject

class WithdrawalPageTaskEntity(json: JSONObject) : BaseEntity(json) {
    val data: List<DataDTO> = json.list { DataDTO(it) }

    /** A withdrawal that can be asked for: its code and amount. */
    class DataDTO(json: JSONObject) {
        val withdrawCode: String = json.optString("withdrawCode")
        val amount: Float = json.optDouble("amount", 0.0).toFloat()
    }
}
