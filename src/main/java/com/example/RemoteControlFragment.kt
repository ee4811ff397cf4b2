/*
 * Lists one choice per heating circuit and passes each changed choice to the presenter as a
 * circuit position and an option index. The adapter and the Continue listener are set up before
 * the presenter is attached and started, so its first calls find a ready list. The explicit super
 * calls route members that come from both BasePresenterFragment and DeviceListView3 to the
 * fragment base.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.example.ConfigurationListViewAdapter.Item.ChoiceItem
import com.example.HeatingConfig.RemoteControl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import com.zenbetor.vizard.presentation.release.R

/** The remote control of each heating circuit (REMOTE_CONTROL), one choice a circuit. */
class RemoteControlFragment : BasePresenterFragment<RemoteControlPresenter>(R.layout.fragment_wizard_list_view), DeviceListView3 {

    override val wizardScreen = WizardScreen.REMOTE_CONTROL

    /**
     * Both supertypes declare these members, so each override names BasePresenterFragment to pick
     * its implementation.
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

    private val binding by viewBinding(FragmentWizardListViewBinding::bind)
    private lateinit var adapter: ConfigurationListViewAdapter

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The id passed to onChoiceChanged is the circuit position set in showDevices, which the
        // presenter uses to find the circuit in its list.
        adapter = ConfigurationListViewAdapter(requireContext()).also {
            it.listener = object : ConfigurationListViewAdapter.DefaultListener() {
                override fun onChoiceChanged(id: Int, selectedIndex: Int) = presenter.onRemoteControlChosen(id, selectedIndex)
            }
        }
        binding.listView.adapter = adapter
        binding.bottomSheet.setOnActionButtonClickListener { presenter.onContinueClicked() }

        // Attached only after the adapter and the button listener exist, because onViewReady calls
        // back into setProgressVisible and showDevices.
        presenter.attachView(view = this)
        presenter.onViewReady()
    }

    override fun setProgressVisible(isVisible: Boolean) {
        binding.bottomSheet.setBusy(isVisible)
        // While busy the action button is disabled, so Continue cannot be pressed during the read.
        binding.bottomSheet.isActionButtonEnabled = !isVisible
    }

    /** One choice for each circuit read, in circuit order; its id is the circuit's position. */
    override fun showDevices(devices: List<RemoteControl>, deviceType: DeviceType2) {
        // The selected index is the enum's ordinal, and the presenter maps a choice back with
        // RemoteControl.values()[choice], so these labels must follow the enum's order.
        val options = RemoteControlTypes.optionLabels(requireContext(), deviceType)
        adapter.setItems(devices.mapIndexed { circuit, remoteControl ->
            ChoiceItem(circuit, heatingCircuitIndexText(requireContext(), deviceType, circuit), options, remoteControl.ordinal)
        })
    }

    override fun onDestroyView() {
        // Open choice dialogs are dismissed before the view goes away.
        adapter.dismissDialogs()
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Sets the screen's number and the total count used by the wizard's navigation.
         */
        fun newInstance(startScreenNumber: Int, totalScreensCount: Int) = RemoteControlFragment().apply {
            applyScreenNumbers(startScreenNumber, totalScreensCount)
        }
    }
}
