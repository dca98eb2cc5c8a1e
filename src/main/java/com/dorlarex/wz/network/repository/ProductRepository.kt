package com.dorlarex.wz.network.repository

import com.dorlarex.wz.bean.AssetLogEntity
import com.dorlarex.wz.bean.BaseEntity
import com.dorlarex.wz.bean.CloudConfigEntity
import com.dorlarex.wz.bean.ProductTaskEntity
import com.dorlarex.wz.network.ApiClient
import javax.inject.Inject

/** The product's tasks, cloud attributes, reports, and the asset log. */
class ProductRepository @Inject constructor() {

    fun fetchAllProductTask() = ApiClient.post("product/task") { ProductTaskEntity(it) }

    /** The tasks of one item code; for "SignTask" the backend signs the account in for the day. */
    fun fetchProductTask(itemCode: String) =
        ApiClient.post("product/task", mapOf("itemCode" to itemCode)) { ProductTaskEntity(it) }

    fun fetchCloudAttribute(key: String) =
        ApiClient.post("product/cloud-attribute", mapOf("key" to key)) { CloudConfigEntity(it) }

    fun reportDebugMode(id: String, type: String) =
        ApiClient.post("product/report-debug", mapOf("id" to id, "type" to type)) { it.optBoolean("data") }

    fun reportEcpm(sdkName: String?, codeLoc: String?, ecpm: String?, videoType: Int) = ApiClient.post(
        "product/report-ecpm",
        mapOf("sdkName" to sdkName, "codeLoc" to codeLoc, "ecpm" to ecpm, "videoType" to videoType)
    ) { BaseEntity(it) }

    fun fetchAssetLog() = ApiClient.post("product/asset-log") { AssetLogEntity(it) }
}
