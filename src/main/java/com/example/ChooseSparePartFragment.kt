package com.example

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentMoreBinding
import com.zenbetor.vizard.presentation.release.R

/** The control units to replace (CHOOSE_SPARE_PART, in the settings' list layout): the one picked starts its replacement run. */
class ChooseSparePartFragment : WizardScreenFragment(R.layout.fragment_more) {

    override val wizardScreen = WizardScreen.CHOOSE_SPARE_PART

    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parts = SparePart.values().filter { it != SparePart.NONE }
        val binding = FragmentMoreBinding.bind(view)
        binding.list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, parts.map { getString(sparePartTitleRes(it)) })
        binding.list.setOnItemClickListener { _, _, position, _ -> getWizardPresenter().showStep(parts[position], SPARE_PART_REQUEST) }
    }

    companion object {
        /** The request the replacement run is started under. */
        const val SPARE_PART_REQUEST = 672

        fun newInstance() = ChooseSparePartFragment()
    }
}
