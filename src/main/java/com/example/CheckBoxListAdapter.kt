/*
 * Backs a single-choice list: each row shows an item's title, an optional subtitle and a check
 * button, and only the row at checkedPosition is drawn as checked. selectValue and row clicks both
 * change checkedPosition and call notifyDataSetChanged, so getView redraws every row and syncs
 * each item's checked flag. Rows respond to clicks only while onCheckListener is set.
 */
package com.example

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.zenbetor.vizard.presentation.release.R
import java.util.Locale

internal class CheckBoxListAdapter<T>(
    val items: List<CheckBoxItem<T>>,
    val context: Context
) : BaseAdapter() {

    /**
     * Receives the tapped item when a row becomes checked, or null when the checked row is tapped
     * again; while it is null, getView leaves rows inert.
     */
    var onCheckListener:((CheckBoxItem<T>?)->Unit)? = null

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount() = items.size

    override fun getItem(pos: Int) = items[pos]

    override fun getItemId(pos: Int) = pos.toLong()

    fun findItemByValue(value: T): CheckBoxItem<T>? = items.firstOrNull { it.value == value }

    /**
     * Index into items of the single checked row; -1 means no row is checked.
     */
    var checkedPosition = -1

    @Suppress("UNUSED_PARAMETER")
    private fun onEmptyClick(v: View) {
    }

    fun selectValue(value: T) {
        val item = findItemByValue(value)
        // An unknown value leaves checkedPosition unchanged, but the list is still redrawn.
        if (item != null) {
            checkedPosition = items.indexOf(item)
        }
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder = if (convertView == null) {
            val binding = CheckBoxItemBinding.inflate(
                inflater,
                parent,
                false
            )
            // Storing the holder in the root's tag lets a recycled convertView reuse its binding
            // without inflating again.
            CheckBoxItemViewHolder(binding).apply { binding.root.tag = this }
        } else {
            convertView.tag as CheckBoxItemViewHolder
        }
        val binding = holder.binding
        val item = getItem(position)
        binding.itemCheckboxListButton.tag = position
        val text = item.title?:context.getString(item.titleRes)
        binding.title.text = if (item.allCaps)
            text.uppercase(Locale.ROOT)
        else text

        // A positive subtitleRes takes priority over the subtitle string; with neither, GONE
        // removes the subtitle from the layout.
        if (item.subtitleRes > 0) {
            binding.itemCheckboxListSubtitle.text = context.getString(item.subtitleRes)
            binding.itemCheckboxListSubtitle.visibility = View.VISIBLE
        } else if (!item.subtitle.isNullOrEmpty()) {
            binding.itemCheckboxListSubtitle.text = item.subtitle
            binding.itemCheckboxListSubtitle.visibility = View.VISIBLE
        } else {
            binding.itemCheckboxListSubtitle.visibility = View.GONE
        }

        // item.checked is rewritten on each draw, so only items drawn since the last change match
        // checkedPosition.
        if (position == checkedPosition) {
            item.checked = true
            binding.itemCheckboxListButton.isChecked = true
            binding.container.setBackgroundResource(context.resolveThemeAttrResourceId(R.attr.colorSurface))
        } else {
            item.checked = false
            binding.itemCheckboxListButton.isChecked = false
            binding.container.setBackgroundResource(context.resolveThemeAttrResourceId(R.attr.colorOnBackground))
        }

        onCheckListener.let { listener ->
            if (listener == null) {
                binding.title.setTextColor(context.getColorFromAttr(R.attr.colorSecondaryVariant))
                binding.container.setOnClickListener(::onEmptyClick)
            } else {
                binding.title.setTextColor(context.getColorFromAttr(R.attr.colorPrimary))
                binding.container.setOnClickListener {
                    onCheckBoxClicked(binding, item, this, listener, it)
                }
            }
        }


        return holder.binding.root
    }

    companion object {

        fun <T> onCheckBoxClicked(
            binding: CheckBoxItemBinding,
            item: CheckBoxItem<T>,
            adapter: CheckBoxListAdapter<T>,
            onCheckListener: (CheckBoxItem<T>?) -> Unit,
            view: View,
        ) {
            // The button still shows the old state. For example, tapping unchecked item 2 reports
            // item 2 and sets checkedPosition to 2, while tapping the checked row reports null and
            // resets checkedPosition to -1.
            val checked: Boolean = binding.itemCheckboxListButton.isChecked
            onCheckListener.invoke(if (!checked) item else null)
            adapter.checkedPosition = if (!checked) adapter.items.indexOf(item) else -1
            adapter.notifyDataSetChanged()
        }
    }
}
