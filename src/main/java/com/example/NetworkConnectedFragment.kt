/*
 * Runs the device-network connection step of the wizard and turns presenter calls into changes to
 * the progress bars, header, success view and bottom-sheet action button. The presenter is
 * attached once the view is set up and told when the view is destroyed. When the presenter asks
 * for credentials, a non-cancelable dialog collects a password and, if requested, a gateway name,
 * and returns them to the presenter. The dialog's extra button asks for camera permission, and a
 * grant makes the presenter retry the connection. Wizard navigation and the remaining view
 * callbacks are delegated to the base fragment.
 */
package com.example

import android.Manifest.permission.CAMERA
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.DialogNetworkGatewayBinding
import com.zenbetor.vizard.presentation.databinding.FragmentDeviceNetworkConnectedBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder
import javax.inject.Inject
import pub.devrel.easypermissions.EasyPermissions

class NetworkConnectedFragment :
    BasePresenterFragment<DeviceNetworkConnectedPresenter>(R.layout.fragment_device_network_connected),
    CommissioningView, EasyPermissions.PermissionCallbacks {

    override val wizardScreen = WizardScreen.DEVICE_NETWORK_CONNECTED
    val binding by fragmentViewBinding(BindingInflater)
    /**
     * lateinit, so it must be injected before showLoading runs; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var networkDialogHandler: AuthorizationDialogs

    /**
     * The result comes back through onRequestPermissionsResult, which EasyPermissions routes to
     * onPermissionsGranted or onPermissionsDenied with code QR_SCAN.
     */
    fun checkCameraPermissionsBeforeQrScan() {
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.camera_permissions_required),
            QR_SCAN,
            CAMERA
        )
    }
    /**
     * Shows the progress area with the action button disabled and uses the int argument as the
     * circular bar's progress value.
     */
    private fun FragmentDeviceNetworkConnectedBinding.showTitle(deviceTypeString: Int) {
        progressBarContainer.visibility = View.VISIBLE
        bottomSheet.setActionButtonEnabled(false)
        circularProgressBar.progress = deviceTypeString
    }

    /**
     * The action button starts out disabled and is enabled again by hideProgress or navigateBack;
     * attachView runs last, after the click listener and button state are set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomSheet.setOnActionButtonMultipleClickListener {
            presenter.startDeviceNetworkConnection()
        }
        binding.bottomSheet.setActionButtonEnabled(false)
        presenter.attachView(this)
    }

    override fun showTitle(deviceTypeString: Int) {
        binding.showTitle(deviceTypeString)
    }

    /**
     * The first resource is used as a format string and the second string is inserted into it;
     * e.g. "Connect %s" with "boiler" gives "Connect boiler". The header is then reset.
     */
    override fun showSelectedOption(
        action: Int,
        icon: Int
    ) {
        binding.header.apply {
            title = getString(action, getString(icon))
            reset()
        }
    }

    /**
     * Keeps the progress area visible but swaps the circular bar for the verify bar, with the
     * action button still disabled.
     */
    override fun showError() {
        binding.progressBarContainer.visibility = View.VISIBLE
        binding.circularProgressBar.visibility = View.GONE
        binding.verifyCircularProgressBar.visibility = View.VISIBLE
        binding.bottomSheet.setActionButtonEnabled(false)
    }

    /**
     * Does not navigate: it hides the progress area and the verify bar and re-enables the action
     * button, so the connection can be started again.
     */
    override fun navigateBack() {
        binding.progressBarContainer.visibility = View.GONE
        binding.verifyCircularProgressBar.visibility = View.GONE
        binding.bottomSheet.setActionButtonEnabled(true)
    }

    /**
     * hideProgress also re-enables the action button before the connecting header is swapped for
     * the success view.
     */
    private fun FragmentDeviceNetworkConnectedBinding.showConfirmation() {
        hideProgress()
        connectingHeader.visibility = View.GONE
        success.visibility = View.VISIBLE
    }

    override fun showConfirmation() {
        binding.showConfirmation()
    }

    fun showDeviceOffline() {
        navigateTo(
            WizardScreen.DEVICE_OFFLINE,
            0,
            0
        )
    }

    /**
     * Nothing is shown when the fragment has no activity; the dialog's callback leads to the
     * device-offline screen.
     */
    override fun showLoading() {
        hideProgress()
        activity?.let {
            networkDialogHandler.showNoInternetDialog(it, viewLifecycleOwner.lifecycle) {
                showDeviceOffline()
            }
        }
    }

    /**
     * gateway is used as given unless showGateway is true; then the typed gateway name replaces
     * it.
     */
    override fun showTankState(
        showGateway: Boolean,
        gateway: String
    ) {
        activity?.let { activity ->
            val dialogLayout = DialogNetworkGatewayBinding.inflate(activity.layoutInflater)

            with(dialogLayout.dialogEditText) {
                isLongClickable = false
                setTextIsSelectable(false)
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // Longer input is cut to 16 characters; e.g. a pasted 20-character password keeps
                // only its first 16.
                filters = arrayOf(InputFilter.LengthFilter(16))
            }

            with(dialogLayout.inputName) {
                endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                hint = activity.getString(R.string.common_password_hint)
            }

            // The permission grant triggers presenter.retryConnection in onPermissionsGranted;
            // this dialog's fields are not filled from here.
            dialogLayout.extraActionButton.setOnClickListener {
                checkCameraPermissionsBeforeQrScan()
            }

            with(dialogLayout.mainDialogEditText) {
                visibility = if (showGateway) View.VISIBLE else View.GONE
                isLongClickable = false
                setTextIsSelectable(false)
            }

            with(dialogLayout.mainInputName) {
                hint = activity.getString(R.string.report_installation_registration_gateway)
            }

            // The fragment's own lifecycle is passed in, not the view lifecycle.
            LifecycleDialogBuilder(
                activity,
                lifecycle,
                R.style.Widget_ViStart_Dialog,
            ).apply {
                setNegativeButton(R.string.common_cancel) { _, _ ->
                    presenter.onCancelClicked()
                }
                setMessage(
                    if (showGateway) {
                        R.string.screen_device_connected_manual_input_description_with_missing_gateway
                    } else {
                        R.string.screen_device_connected_manual_input_description
                    }
                )
                setView(dialogLayout.root)
                setPositiveButton(R.string.common_confirm) { _, _ ->
                    val password = dialogLayout.dialogEditText.text.toString()

                    // The entered gateway is used only when its field is shown
                    val finalGatewayName = if (showGateway) {
                        dialogLayout.mainDialogEditText.text.toString()
                    } else {
                        gateway
                    }
                    presenter.saveGatewayCredentials(password, finalGatewayName)
                }
                // Back presses and outside taps do not close the dialog, so it ends through the
                // cancel or confirm button.
                setCancelable(false)
            }.show()
        }
    }

    /**
     * Shared by showConfirmation, showLoading and the public hideProgress.
     */
    private fun FragmentDeviceNetworkConnectedBinding.hideProgress() {
        progressBarContainer.visibility = View.GONE
        bottomSheet.setActionButtonEnabled(true)
    }

    override fun hideProgress() {
        binding.hideProgress()
    }

    /**
     * Ends the wizard on the finish screen with the ALREADY_REGISTERED result.
     */
    override fun showDefaultState() {
        navigateTo(
            WizardScreen.FINISH_INSTALLATION_REGISTRATION,
            0,
            0,
            InstallationRegistrationFinishPresenter.Result.ALREADY_REGISTERED
        )
    }

    /**
     * Only the QR_SCAN request is handled; any other code is ignored.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            QR_SCAN -> presenter.retryConnection()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        //NOOP
    }

    /**
     * EasyPermissions needs these results forwarded to call back this fragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults, this
        )
    }

    /**
     * Goes through the activity's back dispatcher, so any registered back callbacks run.
     */
    override fun onPrevious() = requireActivity().onBackPressedDispatcher.onBackPressed()
    /**
     * Each of these delegates to BasePresenterFragment's implementation, named explicitly to
     * choose among the supertypes.
     */
    override fun onNext() = super<BasePresenterFragment>.onNext()
    override fun onFinished() = super<BasePresenterFragment>.onFinished()
    override fun onSkip() = super<BasePresenterFragment>.onSkip()
    override fun onRetry() = super<BasePresenterFragment>.onRetry()
    override fun onCancel() = super<BasePresenterFragment>.onCancel()
    override fun showDialog(url: String, message: String?, showImmediately: Boolean?) =
        super<BasePresenterFragment>.showDialog(url, message, showImmediately)
    override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) =
        super<BasePresenterFragment>.navigateTo(screen, screenNumber, screenCount, *params)

    /**
     * The presenter is told before the base class tears the view down.
     */
    override fun onDestroyView() {
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    companion object {
        /**
         * Matches the camera permission result to the QR scan request.
         */
        private const val QR_SCAN = 5678

        fun newInstance(number: Int, subNumber: Int) =
            NetworkConnectedFragment().apply {
                applyScreenNumbers(number, subNumber)
            }
    }
}
