/*
 * Drives a login flow in which a redirect URL yields a token, and that token is then used to
 * create a session, fetch the logged user and save a license, in that order. Each step runs only
 * if the one before it succeeded. If the session or user step fails, an error is shown and
 * finishLogin runs, which resets loginStarted and asks again for the login URL. The loginStarted
 * flag is shared by redirect handling, page-finished checks and showLoginIamView, and it drives
 * the in-progress indicator.
 */
package com.example

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.launch

class LoginIamViewModel constructor(
        private val context: Context,
        private val createAuthSessionUseCase: CreateAuthSessionUseCase,
        private val shouldClearHistory: SamlRedirectChecker,
        private val getLoginIamUrlUseCase: GetLoginIamUrlUseCase,
        private val getLoggedUserUseCase: GetLoggedUserUseCase,
        private val getLimasLicenseAndSaveUseCase: GetLimasLicenseAndSaveUseCase
) : BaseViewModel() {

    private val messageEvent = MutableLiveData<SingleUseValue<String>>()
    fun getMessages(): LiveData<SingleUseValue<String>> = messageEvent

    /**
     * Set to true when a token arrives, reset by finishLogin, and replaced by the checker's result
     * whenever a page finishes loading.
     */
    private var loginStarted = false

    fun handleRedirectUrl(url: String) {
        // Only a non-null token starts the flow, so a URL without one leaves the state unchanged.
        extractToken(url)?.let {
            loginStarted = true
            setLoginInProgress(true)

            saveAuthToken(it)
        }
    }
    
    fun finishLogin() {
        loginStarted = false
        showLoginIamView()
    }

    private fun showLoginIamView() = viewModelScope.launch {
        setLoginInProgress(loginStarted)
        // The URL is wrapped in SingleUseValue so that observers act on each emission only once.
        getLoginIamUrlUseCase.execute(Unit, onSuccess = {
            messageEvent.value = SingleUseValue(it)
        })
    }

    fun clearHistoryOnPageFinished(url: String) = viewModelScope.launch  {
        shouldClearHistory.execute(url,
            onSuccess = {
                loginStarted = it
                setLoginInProgress(loginStarted)
            })
    }

    private fun saveAuthToken(token: String) = viewModelScope.launch {
        setLoginInProgress(true)
        val tokenSave = kotlin.runCatching {
            createAuthSessionUseCase.execute(token)
        }

        // A failure here shows the error and restarts the login screen, and onSuccess below is
        // skipped, so getCurrentUser is never reached.
        tokenSave.exceptionOrNull()?.let {
            setErrorMessage(context.getString(R.string.screen_login_failed))
            Logger.d(it)
            
            finishLogin()
        }
        tokenSave.onSuccess { getCurrentUser(token) }
    }

    private suspend fun getCurrentUser(token: String) {
        setLoginInProgress(true)
        val user = kotlin.runCatching { getLoggedUserUseCase.execute() }

        user.exceptionOrNull()?.let {
            setErrorMessage(context.getString(R.string.screen_login_failed))
            Logger.d(it)

            finishLogin()
        }
        user.onSuccess { getLicense(token) }
    }

    // Retries until the license is saved, giving up after the third failure
    private suspend fun getLicense(token: String) {
        var finished = false
        var counter = 0
        
        while (!finished) {
            counter++
            val license = kotlin.runCatching {
                getLimasLicenseAndSaveUseCase.execute(token)
            }

            // Failures on attempts 1 and 2 loop again, while the third failure ends the loop and
            // still calls onLicenseProcessed, so login continues without a license.
            if (license.isFailure && counter == 3) {
               finished = true
                Logger.f("License not on device")

                onLicenseProcessed()
            }

            // A success on any attempt ends the loop at once.
            if (license.isSuccess) {
                finished = true
                Logger.f("License fetched and saved")

                onLicenseProcessed()
            }
        }
    }
}
