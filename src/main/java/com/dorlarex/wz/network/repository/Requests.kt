/*
 * Each class here is built from a repository and its arguments. The Flow classes run their
 * repository method once, at construction, and delegate every Flow call to the flow it returns, so
 * collecting the object collects that call's results. WithdrawalRequest and AuthExitLoginRequest
 * are suspend functions of a CoroutineScope instead: when invoked, they take the call's first
 * result and hand it to their callback.
 */
package com.dorlarex.wz.network.repository

import com.dorlarex.wz.bean.AssetEntity
import com.dorlarex.wz.bean.AssetLogEntity
import com.dorlarex.wz.bean.BaseEntity
import com.dorlarex.wz.bean.CloudConfigEntity
import com.dorlarex.wz.bean.ProductTaskEntity
import com.dorlarex.wz.bean.RewardGrantEntity
import com.dorlarex.wz.bean.UserInfoEntity
import com.dorlarex.wz.utils.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import state.UserState

// The calls that UserViewModel makes, each through its repository: flows of one answer, and the
// blocks that withdrawal and logout run with withContext.

class ProductTaskFlow(repository: ProductRepository) :
    Flow<ApiResult<ProductTaskEntity>> by repository.fetchAllProductTask()

/**
 * The constructor takes ecpm before itemCode, the reverse of AccountRepository.assetRewards; the
 * delegate passes them on in the repository's order, and TaskReportRequest does the same.
 */
class AssetRewardsRequest(ecpm: Float, itemCode: String, repository: AccountRepository) :
    Flow<ApiResult<RewardGrantEntity>> by repository.assetRewards(itemCode, ecpm)

class TaskReportRequest(ecpm: Float, itemCode: String, repository: AccountRepository) :
    Flow<ApiResult<BaseEntity>> by repository.taskReport(itemCode, ecpm)

class AccountAssetFlow(repository: AccountRepository) :
    Flow<ApiResult<AssetEntity>> by repository.fetchAsset()

class AccountInfoFlow(repository: AccountRepository) :
    Flow<ApiResult<UserInfoEntity>> by repository.fetchAccountInfo()

class AccountAssetLogFlow(repository: ProductRepository) :
    Flow<ApiResult<AssetLogEntity>> by repository.fetchAssetLog()

class ProductCloudAttributeFlow(key: String, repository: ProductRepository) :
    Flow<ApiResult<CloudConfigEntity>> by repository.fetchCloudAttribute(key)

class ReportDebugModeRequest(repository: ProductRepository, id: String, type: String) :
    Flow<ApiResult<Boolean>> by repository.reportDebugMode(id, type)

/**
 * sdkName, codeLoc and ecpm may be null and go into the request map as they are.
 */
class ReportEcpmRequest(sdkName: String?, codeLoc: String?, ecpm: String?, videoType: Int, repository: ProductRepository) :
    Flow<ApiResult<BaseEntity>> by repository.reportEcpm(sdkName, codeLoc, ecpm, videoType)

class WxLoginRequest(code: String, repository: AuthRepository) :
    Flow<ApiResult<UserInfoEntity>> by repository.wxLogin(code)

class AlipayAuthCheckRequest(repository: AuthRepository) :
    Flow<ApiResult<Boolean>> by repository.checkAlipayAuth()

class AlipayAuthRequest(authCode: String, repository: AuthRepository) :
    Flow<ApiResult<Boolean>> by repository.alipayAuth(authCode)

/** Asks for a withdrawal and hands the answer, or the refusal, to [callback] on the calling thread. */
class WithdrawalRequest(
    private val callback: (response: ApiResult<BaseEntity>) -> Unit,
    private val amount: Float,
    private val withdrawCode: String,
    private val assetDeduction: Float?,
    private val isWx: Boolean,
    private val repository: WithdrawalRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // first suspends until the flow's first result and then stops collecting; a flow that ends
        // without any result throws NoSuchElementException here, and the callback is not called.
        callback(repository.withdraw(amount, withdrawCode, assetDeduction, isWx).first())
    }
}

/** Ends the session; once the backend has, the user is signed out here too. [callback] gets whether it worked. */
class AuthExitLoginRequest(
    private val repository: AuthRepository,
    private val callback: (response: Boolean?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any result other than ApiResult.Success counts as not ended, so the local user stays
        // signed in.
        val ended = repository.exitLogin().first() is ApiResult.Success
        // The user is cleared before the callback runs, so the callback already sees UserState
        // without a user.
        if (ended) UserState.userInfo = null
        // Here the callback always gets true or false, never null.
        callback(ended)
    }
}
