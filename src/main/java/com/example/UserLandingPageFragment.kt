/*
 * Shows the landing page with login, account, register and demo actions, and reacts to its
 * UserLandingPagePresenter through the DeviceTestView callbacks. Click listeners are set before
 * attachView and onViewReady, and the presenter is told about teardown in onDestroyView. Login and
 * account clicks first register a fragment result listener, so the presenter hears when the
 * sign-in page closes. The callbacks act on whichever host activity types match. showLoading
 * reports a successful login, hideLoading shows a no-internet snackbar, showError opens the demo
 * activity and navigateBack hides the register action.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentUserLandingPageBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import com.zenbetor.vizard.presentation.view.demo.DemoActivity

class UserLandingPageFragment :
    BasePresenterFragment<UserLandingPagePresenter>(layoutResId = R.layout.fragment_user_landing_page),
    DeviceTestView {

    companion object {
        fun newInstance() = UserLandingPageFragment()
    }

    override val wizardScreen = WizardScreen.USER_LANDING_PAGE

    private val binding by viewBinding(FragmentUserLandingPageBinding::bind)

    /**
     * Each cast is checked on its own, so a host of several of these types gets every matching
     * call, in this order.
     */
    override fun showLoading() {
        (activity as? MainActivity)?.showSnackbar(
            R.string.screen_login_success,
            R.drawable.ic_status_check_circle
        )
        (activity as? BaseActivity)?.onLoggedIn()
        (activity as? WizardActivity)?.proceedAfterLogin()
    }

    override fun showError() {
        // Started from the activity, so the result for DEMO_REQUEST goes to the activity rather
        // than to this fragment.
        requireActivity().startActivityForResult(
            DemoActivity.createIntent(requireContext()),
            MainActivity.DEMO_REQUEST
        )
    }

    override fun showSuccess() {
        (activity as? WizardActivity)?.openNextStep()
    }

    override fun onDestroyView() {
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    override fun hideLoading() {
        // Skipped while the fragment has no activity.
        activity?.also {
            val snackBar = Snackbar.make(
                binding.root,
                it.getString(R.string.common_no_internet_connection),
                Snackbar.LENGTH_LONG
            )
            snackBar.setIcon(R.drawable.ic_info)
            snackBar.show()
        }
    }

    override fun showDeviceType(deviceType: DeviceType2, options: ConfigurableDemoModel2?) {
        getWizardPresenter().startCommissioning(667, true, deviceType, options = options)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listening starts before the presenter handles the click, so a close that follows is not
        // missed. Registering again replaces the earlier listener for the same key.
        binding.loginAction.setOnClickListener { listenForLogin(); presenter.onLoginClicked() }
        binding.accountAction.setOnClickListener { listenForLogin(); presenter.onAccountClicked(activity) }
        binding.registerAction.setOnClickListener { presenter.onRegisterClicked(activity) }
        binding.demoAction.setOnClickListener { presenter.onDemoClicked() }

        presenter.attachView(this)


        presenter.onViewReady()
    }

    /** The sign-in page that the landing page opens tells when it closes ("LOGIN_IAM_REQUEST"). */
    private fun listenForLogin() =
        parentFragmentManager.setFragmentResultListener("LOGIN_IAM_REQUEST", viewLifecycleOwner) { _, _ -> presenter.onLoginClosed() }

    override fun navigateBack() {
        binding.registerAction.visibility = View.INVISIBLE
    }
}
