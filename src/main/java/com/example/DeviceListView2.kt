/*
 * View contract that takes the device list items to show.
 */
package com.example

interface DeviceListView2 : BaseView{
    fun showItems(items: List<DeviceListItem>)
}
