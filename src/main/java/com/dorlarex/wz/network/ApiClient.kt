package com.dorlarex.wz.network

import com.dorlarex.wz.App
import com.dorlarex.wz.network.utils.JsonRequestBody
import com.dorlarex.wz.utils.ApiResult
import com.dorlarex.wz.utils.SpUtils
import com.yijunkuaidiandian.chat.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Calls the backend: a JSON POST to the `api_base_url` setting plus a path, with the session token
 * kept by [SpUtils]. The answer is `{"code", "msg", "data"}`; code 0 is success.
 */
object ApiClient {

    const val TOKEN_KEY = "sp_token"

    private val client = OkHttpClient()

    /** One call, made on the IO dispatcher when collected; [parse] makes the answer a bean. */
    fun <T> post(path: String, params: Map<String, Any?> = emptyMap(), parse: (JSONObject) -> T): Flow<ApiResult<T>> =
        flow { emit(call(path, params, parse)) }.flowOn(Dispatchers.IO)

    private fun <T> call(path: String, params: Map<String, Any?>, parse: (JSONObject) -> T): ApiResult<T> = try {
        val request = Request.Builder()
            .url(App.sContext.getString(R.string.api_base_url) + path)
            .header("token", SpUtils["", TOKEN_KEY] as String)
            .post(JsonRequestBody(JSONObject(params.filterValues { it != null }).toString()))
            .build()
        client.newCall(request).execute().use { response ->
            val answer = JSONObject(response.body!!.string())
            val code = answer.optInt("code", -1)
            if (code == 0) ApiResult.Success(parse(answer)) else ApiResult.Error(code, answer.optString("msg"))
        }
    } catch (e: Exception) {
        ApiResult.Error(-1, e.toString())
    }
}
