package com.dorlarex.wz.ui.viewmodels

import android.provider.Settings
import androidx.lifecycle.viewModelScope
import com.dorlarex.wz.App
import com.dorlarex.wz.bean.AscribeEntity
import com.dorlarex.wz.network.repository.AuthRepository
import com.dorlarex.wz.utils.ApiResult
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/** Attribution: which app user this device is, and the advertising plan it came from. */
class AscribeViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : BaseViewModel() {

    private val _userAscribeDTO = MutableSharedFlow<AscribeEntity.DataDTO>(replay = 1)

    /** The backend's attribution answer; nothing comes before it, or when it fails. */
    val userAscribeDTO: SharedFlow<AscribeEntity.DataDTO> = _userAscribeDTO.asSharedFlow()

    fun ascribeReport() = viewModelScope.launch {
        val deviceId = Settings.Secure.getString(App.sContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        authRepository.ascribe(deviceId).collect {
            if (it is ApiResult.Success) _userAscribeDTO.emit(it.data.data)
        }
    }
}
