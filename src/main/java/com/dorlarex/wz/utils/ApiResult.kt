package com.dorlarex.wz.utils

/** A backend call's outcome: its answer, or the error code and message. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Error(val code: Int, val message: String) : ApiResult<Nothing>()
}
