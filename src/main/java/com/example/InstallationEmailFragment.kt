/*
 * Shows the installation customer email wizard screen as a presenter-fed list, with a progress
 * overlay and a next button the presenter controls. Setup order matches the address screen: views
 * are wired, then the presenter is attached and started, and it is stopped on view destruction.
 * Each email edit arrives through isKnownDevice and goes on to the presenter.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.release.R

internal class InstallationEmailFragment :
    BasePresenterFragment<InstallationEmailPresenter>(R.layout.fragment_wizard),
    HemsView,
    DeviceNameValidator {

    override val wizardScreen: WizardScreen = WizardScreen.INSTALLATION_REGISTRATION_CUSTOMER_EMAIL

    private val binding by fragmentViewBinding(FragmentWizardBinding::bind)

    @Inject
    lateinit var adapter: InstallationEmailAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        presenter.attachView(this)
        presenter.start()
    }

    /**
     * The boolean returned here is whatever onEmailChanged decides for the entered email.
     */
    override fun isKnownDevice(value: String): Boolean {
        return presenter.onEmailChanged(value)
    }

    override fun onDestroyView() {
        // The keyboard is hidden before the presenter stops and the view goes away.
        KeyboardUtils.hide(activity)
        presenter.stop()
        super.onDestroyView()
    }

    override fun showProgress(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden overlay takes no layout space.
        binding.inProgressOverlay.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showSettings(items: List<InstallationEmailItem>) {
        adapter.update(items)
    }

    override fun setButtonEnabled(enabled: Boolean) {
        binding.wizardView.setActionButtonEnabled(enabled)
    }

    private fun setupViews() {
        binding.run {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(root.context)
            recyclerView.addItemDecoration(MarginItemDecoration(root.context))

            // Disabled until the presenter enables it.
            wizardView.setActionButtonEnabled(false)
            wizardView.setOnActionButtonClickListener { presenter.onNextClicked() }
        }
    }

    companion object {
        fun newInstance(
            screenNumber: Int,
            screenCount: Int
        ) = InstallationEmailFragment().apply {
            applyScreenNumbers(screenNumber, screenCount)
        }
    }
}
