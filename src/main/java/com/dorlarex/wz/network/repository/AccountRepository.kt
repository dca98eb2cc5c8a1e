/*
 * Each method posts to one account endpoint through ApiClient.post and maps the JSON answer into
 * its entity; the two reward calls send itemCode and ecpm as body fields.
 */
package com.dorlarex.wz.network.repository

import com.dorlarex.wz.bean.AssetEntity
import com.dorlarex.wz.bean.BaseEntity
import com.dorlarex.wz.bean.RewardGrantEntity
import com.dorlarex.wz.bean.UserInfoEntity
import com.dorlarex.wz.network.ApiClient
import javax.inject.Inject

/** The signed-in account, its assets, and the rewards that add to them. */
class AccountRepository @Inject constructor() {

    fun fetchAccountInfo() = ApiClient.post("account/info") { UserInfoEntity(it) }

    fun fetchAsset() = ApiClient.post("account/asset") { AssetEntity(it) }

    /**
     * Answers with a RewardGrantEntity, while taskReport, which posts the same two fields, maps
     * the answer to a bare BaseEntity.
     */
    fun assetRewards(itemCode: String, ecpm: Float) =
        ApiClient.post("account/asset-rewards", mapOf("itemCode" to itemCode, "ecpm" to ecpm)) { RewardGrantEntity(it) }

    fun taskReport(itemCode: String, ecpm: Float) =
        ApiClient.post("account/task-report", mapOf("itemCode" to itemCode, "ecpm" to ecpm)) { BaseEntity(it) }
}
