/*
 * Robolectric tests of UserViewModel and AscribeViewModel against the local BackendServer, each
 * starting signed out. Answers come from other threads, so every check waits with idleUntil, on a
 * callback flag, a StateFlow value or a replay cache. login, earn and answerOf wrap the callback
 * calls, and most tests sign in first. The amounts worked below show a report at a given ecpm
 * earning ecpm / 1000.
 */
package com.dorlarex.wz.ui.viewmodels

import backend.BackendServer
import com.dorlarex.wz.bean.BaseEntity
import com.dorlarex.wz.idleUntil
import com.dorlarex.wz.network.repository.AccountRepository
import com.dorlarex.wz.network.repository.AuthRepository
import com.dorlarex.wz.network.repository.ProductRepository
import com.dorlarex.wz.network.repository.WithdrawalRepository
import com.dorlarex.wz.utils.ApiResult
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.UserState

@RunWith(RobolectricTestRunner::class)
class UserViewModelTest {

    /**
     * Built anew for each test, with one repository of each kind.
     */
    private val vm = UserViewModel(AuthRepository(), ProductRepository(), AccountRepository(), WithdrawalRepository())

    @Before
    fun signedOut() {
        BackendServer.start(BackendServer.PORT)
        UserState.userInfo = null
    }

    private fun login() {
        var called = false
        // A random code per call means each login sends a different one.
        vm.getLoginWx("code-" + UUID.randomUUID()) { called = true }
        idleUntil { called }
    }

    private fun earn(itemCode: String, ecpm: Float) {
        var reported = false
        vm.taskReport(itemCode, ecpm) { reported = true }
        idleUntil { reported }
    }

    /** What [call] hands its callback, once it has. */
    private fun <T> answerOf(call: ((T) -> Unit) -> Unit): T {
        // answerOf waits until the callback hands over a non-null value, so a callback that hands
        // over null leaves it waiting until the ten-second timeout.
        var answer: T? = null
        call { answer = it }
        idleUntil { answer != null }
        return answer!!
    }

    @Test
    fun loginThenAccountInfo() {
        login()
        val openid = UserState.userInfo.openid!!
        assertTrue(openid.isNotEmpty())
        vm.getAccountInfo()
        idleUntil { vm.userEntityDTO.value.openid == openid }
    }

    @Test
    fun rewardsThenAssetsAndLog() {
        login()
        vm.getAssetRewards("VideoTask", 500f)
        // An ecpm of 500 gives a reward of 0.5.
        idleUntil { vm.assetIssuedEntityDTO.replayCache.single().reward == 0.5f }
        earn("DrawTask", 300f)
        vm.getAccountAsset()
        // The 0.5 from the video plus 0.3 from an ecpm of 300 makes the 0.8 balance.
        idleUntil { vm.assetEntityDTO.value.balance == 0.8f }
        vm.getAccountAssetLog()
        // The log lists both rewards in the order they were earned.
        idleUntil { vm.accountAssetLog.value.map { it.itemCode } == listOf("VideoTask", "DrawTask") }
    }

    @Test
    fun tasksCountWhatTheAccountDid() {
        login()
        vm.doDailySignIn()
        // The daily sign-in leaves one task, SignTask, completed once.
        idleUntil { vm.productTaskListDTO.value.singleOrNull()?.let { it.itemCode == "SignTask" && it.completed == 1 } == true }
        earn("DrawTask", 100f)
        vm.getDrawsProductTask("DrawTask")
        idleUntil { vm.drawsProductTaskListDTO.value.singleOrNull()?.completed == 1 }
        vm.getAllProductTask()
        // The full list then holds three tasks.
        idleUntil { vm.productTaskListDTO.value.size == 3 }
    }

    @Test
    fun withdrawalIsCheckedAgainstTheBalance() {
        login()
        // An ecpm of 1500 gives a balance of 1.5, enough for the 1 withdrawal below.
        earn("VideoTask", 1500f)
        vm.getWithdrawalTaskList("W100")
        idleUntil { vm.withdrawPageListDTO.value.singleOrNull()?.amount == 1f }

        val accepted = answerOf<ApiResult<BaseEntity>> { vm.doWithdrawal(amount = 1f, withdrawCode = "W100", callback = it) }
        assertTrue(accepted is ApiResult.Success)

        val refused = answerOf<ApiResult<BaseEntity>> { vm.doWithdrawal(amount = 5f, withdrawCode = "W500", callback = it) }
        // 5 is more than the 0.5 left, so the backend refuses with code 1002.
        assertEquals(1002, (refused as ApiResult.Error).code)
        vm.getAccountAsset()
        // The balance stays 0.5, so the refused request took nothing.
        idleUntil { vm.assetEntityDTO.value.balance == 0.5f }
    }

    @Test
    fun alipayAuthorisation() {
        login()
        // The account reads as not authorised until doAlipayAuth succeeds.
        assertEquals(false, answerOf<Boolean> { vm.checkAlipayAuth(it) })
        assertEquals(true, answerOf<Boolean> { vm.doAlipayAuth("auth-code", it) })
        assertEquals(true, answerOf<Boolean> { vm.checkAlipayAuth(it) })
    }

    @Test
    fun cloudAttributeAndReports() {
        // This is called without logging in.
        vm.getProductCloudAttribute("keyword_config")
        idleUntil { vm.cloudConfigDTO.value.isNotEmpty() }
        assertEquals("{\"wx_key_word\":\"微信\"}", vm.cloudConfigDTO.value[0].valueAttr)

        vm.reportEcpm("pangle", "103611534", "1250", 3)
        vm.reportDebugMode("device-1", "debug")
        idleUntil { vm.reportDebugModeDTO.value }
        // reports is filled on the server's thread, so it is read while holding its lock.
        idleUntil { synchronized(BackendServer.reports) { BackendServer.reports.any { it["ecpm"] == "1250" } } }
    }

    @Test
    fun logoutEndsTheSessionAndSignedOutCallsAreRefused() {
        login()
        // The type Boolean? lets answerOf take exitLogin's nullable callback.
        assertEquals(true, answerOf<Boolean?> { vm.exitLogin(it) })
        assertNull(UserState.userInfo)

        var withdrawal: ApiResult<BaseEntity>? = null
        vm.doWithdrawal(amount = 0.3f, withdrawCode = "W030") { withdrawal = it }
        var authorised: Boolean? = null
        vm.checkAlipayAuth { authorised = it }
        idleUntil { withdrawal != null && authorised != null }
        // Once signed out, withdrawal fails with 401 and the Alipay check answers false.
        assertEquals(401, (withdrawal as ApiResult.Error).code)
        assertEquals(false, authorised)
    }

    @Test
    fun attributionGivesThisDeviceAnAppUserId() {
        val ascribe = AscribeViewModel(AuthRepository())
        ascribe.ascribeReport()
        idleUntil { ascribe.userAscribeDTO.replayCache.isNotEmpty() }
        // Attribution needs no login, and the app user id starts with "u".
        assertTrue(ascribe.userAscribeDTO.replayCache[0].appUserId.startsWith("u"))
    }
}
