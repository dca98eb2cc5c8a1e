package com.dorlarex.wz.bean

import org.json.JSONObject

class AscribeEntity(json: JSONObject) : BaseEntity(json) {
    val data = DataDTO(json.optJSONObject("data") ?: JSONObject())

    /** Attribution of this device: the app user id and the advertising plan it came from. */
    class DataDTO(json: JSONObject) {
        val appUserId: String = json.optString("appUserId")
        val advertPlanId: String = json.optString("advertPlanId")
        val ascribeResultCode: Int = json.optInt("ascribeResultCode")
        val attributionSuccess: Boolean = json.optBoolean("attributionSuccess")
    }
}
