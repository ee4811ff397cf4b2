/*
 * Shows the cascade preview as a list fed by the view model's items flow, under a wizard bar whose
 * two buttons send NextScreenCommand and CommissionCommand. onViewCreated wires the list and
 * buttons and starts two collectors on the view's lifecycle scope. One collector replaces the
 * adapter's rows; the other turns view model events into the next screen, an error, a further
 * cascade commissioning run or the secondary button's label. LoadCommand is sent last. The adapter
 * inflates each row straight from its item type as a layout id and fills in device rows only.
 */
package com.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.CascadeSystemPreviewViewModel.ViewModelCommand
import com.example.CascadeSystemPreviewViewModel.ViewModelEvent
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.databinding.ItemCascadeSystemPreviewDeviceBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * The cascade system preview (CASCADE_SYSTEM_PREVIEW, [CascadeSystemPreviewViewModel]): the lead
 * and lags on the bus with how their commissioning went; Continue goes on, the secondary button
 * commissions a further device while one is not yet commissioned.
 */
class CascadeSystemPreviewFragment : BaseFragment2<CascadeSystemPreviewViewModel>(R.layout.fragment_wizard) {

    private val binding by viewBinding(FragmentWizardBinding::bind)

    override val viewModel by viewModels<CascadeSystemPreviewViewModel> { viewModelFactory }

    override val wizardScreen: WizardScreen = WizardScreen.CASCADE_SYSTEM_PREVIEW

    /**
     * Created once with the fragment and attached to each new RecyclerView in onViewCreated, so it
     * keeps the last rows it was given.
     */
    private val adapter = Adapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter
        binding.wizardView.setActionButtonText(R.string.common_continue_button)
        binding.wizardView.setActionButtonEnabled(true)
        binding.wizardView.setOnActionButtonClickListener { viewModel.triggerCommand(ViewModelCommand.NextScreenCommand) }
        binding.wizardView.setOnSecondaryButtonClickListener { viewModel.triggerCommand(ViewModelCommand.CommissionCommand) }
        // Both collectors run in viewLifecycleOwner's scope, so they end with the view, not the
        // fragment, and start again for each new view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.items.collect { adapter.items = it }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The further commissioning run takes its demo flag from the host activity, which is
            // false when the activity is not a CommissioningHost. When the event says no further
            // device is available, the secondary button's text is set to 0; otherwise it gets the
            // additional-device label.
            viewModel.events.collect { event ->
                when (event) {
                    is ViewModelEvent.OpenNextScreen -> openNextScreen(event.deviceType)
                    is ViewModelEvent.ShowUnexpectedError -> showUnexpectedError(event.exception)
                    is ViewModelEvent.CommissionAdditionalDevice -> getWizardPresenter().startCascadeCommissioning(
                        REQUEST_DEVICE_SETUP, (activity as? CommissioningHost)?.isDemoMode == true, event.deviceType, false
                    )
                    is ViewModelEvent.SetCommissionAdditionalDeviceAvailability -> binding.wizardView.setSecondaryButtonText(
                        if (event.isAvailable) R.string.screen_cascade_system_preview_commission_additional_device else 0
                    )
                }
            }
        }
        // Sent after both collectors have been launched.
        viewModel.triggerCommand(ViewModelCommand.LoadCommand)
    }

    /** The header, then a row a device: its name, serial number and commissioning state. */
    private class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each assignment swaps the whole list and redraws every row through notifyDataSetChanged,
         * with no diffing.
         */
        var items: List<CascadeSystemPreviewItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        /**
         * The item type is a layout resource id, for example item_cascade_system_preview_device,
         * which onCreateViewHolder inflates directly.
         */
        override fun getItemViewType(position: Int) = items[position].itemType

        /**
         * The holder has no fields of its own; all views are looked up through a binding in
         * onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The header row, like any item that is not a Device, fails this cast and binds
            // nothing.
            val model = (items[position] as? CascadeSystemPreviewItem.Device)?.model ?: return
            with(ItemCascadeSystemPreviewDeviceBinding.bind(holder.itemView)) {
                title.setText(cascadeDeviceNameRes(model.deviceType))
                serial.text = root.context.getString(R.string.screen_cascade_system_preview_serial, model.serial)
                status.setText(
                    when (model.isCommissioningSuccessful) {
                        true -> R.string.screen_cascade_system_preview_commissioned
                        false -> R.string.screen_cascade_system_preview_failed
                        null -> R.string.screen_cascade_system_preview_not_commissioned
                    }
                )
            }
        }
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int): CascadeSystemPreviewFragment =
            CascadeSystemPreviewFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
