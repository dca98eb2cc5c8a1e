package com.dorlarex.wz.bean

import org.json.JSONObject

class AssetLogEntity(json: JSONObject) : BaseEntity(json) {
    val data: List<WithdrawalDTO> = json.list { WithdrawalDTO(it) }

    /** One change of the balance: a reward (positive) or a withdrawal (negative). */
    class WithdrawalDTO(json: JSONObject) {
        val type: String = json.optString("type")
        val itemCode: String = json.optString("itemCode")
        val amount: Float = json.optDouble("amount", 0.0).toFloat()
    }
}

/** The `data` array of an answer, each object made into a bean. */
internal fun <T> JSONObject.list(bean: (JSONObject) -> T): List<T> {
    val array = optJSONArray("data") ?: return emptyList()
    return (0 until array.length()).map { bean(array.getJSONObject(it)) }
}
