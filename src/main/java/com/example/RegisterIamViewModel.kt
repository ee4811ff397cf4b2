/*
 * Drives an IAM registration screen. startRegistration turns on loading and launches the parameter
 * fetch, whose result reaches observers through registrationResult. A click on one fixed link
 * marks the flow completed and closes it.
 */
package com.example

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.launch

class RegisterIamViewModel(
    private val context: Context,
    private val getRegisterIamParametersUseCase: GetRegisterIamParametersUseCase
) : BaseViewModel() {

    private val registrationResult = MutableLiveData<SingleUseValue<RegisterIamParameters>>()

    fun getRegistrationResult(): LiveData<SingleUseValue<RegisterIamParameters>> = registrationResult

    fun startRegistration() {
        setLoading(true)
        showLoginIamView()
    }

    /**
     * Only an exact match on that URL completes the flow; any other URL is ignored.
     */
    fun onLinkClicked(url: String) {
        if (url == "https://portal.example/") {
            setCompleted(true)
            close()
        }
    }

    fun showLoginIamView() = viewModelScope.launch {
        // runCatching sends any exception from execute to onFailure, which shows the
        // registration-failed text and logs the throwable.
        runCatching { getRegisterIamParametersUseCase.execute() }
            .onFailure {
                showError(context.getString(R.string.screen_registration_failed))
                Logger.d(it)
            }
            .onSuccess {
                setLoading(false)
                registrationResult.value = SingleUseValue(it)
            }
    }
}
