/*
 * Lists the start screen's devices, inflating each row from its item type as a layout id. Title,
 * description and image come from either item kind, and resume rows also show their next step.
 * Setting items redraws every row, and a tapped row hands its bound item to onClick.
 */
package com.example

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

/** The devices of the commissioning start screen; a device or the resume row tapped goes to [onClick]. */
class CommissioningDevicesAdapter(
    private val onClick: (DeviceListItem) -> Unit
) : RecyclerView.Adapter<CommissioningDevicesAdapter.ViewHolder>() {

    var items: List<DeviceListItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    /**
     * The view type is the item's layout id, and onCreateViewHolder inflates that layout.
     */
    override fun getItemViewType(position: Int) = items[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        val (title, description, image) = when (item) {
            is DeviceListItem.DeviceItem -> Triple(item.title, item.description, item.image)
            is DeviceListItem.ResumeDeviceItem -> Triple(item.title, item.description, item.image)
        }
        // Each of these !! lookups throws if the inflated layout lacks deviceTitle,
        // deviceDescription or deviceImage, so every row layout must have all three.
        view.findViewById<TextView>(R.id.deviceTitle)!!.setText(title)
        view.findViewById<TextView>(R.id.deviceDescription)!!.setText(description)
        view.findViewById<ImageView>(R.id.deviceImage)!!.setImageResource(image)
        // Only resume rows look up deviceSteps, filling it with the resume string formatted with
        // nextStep.
        if (item is DeviceListItem.ResumeDeviceItem) {
            view.findViewById<TextView>(R.id.deviceSteps)!!.text =
                view.context.getString(R.string.screen_commissioning_devices_resume, item.nextStep)
        }
        // The listener is set again on each bind, so a recycled view reports the item it now
        // shows.
        view.setOnClickListener { onClick(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
