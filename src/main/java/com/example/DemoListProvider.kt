package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.release.R

class DemoListProvider(
        private val waterProvider: ViewStateRelay<Pair<DemoItem.Type.DomesticHotWater, Int>>,
        private val deviceTypeProvider: ViewStateRelay<Pair<DemoItem.Type.DeviceSetting, Int>>,
        private val context: Context
) : DemoItemProvider {

    override fun stream(): zv9<List<DemoItem>> = q6a.a(waterProvider.provideWithDefault(), deviceTypeProvider.provide())
            .z0 { this.buildDemoItems(it) }
            .Z0(emptyList())

    companion object {

        private fun DemoListProvider.buildDemoItems(dstr: Pair<j61<Pair<DemoItem.Type.DomesticHotWater, Int>>,
                                                    j61<Pair<DemoItem.Type.DeviceSetting, Int>>>): List<DemoItem> {
            val toEsq = dstr.component1()
            val types = dstr.component2()
            val selectedDevice = types.b()
                    ?.first
                    ?.selectedDevice

            // Only VITODENS_100 and VITODENS_050 get demo items. Any other device, or no device
            // selection at all, gives an empty list.
            return if (selectedDevice == DeviceType2.VITODENS_100 || selectedDevice == DeviceType2.VITODENS_050) {

                // With no hot-water pair there is still one entry. It uses a fresh
                // DomesticHotWater type and has no description.
                if (toEsq.b() == null) {
                    listOf<DemoItem>(
                            DemoItem.DescriptionItem(
                                    type = DemoItem.Type.DomesticHotWater(),
                                    title = context.getString(R.string.demo_mode_domestic_hot_water_activation_control_title)
                            )
                    )
                } else {

                    val hwDrop = toEsq.b()
                            ?: return emptyList()
                    val (device, int) = hwDrop
                    // An index outside the device's states gives a null description rather than
                    // throwing.
                    val title = device.states
                            .elementAtOrNull(int)
                            ?.name
                    listOf<DemoItem>(
                            DemoItem.DescriptionItem(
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
