/*
 * Shows the installation actions as a two-column grid, sends each user input to
 * InstallationActionsViewModel as an Action, and answers the Events it emits by delegating to the
 * host activity, navigating, showing dialogs or running a spare-parts asset download.
 * onViewCreated wires the list, starts the collectors and registers the bottom-menu result
 * listener, in that order. The host reference and the optional sparePartsRequest are shared by
 * many handlers, and the show and hide helpers toggle two overlays: an indeterminate one and a
 * determinate one with a cancel button. During a download, progress updates from the request drive
 * the determinate overlay until an idle update reports the asset location back to the view model.
 */
package com.example

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zenbetor.vizard.presentation.databinding.FragmentInstallationActionsBinding
import com.example.InstallationActionsViewModel.Action
import com.example.InstallationActionsViewModel.Event
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.util.exception.AssetPackLoaderException
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * A fragment showing the possible installation actions.
 */
class InstallationActionsFragment :
    BaseViewBindingFragment<InstallationActionsViewModel>(R.layout.fragment_installation_actions),
    SelfTestContract {

    companion object {
        fun create() = InstallationActionsFragment()
    }

    /**
     * Set only while attached and only when the context implements InstallationActionsHost;
     * otherwise every host?. call below does nothing.
     */
    private var host: InstallationActionsHost? = null

    override fun onAttach(context: Context) {
        if (context is InstallationActionsHost) {
            host = context
        }
        super.onAttach(context)
    }

    override fun onDetach() {
        // Cleared on detach so the fragment holds no reference to an activity it no longer belongs
        // to.
        host = null
        super.onDetach()
    }

    override val screen = WizardScreen.CHOOSE_ACTION
    override val trackingScreen = NavigationHint.Toolbar2.DefaultToolbar

    /**
     * This screen has no subtitle.
     */
    override fun getSubtitle(context: Context): String = ""

    private val binding: FragmentInstallationActionsBinding by viewBinding(
        FragmentInstallationActionsBinding::bind
    )

    override val viewModel: InstallationActionsViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var networkDialogHandler: AuthorizationDialogs

    @Inject
    lateinit var actionAdapter: InstallationActionsAdapter

    /**
     * Null by default; when it is null, a download request does nothing, a cancel only hides the
     * progress, and an asset check reports ready with a null location.
     */
    @JvmField
    var sparePartsRequest: AssetPackRequest? = null

    private fun showNetworkDialog() {
        networkDialogHandler.showNoInternetDialog(requireActivity(), viewLifecycleOwner.lifecycle)
    }

    override fun onCancel() {
        viewModel.onAction(Action.Cancelled)
    }

    override fun onFlowSelected(flowType: FlowType, deviceType: DeviceType2) {
        viewModel.onAction(Action.FlowSelected(flowType, deviceType))
    }

    override fun onRetry(flowType: FlowType, deviceType: DeviceType2) {
        viewModel.onAction(Action.RetryFlow(flowType, deviceType))
    }

    override fun onResult(actionType: SystemEvent) {
        viewModel.onAction(Action.ActionSelected(actionType))
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first, so the view model is told each time the screen
        // returns to the foreground.
        viewModel.onAction(Action.Resumed)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView(binding)
        // Passes the view's lifecycle scope so the collectors stop when the view is destroyed;
        // they touch binding, which exists only while the view does.
        bindData(viewLifecycleOwner.lifecycleScope)
        registerBottomMenuListener()
    }

    fun bindData(launcher: LifecycleCoroutineScope) {
        // Each flow gets its own coroutine because collect suspends until its flow ends, so
        // collecting them one after another would never reach the later ones.
        launcher.launch {
            viewModel.isLoading.collect { isLoading ->
                binding.inProgressOverlay.root.isVisible = isLoading
            }
        }

        launcher.launch {
            viewModel.actionItems.collect { items ->
                actionAdapter.updateItems(items)
            }
        }
        launcher.launch {
            // catch handles only upstream errors and then ends the flow, so once such an error is
            // shown this collector receives no further events.
            viewModel.events.flow
                .catch { throwable ->
                    this@InstallationActionsFragment.showError(throwable)
                }
                .collect { event ->
                    when {
                        // Conditions are checked in order and the first match wins;
                        // payload-carrying events are matched with is, singletons with ==, and an
                        // event with no branch is ignored.
                        event is Event.StartSingleCommissioning -> host?.startSingleCommissioning()
                        event is Event.StartOneClickCommissioning -> host?.startOneClickCommissioning()
                        event == Event.StartCascadeCommissioning -> host?.startFlow(
                            FlowType.CASCADE_COMMISSIONING
                        )
                        event is Event.ShowBottomMenu ->
                            BottomMenuDialog.newInstance(event.entryPoint)
                                .show(parentFragmentManager, "ACTION_MENU_TAG")
                        event is Event.StartCommissioning ->
                            navigator.startCommissioning(
                                666,
                                false,
                                event.target
                            )
                        event == Event.OpenSelfTest -> host?.openSelfTest()
                        event == Event.LicenseDownloadFailed -> showDownloadFailedDialog()
                        event == Event.SparePartsInitialized -> {
                            hideProgress()
                            host?.openSpareParts()
                        }
                        event == Event.SparePartsInitializationFailed -> {
                            hideProgress()
                            showInitFailedToast()
                        }
                        event == Event.NoInternetConnection -> showNetworkDialog()
                        event == Event.DownloadSpareParts -> triggerSparePartsAssetsDownload(sparePartsRequest)
                        event == Event.CheckSparePartsAssets -> handleDownloadResult(sparePartsRequest)

                        event is Event.ShowError -> this@InstallationActionsFragment.showError(event.error)

                        // Requires the host activity to be a BaseActivity; any other activity
                        // makes this cast throw.
                        event == Event.Logout -> (activity as BaseActivity).logout()

                        event == Event.UnlockFunctionalities -> navigator.navigateTo(WizardScreen.UNLOCK_FUNCTIONALITIES, 0, 0)
                        event == Event.OpenHelp -> host?.openHelp()
                        event == Event.OpenSettings -> host?.openSettings()
                        event == Event.CancelDownload -> cancelDownload(sparePartsRequest)
                    }
                }
        }
    }

    fun setupRecyclerView(lm: FragmentInstallationActionsBinding) {
        val recyclerView = lm.recyclerView
        val layoutManager = GridLayoutManager(requireContext(), 2)
        // Enabled items take both columns and disabled ones take one, so two disabled items sit
        // side by side while an enabled item fills a row.
        layoutManager.spanSizeLookup = createSpanSizeLookup()

        recyclerView.run {
            adapter = actionAdapter
            this.layoutManager = layoutManager
            setHasFixedSize(true)
        }

        // The cancel button only reports CancelDownload to the view model; it does not stop the
        // request itself.
        lm.inProgressDeterminateOverlay.cancelAction.setOnClickListener(::onCancelClick)
    }

    private fun onCancelClick(view: View) {
        viewModel.onAction(Action.CancelDownload)
    }

    fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (
                    (
                        actionAdapter.currentItems()[position] as SettingsListItem
                        ).enabled
                ) 2 else 1
        }

    private fun showDownloadFailedDialog() {
        // Skipped when the fragment has no context. The dialog cannot be dismissed by back or
        // outside touch, so the user must choose retry, logout or cancel.
        context?.let {
            LifecycleDialogBuilder(it, lifecycle, R.style.Widget_ViStart_Dialog).apply {
                setTitle(R.string.alert_license_download_failed_title)
                setMessage(R.string.alert_license_download_failed_message)
                setCancelable(false)
                setPositiveButton(R.string.common_retry, ::onRetryClick)
                setNeutralButton(R.string.common_logout, ::onLogoutClick)
                setNegativeButton(R.string.common_cancel, ::onDialogCancelClick)
                show()
            }
        }
    }

    private suspend fun downloadSparePartsAssets(request: AssetPackRequest) {
        // Returns without downloading if the fragment is not attached to an activity.
        val activity = activity ?: return
        request.prepare()
        request.requestProgressFlow(activity)
            .onEach { p ->
                when (p) {
                    // An idle update means the download has finished: the overlay is hidden and
                    // the request's asset location goes to the view model.
                    ScheduleTrigger.IdleTrigger -> {
                        Logger.debug("requestProgressFlow $p")
                        hideProgress()
                        viewModel.onAction(Action.SparePartsAssetsReady(request.assetLocation))
                    }
                    // A stopped update hides the overlay but sends nothing to the view model.
                    ScheduleTrigger.StoppedTrigger -> {
                        Logger.debug("requestProgressFlow $p")
                        hideProgress()
                    }
                    is ScheduleTrigger.Interval -> updateDeterminateProgress(
                        p.count,
                        p.delayMillis
                    )
                }
            }
            .catch { throwable ->
                throw AssetPackLoaderException(
                    throwable.localizedMessage,
                    (throwable as? AssetPackLoaderException)?.isNetworkError ?: false
                )
            }
            .collect()
    }

    private fun cancelDownload(request: AssetPackRequest?) {
        binding.apply {
            request?.cancel()
            hideProgress()
        }
    }

    private fun onSparePartsOkClick(dialog: DialogInterface, which: Int) {
        viewModel.onAction(Action.ConfirmSparePartsDownload)
    }

    fun registerBottomMenuListener() {
        // Fragment.setFragmentResultListener registers on the parent fragment manager, the same
        // one the bottom menu dialog is shown on.
        setFragmentResultListener("REQUEST_BOTTOM_MENU_KEY_CHOOSE_ACTION") { _, bundle ->
            val actionType =
                bundle.getSerializable("RESULT_BOTTOM_MENU_KEY") as? BottomMenuViewModel.EntryPoint.ActionType
            // A missing value or one of another type fails the safe cast and is ignored, as is any
            // action type beyond the four mapped here.
            actionType?.let {
                when (it) {
                    BottomMenuViewModel.EntryPoint.ActionType.SINGLE_COMMISSIONING -> viewModel.onAction(
                        Action.SingleCommissioningSelected
                    )
                    BottomMenuViewModel.EntryPoint.ActionType.ONE_CLICK_COMMISSIONING -> viewModel.onAction(
                        Action.OneClickCommissioningSelected
                    )
                    BottomMenuViewModel.EntryPoint.ActionType.CASCADE_COMMISSIONING -> viewModel.onAction(
                        Action.CascadeCommissioningSelected
                    )
                    BottomMenuViewModel.EntryPoint.ActionType.SELF_TEST -> viewModel.onAction(
                        Action.SelfTestSelected
                    )
                    else -> Unit
                }
            }
        }
    }

    /**
     * Swaps the indeterminate overlay for the determinate one and shows its cancel button.
     */
    fun showDeterminateProgress() {
        binding.apply {
            inProgressOverlay.root.isVisible = false
            inProgressDeterminateOverlay.root.isVisible = true
            inProgressDeterminateOverlay.cancelAction.isVisible = true
        }
    }

    private fun updateDeterminateProgress(percent: Int, bytesCurrent: Long) {
        // The Interval's count and delayMillis values arrive here as percent and bytesCurrent, and
        // the byte figure is shown as whole megabytes.
        binding.inProgressDeterminateOverlay.progressView.setProgress(
            percent,
            "${bytesToMegabytes(bytesCurrent)}MB"
        )
    }

    fun showSparePartsRequiredDialog() {
        // Throws if the fragment is not attached, unlike showDownloadFailedDialog, which checks
        // for a null context.
        val context = requireContext()
        LifecycleDialogBuilder(context, lifecycle, R.style.Widget_ViStart_Dialog).apply {
            setTitle(R.string.spare_part_download_required_title)
            setMessage(R.string.spare_part_download_required_description)
            // Confirming sends ConfirmSparePartsDownload to the view model instead of starting the
            // download here.
            setPositiveButton(R.string.common_ok, ::onSparePartsOkClick)
            setNegativeButton(R.string.common_cancel, ::onSparePartsCancelClick)
            setCancelable(false)
            show()
        }
    }

    private fun showInitFailedToast() {
        Toast.makeText(context, R.string.alert_spare_parts_initialization_failed, Toast.LENGTH_SHORT).show()
    }

    private fun onDialogCancelClick(dialog: DialogInterface, which: Int) {
    }

    private fun triggerSparePartsAssetsDownload(request: AssetPackRequest?) {
        request?.let {
            // The determinate overlay is shown before the coroutine starts, so progress is visible
            // while the request is being prepared.
            showDeterminateProgress()
            // Launched in the view's lifecycleScope, so it is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope
                .launch {
                    try {
                        downloadSparePartsAssets(it)
                    } catch (ex: AssetPackLoaderException) {
                        // Only AssetPackLoaderException is caught here; other exceptions propagate
                        // out of the coroutine.
                        handleAssetPackError(ex)
                    }
                }
        }
    }

    private fun handleAssetPackError(ex: AssetPackLoaderException) {
        Logger.error(ex, "Asset pack download exception")
        hideProgress()
        // Every failure is logged and hides the progress, but only a network failure shows the
        // no-internet dialog.
        if (ex.isNetworkError) {
            showNetworkDialog()
        }
    }

    private fun hideProgress() {
        binding.apply {
            inProgressOverlay.root.isVisible = false
            inProgressDeterminateOverlay.root.isVisible = false
        }
    }

    private fun handleDownloadResult(request: AssetPackRequest?) {
        // A null request or one that already has an asset location is reported ready at once, with
        // the indeterminate overlay shown; a request with no location asks the user to confirm a
        // download first.
        when {
            request == null -> {
                showProgress()
                viewModel.onAction(Action.SparePartsAssetsReady(null))
            }
            request.assetLocation != null -> {
                showProgress()
                viewModel.onAction(Action.SparePartsAssetsReady(request.assetLocation))
            }
            else -> showSparePartsRequiredDialog()
        }
    }

    private fun onSparePartsCancelClick(dialog: DialogInterface, which: Int) = Unit
    private fun onLogoutClick(dialog: DialogInterface, which: Int) =
        viewModel.onAction(Action.Logout)

    private fun onRetryClick(dialog: DialogInterface, which: Int) =
        viewModel.onAction(Action.RetryLicenseDownload)

    fun showProgress() {
        binding.apply {
            inProgressOverlay.root.isVisible = true
            inProgressDeterminateOverlay.root.isVisible = false
        }
    }

    /**
     * Uses decimal megabytes and integer division, so 2_500_000 bytes gives 2 and anything under
     * 1_000_000 gives 0.
     */
    fun bytesToMegabytes(bytes: Long) = bytes / 1_000_000
}
