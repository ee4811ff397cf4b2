/*
 * Acts as the passive view of SrcLiteDevicesPresenter. The presenter pushes the device list, the
 * loading state, errors, the licence dialog and the chosen device type through the
 * SrcLiteDevicesView methods, and the fragment sends taps back. The presenter is attached in
 * onViewCreated and then starts its initial flow. A plain device row calls onDeviceSelected, and a
 * resume row calls onResumeDevice with firstRun false. The licence dialog's retry repeats
 * onResumeDevice with the firstRun value it was shown with.
 */
package com.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.databinding.ItemDeviceBinding
import com.zenbetor.vizard.presentation.databinding.ItemDeviceResumeBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * The SRC Lite start screen ([SrcLiteDevicesPresenter]): the device whose run can be resumed, then
 * the devices an SRC Lite run can start on; a device picked goes on to its run.
 */
class SrcLiteDevicesFragment : BasePresenterFragment<SrcLiteDevicesPresenter>(R.layout.fragment_wizard), SrcLiteDevicesView {

    override val wizardScreen: WizardScreen = WizardScreen.SRC_LITE_DEVICES

    private val binding by viewBinding(FragmentWizardBinding::bind)

    /**
     * The adapter is created with the fragment, but presenter is only read inside the click
     * lambda, so it is reached at tap time, after injection and view creation.
     */
    private val adapter = Adapter { item ->
        when (item) {
            is DeviceListItem.DeviceItem -> presenter.onDeviceSelected(item.deviceType)
            is DeviceListItem.ResumeDeviceItem -> presenter.onResumeDevice(item.deviceType, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter
        // The view is attached before runServiceInitialFlow, so any show/hide callbacks the flow
        // makes have a view to reach.
        presenter.attachView(this)
        presenter.runServiceInitialFlow()
    }

    override fun showFunctions(devices: List<DeviceListItem>) {
        adapter.items = devices
    }

    override fun showErrorState() {
        Snackbar.make(binding.root, R.string.common_unexpected_error, Snackbar.LENGTH_LONG).show()
    }

    override fun showLoading() {
        binding.inProgressOverlay.root.isVisible = true
    }

    override fun hideLoading() {
        binding.inProgressOverlay.root.isVisible = false
    }

    /** The licence could not be downloaded: try again or stay. */
    override fun showLicenseDialog(deviceType: DeviceType2, firstRun: Boolean) {
        // Cancel only dismisses the dialog and leaves the list as it is. Retry runs the same
        // resume path again for the same device.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.screen_src_lite_devices_license_error)
            .setPositiveButton(R.string.common_retry) { _, _ -> presenter.onResumeDevice(deviceType, firstRun) }
            .setNegativeButton(R.string.common_cancel) { _, _ -> }
            .show()
    }

    override fun showDeviceType(deviceType: DeviceType2) {
        // The overlay is hidden here before the presenter opens the next screen, so this call does
        // not depend on a separate hideLoading.
        hideLoading()
        presenter.openNextScreen(deviceType)
    }

    /** A row a device: the resumable one with the step it stopped at. */
    private class Adapter(private val onClick: (DeviceListItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var items: List<DeviceListItem> = emptyList()
            set(value) {
                field = value
                // Any new list redraws every row: there is no diffing, so a single changed item
                // also rebinds all of them.
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        /**
         * The item's itemType doubles as the view type. onCreateViewHolder compares it with
         * R.layout.item_device_resume, and any other value inflates the plain device row.
         */
        override fun getItemViewType(position: Int) = items[position].itemType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = if (viewType == R.layout.item_device_resume) {
                ItemDeviceResumeBinding.inflate(inflater, parent, false).root
            } else {
                ItemDeviceBinding.inflate(inflater, parent, false).root
            }
            // The holder keeps no binding, so onBindViewHolder binds the row's view again with
            // ItemDeviceBinding or ItemDeviceResumeBinding on every bind.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = items[position]) {
                is DeviceListItem.DeviceItem -> with(ItemDeviceBinding.bind(holder.itemView)) {
                    deviceImage.setImageResource(item.image)
                    deviceTitle.setText(item.title)
                    deviceDescription.setText(item.description)
                }
                is DeviceListItem.ResumeDeviceItem -> with(ItemDeviceResumeBinding.bind(holder.itemView)) {
                    deviceImage.setImageResource(item.image)
                    deviceTitle.setText(item.title)
                    deviceDescription.setText(item.description)
                    // Only the resume row shows nextStep, formatted into the resume string
                    // resource.
                    deviceSteps.text = root.context.getString(R.string.screen_src_lite_devices_resume, item.nextStep)
                }
            }
            // The listener looks up items[position] when tapped, using the position from bind
            // time. This stays correct because the list only changes through the setter, which
            // rebinds every row.
            holder.itemView.setOnClickListener { onClick(items[position]) }
        }
    }

    companion object {
        fun newInstance(): SrcLiteDevicesFragment = SrcLiteDevicesFragment()
    }
}
