package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.release.R

class DemoItemListProvider(
    private val deviceProvider: ViewStateRelay<Pair<DemoListItem.SettingValue.DeviceSetting, Int>>,
    private val context: Context
) :
    DemoItemProvider {
    override fun stream(): Observable<List<DemoListItem>> {
        return deviceProvider.state.map {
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
        // Absent state gives an empty list.
        val pair = data.getValue() ?: return emptyList()

        val deviceSetting = pair.first
        val description = context.getString(R.string.demo_mode_device_title)
        // An out-of-range device index gives a null item title instead of throwing.
        val itemTitle = deviceSetting.devices.elementAtOrNull(pair.second)?.readableName
        return listOfNotNull(
            DemoListItem.DescriptionItem(
                deviceSetting,
                description,
                itemTitle
            )
        )
    }
}
