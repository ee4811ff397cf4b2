/*
 * Shows the reactive power wizard screen as a list of settings and relays user actions back to its
 * view model as events. onViewCreated attaches the injected adapter to the recycler view, sends
 * Init, then subscribes on the main thread to three view model streams: effects, items and
 * nextEnabled. A ShowDialog effect opens either a single-choice dialog or a number picker,
 * depending on the selector type, and the picked result returns as an IntValue or DecimalValue
 * event. List item buttons arrive through onEvent and are wrapped as ButtonEvent. The
 * subscriptions live in one CompositeDisposable that is cleared when the view is destroyed.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * Fragment Containing Dynamic List that shows current Configuration and Allows to set it
 */
class ReactivePowerSettingsFragment :
    BaseFragment2<ReactivePowerSettingsViewModel>(R.layout.fragment_wizard),
    ItemEventListener {

    /**
     * Binds to the fragment_wizard layout passed to BaseFragment2, so wizardView and recyclerView
     * come from that layout.
     */
    private val binding by viewBinding(FragmentWizardBinding::bind)
    /**
     * Holds the three subscriptions made in onViewCreated; clear() disposes them but keeps the
     * container usable, so a recreated view can add new ones.
     */
    private val disposables = CompositeDisposable()

    /**
     * Scoped to this fragment and built by viewModelFactory, so it survives view recreation while
     * the subscriptions do not.
     */
    override val viewModel: ReactivePowerSettingsViewModel by viewModels { viewModelFactory }

    override val wizardScreen: WizardScreen = WizardScreen.REACTIVE_POWER_SETTINGS

    @Inject
    lateinit var alertDialogHandler: DialogHelper

    @Inject
    lateinit var spaceItemDecorator: MarginItemDecoration2

    @Inject
    lateinit var adapter: ReactivePowerSettingsAdapter

    /**
     * Only the nextEnabled stream calls this; it toggles the wizard's action button that sends
     * Next.
     */
    private fun setNextEnabled(enabled: Boolean) {
        binding.wizardView.setActionButtonEnabled(enabled)
    }

    /**
     * Option selector types open a labelled list, and progression selector types open a number
     * picker.
     */
    private fun handleDialog(item: WizardItem2.SelectorItem) {
        when (val type = item.type) {
            is WizardItem2.SelectorItem.SelectorType.OptionSelectorType -> showSelectionDialog(
                item,
                type
            )

            is WizardItem2.SelectorItem.SelectorType.ProgressionSelectorType -> showDecimalDialog(item, type)
        }
    }

    /**
     * Nothing is shown while the fragment has no activity. The index the listener reports is a
     * position in type.options, because the labels are built from the same list in the same order.
     */
    private fun showSelectionDialog(
        item: WizardItem2.SelectorItem,
        type: WizardItem2.SelectorItem.SelectorType.OptionSelectorType
    ) {
        activity?.let {
            alertDialogHandler.showSingleChoiceDialog(
                title = item.title,
                context = it,
                lifecycle = viewLifecycleOwner.lifecycle,
                initialIndex = getSelectedIndex(type),
                values = getItemLabels(type, it),
                listener = { index ->
                    viewModel.onEvent(ReactivePowerSettingsViewModel.Event.IntValue(item, index))
                }
            )
        }
    }

    /**
     * Each branch looks up selectedOption in its own options list; for options [A, B, C] with B
     * selected the result is 1. If the option is absent, indexOf gives -1, which is passed on as
     * initialIndex unchanged.
     */
    private fun getSelectedIndex(type: WizardItem2.SelectorItem.SelectorType.OptionSelectorType): Int {
        return when (type) {
            is WizardItem2.SelectorItem.SelectorType.OptionSelectorType.BatteryReactivePowerModeType -> type.options.indexOf(
                type.selectedOption
            )

            is WizardItem2.SelectorItem.SelectorType.OptionSelectorType.ExitationType -> type.options.indexOf(type.selectedOption)
            is WizardItem2.SelectorItem.SelectorType.OptionSelectorType.TypeOfExcitationPointOfSupportOne -> type.options.indexOf(
                type.selectedOption
            )

            is WizardItem2.SelectorItem.SelectorType.OptionSelectorType.TypeOfExcitationPointOfSupportTwo -> type.options.indexOf(
                type.selectedOption
            )

            is WizardItem2.SelectorItem.SelectorType.OptionSelectorType.TypeOfExcitationPointOfSupportThree -> type.options.indexOf(
                type.selectedOption
            )
        }
    }

    /**
     * Labels keep the order of type.options so that a dialog index maps back to the same option.
     * The battery mode type uses toModeText, while the four excitation types use toExcitationText,
     * each resolved against the given context.
     */
    private fun getItemLabels(
        type: WizardItem2.SelectorItem.SelectorType.OptionSelectorType,
        context: Context
    ): List<String> {
        return when (type) {
            is WizardItem2.SelectorItem.SelectorType.OptionSelectorType.BatteryReactivePowerModeType -> type.options.map {
                StringResolver.resolve(it.toModeText(), context)
            }

            is WizardItem2.SelectorItem.SelectorType.OptionSelectorType.ExitationType -> type.options.map {
                StringResolver.resolve(it.toExcitationText(), context)
            }

            is WizardItem2.SelectorItem.SelectorType.OptionSelectorType.TypeOfExcitationPointOfSupportOne -> type.options.map {
                StringResolver.resolve(it.toExcitationText(), context)
            }

            is WizardItem2.SelectorItem.SelectorType.OptionSelectorType.TypeOfExcitationPointOfSupportTwo -> type.options.map {
                StringResolver.resolve(it.toExcitationText(), context)
            }

            is WizardItem2.SelectorItem.SelectorType.OptionSelectorType.TypeOfExcitationPointOfSupportThree -> type.options.map {
                StringResolver.resolve(it.toExcitationText(), context)
            }
        }
    }


    /**
     * The view model gets the picked value from the selector's progression; the transform from the
     * selector type is handed to the picker along with it.
     */
    private fun showDecimalDialog(
        item: WizardItem2.SelectorItem,
        type: WizardItem2.SelectorItem.SelectorType.ProgressionSelectorType
    ) {
        activity?.let {
            alertDialogHandler.showNumberPickerDialog(
                title = item.title,
                activity = it,
                progression = type.progression,
                lifecycle = viewLifecycleOwner.lifecycle,
                initialValue = type.selectedValue,
                transform = type.transform,
                listener = { value ->
                    viewModel.onEvent(
                        ReactivePowerSettingsViewModel.Event.DecimalValue(
                            item,
                            value
                        )
                    )
                }
            )
        }
    }

    /**
     * Each emission from the items stream replaces the whole list shown by the adapter.
     */
    private fun submitItems(list: List<WizardItem2>) {
        adapter.submitList(list)
    }

    /**
     * The subscriptions are dropped before the base teardown, so no emission reaches the binding
     * after the view is gone.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Called by list items through ItemEventListener; the command is passed on to the view model
     * wrapped in ButtonEvent.
     */
    override fun onEvent(command: ItemEventListener.Event) {
        viewModel.onEvent(ReactivePowerSettingsViewModel.Event.ButtonEvent(command))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            wizardView.setOnActionButtonClickListener {
                viewModel.onEvent(ReactivePowerSettingsViewModel.Event.Next)
            }
            recyclerView.apply {
                adapter = this@ReactivePowerSettingsFragment.adapter
                layoutManager = LinearLayoutManager(root.context)
                addItemDecoration(spaceItemDecorator)
            }

            // Init is sent before the three subscriptions below are made.
            viewModel.onEvent(ReactivePowerSettingsViewModel.Event.Init)

            disposables.add(
                viewModel.effects.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { effect ->
                            when (effect) {
                                // NavigateNext is matched by equality because it carries no data;
                                // the other effects are matched by type so their payloads can be
                                // read.
                                ReactivePowerSettingsViewModel.Effect.NavigateNext -> navigateNext()
                                is ReactivePowerSettingsViewModel.Effect.ShowDialog -> handleDialog(effect.item)
                                is ReactivePowerSettingsViewModel.Effect.NavigateTo -> navigateTo(effect.destination)
                                is ReactivePowerSettingsViewModel.Effect.Error -> showError(effect.throwable)
                            }
                        },
                        { error -> showError(error) }
                    )
            )

            disposables.add(
                viewModel.items.observeOn(AndroidSchedulers.mainThread()).subscribe({ items -> submitItems(items) }, { error -> showError(error) })
            )

            // In each stream, an error goes to showError and, under Rx rules, ends that
            // subscription, so later emissions from that stream are no longer received.
            disposables.add(
                viewModel.nextEnabled.observeOn(AndroidSchedulers.mainThread()).subscribe({ enabled -> setNextEnabled(enabled) }, { error -> showError(error) })
            )
        }
    }

    companion object {

        /**
         * screenNumber and screenCount are passed straight to applyScreenNumbers without any check.
         */
        fun newInstance(
            screenNumber: Int,
            screenCount: Int
        ): ReactivePowerSettingsFragment {
            // Screen numbers are applied to the new instance before it is returned.
            return ReactivePowerSettingsFragment().apply {
                applyScreenNumbers(
                    screenNumber = screenNumber,
                    screenCount = screenCount
                )
            }
        }

    }
}
