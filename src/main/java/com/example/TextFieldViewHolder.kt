/*
 * Binds a text input row in settings by applying the item's hint, current text, length limit and
 * IME action, then forwarding edits to the item's callback. One TextWatcher is added at
 * construction. It calls the replaceable textListener, so rebinding a recycled holder only changes
 * where edits go.
 */
package com.example

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo

class TextFieldViewHolder(binding: ItemOmaDetailsTextInputBinding) :
    BindingViewHolder<SettingsItem.NameUserDataItem, ItemOmaDetailsTextInputBinding>(binding) {

    private var textListener: VoidWithParam<String>? = null

    init {
        with(binding.editText) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // A null Editable is ignored, and nothing is sent while no listener is set.
                    editable?.let { textListener?.invoke(it.toString()) }
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit
            })
        }
    }

    override fun bindItem(item: SettingsItem.NameUserDataItem) {
        // Cleared first so that setText below fires the watcher with no listener, instead of
        // sending the preset text to the previous item's callback.
        textListener = null
        binding.apply {
            textInputLayout.hint = context.getString(item.hint)
            textInputLayout.tag = item.hint

            editText.apply {
                setText(item.currentText)
                // Replaces any existing filters. maxLineLength caps the total number of
                // characters.
                filters = arrayOf(InputFilter.LengthFilter(item.maxLineLength))
                // The last input gets the IME_ACTION_DONE bits set, and other inputs have those
                // bits cleared. Other imeOptions flags stay as they were.
                imeOptions = if (item.isLastEntryInput) {
                    imeOptions or EditorInfo.IME_ACTION_DONE
                } else {
                    imeOptions and EditorInfo.IME_ACTION_DONE.inv()
                }
            }
            // Set last, after setText, so only later edits reach the callback.
            textListener = item.textChangeListener::invoke
        }
    }
}
