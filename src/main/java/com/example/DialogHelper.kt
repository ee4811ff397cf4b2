package com.example

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder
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
            o(R.string.common_ok) { _, _ -> listener() }
            f(false)
            title?.let { x(title) }
            l(message)
            z()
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
            t(positiveButton) { _, _ -> positiveClickListener() }
            n(negativeButton) { _, _ -> negativeClickListener() }
            title?.let { x(it) }
            y(
                DialogTextBinding.inflate(LayoutInflater.from(context)).apply {
                    // configure runs before the text is set, so message always replaces any text
                    // configure puts on the view.
                    configure?.let { it(root) }
                    root.text = message
                }.root
            )
            z()
        }
    }

    fun showTextInputDialog(
        initialText: String?,
        title: String,
        activity: x0,
        listener: (String) -> Unit,
    ) {
        val inflater = activity.layoutInflater
        val binding = EditTextDialogBinding.inflate(inflater)
        // Prefilled before showing; a null initialText leaves the field empty.
        binding.dialogEditText.setText(initialText)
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
            // Cancelling or dismissing closes the dialog without calling listener.
            setCancelable(true)
            show()
        }
    }

    fun showNumberPickerDialog(
        title: String,
        activity: Activity,
        progression: Progression,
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
                    // An empty progression still gets one blank label, so displayedValues is never
                    // an empty array.
                    val values = progression.map(transform).takeIf { it.isNotEmpty() } ?: listOf(" ")
                    with(dialogNumberPicker) {
                        maxValue = progression.count() - 1
                        minValue = 0
                        // Uses compareTo instead of equals so values differing only in scale, such
                        // as 1.0 and 1.00, still match; a null initialValue selects the first
                        // entry.
                        value = progression.indexOfFirst {
                            it.compareTo(initialValue ?: progression.first) == 0
                        }
                        displayedValues = values.toTypedArray()
                    }
                }
            s(R.string.common_ok) { _, _ ->
                val index = binding.dialogNumberPicker.value
                // The picker value is an index, and the labels were built in progression order, so
                // elementAt recovers the matching BigDecimal.
                listener(progression.elementAt(index))
            }
            m(R.string.common_cancel) { _, _ -> }
            x(title)
            y(binding.root)
            z()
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
                // Starts at initialIndex so confirming without tapping an item reports the
                // preselected index.
                var selectedIndex = initialIndex
                s(R.string.common_ok) { _, _ -> listener(selectedIndex) }
                m(R.string.common_cancel) { _, _ -> }
                x(title)
                v(
                    values.toTypedArray(),
                    initialIndex,
                ) { _, which ->
                    selectedIndex = which
                }
                z()
            }
    }
}
