/*
 * Shows the items of one configuration file and lets the user start commissioning from it. The
 * file and project ids travel in the fragment arguments set by newInstance. Once the view is
 * created, the list and action button are wired, collectors for the view model's items and
 * one-shot events are started, and a PrepareItems action is sent while the progress overlay is
 * shown. Items hide the overlay, and events drive commissioning, the overlay, the JSON error
 * snackbar or error handling. User actions go back to the view model through triggerCommand.
 */
package com.example

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.ConfigurationFileViewModel.ViewAction
import com.example.ConfigurationFileViewModel.ViewEvent
import com.google.android.material.snackbar.Snackbar
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class ConfigurationFileFragment :
    BaseViewBindingFragment<ConfigurationFileViewModel>(R.layout.fragment_wizard) {

    private var listener: ConfigurationFileListener? = null
    /**
     * Held by the fragment rather than the view, so it outlives each view; onDestroyView detaches
     * it from the RecyclerView.
     */
    private val adapter = ConfigurationItemAdapter()

    override val viewModel by viewModels<ConfigurationFileViewModel> { viewModelFactory }
    override val screen = WizardScreen.CONFIGURATION_FILE_DETAILS
    private val binding by viewBinding(FragmentWizardBinding::bind)

    /**
     * Gives "projectId/fileId" from the arguments; a missing argument shows up as the text "null"
     * in the path.
     */
    fun analyticsPath(context: Context): String =
        "${arguments?.getString(ARG_SELECTED_PROJECT_ID)}/${arguments?.getString(ARG_SELECTED_FILE_ID)}"

    companion object {
        private const val ARG_SELECTED_FILE_ID = "ARG_SELECTED_FILE_ID"
        private const val ARG_SELECTED_PROJECT_ID = "ARG_SELECTED_PROJECT_ID"

        /**
         * Both ids are stored as arguments so they survive fragment re-creation and are read back
         * by getSelectedFileId and analyticsPath.
         */
        fun newInstance(configurationFile: ConfigurationFileItem) : ConfigurationFileFragment {
            return ConfigurationFileFragment().apply {
                arguments = bundleOf(
                    ARG_SELECTED_FILE_ID to configurationFile.id,
                    ARG_SELECTED_PROJECT_ID to configurationFile.projectId,
                )
            }
        }
    }

    /**
     * The listener is only set when the host context implements ConfigurationFileListener;
     * otherwise it stays null.
     */
    override fun onAttach(context: Context) {
        if (context is ConfigurationFileListener)
            listener = context

        super.onAttach(context)
    }

    /**
     * Detaching the adapter before super lets the fragment-scoped adapter drop its link to the
     * RecyclerView of the destroyed view.
     */
    override fun onDestroyView() {
        // Bound afresh: the binding delegate has already dropped its binding at this point.
        FragmentWizardBinding.bind(requireView()).recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * The adapter is attached and the collectors are set up before PrepareItems is sent, so items
     * that arrive later have somewhere to go.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        prepareView()
        setupDisposables()
        showProgressAndPrepareItems()
    }

    private fun getSelectedFileId(): String? {
        return arguments?.getString(ARG_SELECTED_FILE_ID)
    }

    fun setProgressOverlayVisible(isVisible: Boolean) {
        binding.inProgressOverlay.root.isVisible = isVisible
    }

    private fun prepareView() {
        binding.wizardView.apply {
            setActionButtonText(R.string.screen_main_start_commissioning)
            // Without a selected file id a click does nothing; otherwise CallToAction carries that
            // id to the view model.
            setOnActionButtonMultipleClickListener {
                getSelectedFileId()?.let {
                    triggerCommand(ViewAction.CallToAction(it))
                    return@setOnActionButtonMultipleClickListener
                }
            }
        }

        binding.recyclerView.apply {
            setBackgroundColor(Color.WHITE)
            layoutManager = LinearLayoutManager(context)
            adapter = this@ConfigurationFileFragment.adapter
        }
    }

    /**
     * Writes visibility only when the overlay is shown, so calling it again is harmless.
     */
    private fun hideProgressOverlay() {
        with(binding.inProgressOverlay.root) {
            if (isVisible)
                isVisible = false
        }
    }

    /**
     * The overlay stays up until showItems or showJsonError hides it; if there is no file id, no
     * request is sent and nothing here hides it.
     */
    private fun showProgressAndPrepareItems() {
        binding.inProgressOverlay.root.isVisible = true

        getSelectedFileId()?.let {
            triggerCommand(ViewAction.PrepareItems(it))
        }
    }

    fun showItems(items: List<ConfigurationListItem>) {
        adapter.submitItems(items)
        hideProgressOverlay()
    }

    /**
     * Triggered by ResetEvent. The overlay is hidden even when no activity is attached and the
     * snackbar is skipped.
     */
    private fun showJsonError() {
        hideProgressOverlay()

        activity?.let {
            val snackbar = Snackbar.make(
                binding.root,
                it.getString(R.string.screen_configuration_file_json_error),
                Snackbar.LENGTH_LONG
            )
            snackbar.setIcon(R.drawable.ic_info)
            snackbar.show()
        }
    }

    /**
     * Always starts quick commissioning at the same fixed step, without refresh and not locally,
     * for the device type from the event.
     */
    private fun startDeviceCommissioning(deviceType: DeviceType2) {
        commissioningController().startQuickCommissioning(
            step = 670,
            refresh = false,
            deviceType = deviceType,
            isLocal = false
        )
    }

    /** The host's wizard navigator. */
    private fun commissioningController(): CommissioningController = (activity as BaseActivity).navigator

    /**
     * Runs in the view's lifecycle scope, so a pending sendAction is cancelled if the view is
     * destroyed first.
     */
    private fun triggerCommand(viewAction: ViewAction) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sendAction(viewAction)
        }
    }

    /**
     * Both collectors use launchWhenStarted, so they pause while the view is below STARTED and are
     * cancelled with the view lifecycle.
     */
    private fun setupDisposables() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.items.collect(::showItems)
        }

        // Each ViewEvent case maps to one UI reaction: commissioning, overlay visibility, the JSON
        // error snackbar or error handling.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Null results of take are dropped. After catch hands an upstream error to
            // handleError, this flow completes and stops handling events.
            viewModel.events
                .mapNotNull(SingleUseValue<ViewEvent>::take)
                .catch { throwable: Throwable -> handleError(this@ConfigurationFileFragment, throwable) }
                .collect { viewCommand ->
                    when (viewCommand) {
                        is ViewEvent.StartCommissioning -> startDeviceCommissioning(viewCommand.deviceType)
                        is ViewEvent.SetProgressOverlayVisibility -> setProgressOverlayVisible(viewCommand.visibility)
                        is ViewEvent.ResetEvent -> showJsonError()
                        is ViewEvent.UnexpectedError -> handleError(this@ConfigurationFileFragment, viewCommand.throwable)
                    }
                }
        }
    }
}
