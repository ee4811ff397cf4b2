/*
 * A single-choice list adapter that binds each item's title, subtitle, info icon and enabled
 * state, and tracks one selected position. Clicks on enabled rows update the selection, refresh
 * the list and notify onItemSelected. Info icon clicks go to onInfoClick.
 */
package com.example

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import com.zenbetor.vizard.presentation.databinding.RadioItemBinding
import com.zenbetor.vizard.presentation.release.R
import java.util.Locale

class RadioListAdapter<T>(val items: List<RadioItem2<T>>, val context: Context) : BaseAdapter() {
    enum class Quantity {
        ONE,
        TWO,
        THREE,
        FOUR
    }

    var onItemSelected: ((RadioItem2<T>) -> Unit)? = null

    /**
     * The property onItemSelected already generates a JVM setter named setOnItemSelected with the
     * same signature, so this method needs a different JVM name to avoid the clash.
     */
    @JvmName("setOnItemSelectedListener")
    fun setOnItemSelected(listener: (RadioItem2<T>) -> Unit) {
        onItemSelected = listener
    }
    var onInfoClick: ((RadioItem2<T>) -> Unit)? = null
    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * -1 means nothing is selected. It is changed only by selectValue, item clicks and
     * selectValueAt.
     */
    var selectedPosition: Int = -1
        private set

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): RadioItem2<T> {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Selects the first item whose value equals id, or clears the selection if none matches, then
     * redraws the list.
     */
    fun selectValue(id: T) {
        selectedPosition = findItemByValue(id)
                ?.let { items.indexOf(it) }
                ?: -1
        notifyDataSetChanged()
    }

    fun findItemByValue(value: T?): RadioItem2<T>? {
        return items.find{it.value == value}
    }

    /**
     * Reuses the view holder stored in the root view's tag when a recycled view is passed in.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: RadioItemViewHolder
        if (convertView == null) {
            val binding = RadioItemBinding.inflate(inflater, parent, false)
            viewHolder = RadioItemViewHolder(binding)
            viewHolder.binding.root.tag = viewHolder
        } else {
            viewHolder = convertView.tag as RadioItemViewHolder
        }
        val binding = viewHolder.binding
        val item = getItem(position)

        binding.radioButton.tag = position
        // An explicit title takes priority over the title resource.
        binding.title.text = (item.title ?: context.getString(item.titleRes))
                .let { if (item.isAllCaps) it.uppercase(Locale.ROOT) else it }
        // A subtitle resource above 0 takes priority over subtitle text; with neither, the
        // subtitle is hidden.
        if (item.subtitleRes > 0) {
            binding.subtitle.text = context.getString(item.subtitleRes)
            binding.subtitle.visibility = View.VISIBLE
        } else if (!item.subtitle.isNullOrEmpty()) {
            binding.subtitle.text = item.subtitle
            binding.subtitle.visibility = View.VISIBLE
        } else {
            binding.subtitle.visibility = View.GONE
        }

        if (position == selectedPosition) {
            binding.radioButton.isChecked = true
            val color = if (item.isDisabled) R.color.transparent else getColorFromAttr(context, R.attr.colorSurface)
            binding.container.setBackgroundResource(color)
        } else {
            binding.radioButton.isChecked = false
            val color = if (item.isDisabled) R.color.transparent else getColorFromAttr(context, R.attr.colorOnBackground)
            binding.container.setBackgroundResource(color)
        }

        // A disabled row always shows as unchecked, even at selectedPosition, and its clicks are
        // swallowed.
        if (item.isDisabled) {
            binding.radioButton.isChecked = false
            val titleColor = getColorFromAttr(context, R.attr.colorSecondaryVariant)
            binding.title.setTextColor(ContextCompat.getColor(context, titleColor))
            binding.container.setOnClickListener { ignoreClick(it) }
        } else {
            val titleColor = getColorFromAttr(context, R.attr.colorPrimary)
            binding.title.setTextColor(ContextCompat.getColor(context, titleColor))
            binding.container.setOnClickListener { handleItemClick(item, it) }
        }

        binding.itemRadioListInfoImage.visibility = if (!item.hasInfo) View.GONE else View.VISIBLE
        // The listener is attached even while the icon is hidden.
        binding.itemRadioListInfoImage.setOnClickListener { handleInfoClick(item, it) }

        return viewHolder.binding.root
    }

    /**
     * selectValue recomputes the position from the value, so with duplicate values the first
     * matching item ends up selected.
     */
    private fun handleItemClick(item: RadioItem2<T>, button: View) {
        selectedPosition = items.indexOf(item)
        selectValue(item.value)
        onItemSelected?.invoke(item)
    }

    private fun handleInfoClick(item: RadioItem2<T>, it: View) {
        onInfoClick?.invoke(item)
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old checked state until the
     * list is redrawn.
     */
    fun selectValueAt(position: Int) {
        this.selectedPosition = position
    }

    companion object {
        private fun ignoreClick(it: View) {
            //NOP
        }
    }

}
