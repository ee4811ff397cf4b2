/*
 * A bottom sheet that lists an entry point's action types as menu rows and hands back the one
 * tapped. The entry point travels in the fragment arguments. The view model's factory turns the
 * entry point's action types into MenuItems, each with a title string and the entry point's
 * request code. A tap goes to the view model as an ItemClicked command. For each OpenAction effect
 * the view model emits, the dialog sets the fragment result and dismisses itself. Both flows are
 * collected in the view lifecycle scope, so collection stops when the view is destroyed.
 */
package com.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenbetor.vizard.presentation.databinding.DialogBottomMenuBinding
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.launch

/**
 * The bottom menu of an entry point ([BottomMenuViewModel.EntryPoint]): a row for each of its
 * flows; the flow chosen goes back to the caller as the fragment result under the entry point's
 * request code ("RESULT_BOTTOM_MENU_KEY": the [BottomMenuViewModel.EntryPoint.ActionType]).
 */
class BottomMenuDialog : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_ENTRY_POINT = "arg_entry_point"

        fun newInstance(entryPoint: BottomMenuViewModel.EntryPoint) =
            BottomMenuDialog().apply { arguments = bundleOf(ARG_ENTRY_POINT to entryPoint) }
    }

    /**
     * The entry point is read from the arguments on every access, and !! throws if the dialog was
     * created without newInstance.
     */
    private val entryPoint: BottomMenuViewModel.EntryPoint
        get() = requireArguments().getParcelable(ARG_ENTRY_POINT)!!

    /**
     * viewModels creates the view model lazily, on first access in onViewCreated. The factory
     * lambda reads entryPoint, so the arguments must already be set by then.
     */
    private val viewModel: BottomMenuViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BottomMenuViewModel(MenuItemsFactory {
                entryPoint.actionTypes.map { MenuItem(titleOf(it), it, entryPoint.requestCode) }
            }) as T
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogBottomMenuBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogBottomMenuBinding.bind(view)
        binding.title.setText(entryPoint.title)
        viewLifecycleOwner.lifecycleScope.launch {
            // Every new item list rebuilds the rows from scratch: the old rows are removed, then
            // one TextView per item is added in list order.
            viewModel.itemsFlow.collect { items ->
                binding.items.removeAllViews()
                items.forEach { item ->
                    val row = layoutInflater.inflate(R.layout.item_bottom_menu, binding.items, false) as TextView
                    row.setText(item.title)
                    row.setOnClickListener {
                        viewModel.triggerCommand(
                            BottomMenuViewModel.MenuCommand.AdapterCommand(MenuCommandSource.MenuEvent.ItemClicked(item))
                        )
                    }
                    binding.items.addView(row)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.actions.collect { effect ->
                when (effect) {
                    is BottomMenuViewModel.MenuEffect.OpenAction -> {
                        // Only a fragment result listener registered for this same request code
                        // receives the chosen action type.
                        setFragmentResult(effect.requestCode, bundleOf("RESULT_BOTTOM_MENU_KEY" to effect.actionType))
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * The when is used as an expression, so it must cover every ActionType. Adding a constant
     * without a title here stops compilation.
     */
    private fun titleOf(actionType: BottomMenuViewModel.EntryPoint.ActionType) = when (actionType) {
        BottomMenuViewModel.EntryPoint.ActionType.SINGLE_COMMISSIONING -> R.string.bottom_menu_single_commissioning_title
        BottomMenuViewModel.EntryPoint.ActionType.ONE_CLICK_COMMISSIONING -> R.string.bottom_menu_one_click_commissioning_title
        BottomMenuViewModel.EntryPoint.ActionType.CASCADE_COMMISSIONING -> R.string.bottom_menu_cascade_commissioning_title
        BottomMenuViewModel.EntryPoint.ActionType.SELF_TEST -> R.string.bottom_menu_self_test_title
    }
}
