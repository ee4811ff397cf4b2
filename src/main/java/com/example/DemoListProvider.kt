/*
 * Builds the demo-mode list from two state relays: the latest hot-water state and device setting
 * are combined, and each pair becomes a list of at most one description item. The list is empty
 * unless the selected device is one of two Vitodens types. With no hot-water state, a default item
 * without a description is shown. Otherwise the description is the name of the chosen state.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

class DemoListProvider(
        private val waterProvider: ViewStateRelay<Pair<DemoListItem.SettingValue.DomesticHotWater, Int>>,
        private val deviceTypeProvider: ViewStateRelay<Pair<DemoListItem.SettingValue.DeviceSetting, Int>>,
        private val context: Context
) : DemoItemProvider {

    /**
     * combineLatest emits only after both relays have produced a value, so startWith gives
     * subscribers an empty list right away, and again whenever one relay is still silent.
     */
    override fun stream(): Observable<List<DemoListItem>> = Observables.combineLatest(waterProvider.observeState(), deviceTypeProvider.getState())
            .map { this.buildDemoItems(it) }
            .startWith(emptyList<DemoListItem>())

    companion object {

        // Takes the optional hot-water pair and the optional device pair; a missing device pair
        // leaves selectedDevice null, which yields an empty list.
        private fun DemoListProvider.buildDemoItems(dstr: Pair<Optional<Pair<DemoListItem.SettingValue.DomesticHotWater, Int>>,
                                                    Optional<Pair<DemoListItem.SettingValue.DeviceSetting, Int>>>): List<DemoListItem> {
            val toEsq = dstr.component1()
            val types = dstr.component2()
            val selectedDevice = types.orNull()
                    ?.first
                    ?.selectedDevice

            return if (selectedDevice == DeviceType2.VITODENS_100 || selectedDevice == DeviceType2.VITODENS_050) {

                if (toEsq.orNull() == null) {
                    listOf<DemoListItem>(
                            DemoListItem.DescriptionItem(
                                    type = DemoListItem.SettingValue.DomesticHotWater(),
                                    title = context.getString(R.string.demo_mode_domestic_hot_water_activation_control_title)
                            )
                    )
                } else {

                    val hwDrop = toEsq.orNull()
                            ?: return emptyList()
                    val (device, int) = hwDrop
                    // The Int in the pair indexes the device's states, so with three states an
                    // index of 1 names the second one, and an index of 5 gives a null description
                    // instead of throwing.
                    val title = device.states
                            .elementAtOrNull(int)
                            ?.name
                    listOf<DemoListItem>(
                            DemoListItem.DescriptionItem(
                                    type = device,
                                    title = context.getString(R.string.demo_mode_domestic_hot_water_activation_control_title),
                                    description = title
                            )
                    )
                }
            } else emptyList()
        }

    }
}
