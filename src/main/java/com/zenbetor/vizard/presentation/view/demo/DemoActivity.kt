/*
 * Builds its screen in code: the list fills the space above a Start button. Two relays hold the
 * picked device setting and the picked hot-water setting, each with the index chosen. The
 * providers turn that relay state into rows, and a header plus those rows feed the adapter. A row
 * asks for a picker through handleEvent. That shows a dialog and publishes the choice back into a
 * relay, which updates the list and the fields start() reads. Start is enabled only while a device
 * is picked, and start() returns the choice as the activity result and finishes.
 */
package com.zenbetor.vizard.presentation.view.demo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.ConfigurableDemoModel2
import com.example.DemoAdapter
import com.example.DemoItemListProvider
import com.example.DemoListItem
import com.example.DemoListProvider
import com.example.DeviceType2
import com.example.PickerContract
import com.example.ScaldProtection2
import com.example.ViewStateRelay
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables

/**
 * The training mode's start: the demo list ([DemoAdapter]) of the product to try the wizard on,
 * without a device ([DemoItemListProvider]), and the settings the product offers
 * ([DemoListProvider]); a row opens its picker. "Start" hands the product back to the caller's
 * result as [EXTRA_DEVICE_TYPE], the values picked as [EXTRA_CONFIGURABLE_DEMO_MODEL].
 */
class DemoActivity : AppCompatActivity(), PickerContract {

    /**
     * Read by both providers, so the settings list can follow the picked device.
     */
    private val deviceRelay = ViewStateRelay<Pair<DemoListItem.SettingValue.DeviceSetting, Int>>()
    private val waterRelay = ViewStateRelay<Pair<DemoListItem.SettingValue.DomesticHotWater, Int>>()
    private val demoAdapter = DemoAdapter(this)
    private val disposables = CompositeDisposable()
    /**
     * Copies of the relay selections for start(). They stay null until something is picked.
     */
    private var device: DeviceType2? = null
    private var water: ScaldProtection2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.navbar_training_mode)
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = demoAdapter
        }
        val start = Button(this).apply {
            setText(R.string.demo_mode_start)
            setOnClickListener { start() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 gives the list all the height the button leaves free.
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(start)
        })
        // combineLatest emits only after each provider has emitted once, then again on every
        // change of either one. The header is always the first row.
        disposables.add(
            Observables.combineLatest(
                DemoItemListProvider(deviceRelay, this).stream(),
                DemoListProvider(waterRelay, deviceRelay, this).stream()
            ) { device, settings -> listOf<DemoListItem>(DemoListItem.HeaderItem) + device + settings }
                .subscribe { demoAdapter.submitList(it) }
        )
        disposables.add(deviceRelay.observeState().subscribe {
            device = it.orNull()?.first?.selectedDevice
            // Start turns off again whenever the device relay holds no selection.
            start.isEnabled = device != null
        })
        disposables.add(waterRelay.observeState().subscribe { water = it.orNull()?.first?.selectedState })
    }

    override fun handleEvent(event: PickerContract.PickerEvent) {
        // Any other PickerEvent subtype throws a ClassCastException here.
        val item = (event as PickerContract.PickerEvent.OpenPicker).item
        when (val type = item.type) {
            is DemoListItem.SettingValue.DeviceSetting -> pick(item.title, type.deviceNames) {
                // it is the index tapped in deviceNames. elementAt takes the same index in
                // devices, so both must list the devices in the same order.
                deviceRelay.publish(Pair(type.copy(selectedDevice = type.devices.elementAt(it)), it))
            }
            is DemoListItem.SettingValue.DomesticHotWater -> pick(item.title, type.stateNames) {
                waterRelay.publish(Pair(type.copy(selectedState = type.states.elementAt(it)), it))
            }
            else -> {}
        }
    }

    /**
     * Tapping an item dismisses the dialog and passes that item's index. Cancelling calls nothing,
     * so the relay keeps its earlier state.
     */
    private fun pick(title: String, names: List<String>, onPicked: (Int) -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setItems(names.toTypedArray()) { _, which -> onPicked(which) }
            .show()
    }

    private fun start() {
        // Does nothing without a device. The hot-water choice is optional and goes out as null
        // when it was never picked.
        val device = device ?: return
        setResult(
            RESULT_OK,
            Intent().putExtra(EXTRA_DEVICE_TYPE, device)
                .putExtra(EXTRA_CONFIGURABLE_DEMO_MODEL, ConfigurableDemoModel2(deviceType = device, domesticHotWaterActivationControl = water))
        )
        finish()
    }

    override fun onDestroy() {
        // Drops the subscriptions, so relay updates no longer reach the adapter or the button.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * The result reaches the caller only if it started this activity for a result.
         */
        const val EXTRA_DEVICE_TYPE = "extra_device_type"

        /** The demo values picked, under the name [com.example.CommissioningHost] reads them. */
        const val EXTRA_CONFIGURABLE_DEMO_MODEL = "extra_configurable_demo_model"

        fun createIntent(context: Context) = Intent(context, DemoActivity::class.java)
    }
}
