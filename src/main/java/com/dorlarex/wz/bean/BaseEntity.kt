package com.dorlarex.wz.bean

import org.json.JSONObject

/** The backend's answer: `code` 0 for success, `msg` telling why not; subclasses add its `data`. */
open class BaseEntity(json: JSONObject = JSONObject()) {
    val code: Int = json.optInt("code", -1)
    val msg: String = json.optString("msg")
}
