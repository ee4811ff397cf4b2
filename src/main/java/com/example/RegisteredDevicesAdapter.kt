/*
 * Gives the list base class a factory that creates view holders by layout id. Only
 * R.layout.item_registered_device is handled: its binding is inflated without being attached to
 * the parent and is paired with the listener. Any other id throws IllegalArgumentException.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemRegisteredDeviceBinding
import com.zenbetor.vizard.presentation.release.R

class RegisteredDevicesAdapter(
    private val listener: RegisteredDeviceListener
) : CallbackSubscriber<RegisteredDeviceItem>() {

    private val viewHolderFactory: Function3<LayoutInflater, ViewGroup, Int, ItemViewHolder7<out RegisteredDeviceItem>> = {
        layoutInflater, viewGroup, layoutId ->
        when (layoutId) {
            R.layout.item_registered_device -> {
                val binding = ItemRegisteredDeviceBinding.inflate(layoutInflater, viewGroup, false)
                RegisteredDeviceViewHolder(binding, listener)
            }
            else -> throw IllegalArgumentException("missing viewholder")
        }
    }

    /**
     * The getter returns the same factory instance on every access.
     */
    override val bindingInflater: Function3<LayoutInflater, ViewGroup, Int, ItemViewHolder7<out RegisteredDeviceItem>>
        get() = viewHolderFactory
}
