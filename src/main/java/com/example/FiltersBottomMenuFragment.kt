/*
 * Bottom sheet for picking a sort criteria and order, starting from the SortingData passed to
 * newInstance. Chip changes and button clicks go to the view model as intents. Its effects come
 * back through observe, are turned into a fragment result under a fixed request key, and then the
 * sheet dismisses itself. Injection in onAttach has to happen before the view model is first read,
 * because its factory is the injected field.
 */
package com.example

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenbetor.vizard.presentation.databinding.FragmentFiltersBottomMenuBinding
import dagger.android.support.AndroidSupportInjection
import com.zenbetor.vizard.presentation.release.R
import javax.inject.Inject
import kotlinx.coroutines.flow.catch

class FiltersBottomMenuFragment : BottomSheetDialogFragment() {
    @Inject
    lateinit var factory: ViewModelFactory<FiltersBottomMenuViewModel>
    private val binding by fragmentViewBinding(FragmentFiltersBottomMenuBinding::bind)
    private val viewModel by viewModels<FiltersBottomMenuViewModel> { factory }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_filters_bottom_menu, container, false)

    private fun observe() {
        // Effects are collected only while the view lifecycle is at least STARTED, and collection
        // ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.effects()
                .catch { t -> Logger.d(t) }
                .collect {
                    when (it) {
                        is FiltersBottomMenuViewModel.Effect.ResetFilters -> sendDefaultFilterResult()
                        is FiltersBottomMenuViewModel.Effect.FilterResult -> sendFilterResult(it)
                    }
                }
        }
    }

    private fun bindInitialState(){
        // Without this argument, for example when the fragment is not created through newInstance,
        // it falls back to NONE/NONE, which leaves both chip groups unchecked.
        val sorting: SortingData = arguments?.getParcelable("SORTING_DATA")
            ?: SortingData(SortingData.Criteria.NONE, SortingData.Order.NONE)

        with(binding) {
            buttonReset.setOnClickListener {
                viewModel.dispatch(FiltersBottomMenuViewModel.Intent.Reset)
            }
            chipFilterApply.setOnClickListener {
                viewModel.dispatch(FiltersBottomMenuViewModel.Intent.Apply)
            }
            // An id matched by no branch, such as View.NO_ID after a chip is cleared, is sent as
            // Criteria.NONE.
            chipGroupCriteria.setOnCheckedChangeListener { _, checkedId ->
                viewModel.dispatch(
                        FiltersBottomMenuViewModel.Intent.CriteriaChanged(
                                criteria = when (checkedId) {
                                    R.id.criteriaDueDate -> SortingData.Criteria.DUE_DATE
                                    R.id.criteriaFileDate -> SortingData.Criteria.FILE_DATE
                                    R.id.criteriaAddress -> SortingData.Criteria.ADDRESS
                                    else -> SortingData.Criteria.NONE
                                }
                        )
                )
            }
            chipGroupOrder.setOnCheckedChangeListener { _, checkedId ->
                viewModel.dispatch(
                        FiltersBottomMenuViewModel.Intent.OrderChanged(
                                order = when (checkedId) {
                                    R.id.orderAscending -> SortingData.Order.ASCENDING
                                    R.id.orderDescending -> SortingData.Order.DESCDENDING
                                    else -> SortingData.Order.NONE
                                }
                        )
                )
            }
            // The listeners are attached above, so checking a stored criteria or order here also
            // dispatches CriteriaChanged or OrderChanged, which gives the view model the initial
            // values.
            chipGroupCriteria.check(
                    when (sorting.criteria) {
                        SortingData.Criteria.DUE_DATE -> R.id.criteriaDueDate
                        SortingData.Criteria.FILE_DATE -> R.id.criteriaFileDate
                        SortingData.Criteria.ADDRESS -> R.id.criteriaAddress
                        else -> View.NO_ID
                    }
            )
            chipGroupOrder.check(
                    when (sorting.order) {
                        SortingData.Order.ASCENDING -> R.id.orderAscending
                        SortingData.Order.DESCDENDING -> R.id.orderDescending
                        else -> View.NO_ID
                    }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindInitialState()
        observe()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // On show, the background of the view's parent is set to transparent, leaving only the
            // fragment layout's own background visible.
            setOnShowListener {
                // clear the background of the parent that holds the fragment's view
                (view?.parent as ViewGroup).setBackground(ColorDrawable(Color.TRANSPARENT))
            }
        }

    /**
     * The bundle carries the chosen SortingData to the listener registered for this request key,
     * and the sheet closes once the result is set.
     */
    private fun sendFilterResult(result: FiltersBottomMenuViewModel.Effect.FilterResult) {
        setFragmentResult(
                "REQUEST_FILTERS_BOTTOM_MENU_KEY",
                bundleOf("RESULT_FILTERS_BOTTOM_MENU_FILTER_DATA_KEY" to result.data)
        )
        dismiss()
    }

    /**
     * Reset always reports NONE/NONE, whatever the chips currently show.
     */
    private fun sendDefaultFilterResult() {
        setFragmentResult(
                "REQUEST_FILTERS_BOTTOM_MENU_KEY",
                bundleOf("RESULT_FILTERS_BOTTOM_MENU_FILTER_DATA_KEY" to SortingData(SortingData.Criteria.NONE,
                        SortingData.Order.NONE))
        )
        dismiss()
    }

    companion object {
        /**
         * The sorting goes into the arguments bundle, which survives fragment recreation, under
         * the key that bindInitialState reads back.
         */
        fun newInstance(sorting: SortingData): FiltersBottomMenuFragment {
            val fragment = FiltersBottomMenuFragment()
            fragment.arguments = bundleOf("SORTING_DATA" to sorting)
            return fragment
        }
    }
}
