/*
 * Builds the FlowCollector objects that UserViewModel's backend calls collect into, mostly through
 * two helpers. stateCollector writes a Success's mapped payload into one of the view model's
 * MutableStateFlow fields. answerCollector turns a Boolean answer into a callback argument.
 * Several calls share one target field, so the latest Success among them wins. The account
 * collectors also write UserState.userInfo, the value the rest of the app reads.
 */
package com.dorlarex.wz.ui.viewmodels

import com.dorlarex.wz.bean.AssetEntity
import com.dorlarex.wz.bean.AssetLogEntity
import com.dorlarex.wz.bean.BaseEntity
import com.dorlarex.wz.bean.CloudConfigEntity
import com.dorlarex.wz.bean.ProductTaskEntity
import com.dorlarex.wz.bean.RewardGrantEntity
import com.dorlarex.wz.bean.UserInfoEntity
import com.dorlarex.wz.bean.WithdrawalPageTaskEntity
import com.dorlarex.wz.utils.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import state.UserState

// The collectors of UserViewModel's calls: each sets the state its call's name says, or calls the
// callback it is given. An error answer leaves the state as it was.

private fun <E, T> stateCollector(state: MutableStateFlow<T>, value: (E) -> T) =
    FlowCollector<ApiResult<E>> { if (it is ApiResult.Success) state.value = value(it.data) }

/**
 * Unlike stateCollector, it calls back on errors too: it passes false for an Error or a false
 * Success, and true only for Success(true).
 */
private fun answerCollector(callback: (Boolean) -> Unit) =
    FlowCollector<ApiResult<Boolean>> { callback(it is ApiResult.Success && it.data) }

/**
 * The task list call, the single-task call and the daily sign-in all write _productTaskListDTO, so
 * whichever Success arrives last is the one held.
 */
internal fun getAllProductTaskCollector(vm: UserViewModel) =
    stateCollector(vm._productTaskListDTO) { it: ProductTaskEntity -> it.data }

internal fun getProductTaskCollector(vm: UserViewModel) =
    stateCollector(vm._productTaskListDTO) { it: ProductTaskEntity -> it.data }

internal fun doDailySignInCollector(vm: UserViewModel) =
    stateCollector(vm._productTaskListDTO) { it: ProductTaskEntity -> it.data }

/**
 * Same entity type as the task calls above but a separate field, so these two lists never replace
 * each other.
 */
internal fun getProductTask2Collector(vm: UserViewModel) =
    stateCollector(vm._fastMoneyTaskListDTO) { it: ProductTaskEntity -> it.data }

internal fun getDrawsProductTaskCollector(vm: UserViewModel) =
    stateCollector(vm._drawsProductTaskListDTO) { it: ProductTaskEntity -> it.data }

/**
 * The two reward calls keep separate fields; a result from one never overwrites the other's.
 */
internal fun getAssetRewardsCollector(vm: UserViewModel) =
    stateCollector(vm._assetIssuedEntityDTO) { it: RewardGrantEntity -> it.data }

internal fun getChatAssetRewardsCollector(vm: UserViewModel) =
    stateCollector(vm._chatAssetIssuedEntityDTO) { it: RewardGrantEntity -> it.data }

internal fun getWithdrawalTaskListCollector(vm: UserViewModel) =
    stateCollector(vm._withdrawPageListDTO) { it: WithdrawalPageTaskEntity -> it.data }

internal fun getWithdrawalTaskList2Collector(vm: UserViewModel) =
    stateCollector(vm._withdrawPageListDTO2) { it: WithdrawalPageTaskEntity -> it.data }

internal fun getAccountAssetCollector(vm: UserViewModel) =
    stateCollector(vm._assetEntityDTO) { it: AssetEntity -> it.data }

internal fun getAccountAssetLogCollector(vm: UserViewModel) =
    stateCollector(vm._accountAssetLog) { it: AssetLogEntity -> it.data }

internal fun getProductCloudAttributeCollector(vm: UserViewModel) =
    stateCollector(vm._cloudConfigDTO) { it: CloudConfigEntity -> it.data }

/**
 * The Boolean answer is stored as it is, with no unwrapping.
 */
internal fun reportDebugModeCollector(vm: UserViewModel) =
    stateCollector(vm._reportDebugModeDTO) { it: Boolean -> it }

/** The account shown, and the one the rest of the app sees in [UserState]. */
internal fun getAccountInfoCollector(vm: UserViewModel) =
    stateCollector(vm._userEntityDTO) { it: UserInfoEntity -> it.data.also { data -> UserState.userInfo = data } }

/**
 * Updates UserState only; no view-model flow is written, so collectors of _userEntityDTO see no
 * change.
 */
internal fun getAscribeInfoCollector(vm: UserViewModel) =
    FlowCollector<ApiResult<UserInfoEntity>> { if (it is ApiResult.Success) UserState.userInfo = it.data.data }

/**
 * On Success the view-model state is set before UserState, and the callback runs last, so it sees
 * both updated. An Error changes neither and never calls back.
 */
internal fun getLoginWxCollector(callback: () -> Unit, vm: UserViewModel) =
    FlowCollector<ApiResult<UserInfoEntity>> {
        if (it is ApiResult.Success) {
            vm._userEntityDTO.value = it.data.data
            UserState.userInfo = it.data.data
            callback()
        }
    }

/**
 * The callback receives false for an Error as well as for a false answer.
 */
internal fun checkAlipayAuthCollector(callback: (isAuth: Boolean) -> Unit) = answerCollector(callback)

internal fun doAlipayAuthCollector(callback: (response: Boolean) -> Unit) = answerCollector(callback)

/** The report's answer is not read. */
internal fun reportEcpmCollector() = FlowCollector<ApiResult<BaseEntity>> { }

/**
 * Collects and drops every answer, so the report's flow runs to its end with no effect here.
 */
internal fun taskReportCollector() = FlowCollector<ApiResult<BaseEntity>> { }

/**
 * Calls back only on Success; an Error is dropped silently.
 */
internal fun taskReportCallbackCollector(callback: () -> Unit) =
    FlowCollector<ApiResult<BaseEntity>> { if (it is ApiResult.Success) callback() }
