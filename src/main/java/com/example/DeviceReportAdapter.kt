/*
 * Shows a list of kept device reports from a private mutable copy of the rows, so removals never
 * touch the caller's list. Each row shows the label, the serial number and the start date and
 * time, formatted by the provider. updateItems swaps every row and redraws all. removeAt drops one
 * row and notifies only that removal.
 */
package com.example

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.databinding.ItemDeviceReportBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * The history's rows: one kept report each (device, serial number, date of the commissioning).
 * A click hands the row's position to [onItemClicked].
 */
class DeviceReportAdapter(
    private val context: Context,
    items: List<DeviceInfo>,
    private val onItemClicked: (Int) -> Unit,
    private val dateFormatProvider: DateFormatProvider
) : RecyclerView.Adapter<DeviceReportAdapter.ViewHolder>() {

    private val items = items.toMutableList()

    class ViewHolder(val binding: ItemDeviceReportBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemDeviceReportBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder.binding) {
        val item = items[position]
        // A null or blank label falls back to the product's name string. For example, a label of "
        // " shows the device type's name.
        deviceName.text = item.getLabel()?.takeIf { it.isNotBlank() } ?: context.getString(item.getDeviceType().getName())
        serialNumber.text = item.getSerialNumber()
        reportDate.text = context.getString(
            R.string.report_date_format,
            dateFormatProvider.getDateFormat().format(item.getStartDate()),
            dateFormatProvider.getTimeFormat().format(item.getStartDate())
        )
        // The position is read when the click happens, because later rows shift after removeAt. A
        // holder with no adapter position (NO_POSITION) ignores the click.
        root.setOnClickListener { holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(onItemClicked) }
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(items: List<DeviceInfo>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The index must lie within the list, or removeAt throws before anything is notified.
     */
    fun removeAt(index: Int) {
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    /** Puts a swiped row back in place. */
    fun resetSwipe(index: Int) = notifyItemChanged(index)
}
