package com.dorlarex.wz.network.repository

import com.dorlarex.wz.bean.BaseEntity
import com.dorlarex.wz.bean.WithdrawalPageTaskEntity
import com.dorlarex.wz.network.ApiClient
import javax.inject.Inject

/** The withdrawals on offer, and asking for one. */
class WithdrawalRepository @Inject constructor() {

    /** All withdrawals on offer, or the one of [withdrawCode]. */
    fun fetchWithdrawalTaskList(withdrawCode: String?) =
        ApiClient.post("withdrawal/tasks", mapOf("withdrawCode" to withdrawCode)) { WithdrawalPageTaskEntity(it) }

    /** Refused when what it takes from the balance (assetDeduction, else amount) is more than the balance. */
    fun withdraw(amount: Float, withdrawCode: String, assetDeduction: Float?, isWx: Boolean) = ApiClient.post(
        "withdrawal/apply",
        mapOf("amount" to amount, "withdrawCode" to withdrawCode, "assetDeduction" to assetDeduction, "isWx" to isWx)
    ) { BaseEntity(it) }
}
