/*
 * A wizard step shown once a device is connected. `newInstance` puts the display and connection
 * type into the arguments, and `onViewCreated` reads them back, attaches this fragment to the
 * presenter and hands both values to `initialize`. The presenter then drives the screen through
 * the overridden view methods: it toggles progress and content, sets the header image and footer,
 * enables the action button, and opens notice and error dialogs. Depending on `flowType`, each
 * dialog's outcome either calls `presenter.continueSetup`, finishes the activity or closes the
 * wizard and navigates. The action button starts disabled and only becomes usable through
 * `setupActionButton` or `enableActionButton`.
 */
package com.zenbetor.vizard.presentation.view.deviceConnected.impl

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.example.BaseActivity
import com.example.BasePresenterFragment
import com.example.ConnectionType
import com.example.DeviceConnectedPresenter
import com.example.DeviceConnectedView
import com.example.DialogHelper
import com.example.DisplayType
import com.example.ServiceProcess
import com.example.viewBinding
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentDeviceConnectedBinding
import com.zenbetor.vizard.presentation.release.R

class DeviceConnectedFragment :
    BasePresenterFragment<DeviceConnectedPresenter>(R.layout.fragment_device_connected), DeviceConnectedView {
    private val bindingDelegate = viewBinding(FragmentDeviceConnectedBinding::bind)
    private val binding: FragmentDeviceConnectedBinding by bindingDelegate

    private val screen = WizardScreen.CONNECTED

    private var dialog: AlertDialog? = null

    /**
     * Must be assigned before `showNarrowbandUsageNotice` runs; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var alertDialogHandler: DialogHelper

    override val wizardScreen: WizardScreen get() {
        return screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomSheet.apply {
            setOnActionButtonClickListener { presenter.onActionButtonClick() }
            // The button stays disabled until the presenter enables it or a notice dialog calls
            // `setupActionButton`.
            setActionButtonEnabled(false)
        }

        // The keys must match those written by `newInstance`. If the arguments or a key are
        // missing, casting null to the non-null type throws.
        val displayType =
            arguments?.getSerializable("display_type") as DisplayType
        val connectionType =
            arguments?.getSerializable("arg_connection_type") as ConnectionType
        // The view is attached before `initialize`, so the presenter already holds this fragment
        // if `initialize` reports back through it.
        presenter.attachView(this)
        presenter.initialize(displayType, connectionType)
    }

    /**
     * Registers the click listener again and unlocks the button, leaving the user a way forward
     * after a notice that lets them stay on this screen.
     */
    fun setupActionButton() {
        binding.bottomSheet.apply {
            setOnActionButtonClickListener { presenter.onActionButtonClick() }
            setActionButtonEnabled(true)
        }
    }

    /**
     * Throws if the fragment has no activity or the activity is not a `BaseActivity`. A null
     * progress handler makes the call do nothing.
     */
    override fun setLoading(isLoading: Boolean) {
        (activity as BaseActivity).getProgressHandler()?.setProgressVisible(isLoading)
    }

    override fun showConnectedLayout() {
        binding.connectedLayout.visibility = View.VISIBLE
    }

    override fun showHeaderImage(imageResId: Int) {
        binding.headerImage.setImageResource(imageResId)
    }

    /**
     * The progress container and scroll view are shown one at a time; `showContent` reverses this
     * pair.
     */
    override fun showProgress() {
        binding.progressContainer.visibility = View.VISIBLE
        binding.nestedScrollView.visibility = View.GONE
    }

    override fun showContent() {
        binding.progressContainer.visibility = View.GONE
        binding.nestedScrollView.visibility = View.VISIBLE
    }

    override fun navigateBack() {
        activity?.onBackPressed()
    }

    /**
     * Confirming continues setup. Cancelling only closes the dialog, and the action button enabled
     * just before remains the way forward.
     */
    override fun showNarrowbandUsageNotice() {
        setupActionButton()
        alertDialogHandler.showCustomViewDialog(
            title = getString(R.string.screen_setup_connected_narrowband_iot_usage_notice_title),
            message = buildUsageNoticeText(),
            context = requireActivity(),
            lifecycle = lifecycle,
            positiveButton = getString(R.string.common_confirm),
            negativeButton = getString(R.string.common_cancel),
            positiveClickListener = {
                presenter.continueSetup()
            },
            negativeClickListener = {
                // empty
            },
            configure = { view ->
                view.apply {
                    // Without this movement method the `TextView` would not send taps to the
                    // `ClickableSpan` set by `buildUsageNoticeText`.
                    movementMethod = LinkMovementMethod.getInstance()
                    highlightColor = Color.TRANSPARENT // prevent TextView change background when highlight link
                }
            }
        )
    }

    /**
     * The raw string must hold a format placeholder that receives the link text. For example, "See
     * %s now" with link "abc" becomes "See abc now", and the span covers indices 4 to 7. If the
     * link text is absent from the result, `indexOf` gives -1 and `setSpan` rejects the range.
     * Only the first occurrence is linked.
     */
    fun buildUsageNoticeText(): SpannableString {
        val linkString = getString(R.string.screen_setup_connected_narrowband_iot_usage_notice_link)
        val rawString = getString(R.string.screen_setup_connected_narrowband_iot_usage_notice)
        val formattedString = String.format(rawString, linkString)

        val mSpannableString = SpannableString(formattedString)
        mSpannableString.setSpan(
            LinkSpan(linkString),
            formattedString.indexOf(linkString),
            formattedString.indexOf(linkString) + linkString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return mSpannableString
    }

    /**
     * An inner class, so `onClick` can reach the fragment's `requireContext`.
     */
    inner class LinkSpan(private val link: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            var url = Uri.parse(link)
            // A link written without a scheme gets "https" before it is handed to the browser tab.
            if (url.scheme == null) {
                url = url.buildUpon().scheme("https").build()
            }

            val intentBuilder = CustomTabsIntent.Builder()

            val colorSchemeBuilder = CustomTabColorSchemeParams.Builder()
            // Colours the Custom Tab toolbar from a colour resource, resolved with the fragment's
            // context at click time.
            colorSchemeBuilder.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.red05))

            intentBuilder.setDefaultColorSchemeParams(colorSchemeBuilder.build())
            val customTabsIntent = intentBuilder.build()

            // Opens the link in a Custom Tab rather than inside this screen.
            customTabsIntent.launchUrl(requireContext(), url)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Overrides the default link style so the link is bold and not underlined.
            ds.isUnderlineText = false
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * With no activity, the nullable cast yields null and nothing happens; otherwise the wizard
     * view is closed if present.
     */
    override fun returnToPreviousScreen() {
        (activity as BaseActivity?)?.getWizardView()?.close()
    }

    /**
     * The dialog cannot be cancelled, so OK is its only exit. For the `SRC_LITE` flow, OK closes
     * the wizard and opens the voucher screen as step 1 of `getScreenCount()`; every other flow
     * continues setup.
     */
    override fun showModulationNotSupportedDialog() {
        AlertDialog.Builder(requireContext(), R.style.Widget_ViStart_Dialog).apply {
            setPositiveButton(
                R.string.common_ok,
                DialogInterface.OnClickListener { _, _ ->
                    when (flowType) {
                        ServiceProcess.SRC_LITE -> {
                            returnToPreviousScreen()
                            navigateTo(WizardScreen.ASK_FOR_SRC_LITE_VOUCHER, 1, getScreenCount())
                        }

                        else -> presenter.continueSetup()
                    }
                }
            )
            setOnDismissListener {
                // ignore
            }
            setCancelable(false)
            setTitle(R.string.screen_setup_alert_modulation_function_not_supported_title)
            setMessage(R.string.screen_setup_alert_modulation_function_not_supported_description)
        }.show()
    }

    /**
     * OK and any dismissal both finish the activity, so leaving through the back key also ends it.
     */
    override fun showWrongDeviceDialog() {
        AlertDialog.Builder(requireContext(), R.style.Widget_ViStart_Dialog).apply {
            setPositiveButton(
                R.string.common_ok,
                DialogInterface.OnClickListener { _, _ -> activity?.finish() }
            )
            setOnDismissListener { activity?.finish() }
            setCancelable(true)
            setMessage(R.string.screen_setup_wifi_connecting_wrong_device)
        }.show()
    }

    /**
     * Same handling as the wrong-device dialog: every way of leaving finishes the activity.
     */
    override fun showWrongSerialNumberDialog() {
        AlertDialog.Builder(requireContext(), R.style.Widget_ViStart_Dialog).apply {
            setPositiveButton(
                R.string.common_ok,
                DialogInterface.OnClickListener { _, _ -> activity?.finish() }
            )
            setOnDismissListener { activity?.finish() }
            setCancelable(true)
            setMessage(R.string.screen_setup_wifi_connecting_wrong_serial_number)
        }.show()
    }

    /**
     * Cannot be cancelled. OK finishes the activity in the `SRC_LITE` flow and continues setup in
     * any other flow.
     */
    override fun showSoftwareUpdateRequiredDialog() {
        AlertDialog.Builder(requireContext(), R.style.Widget_ViStart_Dialog).apply {
            setPositiveButton(
                R.string.common_ok,
                DialogInterface.OnClickListener { _, _ ->
                    when (flowType) {
                        ServiceProcess.SRC_LITE -> {
                            activity?.finish()
                        }

                        else -> presenter.continueSetup()
                    }
                }
            )
            setOnDismissListener {
                // ignore
            }
            setCancelable(false)
            setTitle(R.string.screen_setup_wifi_dialog_software_update_required_title)
            setMessage(R.string.screen_setup_wifi_dialog_software_update_required_description)
        }.show()
    }

    /**
     * Cannot be cancelled, and OK always continues setup regardless of flow.
     */
    override fun showSrcNotSupportedDialog() {
        AlertDialog.Builder(requireContext(), R.style.Widget_ViStart_Dialog).apply {
            setPositiveButton(
                R.string.common_ok,
                DialogInterface.OnClickListener { _, _ -> presenter.continueSetup() }
            )
            setOnDismissListener {
                // ignore
            }
            setCancelable(false)
            setMessage(R.string.dialog_message_src_not_supported)
        }.show()
    }

    /**
     * Only informs the user. The action button unlocked first is what lets them proceed after OK.
     */
    override fun showVicareThermostatUnavailableDialog() {
        setupActionButton()
        AlertDialog.Builder(requireContext(), R.style.Widget_ViStart_Dialog).apply {
            setPositiveButton(
                R.string.common_ok,
                DialogInterface.OnClickListener { _, _ ->
                    // Do nothing
                }
            )
            setOnDismissListener {
                // ignore
            }
            setCancelable(false)
            setTitle(R.string.screen_setup_alert_vicare_thermostat_not_available_title)
            setMessage(R.string.screen_setup_alert_vicare_thermostat_not_available_message)
        }.show()
    }

    /**
     * Like the wrong-device dialog, OK, back or any dismissal ends the activity.
     */
    override fun showSoftwareVersionError() {
        AlertDialog.Builder(requireContext(), R.style.Widget_ViStart_Dialog).apply {
            setPositiveButton(
                R.string.common_ok,
                DialogInterface.OnClickListener { _, _ -> activity?.finish() }
            )
            setOnDismissListener { activity?.finish() }
            setCancelable(true)
            setMessage(R.string.screen_setup_wifi_connecting_wrong_software_version)
        }.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
    }

    /**
     * The serial number view is made visible here, since it is only shown once a footer is
     * supplied.
     */
    override fun showConnectionFooter(serialNumber: String, textResId: Int) {
        binding.connectionFooterSerial.visibility = View.VISIBLE
        binding.connectionFooterSerial.text = serialNumber
        binding.connectionFooterText.setText(textResId)
    }

    override fun enableActionButton() {
        binding.bottomSheet.apply {
            setSecondaryButtonText(0)
            setActionButtonEnabled(true)
        }
    }

    /**
     * The label comes from the given context rather than the fragment's, so it can be read without
     * the fragment's own context.
     */
    override fun getStepLabel(context: Context) =
        context.getString(R.string.common_connect)

    /**
     * Always refuses, so this step can only be left through the action button or the dialogs.
     */
    override fun isBackAllowed(): Boolean {
        return false
    }

    /**
     * Writes the argument keys that `onViewCreated` reads. `DisplayType` and `ConnectionType` are
     * stored so that `getSerializable` can recover them.
     */
    companion object {
        fun newInstance(

            screenNumber: Int,
            screenCount: Int,
            displayType: DisplayType,
            connectionType: ConnectionType
        ) = DeviceConnectedFragment().apply {
            arguments = bundleOf(
                "screen_number" to screenNumber,
                "screen_count" to screenCount,
                "display_type" to displayType,
                "arg_connection_type" to connectionType
            )
        }
    }
}
