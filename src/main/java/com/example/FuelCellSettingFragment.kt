/*
 * The base fragment draws a title and a radio list from items(). It keeps continue disabled until
 * a value is either picked by the user or loaded from the device, and it hands picks to the
 * presenter.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.databinding.FragmentAskForBinding
import com.zenbetor.vizard.presentation.release.R

/** A fuel cell step that picks one setting from a list and writes it to the device on continue. */
abstract class FuelCellSettingFragment<T>(@StringRes private val titleRes: Int) :
    BasePresenterFragment<FuelCellSettingPresenter<T>>(R.layout.fragment_ask_for), FuelCellSettingView<T> {

    private val binding by viewBinding(FragmentAskForBinding::bind)
    /**
     * Set in onViewCreated before the presenter loads, so showSetting finds it ready.
     */
    private lateinit var adapter: RadioListAdapter<T>

    /** The choices the screen offers, in the order shown. */
    protected abstract fun items(): List<RadioItem2<T>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(titleRes)
        adapter = RadioListAdapter(items(), requireContext())
        // Destructures the picked item; its first component becomes the presenter's selected
        // value.
        adapter.setOnItemSelected { (value) ->
            presenter.selected = value
            binding.bottomSheet.setActionButtonEnabled(true)
        }
        binding.radioListView.adapter = adapter
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        binding.bottomSheet.setActionButtonEnabled(false)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.onContinueClicked() }
        // The view is attached before onViewReady because the load calls back into showSetting.
        presenter.attachView(this)
        presenter.onViewReady()
    }

    /**
     * A value loaded from the device marks the matching row and enables continue without a tap.
     */
    override fun showSetting(value: T) {
        adapter.selectValue(value)
        binding.bottomSheet.setActionButtonEnabled(true)
    }
}
