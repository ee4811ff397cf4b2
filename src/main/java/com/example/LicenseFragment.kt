/*
 * Shows one open-source licence as a wizard step. newInstance stores the asset name and the
 * licence type's ordinal in the fragment's arguments. onViewCreated reads them back to set the
 * title and load the file's whole text.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentLicenseBinding
import com.zenbetor.vizard.presentation.release.R

/** The text of one open-source licence (the app's asset `licenses/<name>.txt`). */
class LicenseFragment : WizardScreenFragment(R.layout.fragment_license) {

    override val wizardScreen = WizardScreen.LICENSE

    /**
     * This step is never the last one and is always valid, so the wizard can always move on from
     * it.
     */
    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentLicenseBinding.bind(view)
        val args = requireArguments()
        // The stored int is used as an index into LicenseType.values(), so a value outside its
        // ordinals throws.
        binding.title.setText(titleOf(LicenseType.values()[args.getInt(KEY_TYPE)]))
        // AssetManager.open throws when no asset has that name. use closes the reader once the
        // text is read.
        binding.text.text = requireContext().assets.open("licenses/${args.getString(KEY_NAME)}.txt")
            .bufferedReader().use { it.readText() }
    }

    companion object {
        private const val KEY_NAME = "license_name"
        private const val KEY_TYPE = "license_type"

        fun titleOf(type: LicenseType) = when (type) {
            LicenseType.APACHE -> R.string.license_apache
            LicenseType.MIT -> R.string.license_mit
            LicenseType.BSD -> R.string.license_bsd
        }

        fun newInstance(screenNumber: Int, name: String, type: Int) = LicenseFragment().apply {
            applyScreenNumbers(screenNumber, 0)
            requireArguments().putString(KEY_NAME, name)
            // The type stored here is the LicenseType ordinal that onViewCreated turns back into a
            // title.
            requireArguments().putInt(KEY_TYPE, type)
        }
    }
}
