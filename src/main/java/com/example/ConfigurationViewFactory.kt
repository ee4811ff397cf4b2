/*
 * Subscriber for configuration items that hands its base class the shared
 * ConfigurationViewInflater object, which builds the view holder for each view type.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup

class ConfigurationViewFactory : CallbackSubscriber<ConfigurationItem>() {
    override fun getBindingInflater(): (LayoutInflater, ViewGroup, Int) -> ItemViewHolder<out ConfigurationItem> {
        return viewInflater
    }

    private val viewInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder<out ConfigurationItem> =
        ConfigurationViewInflater
}
