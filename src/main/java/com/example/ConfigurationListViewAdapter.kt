/*
 * Shows a list of configuration settings. Each row is an Item subclass that binds its title and
 * current value into a view holder and, when tapped, either opens an editor dialog for its kind of
 * value or only reports the tap. getView picks a layout for each row, maps visible positions past
 * hidden ones to underlying positions, wires the row click to Item.showIfEnabled, and marks
 * disabled and selected rows. Dialogs change the item, report the accepted result through the
 * adapter's Listener by item id, and call notifyDataSetChanged so the row is bound again. Items
 * keep originalValue as the last accepted index so that cancelling restores it, and hidden rows
 * are stored as underlying positions, so setItems and replaceItems drop them along with the old
 * items.
 */
package com.example

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.zenbetor.vizard.presentation.databinding.ItemConfigurationCardViewBinding
import com.zenbetor.vizard.presentation.databinding.ItemConfigurationHorizontalBinding
import com.zenbetor.vizard.presentation.databinding.ItemConfigurationImageBinding
import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The layout given to ArrayAdapter is used only by its default getView, which this class replaces
 * by inflating rows through bindings.
 */
class ConfigurationListViewAdapter(context: Context) : ArrayAdapter<ConfigurationListViewAdapter.Item>(context, R.layout.item_configuration_card_view) {

    /**
     * Receives every accepted change from the item dialogs by item id; while it is null, dialogs
     * still update their item but report nothing.
     */
    var listener: Listener? = null

    /**
     * Chooses between card rows (VERTICAL) and horizontal rows in getItemViewType.
     */
    enum class Orientation {
        VERTICAL, HORIZONTAL
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * Underlying positions, not visible ones, of hidden items; as a set, each position counts once
     * in getCount.
     */
    private val hiddenPositions = mutableSetOf<Int>()
    /**
     * Read by getItemViewType to choose horizontal or card rows for every item except the
     * placeholder.
     */
    private var orientation = Orientation.VERTICAL

    /**
     * Row layouts, one per view type; getItemViewType returns an entry's ordinal and getView maps
     * it back with values(), so the order of the entries is the view type number.
     */
    enum class ItemType(private val layoutId: Int) {
        CARD_VIEW(R.layout.item_configuration_card_view),
        HORIZONTAL(R.layout.item_configuration_horizontal),
        IMAGE(R.layout.item_configuration_image),
        EMPTY(R.layout.item_configuration_empty)
    }

    /**
     * Closes the stored dialog of every underlying item, hidden ones included, by walking
     * super.getCount and super.getItem, which index by position because this class's getItem looks
     * items up by id.
     */
    fun dismissDialogs() {
        for (position in 0 until super.getCount()) {
            super.getItem(position)?.dismissDialog()
        }
    }

    // Looks an item up by its id, not by its position
    override fun getItem(id: Int): Item? {
        // Linear scan over all underlying items, hidden ones included; with duplicate ids the
        // first match wins, and an unknown id gives null.
        for (position in 0 until super.getCount()) {
            val item = super.getItem(position)
            if (item != null && item.itemId == id) {
                return item
            }
        }
        return null
    }

    /**
     * Replaces the whole list with a single placeholder row that shows textRes; hidden positions
     * are cleared along with the old items.
     */
    fun setEmptyItem(@StringRes textRes: Int) {
        val item = Item.EmptyItem(textRes)
        replaceItems(item)
    }

    /**
     * Visible rows are the underlying count minus the hidden positions, e.g. 5 items with 2 hidden
     * give 3.
     */
    override fun getCount(): Int {
        return super.getCount() - hiddenPositions.size
    }

    /**
     * One view type per ItemType entry, so the list recycles views separately for each layout.
     */
    override fun getViewTypeCount(): Int {
        return ItemType.values().size
    }

    override fun getItemViewType(position: Int): Int {
        // EmptyItem rows use the empty layout and every other item uses the horizontal or card
        // layout by orientation; the item is read through super.getItem at the given position.
        val type =
            when (super.getItem(position)) {
                is Item.EmptyItem -> {
                    ItemType.EMPTY
                }
                else -> {
                    if (orientation == Orientation.HORIZONTAL) {
                        ItemType.HORIZONTAL
                    } else {
                        ItemType.CARD_VIEW
                    }
                }
            }
        // The ordinal is the view type number and lies within 0 until getViewTypeCount, as the
        // list requires.
        return type.ordinal
    }

    /**
     * Builds or reuses the row view, finds the underlying item behind the visible position, sets
     * click, enabled and selected state on the row, then lets the item fill its views.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ConfigurationItemViewHolderNew
        val view: View
        // A new view gets a holder built from the layout of its view type and stored as the view's
        // tag; a recycled view reuses the holder from its tag, which works because the list only
        // recycles a view for a row of the same view type.
        if (convertView == null) {
            val itemType =
                ItemType.values()[getItemViewType(position)]
            viewHolder = when (itemType) {
                ItemType.CARD_VIEW -> {
                    val binding = ItemConfigurationCardViewBinding.inflate(inflater, parent, false)
                    CardViewHolder(binding)
                }
                ItemType.HORIZONTAL -> {
                    val binding = ItemConfigurationHorizontalBinding.inflate(inflater, parent, false)
                    HorizontalViewHolder(binding)
                }
                ItemType.IMAGE -> {
                    val binding = ItemConfigurationImageBinding.inflate(inflater, parent, false)
                    ImageViewHolder(binding)
                }
                ItemType.EMPTY -> {
                    val binding = ItemConfigurationEmptyBinding.inflate(inflater, parent, false)
                    EmptyViewHolder(binding)
                }
            }
            view = viewHolder.root
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ConfigurationItemViewHolderNew
        }
        // Maps the visible position to an underlying one by walking hidden positions in ascending
        // order; each hidden position at or before the current candidate pushes it one further.
        // With hidden {1, 3} and visible position 2, 1 <= 2 gives offset 1, then 3 <= 3 gives
        // offset 2, so underlying item 4 is shown and items 0, 2, 4 appear as rows 0, 1, 2.
        var offset = 0
        for (hidePosition in hiddenPositions.sorted()) {
            if (hidePosition <= position + offset) {
                offset++
            }
        }
        val offsetPosition = position + offset
        val item = super.getItem(offsetPosition)
        if (item != null) {
            if (item is Item.EmptyItem) {
                // Placeholder rows clear any listener left on a recycled view, so tapping them
                // does nothing.
                viewHolder.root.setOnClickListener(null)
            } else {
                // The lambda captures this row's item, so a recycled view gets a fresh listener on
                // each bind and never opens the previous item's dialog.
                viewHolder.root.setOnClickListener {
                    item.showIfEnabled(this, parent)
                }
            }
            // Row state is set before bind so the item can refine its own views; selection is
            // looked up by item id rather than by position.
            viewHolder.root.isEnabled = !item.isDisabled
            viewHolder.root.isSelected = item.itemId in selectedIds
            item.bind(viewHolder)
        }
        return view
    }

    /**
     * Hides the item with this id when visible is false and shows it again when true. The id
     * becomes an underlying position through getItem and getPosition, and an unknown id yields a
     * negative position and no change. The position is stored, not the id, so it only holds until
     * the items are replaced.
     */
    fun setHidden(id: Int, visible: Boolean) {
        val positionToHide = getPosition(getItem(id))
        if (positionToHide >= 0) {
            if (visible) {
                hiddenPositions.remove(positionToHide)
            } else {
                hiddenPositions.add(positionToHide)
            }
            // Redraws because both getCount and the position mapping in getView depend on the
            // hidden set.
            notifyDataSetChanged()
        }
    }

    /** Ids of the items whose rows are shown selected. */
    private val selectedIds = mutableSetOf<Int>()

    /** Shows the item at [position] as the only selected one. */
    fun selectItem(position: Int) {
        // Clears every other selection first, so at most one id stays selected; position is read
        // through super.getItem as an underlying position.
        selectedIds.clear()
        super.getItem(position)?.let { selectedIds.add(it.itemId) }
        notifyDataSetChanged()
    }

    /**
     * Adds or removes one id without touching other selections; an id with no item is simply kept
     * and matches no row.
     */
    fun setItemSelected(id: Int, selected: Boolean) {
        if (selected) selectedIds.add(id) else selectedIds.remove(id)
        notifyDataSetChanged()
    }

    fun setItems(items: Collection<Item>) {
        // Notification is switched off while clearing so the list is not redrawn empty in between;
        // switching it back on before addAll lets addAll notify once with the new items. Hidden
        // positions refer to the old items and are dropped.
        setNotifyOnChange(false)
        clear()
        hiddenPositions.clear()
        setNotifyOnChange(true)
        addAll(items)
    }

    /**
     * Same steps as setItems, for items passed as arguments.
     */
    fun replaceItems(vararg items: Item) {
        setNotifyOnChange(false)
        clear()
        hiddenPositions.clear()
        setNotifyOnChange(true)
        addAll(*items)
    }

    /**
     * Callbacks for accepted edits, each keyed by the item's itemId; TimeItem also reports through
     * onDateChanged, and TextItem reports taps through onChoiceChanged with index 0.
     */
    interface Listener {

        fun onDateChanged(id: Int, date: Date)

        fun onDecimalChanged(id: Int, value: BigDecimal)

        fun onNumberChanged(id: Int, number: Int)

        fun onChoiceChanged(id: Int, selectedIndex: Int)

        fun onTextChanged(id: Int, text: String)
    }

    /**
     * No-op implementation so that a caller can override only the callbacks it needs.
     */
    open class DefaultListener : ConfigurationListViewAdapter.Listener {

        override fun onDateChanged(id: Int, date: Date) {
        }

        override fun onDecimalChanged(id: Int, value: BigDecimal) {
        }

        override fun onNumberChanged(id: Int, number: Int) {
        }

        override fun onChoiceChanged(id: Int, selectedIndex: Int) {
        }

        override fun onTextChanged(id: Int, text: String) {
        }
    }

    /**
     * One configuration row. value is the current index chosen from the item's range, -1 when
     * nothing was matched, and is changed by setResult or directly by the dialogs. Subclasses
     * build their own dialog in showDialog and extend bind to fill the value view.
     */
    abstract class Item(
        val itemId: Int,
        var value: Int = -1,
        private var disabled: Boolean = false,
        private val clickable: Boolean = false,
    ) {

        open val isDisabled: Boolean
            get() = disabled

        open val isClickable: Boolean
            get() = clickable

        /**
         * Set by the dialogs built with AlertDialog so that dismissDialog can close them.
         */
        var dialog: AlertDialog? = null

        /**
         * Copied from value at construction; dialogs restore value from it on cancel and overwrite
         * it on OK, so it always holds the last accepted index.
         */
        var originalValue: Int = value

        @get:StringRes
        open var titleRes: Int = 0

        /**
         * When non-null, takes priority over titleRes in bind and in dialog titles.
         */
        open var title: String? = null

        /**
         * Called from the row click in getView; a disabled item ignores the tap.
         */
        fun showIfEnabled(adapter: ConfigurationListViewAdapter, parent: ViewGroup) {
            if (!isDisabled) {
                showDialog(adapter.context, parent, adapter)
            }
        }

        fun setResult(value: Int) {
            this.value = value
        }

        abstract fun showDialog(context: Context, parent: ViewGroup, adapter: ConfigurationListViewAdapter)

        /**
         * Sets the title, preferring the text over the resource, enables or greys out the title
         * and value views, and shows the image view only for clickable items. Null-safe calls let
         * holders without a title, value or image view skip those steps.
         */
        open fun bind(viewHolder: ConfigurationItemViewHolderNew) {
            if (title != null) {
                viewHolder.titleView?.text = title
            } else {
                viewHolder.titleView?.setText(titleRes)
            }
            viewHolder.valueView?.isEnabled = !isDisabled
            viewHolder.titleView?.isEnabled = !isDisabled
            viewHolder.imageView?.visibility = if (isClickable) View.VISIBLE else View.GONE
            (viewHolder.configurationView as? CardView)?.run {
                val backgroundColor = ContextCompat.getColor(
                    viewHolder.root.context,
                    ThemeUtils.resolveThemeAttrResourceId(
                        viewHolder.root.context,
                        if (!isDisabled) {
                            R.attr.colorSurface
                        } else {
                            R.attr.colorOnBackground
                        },
                    ),
                )
                setCardBackgroundColor(backgroundColor)
            }
        }

        /**
         * Does nothing when no dialog has been stored.
         */
        fun dismissDialog() {
            dialog?.dismiss()
        }

        /**
         * Placeholder row with id 0 that shows only a text; titleRes reads and writes textRes, so
         * both names refer to the same field.
         */
        class EmptyItem(@field:StringRes @param:StringRes var textRes: Int) : Item(itemId = 0, disabled = false, clickable = false) {

            override var titleRes: Int
                get() = textRes
                set(@StringRes textRes) {
                    this.textRes = textRes
                }

            override fun showDialog(context: Context, parent: ViewGroup, adapter: ConfigurationListViewAdapter) {
                // nothing to do
            }

            /**
             * Only the title is set, so the base steps for enabling, the image view and the card
             * colour are skipped.
             */
            override fun bind(viewHolder: ConfigurationItemViewHolderNew) {
                viewHolder.titleView?.setText(titleRes)
            }

            /**
             * Two placeholders are equal when they show the same text resource, and hashCode
             * mirrors this by returning that resource.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is EmptyItem) return false
                return titleRes == other.titleRes
            }

            override fun hashCode(): Int {
                return titleRes
            }

            override fun toString(): String {
                return "Empty(textRes=$textRes)"
            }
        }

        /**
         * Picks a number from an IntProgression with a NumberPicker. value is the number's index
         * within the progression, -1 when number is null or not in it, while tmpNumber keeps the
         * number so it can still be shown. With progression 0..10 step 2, number 4 gives value 2,
         * while number 5 gives value -1 and the row shows 5.
         */
        class NumberItem(
            itemId: Int,
            override var title: String?,
            @field:StringRes @param:StringRes override var titleRes: Int,
            number: Int?,
            progression: IntProgression,
            transform: (Int) -> String,
            disabled: Boolean,
        ) : Item(itemId, value = progression.indexOf(number), disabled = disabled, clickable = false) {

            /**
             * Takes the title from a resource, with an empty progression and plain integer text by
             * default.
             */
            constructor(
                itemId: Int,
                @StringRes titleRes: Int,
                number: Int? = null,
                progression: IntProgression = IntRange.EMPTY,
                transform: (Int) -> String = IntToString,
                disabled: Boolean = false,
            ) : this(itemId, null, titleRes, number, progression, transform, disabled)

            /**
             * Fallback that computeValue shows when value is not a valid index; null becomes 0.
             */
            private var tmpNumber = number ?: 0

            var progression: IntProgression = progression

            var transform: (Int) -> String = transform

            /**
             * Stores the number and sets value to its index, which is -1 when the number is not in
             * the progression.
             */
            fun setNumber(number: Int) {
                this.tmpNumber = number
                setResult(progression.indexOf(number))
            }

            /**
             * Element at index value, or tmpNumber when the index is -1 or past the end; with
             * 0..10 step 2 and value 3 this gives 6.
             */
            fun computeValue(): Int {
                return progression.elementAtOrElse(value) { tmpNumber }
            }

            override fun bind(viewHolder: ConfigurationItemViewHolderNew) {
                super.bind(viewHolder)
                val computeValue = computeValue()

                viewHolder.valueView?.text = transform(computeValue)
            }

            /**
             * Opens a picker over the progression's texts, keeps value in step with the picker,
             * and commits or restores it by button.
             */
            override fun showDialog(context: Context, parent: ViewGroup, adapter: ConfigurationListViewAdapter) {
                val layout = LayoutInflater.from(context).inflate(R.layout.include_number, parent, false)
                val picker = layout.findViewById<NumberPicker>(R.id.dialog_number_picker)!!
                // A number outside the progression starts the picker at the first element, index
                // 0.
                setResult(value.coerceAtLeast(0))
                // An empty progression still gets one blank entry, so displayedValues covers the
                // picker's single index 0.
                val values = progression.map(transform).takeIf { it.isNotEmpty() } ?: listOf(" ")
                picker.run {
                    // Picker indexes equal progression indexes 0 to count - 1, never below 0, so
                    // the picker value maps straight onto value.
                    maxValue = (progression.count() - 1).coerceAtLeast(0)
                    minValue = 0
                    value = this@NumberItem.value
                    displayedValues = values.toTypedArray()
                    // Every scroll writes value at once; the cancel paths undo this from
                    // originalValue.
                    setOnValueChangedListener { _, _, value ->
                        setResult(value)
                    }
                }
                val builder = AlertDialog.Builder(context, R.style.Widget_ViStart_Dialog).apply {
                    setPositiveButton(R.string.common_ok) { dialog, _ ->
                        onPositiveClick(adapter, dialog)
                    }
                    setNegativeButton(R.string.common_cancel) { _, _ ->
                        onNegativeClick()
                    }
                    setOnCancelListener {
                        onCancel()
                    }
                    if (title != null) {
                        setTitle(title)
                    } else {
                        setTitle(titleRes)
                    }
                    setView(layout)
                }
                // Stored so that dismissDialog can close it.
                dialog = builder.show()
            }

            /**
             * Drops the scrolled index and returns to the last accepted one.
             */
            private fun onCancel() {
                setResult(originalValue)
            }

            /**
             * Same restore as cancelling, for the Cancel button.
             */
            private fun onNegativeClick() {
                setResult(originalValue)
            }

            /**
             * Reports the computed number first, then pins value to 0 for a single-element
             * progression, where first equals last, records value as accepted and redraws the
             * rows.
             */
            private fun onPositiveClick(adapter: ConfigurationListViewAdapter, dialog: DialogInterface) {
                adapter.listener?.onNumberChanged(itemId, computeValue())
                if (progression.first == progression.last) {
                    setResult(0)
                }
                originalValue = value
                adapter.notifyDataSetChanged()
            }
        }

        /**
         * Same picker flow as NumberItem over a BigDecimalProgression. The starting index is that
         * of the first element equal to number by compareTo, which ignores scale, so 1.0 matches
         * 1.00; a null number matches progression.first, giving index 0.
         */
        class DecimalItem(
            itemId: Int,
            override var title: String?,
            @field:StringRes @param:StringRes override var titleRes: Int,
            number: BigDecimal?,
            progression: BigDecimalProgression,
            transform: (BigDecimal) -> String,
            disabled: Boolean,
        ) : Item(
            itemId,
            value = progression.indexOfFirst { it.compareTo(number ?: progression.first) == 0 },
            disabled = disabled,
            clickable = false,
        ) {

            // Defaults to a progression from 0 to 1 in steps of 1, shown with plain toString text.
            constructor(
                itemId: Int,
                @StringRes titleRes: Int,
                number: BigDecimal? = null,
                progression: BigDecimalProgression = (0.toBigDecimal()..1.toBigDecimal()).toStepRange(1.toBigDecimal()),
                transform: (BigDecimal) -> String = DecimalToString,
                disabled: Boolean = false,
            ) : this(itemId, null, titleRes, number, progression, transform, disabled)

            var progression: BigDecimalProgression = progression
                private set

            private var transform: (BigDecimal) -> String = transform

            // Fallback that computeDecimal shows when value is not a valid index; null becomes 0.
            private var tmpDecimal: BigDecimal = number ?: BigDecimal.valueOf(0)

            // Element at index value, or tmpDecimal when value is -1 or past the end.
            fun computeDecimal(): BigDecimal {
                return progression.elementAtOrElse(value) { tmpDecimal }
            }

            override fun bind(viewHolder: ConfigurationItemViewHolderNew) {
                super.bind(viewHolder)

                viewHolder.valueView?.text = transform(computeDecimal())
            }

            override fun showDialog(context: Context, parent: ViewGroup, adapter: ConfigurationListViewAdapter) {
                val layout = LayoutInflater.from(context).inflate(R.layout.include_number, parent, false)
                val picker = layout.findViewById<NumberPicker>(R.id.dialog_number_picker)!!
                // A number that matched no element starts the picker at index 0.
                setResult(value.coerceAtLeast(0))
                // An empty progression still gets one blank entry, so the picker always has a
                // value to show.
                val values = progression.map(transform).takeIf { it.isNotEmpty() } ?: listOf(" ")
                picker.run {
                    // maxValue comes from the displayed list, which has at least one entry, so it
                    // is never below 0.
                    maxValue = values.size - 1
                    minValue = 0
                    value = this@DecimalItem.value
                    displayedValues = values.toTypedArray()
                    setOnValueChangedListener { _, _, value ->
                        setResult(value)
                    }
                }
                val builder = AlertDialog.Builder(context, R.style.Widget_ViStart_Dialog).apply {
                    // Pins value to 0 for a single-element progression, records value as accepted,
                    // and reports the computed decimal only when the progression contains it,
                    // otherwise progression.first.
                    setPositiveButton(R.string.common_ok) { _, _ ->
                        if (progression.first == progression.last) {
                            setResult(0)
                        }
                        originalValue = value
                        adapter.listener?.onDecimalChanged(
                            itemId,
                            if (progression.contains(computeDecimal())) computeDecimal() else progression.first,
                        )
                        adapter.notifyDataSetChanged()
                    }
                    // Cancel and back both restore the last accepted index.
                    setNegativeButton(R.string.common_cancel) { _, _ ->
                        setResult(originalValue)
                    }
                    setOnCancelListener {
                        setResult(originalValue)
                    }
                    if (title != null) {
                        setTitle(title)
                    } else {
                        setTitle(titleRes)
                    }
                    setView(layout)
                }
                dialog = builder.show()
            }
        }

        /**
         * Edits a calendar date with the platform DatePickerDialog and shows it in bind through
         * SimpleDateFormat with format and the default locale; it keeps no index in value.
         */
        class DateItem : Item {

            private var date: Date

            private var format: String

            @StringRes
            override var titleRes: Int

            /**
             * titleRes, date and format are set in this constructor, since the class has no
             * primary constructor.
             */
            constructor(
                itemId: Int,
                @StringRes titleRes: Int,
                date: Date,
                format: String,
            ) : super(itemId, disabled = false, clickable = false) {
                this.titleRes = titleRes
                this.date = date
                this.format = format
            }

            fun getDate(): Date {
                return date
            }

            fun setDate(date: Date) {
                this.date = date
            }

            fun setFormat(format: String) {
                this.format = format
            }

            override fun bind(viewHolder: ConfigurationItemViewHolderNew) {
                super.bind(viewHolder)
                viewHolder.valueView?.text = SimpleDateFormat(format, Locale.getDefault()).format(date)
            }

            /**
             * Opens a date picker on the stored date and, on a set date, stores, reports and
             * redraws.
             */
            override fun showDialog(context: Context, parent: ViewGroup, adapter: ConfigurationListViewAdapter) {
                val calendar = Calendar.getInstance()
                // The calendar starts from the stored date, so the picker opens on it and the time
                // of day survives when only year, month and day are replaced.
                calendar.time = date
                val datePickerDialog = DatePickerDialog(
                    context,
                    R.style.Widget_ViStart_Dialog,
                    { _, year, month, dayOfMonth ->
                        calendar[Calendar.YEAR] = year
                        // Month is zero-based in both Calendar and DatePickerDialog, so it is
                        // copied unchanged.
                        calendar[Calendar.MONTH] = month
                        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                        // The date is stored before reporting, so the listener and the redrawn row
                        // both see the new value.
                        setDate(calendar.time)
                        adapter.listener?.onDateChanged(itemId, date)
                        adapter.notifyDataSetChanged()
                    },
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH],
                )
                // The dialog itself is the click handler for both buttons, so its built-in button
                // handling runs and only the button texts change.
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.common_ok), datePickerDialog)
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.common_cancel), datePickerDialog)
                datePickerDialog.show()
            }
        }

        /**
         * Edits the hour and minute of date with the library's TimePickerDialog; transform renders
         * the date for the row given the 24-hour flag, and hour and minute are passed to the
         * picker as its time interval.
         */
        class TimeItem(
            itemId: Int,
            @StringRes override var titleRes: Int,
            private var date: Date,
            var transform: (Boolean, Date) -> String,
            var is24Hour: Boolean,
            var hour: Int = 1,
            var minute: Int = 1,
        ) : Item(itemId, disabled = false, clickable = false) {

            fun getDate(): Date {
                return date
            }

            fun setDate(date: Date) {
                this.date = date
            }

            override fun bind(viewHolder: ConfigurationItemViewHolderNew) {
                super.bind(viewHolder)
                val format = transform(is24Hour, date)
                viewHolder.valueView?.text = format
            }

            /**
             * Opens a time picker on the stored time and, on a set time, stores, reports and
             * redraws.
             */
            override fun showDialog(context: Context, parent: ViewGroup, adapter: ConfigurationListViewAdapter) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Only hour of day and minute change; the date and the rest of the calendar keep
                // their values.
                val timePickerDialog = TimePickerDialog.newInstance(
                    { _, hourOfDay, minute, _ ->
                        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
                        calendar[Calendar.MINUTE] = minute
                        setDate(calendar.time)
                        adapter.listener?.onDateChanged(itemId, date)
                        adapter.notifyDataSetChanged()
                    },
                    calendar[Calendar.HOUR_OF_DAY],
                    calendar[Calendar.MINUTE],
                    is24Hour,
                )
                timePickerDialog.setOkText(R.string.common_ok)
                timePickerDialog.setCancelText(R.string.common_cancel)
                timePickerDialog.isCancelable = true
                // Steps the picker by hour and minute; the defaults of 1 and 1 allow every hour
                // and minute.
                timePickerDialog.setTimeInterval(hour, minute)
                // The picker is shown as a fragment and needs an activity found from the context;
                // when none is returned, nothing is shown.
                val activity = ThemeUtils.findActivity(context)
                if (activity != null) {
                    timePickerDialog.show(activity.supportFragmentManager, "TimePickerDialog")
                }
            }
        }

        /**
         * Edits free text in a dialog and reports the entered text through onTextChanged on OK.
         */
        class EditTextItem(
            itemId: Int,
            @StringRes override var titleRes: Int,
            var text: String,
            val maxLength: Int,
        ) : Item(itemId, disabled = false, clickable = false) {

            override fun bind(viewHolder: ConfigurationItemViewHolderNew) {
                super.bind(viewHolder)
                viewHolder.valueView?.text = text
            }

            override fun showDialog(context: Context, parent: ViewGroup, adapter: ConfigurationListViewAdapter) {
                val layout = LayoutInflater.from(context).inflate(R.layout.include_edit_text, parent, false)
                val editText = layout.findViewById<EditText>(R.id.dialog_edit_text)!!
                editText.setText(text)
                // maxLength 0 means no length limit; above 60 the field becomes multi-line with at
                // least five lines.
                if (maxLength != 0) {
                    editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)))
                }
                if (maxLength > 60) {
                    editText.isSingleLine = false
                    editText.setMinLines(5)
                }
                val builder = AlertDialog.Builder(context, R.style.Widget_ViStart_Dialog).apply {
                    setNegativeButton(R.string.common_cancel) { _, _ ->
                    }
                    // Runs after any button, back or outside tap, resetting value to
                    // originalValue.
                    setOnDismissListener {
                        setResult(originalValue)
                    }
                    setTitle(titleRes)
                    setView(layout)
                    setPositiveButton(R.string.common_ok) { _, _ ->
                        adapter.listener?.onTextChanged(itemId, editText.text.toString())
                    }
                    setCancelable(true)
                }
                // Created rather than shown by the builder, so that showWithSoftInput can show it
                // together with editText.
                val appDialog = builder.create()
                appDialog.showWithSoftInput(editText)
                dialog = appDialog
            }
        }

        /**
         * Edits a dot-separated number string. The field accepts only digits and dots,
         * DigitsFilter limits the text to up to four groups of one to three digits each no higher
         * than 255, and OK is enabled only for text with exactly three dots that starts with a
         * digit. On OK, text is updated, reported through onTextChanged, and the rows are redrawn.
         */
        class DecimalInputItem : Item {
            var text: String

            @StringRes
            override var titleRes: Int

            override fun bind(viewHolder: ConfigurationItemViewHolderNew) {
                super.bind(viewHolder)
                viewHolder.valueView?.text = text
            }

            constructor(
                itemId: Int,
                @StringRes titleRes: Int,
                text: String,
            ) : super(itemId, disabled = false, clickable = false) {
                this.titleRes = titleRes
                this.text = text
            }

            override fun showDialog(context: Context, parent: ViewGroup, adapter: ConfigurationListViewAdapter) {
                val layout = LayoutInflater.from(context).inflate(R.layout.include_edit_text, parent, false)
                val editText = layout.findViewById<EditText>(R.id.dialog_edit_text)!!
                editText.setText(text)
                // Digits and dots only, enforced by the number input type, the key listener and
                // DigitsFilter together.
                editText.inputType = InputType.TYPE_CLASS_NUMBER
                editText.keyListener = DigitsKeyListener.getInstance("0123456789.")
                editText.filters = arrayOf(DigitsFilter)
                val builder = AlertDialog.Builder(context, R.style.Widget_ViStart_Dialog).apply {
                    setNegativeButton(R.string.common_cancel) { _, _ ->
                    }
                    // Runs after any button, back or outside tap, resetting value to
                    // originalValue.
                    setOnDismissListener {
                        setResult(originalValue)
                    }
                    setTitle(titleRes)
                    setView(layout)
                    setPositiveButton(R.string.common_ok) { _, _ ->
                        text = editText.text.toString()
                        adapter.listener?.onTextChanged(itemId, text)
                        adapter.notifyDataSetChanged()
                    }
                    setCancelable(true)
                }
                val appDialog = builder.create()
                // dialog is assigned before the watcher is added, because the watcher reads it to
                // find the OK button.
                appDialog.showWithSoftInput(editText)
                dialog = appDialog

                // Runs only on edits made after the dialog is shown, re-checking the text each
                // time.
                editText.addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(editable: Editable?) {
                            val inputCount = editable?.count { it == '.' } ?: 0
                            val isValid = if (inputCount != 3) {
                                false
                            } else {
                                editable?.firstOrNull()?.isDigit() ?: false
                            }
                            dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = isValid
                        }
                    },
                )
            }
        }

        /**
         * Input filter that builds the text an edit would produce and keeps the edit only if that
         * text is a prefix of up to four dot-separated groups of one to three digits, with no
         * group above 255.
         */
        object DigitsFilter : InputFilter {

            override fun filter(
                source: CharSequence,
                sourceStart: Int,
                sourceEnd: Int,
                destination: Spanned,
                destinationStart: Int,
                destinationEnd: Int,
            ): CharSequence? {
                // An empty source is a deletion, which always falls through to null and is
                // accepted.
                if (sourceEnd > sourceStart) {
                    val destinationStr = destination.toString()
                    val oldValue = destinationStr.substring(0, destinationStart)
                    val newValue = source.subSequence(sourceStart, sourceEnd).toString()
                    val afterValue = destinationStr.substring(destinationEnd)
                    // resultingTxt is the whole field after the edit: the text before the replaced
                    // range, the new text, then the text after it.
                    val resultingTxt = oldValue + newValue + afterValue

                    // Matches one to three digits, optionally followed by up to three more dot-led
                    // groups whose digits are optional, so partial input such as 12. or 12.3. is
                    // allowed.
                    val ipAddressPattern = "^\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?"

                    if (resultingTxt.matches(ipAddressPattern.toRegex())) {
                        val parts = resultingTxt.split(".")
                        // split leaves an empty last part after a trailing dot, and toIntOrNull
                        // turns it into null, which counts as valid; 12.300 is rejected because
                        // 300 > 255.
                        val invalidIp = parts.any { part -> part.toIntOrNull()?.let { it > 255 } ?: false }
                        if (!invalidIp) {
                            // null keeps the edit exactly as typed.
                            return null
                        }
                    }
                    // Returning the replaced text unchanged rejects the edit; typing a fourth
                    // digit after 123 gives 1234, which fails the pattern, so the field stays as
                    // it was.
                    return destinationStr.substring(destinationStart, destinationEnd)
                }
                return null
            }
        }

        /**
         * Single choice from choices; value is the selected index, and bind shows defaultText when
         * it lies outside 0..lastIndex, such as -1 or an index past a shorter list.
         */
        class ChoiceItem(
            itemId: Int,
            var choices: List<String>,
            value: Int,
            override var title: String? = null,
            @field:StringRes @param:StringRes override var titleRes: Int = 0,
            private val defaultText: String = "",
            isDisabled: Boolean = false,
        ) : Item(itemId, value = value, disabled = isDisabled, clickable = false) {

            /**
             * Title given as text instead of a resource.
             */
            constructor(
                itemId: Int,
                text: String,
                values: List<String>,
                value: Int,
                defaultText: String = "",
                disabled: Boolean = false,
            ) : this(itemId, values, value, text, defaultText = defaultText, isDisabled = disabled)

            /**
             * Choices loaded from string resources; with a null context the list is empty, so bind
             * always shows defaultText.
             */
            constructor(
                itemId: Int,
                @StringRes titleRes: Int,
                valuesRes: IntArray,
                value: Int,
                context: Context?,
                disabled: Boolean = false,
                defaultText: String = "",
            ) : this(
                itemId,
                valuesRes.toStringList(context),
                value,
                titleRes = titleRes,
                defaultText = defaultText,
                isDisabled = disabled,
            )

            override fun bind(viewHolder: ConfigurationItemViewHolderNew) {
                super.bind(viewHolder)
                val index = value
                val text = if (index in (0..choices.lastIndex)) {
                    choices[index]
                } else {
                    defaultText
                }
                viewHolder.valueView?.text = text
            }

            /**
             * Opens a single-choice list at the current index and commits or restores the picked
             * index by button.
             */
            override fun showDialog(context: Context, parent: ViewGroup, adapter: ConfigurationListViewAdapter) {
                val builder = AlertDialog.Builder(context, R.style.Widget_ViStart_Dialog).apply {
                    // OK records value as accepted before reporting; since a dismissal follows any
                    // button, the dismiss listener then restores this new value rather than the
                    // old one.
                    setPositiveButton(R.string.common_ok) { _, _ ->
                        originalValue = value

                        adapter.listener?.onChoiceChanged(itemId, value)
                        adapter.notifyDataSetChanged()
                    }
                    setNegativeButton(R.string.common_cancel) { _, _ ->
                        setResult(originalValue)
                    }
                    // Also covers back and outside taps, so an unconfirmed pick never survives the
                    // dialog.
                    setOnDismissListener {
                        setResult(originalValue)
                    }
                    if (title != null) {
                        setTitle(title)
                    } else {
                        setTitle(titleRes)
                    }
                    // Tapping an entry updates value at once, and the dialog stays open until a
                    // button is pressed or it is cancelled.
                    setSingleChoiceItems(choices.toTypedArray(), value) { _, i ->
                        this@ChoiceItem.value = i
                    }
                }
                dialog = builder.show()
            }
        }

        /**
         * Read-only row showing text; clickable shows the holder's image view, such as the arrow
         * in the horizontal row.
         */
        class TextItem(
            itemId: Int,
            @StringRes override var titleRes: Int,
            var text: String = "",
            clickable: Boolean = false,
        ) : Item(itemId, disabled = false, clickable = clickable) {

            override fun bind(viewHolder: ConfigurationItemViewHolderNew) {
                super.bind(viewHolder)
                viewHolder.valueView?.text = text
            }

            /**
             * Opens no dialog: a tap reports onChoiceChanged with index 0 so the listener can
             * react.
             */
            override fun showDialog(context: Context, parent: ViewGroup, adapter: ConfigurationListViewAdapter) {
                adapter.listener?.onChoiceChanged(itemId, 0)
            }
        }
    }

    /**
     * Views an Item binds into; nullable members are absent in some layouts, and bind skips them.
     */
    abstract class ConfigurationItemViewHolderNew {

        abstract val root: View

        abstract val configurationView: View

        abstract val valueView: TextView?

        abstract val titleView: TextView?

        abstract val imageView: ImageView?
    }

    /**
     * Placeholder layout with a title only, no value or image view.
     */
    class EmptyViewHolder(val binding: ItemConfigurationEmptyBinding) : ConfigurationItemViewHolderNew() {
        override val root: View
            get() = binding.root
        override val configurationView: View
            get() = binding.frameLayout
        override val valueView: TextView?
            get() = null
        override val titleView: TextView
            get() = binding.titleView
        override val imageView: ImageView?
            get() = null
    }

    /**
     * Card row with title and value; it has no image view, so clickable has no visible effect
     * here.
     */
    class CardViewHolder(val binding: ItemConfigurationCardViewBinding) : ConfigurationItemViewHolderNew() {
        override val root: View
            get() = binding.root
        override val configurationView: View
            get() = binding.itemConfiguration
        override val valueView: TextView
            get() = binding.itemConfigurationValue
        override val titleView: TextView
            get() = binding.itemConfigurationTitle
        override val imageView: ImageView?
            get() = null
    }

    /**
     * Horizontal row whose image view is the navigation arrow, shown for clickable items.
     */
    class HorizontalViewHolder(val binding: ItemConfigurationHorizontalBinding) : ConfigurationItemViewHolderNew() {
        override val root: View
            get() = binding.root
        override val configurationView: View
            get() = binding.itemConfiguration
        override val valueView: TextView
            get() = binding.itemConfigurationValue
        override val titleView: TextView
            get() = binding.itemConfigurationTitle
        override val imageView: ImageView?
            get() = binding.navigationArrow
    }

    /**
     * Image row that exposes only the root and configuration views, so bind sets none of the
     * texts.
     */
    class ImageViewHolder(val binding: ItemConfigurationImageBinding) : ConfigurationItemViewHolderNew() {
        override val root: MaterialCardView
            get() = binding.root
        override val configurationView: View
            get() = binding.itemConfiguration
        override val valueView: TextView?
            get() = null
        override val titleView: TextView?
            get() = null
        override val imageView: ImageView?
            get() = null
    }
}

/** The texts of these string resources, or none without a context. */
internal fun IntArray.toStringList(context: Context?): List<String> =
    context?.let { map(it::getString) } ?: emptyList()
