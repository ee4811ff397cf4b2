/*
 * Fragment for the contractor-details wizard step. It binds a form with contact person, email,
 * company, mobile and phone inputs to a ContractorDetailsPresenter. Each SrcQrView property reads
 * or writes the text of its input through view binding. The presenter can therefore fill and read
 * the form, but only after the view exists. onViewCreated attaches this view, wires the listeners
 * and then asks the presenter to load the details. The commissioning flag given to newInstance
 * picks the toolbar hint.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import androidx.core.os.bundleOf
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentContractorDetailsBinding
import com.zenbetor.vizard.presentation.release.R

class ContractorDetailsFragment :
    BasePresenterFragment<ContractorDetailsPresenter>(R.layout.fragment_contractor_details), SrcQrView {

    val binding: FragmentContractorDetailsBinding by viewBinding(FragmentContractorDetailsBinding::bind)

    override val wizardScreen = WizardScreen.CONTRACTOR_DETAILS
    /**
     * If the arguments are null or the flag is false or absent, the comparison with true fails and
     * DefaultToolbar is used.
     */
    override fun getNavigationHint() =
        if (arguments?.getBoolean("arg_commissioning") == true) NavigationHint.Toolbar2.ToolbarState
        else NavigationHint.Toolbar2.DefaultToolbar

    override var contactPersonName: String
        get() = binding.contactPersonInput.text.toString()
        set(name) {
            binding.contactPersonInput.setText(name)
        }

    override var email: String
        get() = binding.emailInput.text.toString()
        set(email) {
            binding.emailInput.setText(email)
        }

    override var companyName: String
        get() = binding.companyNameInput.text.toString()
        set(name) {
            binding.companyNameInput.setText(name)
        }

    override var mobilePhoneNumber: String
        get() = binding.mobilePhoneInput.text.toString()
        set(mobilePhoneNumber) {
            binding.mobilePhoneInput.setText(mobilePhoneNumber)
        }

    override var phoneNumber: String
        get() = binding.phoneInput.text.toString()
        set(phoneNumber) {
            binding.phoneInput.setText(phoneNumber)
        }

    override fun getStepLabel(context: Context): String =
        context.resources.getString(R.string.navigation_contractor_label)

    override fun showLoading() {
        activity?.onBackPressed()
    }

    override fun navigateBack() {
        activity?.let { ActivityNavigator.navigateBack(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is attached first, so the presenter holds this view before any listener fires
        // or the load starts.
        presenter.attachView(this)
        setupListeners()
        presenter.loadContractorDetails()

    }

    fun setupListeners() {
        binding.actionButton.setOnActionButtonClickListener {
            presenter.onActionButtonClicked()
        }
        // Returning true consumes the Done action. Every other action returns false, so default
        // editor handling continues.
        binding.emailInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == IME_ACTION_DONE) {
                presenter.onEmailEntered()
                focusFirstField()
                true
            } else {
                false
            }
        }
    }


    /**
     * Moves focus to the action button, which takes it off the email input after Done.
     */
    fun focusFirstField() {
        binding.actionButton.requestFocus()
    }

    companion object {
        /**
         * The flag is stored under "arg_commissioning", the same key getNavigationHint reads.
         */
        fun newInstance(commissioning: Boolean): ContractorDetailsFragment {
            return ContractorDetailsFragment().apply {
                arguments = bundleOf("arg_commissioning" to commissioning)
            }
        }
    }
}
