/*
 * Builds and shows modal dialogs for alerts, list picks, styled text, text input and number
 * picking, and hands the user's choice back through callbacks. Most methods use
 * LifecycleDialogBuilder with the caller's lifecycle, but the text input dialog uses a plain
 * AlertDialog.Builder. All of them use the same dialog style. Each method sets up buttons, title
 * and content and then calls show(), so results arrive later through the lambdas. No state is kept
 * between calls.
 */
package com.example

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder
import com.zenbetor.vizard.presentation.databinding.DialogTextBinding
import com.zenbetor.vizard.presentation.databinding.EditTextDialogBinding
import com.zenbetor.vizard.presentation.databinding.NumberPickerDialogBinding
import java.math.BigDecimal

class DialogHelper {

    fun showAlertDialog(
        title: String?,
        message: String,
        context: Context,
        lifecycle: Lifecycle,
        listener: () -> Unit
    ) {
        LifecycleDialogBuilder(context, lifecycle, R.style.Widget_ViStart_Dialog).apply {
            setPositiveButton(R.string.common_ok) { _, _ -> listener() }
            // Back and outside taps do not close this dialog, so the OK button is the only way out
            // and listener always runs when it closes.
            setCancelable(false)
            title?.let { setTitle(title) }
            setMessage(message)
            show()
        }
    }

    /** A list of [items] to pick one from, [selectedIndex] checked; the pick's index goes to [onPick]. */
    fun showPicker(
        title: String,
        context: Context,
        lifecycle: Lifecycle,
        selectedIndex: Int,
        items: List<String>,
        onPick: (Int) -> Unit
    ) {
        LifecycleDialogBuilder(context, lifecycle, R.style.Widget_ViStart_Dialog).apply {
            setTitle(title)
            // A tap dismisses the dialog at once and reports the item's index, so no confirm
            // button is needed. Cancel only closes the dialog and reports nothing.
            setSingleChoiceItems(items.toTypedArray(), selectedIndex) { dialog, which ->
                dialog.dismiss()
                onPick(which)
            }
            setNegativeButton(R.string.common_cancel) { _, _ -> }
            show()
        }
    }

    fun showCustomViewDialog(
        title: CharSequence?,
        message: CharSequence,
        context: Context,
        lifecycle: Lifecycle,
        positiveButton: CharSequence,
        negativeButton: CharSequence,
        positiveClickListener: () -> Unit,
        negativeClickListener: () -> Unit,
        configure: ((view: TextView) -> Unit)?,
    ) {
        LifecycleDialogBuilder(context, lifecycle, R.style.Widget_ViStart_Dialog).apply {
            setPositiveButton(positiveButton) { _, _ -> positiveClickListener() }
            setNegativeButton(negativeButton) { _, _ -> negativeClickListener() }
            title?.let { setTitle(it) }
            setView(
                DialogTextBinding.inflate(LayoutInflater.from(context)).apply {
                    // configure runs before the text is set, so any text it writes is replaced by
                    // message, though styling it applies to the TextView remains.
                    configure?.let { it(root) }
                    root.text = message
                }.root
            )
            show()
        }
    }

    fun showTextInputDialog(
        initialText: String?,
        title: String,
        activity: Activity,
        listener: (String) -> Unit,
    ) {
        val inflater = activity.layoutInflater
        val binding = EditTextDialogBinding.inflate(inflater)
        binding.dialogEditText.setText(initialText)
        // This builder gets no lifecycle, unlike the other methods. The field is read only when
        // the finish button is pressed, so the listener receives the text as edited, not
        // initialText.
        AlertDialog.Builder(
            activity,
            R.style.Widget_ViStart_Dialog,
        ).run {
            setNegativeButton(R.string.common_cancel) { _, _ -> }
            setTitle(title)
            setView(binding.root)
            setPositiveButton(
                R.string.navbar_finish_label,
            ) { _, _ ->
                listener(binding.dialogEditText.text.toString())
            }
            setCancelable(true)
            show()
        }
    }

    fun showNumberPickerDialog(
        title: String,
        activity: Activity,
        progression: BigDecimalProgression,
        lifecycle: Lifecycle,
        initialValue: BigDecimal?,
        transform: (BigDecimal) -> String,
        listener: (BigDecimal) -> Unit,
    ) {
        LifecycleDialogBuilder(
            activity,
            lifecycle,
            R.style.Widget_ViStart_Dialog,
        ).apply {
            val binding = NumberPickerDialogBinding
                .inflate(
                    activity.layoutInflater
                ).apply {
                    // Each progression value is shown through transform. An empty progression gets
                    // one blank label instead, so maxValue becomes 0 rather than -1.
                    val values = progression.map(transform).takeIf { it.isNotEmpty() } ?: listOf(" ")
                    with(dialogNumberPicker) {
                        maxValue = values.size - 1
                        minValue = 0
                        // Starts on the first element numerically equal to initialValue, or on the
                        // first element when it is null. compareTo ignores scale, so for 0.5, 1.0,
                        // 1.5 an initialValue of 1.00 selects index 1.
                        value = progression.indexOfFirst {
                            it.compareTo(initialValue ?: progression.first) == 0
                        }
                        displayedValues = values.toTypedArray()
                    }
                }
            setPositiveButton(R.string.common_ok) { _, _ ->
                val index = binding.dialogNumberPicker.value
                // The displayed strings are only labels, so the picker's position is mapped back
                // to the BigDecimal at that index.
                listener(progression.elementAt(index))
            }
            setNegativeButton(R.string.common_cancel) { _, _ -> }
            setTitle(title)
            setView(binding.root)
            show()
        }
    }

    fun showSingleChoiceDialog(
        title: String,
        context: Context,
        lifecycle: Lifecycle,
        initialIndex: Int,
        values: List<String>,
        listener: (Int) -> Unit,
    ) {
        LifecycleDialogBuilder(context, lifecycle, R.style.Widget_ViStart_Dialog)
            .apply {
                // Both lambdas capture this variable. Taps only update it, and OK reports it, so
                // choosing 2 and then 0 before OK calls listener(0). Cancel discards the
                // selection.
                var selectedIndex = initialIndex
                setPositiveButton(R.string.common_ok) { _, _ -> listener(selectedIndex) }
                setNegativeButton(R.string.common_cancel) { _, _ -> }
                setTitle(title)
                setSingleChoiceItems(
                    values.toTypedArray(),
                    initialIndex,
                ) { _, which ->
                    selectedIndex = which
                }
                show()
            }
    }
}
