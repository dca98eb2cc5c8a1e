/*
 * Keeps user, asset, task, withdrawal and cloud-config state for the UI, each as a mutable flow
 * paired with a read-only view, plus a back-press counter held in LiveData. Most methods launch a
 * coroutine in viewModelScope, build a request flow from one of the four injected repositories and
 * collect it with a collector that is handed this view model, a caller's callback, or nothing. The
 * backing flows are internal, not private, so module-level code such as those collectors, which
 * receive this view model, can reach them. Withdrawal and logout instead run a request block on
 * Dispatchers.IO and pass the caller's callback into it.
 */
package com.dorlarex.wz.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorlarex.wz.bean.AssetEntity
import com.dorlarex.wz.bean.AssetLogEntity
import com.dorlarex.wz.bean.BaseEntity
import com.dorlarex.wz.bean.CloudConfigEntity
import com.dorlarex.wz.bean.ProductTaskEntity
import com.dorlarex.wz.bean.RewardGrantEntity
import com.dorlarex.wz.bean.UserInfoEntity
import com.dorlarex.wz.bean.WithdrawalPageTaskEntity
import com.dorlarex.wz.network.repository.AccountAssetFlow
import com.dorlarex.wz.network.repository.AccountAssetLogFlow
import com.dorlarex.wz.network.repository.AccountInfoFlow
import com.dorlarex.wz.network.repository.AccountRepository
import com.dorlarex.wz.network.repository.AlipayAuthCheckRequest
import com.dorlarex.wz.network.repository.AlipayAuthRequest
import com.dorlarex.wz.network.repository.AssetRewardsRequest
import com.dorlarex.wz.network.repository.AuthExitLoginRequest
import com.dorlarex.wz.network.repository.AuthRepository
import com.dorlarex.wz.network.repository.ProductCloudAttributeFlow
import com.dorlarex.wz.network.repository.ProductRepository
import com.dorlarex.wz.network.repository.ProductTaskFlow
import com.dorlarex.wz.network.repository.ReportDebugModeRequest
import com.dorlarex.wz.network.repository.ReportEcpmRequest
import com.dorlarex.wz.network.repository.TaskReportRequest
import com.dorlarex.wz.network.repository.WithdrawalRepository
import com.dorlarex.wz.network.repository.WithdrawalRequest
import com.dorlarex.wz.network.repository.WxLoginRequest
import com.dorlarex.wz.utils.ApiResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * All four repositories come from the injector; viewModelScope cancels every coroutine launched
 * below when the view model is cleared, and each public method returns that coroutine's Job.
 */
class UserViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val productRepository: ProductRepository,
    private val accountRepository: AccountRepository,
    private val withdrawalRepository: WithdrawalRepository
) : BaseViewModel() {

    // User Data
    internal val _userEntityDTO = MutableStateFlow(UserInfoEntity.DataDTO())
    /**
     * asStateFlow wraps the backing flow so readers cannot cast it back to MutableStateFlow and
     * write to it; they first see the default-constructed DTO.
     */
    val userEntityDTO: StateFlow<UserInfoEntity.DataDTO> = _userEntityDTO.asStateFlow()

    // Task List Data
    internal val _productTaskListDTO =
        MutableStateFlow<List<ProductTaskEntity.DataDTO>>(ArrayList())
    val productTaskListDTO: StateFlow<List<ProductTaskEntity.DataDTO>> =
        _productTaskListDTO.asStateFlow()

    // Asset Log Data
    internal val _accountAssetLog =
        MutableStateFlow<List<AssetLogEntity.WithdrawalDTO>>(ArrayList())
    val accountAssetLog: StateFlow<List<AssetLogEntity.WithdrawalDTO>> =
        _accountAssetLog.asStateFlow()

    // Asset Data
    internal val _assetEntityDTO = MutableStateFlow(AssetEntity.DataDTO())
    val assetEntityDTO: StateFlow<AssetEntity.DataDTO> = _assetEntityDTO.asStateFlow()

    // Asset Issue Data
    internal val _assetIssuedEntityDTO = MutableStateFlow(RewardGrantEntity.DataDTO())
    /**
     * Exposed as a SharedFlow but still backed by a StateFlow, so a new subscriber gets the
     * current value at once, starting with the empty default DTO, and a value equal to the
     * previous one is not emitted again.
     */
    val assetIssuedEntityDTO: SharedFlow<RewardGrantEntity.DataDTO> =
        _assetIssuedEntityDTO.asSharedFlow()

    // Withdraw Page List Data
    internal val _withdrawPageListDTO =
        MutableStateFlow<List<WithdrawalPageTaskEntity.DataDTO>>(emptyList())
    val withdrawPageListDTO: StateFlow<List<WithdrawalPageTaskEntity.DataDTO>> =
        _withdrawPageListDTO.asStateFlow()

    // Withdraw Page List Data (Secondary)
    internal val _withdrawPageListDTO2 =
        MutableStateFlow<List<WithdrawalPageTaskEntity.DataDTO>>(emptyList())
    val withdrawPageListDTO2: StateFlow<List<WithdrawalPageTaskEntity.DataDTO>> =
        _withdrawPageListDTO2.asStateFlow()

    // Cloud Config Data
    internal val _cloudConfigDTO = MutableStateFlow<List<CloudConfigEntity.DataDTO>>(emptyList())
    val cloudConfigDTO: StateFlow<List<CloudConfigEntity.DataDTO>> = _cloudConfigDTO.asStateFlow()

    // Draws Product Task List Data
    internal val _drawsProductTaskListDTO =
        MutableStateFlow<List<ProductTaskEntity.DataDTO>>(ArrayList())
    val drawsProductTaskListDTO: StateFlow<List<ProductTaskEntity.DataDTO>> =
        _drawsProductTaskListDTO.asStateFlow()

    // Report Debug Mode Data
    internal val _reportDebugModeDTO = MutableStateFlow<Boolean>(false)
    val reportDebugModeDTO: StateFlow<Boolean> = _reportDebugModeDTO.asStateFlow()

    // Fast Money Task List Data
    internal val _fastMoneyTaskListDTO =
        MutableStateFlow<List<ProductTaskEntity.DataDTO>>(ArrayList())
    val fastMoneyTaskListDTO: StateFlow<List<ProductTaskEntity.DataDTO>> =
        _fastMoneyTaskListDTO.asStateFlow()

    // Chat Asset Issue Data
    internal val _chatAssetIssuedEntityDTO = MutableStateFlow(RewardGrantEntity.DataDTO())
    /**
     * Same StateFlow-behind-SharedFlow behaviour as assetIssuedEntityDTO, kept as a separate flow
     * for the chat reward request.
     */
    val chatAssetIssuedEntityDTO: SharedFlow<RewardGrantEntity.DataDTO> =
        _chatAssetIssuedEntityDTO.asSharedFlow()

    /**
     * Starts at 0; LiveData's value setter must run on the main thread, so doCount has to be
     * called from there.
     */
    private val _backPressCounter = MutableLiveData(0)
    val backPressCounter: LiveData<Int> = _backPressCounter

    fun doCount(isReset: Boolean = false) {
        if (isReset){
            _backPressCounter.value = 0
        }else{
            // Without reset, adds one to the current value, so 0 becomes 1 and then 2. If the
            // value were ever null, the safe call yields null and the counter stays null on every
            // later call until a reset.
            val previousValue = _backPressCounter.value
            println("previousValue: $previousValue")
            _backPressCounter.value = previousValue?.plus(1)
        }
    }

    // Functions for fetching data
    fun getAllProductTask() = viewModelScope.launch {
        // flowOn moves the upstream request to IO while collection stays on the viewModelScope
        // dispatcher.
        ProductTaskFlow(productRepository).flowOn(Dispatchers.IO).collect(getAllProductTaskCollector(this@UserViewModel))
    }

    /**
     * Issues the same request as getChatAssetRewards; only the collector differs, which decides
     * where the result goes.
     */
    fun getAssetRewards(itemCode: String, ecpm: Float, taskPoolIn: Int = 0) =
        viewModelScope.launch {
            AssetRewardsRequest(ecpm, itemCode, accountRepository).flowOn(Dispatchers.IO).collect(getAssetRewardsCollector(this@UserViewModel))
        }

    fun getChatAssetRewards(itemCode: String, ecpm: Float, taskPoolIn: Int = 0) =
        viewModelScope.launch {
            AssetRewardsRequest(ecpm, itemCode, accountRepository).flowOn(Dispatchers.IO).collect(getChatAssetRewardsCollector(this@UserViewModel))
        }

    fun getWithdrawalTaskList(withdrawCode: String? = null) = viewModelScope.launch {
        // No flowOn here, so the repository flow runs in the collecting coroutine's context unless
        // it switches dispatcher itself.
        withdrawalRepository.fetchWithdrawalTaskList(withdrawCode).collect(getWithdrawalTaskListCollector(this@UserViewModel))
    }

    /**
     * Same repository call as getWithdrawalTaskList, handed to a different collector.
     */
    fun getWithdrawalTaskList2(withdrawCode: String? = null) = viewModelScope.launch {
        withdrawalRepository.fetchWithdrawalTaskList(withdrawCode).collect(getWithdrawalTaskList2Collector(this@UserViewModel))
    }

    /**
     * The result reaches the caller only through the callback given to the collector; this method
     * stores nothing.
     */
    fun checkAlipayAuth(callback: (isAuth: Boolean) -> Unit) = viewModelScope.launch {
        AlipayAuthCheckRequest(authRepository).flowOn(Dispatchers.IO).collect(checkAlipayAuthCollector(callback))
    }

    fun doAlipayAuth(authCode: String, callback: (response: Boolean) -> Unit) = viewModelScope.launch {
        AlipayAuthRequest(authCode, authRepository).flowOn(Dispatchers.IO).collect(doAlipayAuthCollector(callback))
    }

    fun doDailySignIn() = viewModelScope.launch {
        // Fixed item code "SignTask" through the same fetchProductTask call that getProductTask
        // uses, with its own collector.
        productRepository.fetchProductTask("SignTask").collect(doDailySignInCollector(this@UserViewModel))
    }

    fun doWithdrawal(
        isWx: Boolean = false, amount: Float, assetDeduction: Float? = null, withdrawCode: String,
        callback: (response: ApiResult<BaseEntity>) -> Unit
    ) = viewModelScope.launch {
        // WithdrawalRequest supplies the suspend block that withContext runs on Dispatchers.IO;
        // the callback is passed into that block, so any switch back to the main thread before
        // calling it must happen there.
        withContext(
            Dispatchers.IO,
            WithdrawalRequest(callback, amount, withdrawCode, assetDeduction, isWx, withdrawalRepository)
        )
    }

    fun exitLogin(callback: (response: Boolean?) -> Unit) = viewModelScope.launch {
        // Same pattern as doWithdrawal: the request block runs on IO and takes the callback.
        withContext(Dispatchers.IO, AuthExitLoginRequest(authRepository, callback))
    }

    fun getAccountAsset() = viewModelScope.launch {
        AccountAssetFlow(accountRepository).flowOn(Dispatchers.IO).collect(getAccountAssetCollector(this@UserViewModel))
    }

    fun getAccountInfo() = viewModelScope.launch {
        AccountInfoFlow(accountRepository).flowOn(Dispatchers.IO).collect(getAccountInfoCollector(this@UserViewModel))
    }

    fun getAscribeInfo() = viewModelScope.launch {
        // Reads the same AccountInfoFlow as getAccountInfo; only the collector differs.
        AccountInfoFlow(accountRepository).flowOn(Dispatchers.IO).collect(getAscribeInfoCollector(this@UserViewModel))
    }

    fun getDrawsProductTask(itemCode: String) = viewModelScope.launch {
        productRepository.fetchProductTask(itemCode).collect(getDrawsProductTaskCollector(this@UserViewModel))
    }

    fun getLoginWx(code: String, callback: () -> Unit) = viewModelScope.launch {
        // The collector receives both the callback and this view model.
        WxLoginRequest(code, authRepository).flowOn(Dispatchers.IO).collect(getLoginWxCollector(callback, this@UserViewModel))
    }

    fun getProductCloudAttribute(key: String) = viewModelScope.launch {
        ProductCloudAttributeFlow(key, productRepository).flowOn(Dispatchers.IO).collect(getProductCloudAttributeCollector(this@UserViewModel))
    }

    /**
     * getProductTask and getProductTask2 issue identical calls. Each call starts a new coroutine
     * and earlier ones are not cancelled, so overlapping calls run side by side.
     */
    fun getProductTask(itemCode: String) = viewModelScope.launch {
        productRepository.fetchProductTask(itemCode).collect(getProductTaskCollector(this@UserViewModel))
    }

    fun getProductTask2(itemCode: String) = viewModelScope.launch {
        productRepository.fetchProductTask(itemCode).collect(getProductTask2Collector(this@UserViewModel))
    }

    fun reportDebugMode(id: String, type: String) = viewModelScope.launch {
        ReportDebugModeRequest(productRepository, id, type).flowOn(Dispatchers.IO).collect(reportDebugModeCollector(this@UserViewModel))
    }

    fun reportEcpm(
        sdkName: String?, codeLoc: String?, ecpm: String?, videoType: Int
    ) = viewModelScope.launch {
        // reportEcpmCollector is handed neither this view model nor a callback, so the result
        // updates no state here.
        ReportEcpmRequest(sdkName, codeLoc, ecpm, videoType, productRepository).flowOn(Dispatchers.IO).collect(
            reportEcpmCollector()
        )
    }

    /**
     * Overload without a callback; the one below sends the same request and passes a callback to
     * its collector.
     */
    fun taskReport(itemCode: String, ecpm: Float) = viewModelScope.launch {
        TaskReportRequest(ecpm, itemCode, accountRepository).flowOn(Dispatchers.IO).collect(taskReportCollector())
    }

    fun getAccountAssetLog() = viewModelScope.launch {
        // Built from productRepository, unlike getAccountAsset, which uses accountRepository.
        AccountAssetLogFlow(productRepository).flowOn(Dispatchers.IO).collect(getAccountAssetLogCollector(this@UserViewModel))
    }

    fun taskReport(itemCode: String, ecpm: Float, callback: () -> Unit) = viewModelScope.launch {
        TaskReportRequest(ecpm, itemCode, accountRepository).flowOn(Dispatchers.IO).collect(taskReportCallbackCollector(callback))
    }

    companion object {
        private const val TAG = "UserViewModel"
    }
}
