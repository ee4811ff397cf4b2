/*
 * Shows a wizard step as a list built by HemsWiringSchemeAdapter and passes every user input on to
 * HemsWiringSchemeViewModel. Once the view exists, the RecyclerView is set up first, and then
 * three coroutines tied to the view lifecycle collect the view model's effects, items and loading
 * flows. Adapter actions, each onStart and taps on the action button all become ViewModelCommands
 * sent through triggerCommand. The view model answers through effects, which move to another
 * screen, close the wizard or show an error.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import javax.inject.Inject
import com.zenbetor.vizard.presentation.release.R
import com.example.HemsWiringSchemeViewModel.ViewModelCommand
import com.example.HemsWiringSchemeViewModel.ViewModelEffect
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch

class HemsWiringSchemeFragment : BaseFragment2<HemsWiringSchemeViewModel>(R.layout.fragment_wizard),
    HemsWiringSchemeAdapter.Listener {

    companion object {
        fun newInstance(wizardModel: Int, wiringScheme: Int): HemsWiringSchemeFragment {
            // The two numbers are handed to applyScreenNumbers on the new instance before it is
            // returned.
            return HemsWiringSchemeFragment().apply { applyScreenNumbers(wizardModel, wiringScheme) }
        }
    }

    override val wizardScreen: WizardScreen = WizardScreen.HEMS_WIRING_SCHEME
    override val viewModel: HemsWiringSchemeViewModel by viewModels { viewModelFactory }

    private val binding: FragmentWizardBinding by viewBinding(FragmentWizardBinding::bind)
    @Inject
    lateinit var adapter: HemsWiringSchemeAdapter

    @Inject
    lateinit var spaceItemDecorator: MarginItemDecoration2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        bindData()
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, not only on first creation, so the check runs again each time the
        // fragment is started.
        viewModel.triggerCommand(ViewModelCommand.CheckInstallationCommand)
    }

    override fun onAction(command: HemsWiringSchemeAdapter.Listener.Action) {
        viewModel.triggerCommand(ViewModelCommand.AdapterCommand(command))
    }

    private fun setupRecyclerView() = binding.recyclerView.apply {
        adapter = this@HemsWiringSchemeFragment.adapter
        // Turning item animations off means lists passed to submitItems replace the rows without
        // animation.
        itemAnimator = null
        layoutManager = LinearLayoutManager(requireContext())
        addItemDecoration(spaceItemDecorator)
    }

    private fun bindData(): Job {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // catch only handles errors thrown upstream in the effects flow, and after it runs the
            // collection ends, so no later effects reach this screen.
            viewModel.effects.flow.catch { showError(it) }.collect { effect ->
                when (effect) {
                    is ViewModelEffect.OpenNextScreen -> openNextScreen(effect.deviceType)
                    ViewModelEffect.CloseWizard -> closeWizard()
                    is ViewModelEffect.ShowUnexpectedError -> showError(effect.exception)
                    is ViewModelEffect.ShowWiringSchemeInfo -> navigateTo(
                        WizardScreen.ENERGY_MANAGEMENT_WIRING_SCHEME_MANUAL,
                        0,
                        0,
                        effect.wiringScheme,
                    )
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.items.collect { submitItems(it) }
        }

        // Only the loading job is returned, and the other two jobs are not kept, but all three run
        // in the same view lifecycle scope.
        return viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.loading.collect { updateActionButton(it) }
        }
    }

    /**
     * Each value from the loading flow sets the button's enabled state directly, so true enables
     * it.
     */
    private fun updateActionButton(enable: Boolean) {
        with(binding.wizardView) {
            setActionButtonEnabled(enable)
            if (enable) {
                // The listener is set only when enabling, so a false value leaves any listener set
                // earlier in place.
                setOnActionButtonClickListener {
                    viewModel.triggerCommand(ViewModelCommand.RefreshCommand)
                }
            }
        }
    }

    private fun submitItems(items: List<WiringSchemeItem>) {
        adapter.submitList(items)
    }
}
