/*
 * Binds one email row. Each text change goes to the listener, and a focus change swaps the hint.
 * Binding copies the item's email into the field and refreshes the error only while the field has
 * focus. Both listeners are attached once in the constructor and stay in place for every later
 * bind.
 */
package com.example

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zenbetor.vizard.presentation.databinding.ItemEmailBinding
import com.zenbetor.vizard.presentation.release.R

class EmailViewHolder(binding: ItemEmailBinding,
							 private val listener: DeviceNameValidator) : BindingViewHolder<InstallationEmailItem.EmailItem, ItemEmailBinding>(binding) {
	init {
		with(binding) {
			emailInput.addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(p0: Editable?) {
					listener.isKnownDevice(p0.toString())
				}

				override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
				}

				override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
				}

			})

			emailInput.setOnFocusChangeListener { view, hasFocus ->
				updateEmailHint(binding, this@EmailViewHolder, view, hasFocus)
			}
		}
	}


	override fun bindItem(item: InstallationEmailItem.EmailItem) {
		// Skipping equal text keeps the watcher from firing again and keeps the cursor from moving
		// on every rebind.
		if (binding.emailInput.text.toString() != item.email) {
			binding.emailInput.setText(item.email)
		}

		if (binding.emailInput.hasFocus()) {
			item.validation.updateEmailError()
		}
	}

	fun InstallationEmailItem.EmailItem.Validation.updateEmailError() {
		with(binding.emailLayout) {
			// An error already shown is kept while the input is invalid and is cleared once it is
			// valid.
			if (error.isNullOrBlank() && !isValid()) {
				error = this@EmailViewHolder.context.getString(R.string.invalid_email_message)
			}
			if (error != null && isValid()) {
				error = null
			}
		}
	}

	private fun updateEmailHint(binding: ItemEmailBinding, holder: EmailViewHolder, view: View, hasFocus: Boolean) {
		binding.emailLayout.hint = when {
			// Without focus, missing or blank text shows the customer hint and any other text
			// shows the choose label; with focus the choose label is always shown.
			!hasFocus -> when (binding.emailInput.text) {
				null -> holder.context.getString(R.string.customer_email_hint)
				else -> when (binding.emailInput.text.isBlank()) {
					true -> holder.context.getString(R.string.customer_email_hint)
					else -> holder.context.getString(R.string.choose_email_label)
				}
			}
			else -> holder.context.getString(R.string.choose_email_label)
		}
	}
}
