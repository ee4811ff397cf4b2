package com.example

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The landing page after the onboarding: the user signs in or registers on the IAM pages (the
 * dialogs that [iamDialogNavigator] opens over the activity), or tries the app in training mode.
 */
class UserLandingPagePresenter(
    private val iamDialogNavigator: ListenerRegistry<BaseActivity>,
    private val getUserUseCase: GetUserUseCase
) : BasePresenter<DeviceTestView>() {

    /** Opens the sign-in page. */
    fun onLoginClicked() = onAccountClicked((view as? Fragment)?.activity)

    /** Opens the sign-in page of the user's account. */
    fun onAccountClicked(activity: FragmentActivity?) {
        (activity as? BaseActivity)?.let { iamDialogNavigator.removeListener(it) }
    }

    /** The sign-in page has closed: a user who is signed in goes on ([DeviceTestView.showLoading]). */
    fun onLoginClosed() = execute(getUserUseCase, onSuccess = { if (it is LoginState.LoggedIn) view.showLoading() })

    /** Opens the registration page. */
    fun onRegisterClicked(activity: FragmentActivity?) {
        (activity as? BaseActivity)?.let { iamDialogNavigator.addListener(it) }
    }

    /** The training mode, on devices that are not there. */
    fun onDemoClicked() = view.showError()
}
