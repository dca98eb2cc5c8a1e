package com.dorlarex.wz.bean

import org.json.JSONObject

class UserInfoEntity(json: JSONObject) : BaseEntity(json) {
    val data = DataDTO(json.optJSONObject("data"))

    /** The signed-in account; an empty one (no openid) before sign-in. */
    class DataDTO(json: JSONObject? = null) {
        val openid: String? = json?.optString("openid")
        val nickname: String? = json?.optString("nickname")
    }
}
