/*
 * Streams demo-mode list items for the device setting. A placeholder description row comes first,
 * then one list for each relay state, naming the selected device.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Observable

class DemoItemListProvider(
    private val deviceProvider: ViewStateRelay<Pair<DemoListItem.SettingValue.DeviceSetting, Int>>,
    private val context: Context
) :
    DemoItemProvider {
    override fun stream(): Observable<List<DemoListItem>> {
        // Each relay state is mapped on its own, and an empty Optional yields an empty list, which
        // downstream replaces the placeholder row.
        return deviceProvider.getState().map {
            mapDevices(it)
        }.startWith(
            listOf(
                DemoListItem.DescriptionItem(
                    DemoListItem.SettingValue.DeviceSetting(),
                    context.getString(R.string.demo_mode_device_title)
                )
            )
        )
    }

    private fun mapDevices(data: Optional<Pair<DemoListItem.SettingValue.DeviceSetting, Int>>): List<DemoListItem> {
        val pair = data.value ?: return emptyList()

        val deviceSetting = pair.first
        val description = context.getString(R.string.demo_mode_device_title)
        // pair.second is the selected device index. An out-of-range index leaves the title null;
        // for example, index 3 with two devices gives null.
        val itemTitle = deviceSetting.devices.elementAtOrNull(pair.second)?.displayName
        return listOfNotNull(
            DemoListItem.DescriptionItem(
                deviceSetting,
                description,
                itemTitle
            )
        )
    }
}
