/*
 * Binds an installation address form item to its input views and sends edits back through a
 * PairingCallback. The init block routes clicks on three views to cancellation and attaches one
 * TextWatcher to each of six editable fields. Each watcher sends its field's whole text after
 * every change, tagged with its own PairingResult value, so the receiver tells the fields apart by
 * that tag. bind copies the item's values into the views, writing only text that differs, and then
 * shows or clears the required-field message on four layouts.
 */
package com.example

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.zenbetor.vizard.presentation.databinding.ItemInstallationAddressFormBinding
import com.zenbetor.vizard.presentation.release.R
import java.util.Locale

class AddressFormViewHolder(binding: ItemInstallationAddressFormBinding, private val listener: PairingCallback) :
    BaseViewHolder<InstallationItem.AddressItem, ItemInstallationAddressFormBinding>(binding) {

    init {
        // Three views send clicks to onCancel, and none of them emits a pairing result.
        binding.j.setEndIconOnClickListener { listener.onCancel() }
        binding.j.setOnClickListener{ listener.onCancel() }
        binding.i.setOnClickListener{ listener.onCancel() }
        // The tag is the only field identifier the listener gets. Following bindFields, Success is
        // the view filled from description, NotFound is street, Cancelled is house number, Timeout
        // is city, Unsupported is zip code and Failure is phone number.
        binding.d.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                // This fires on every change, including setText calls from bindFields, so each
                // keystroke sends the full current text.
                override fun afterTextChanged(editable: Editable?) {
                    listener.onPairingResult(PairingCallback.PairingResult.Success, editable.toString())
                }

            }
        )
        binding.k.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    listener.onPairingResult(PairingCallback.PairingResult.NotFound, editable.toString())
                }

            }
        )
        binding.f.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    listener.onPairingResult(PairingCallback.PairingResult.Cancelled, editable.toString())
                }

            }
        )
        binding.b.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    listener.onPairingResult(PairingCallback.PairingResult.Timeout, editable.toString())
                }

            }
        )
        binding.m.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    listener.onPairingResult(PairingCallback.PairingResult.Unsupported, editable.toString())
                }

            }
        )
        binding.h.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    listener.onPairingResult(PairingCallback.PairingResult.Failure, editable.toString())
                }

            }
        )

    }

    /**
     * Rebinding an unchanged item is harmless: fields skip equal text, and each error is set to
     * the same value again.
     */
    override fun bind(item: InstallationItem.AddressItem) {
        bindFields(item)
        bindErrors(item.validators)

    }

    /**
     * A true flag marks the field as missing and shows the common_required string. False clears
     * the error, so a corrected field stops showing it.
     */
    private fun setRequiredError(required: Boolean, layout: TextInputLayout) {
        if(required) {
            layout.error = context.getString(R.string.common_required)
        }
        else {
            layout.error = null
        }
    }
    /**
     * Only street, house number, city and zip code are validated, so description and phone number
     * get no error from this method.
     */
    private fun bindErrors( validator: InstallationItem.AddressItem.AddressValidator) {
        setRequiredError(validator.streetValidation, binding.l)
        setRequiredError(validator.houseNumberValidation, binding.g)
        setRequiredError(validator.cityValidation, binding.c)
        setRequiredError(validator.zipCodeValidation, binding.n)
    }



    private fun bindFields(item: InstallationItem.AddressItem) {
        // The view toggled here follows isShowDescription, and GONE also frees its layout space.
        binding.e.visibility = if(item.isShowDescription) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Checking first avoids a setText that would trigger the watcher again, resend the text to
        // the listener and reset the cursor while the user types.
        if (binding.d.text.toString() != item.description){
            binding.d.setText(item.description)
        }

        // Builds a locale from the country code alone to get its display name in the default
        // locale, so "DE" becomes "Germany" on an English device.
        val country = Locale("", item.address.country).displayCountry
        // This view is written every time because it has no TextWatcher and so cannot start a
        // feedback loop.
        binding.i.setText(country)

        if (binding.k.text.toString() != item.address.street){
            binding.k.setText(item.address.street)
        }

        if (binding.f.text.toString() != item.address.houseNumber){
            binding.f.setText(item.address.houseNumber)
        }
        if (binding.b.text.toString() != item.address.city){
            binding.b.setText(item.address.city)
        }
        if (binding.m.text.toString() != item.address.zipCode){
            binding.m.setText(item.address.zipCode)
        }
        if (binding.h.text.toString() != item.address.phoneNumber){
            binding.h.setText(item.address.phoneNumber)
        }
    }
}
