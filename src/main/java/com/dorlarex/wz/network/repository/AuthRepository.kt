package com.dorlarex.wz.network.repository

import com.dorlarex.wz.bean.AscribeEntity
import com.dorlarex.wz.bean.BaseEntity
import com.dorlarex.wz.bean.UserInfoEntity
import com.dorlarex.wz.network.ApiClient
import com.dorlarex.wz.utils.SpUtils
import javax.inject.Inject

/** Sign-in by WeChat, its session, Alipay authorisation and this device's attribution. */
class AuthRepository @Inject constructor() {

    /** Signs in with a WeChat code; the session token is kept for later calls. */
    fun wxLogin(code: String) = ApiClient.post("auth/wx-login", mapOf("code" to code)) {
        SpUtils.put(ApiClient.TOKEN_KEY, it.getJSONObject("data").getString("token"))
        UserInfoEntity(it)
    }

    /** Ends the session; the kept token is dropped. */
    fun exitLogin() = ApiClient.post("auth/exit") {
        SpUtils.put(ApiClient.TOKEN_KEY, null)
        BaseEntity(it)
    }

    fun checkAlipayAuth() = ApiClient.post("auth/alipay-check") { it.optBoolean("data") }

    fun alipayAuth(authCode: String) = ApiClient.post("auth/alipay", mapOf("authCode" to authCode)) { it.optBoolean("data") }

    fun ascribe(deviceId: String) = ApiClient.post("attribution/report", mapOf("deviceId" to deviceId)) { AscribeEntity(it) }
}
