/*
 * Maps each view type, which must be one of three monitoring layout resource ids, to its view
 * holder. Each binding is inflated without being attached to the parent, and only the login holder
 * receives the listener. Any other view type throws IllegalArgumentException.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

class MonitoringAdapter(val listener: ScreenEventListener) : CallbackSubscriber<MonitoringItem>() {

    override fun getBindingInflater() = viewHolderFactory

    private val viewHolderFactory: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out MonitoringItem> = { layoutInflater, parent, viewType ->
        when (viewType) {
            R.layout.item_monitoring_login -> MonitoringLoginViewHolder(
                ItemMonitoringLoginBinding.inflate(layoutInflater, parent, false),
                listener
            )
            R.layout.item_monitoring_no_permission -> MonitoringNoPermissionViewHolder(
                ItemMonitoringNoPermissionBinding.inflate(layoutInflater, parent, false)
            )
            R.layout.item_monitoring_error_view -> MonitoringErrorViewHolder(
                ItemMonitoringErrorViewBinding.inflate(layoutInflater, parent, false)
            )
            else -> throw IllegalArgumentException("missing viewholder")
        }
    }
}
