/*
 * Shows the units and location settings as a list and passes user actions to
 * UnitsAndLocationViewModel as commands. When the view is created it sets the action bar title,
 * connects the injected adapter to the RecyclerView, asks the view model for data, and subscribes
 * on the main thread to the item list and to one-off UI events. Items go to the adapter. Events
 * open a pressure unit picker, show an error, or change the country on the main screen view. Both
 * subscriptions are held in one CompositeDisposable that is cleared in onDestroyView.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.SettingsListItem2.SettingItem
import com.example.SettingsListItem2.SettingItem.SettingValue
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import com.example.UnitsAndLocationViewModel.UiEvent as Action
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentUnitAndLocationBinding
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class UnitAndLocationFragment :
    BaseViewBindingFragment<UnitsAndLocationViewModel>(R.layout.fragment_unit_and_location),
    ConfigurationAdapter.OnItemActionListener {
    companion object {
        fun newInstance(step: Int, totalSteps: Int): UnitAndLocationFragment {
            return UnitAndLocationFragment()
        }

        /**
         * Sends a view model event to the fragment method that handles it.
         */
        private fun handleAction(fragment: UnitAndLocationFragment, action: Action) {
            when (action) {
                is Action.OpenPicker -> {
                    fragment.openPicker(action.item)
                }

                is Action.ShowUnexpectedError -> fragment.showError(
                    action.exception
                )

                is Action.ChangeCountry -> {
                    fragment.mainScreenView.changeCountry(
                        action.isoCountryName
                    )
                }
            }
        }
    }

    /**
     * Created lazily through viewModelFactory, so the factory must be set before viewModel is
     * first read.
     */
    override val viewModel: UnitsAndLocationViewModel by viewModels { viewModelFactory }

    override val screen: WizardScreen = WizardScreen.UNITS_AND_LOCATION

    private val binding by viewBinding(FragmentUnitAndLocationBinding::bind)
    /**
     * Cleared rather than disposed, because a disposed CompositeDisposable would cancel every
     * subscription the next view adds.
     */
    private val disposables = CompositeDisposable()

    /**
     * Injected fields must be set before onViewCreated, which reads the adapter.
     */
    @Inject
    lateinit var adapter: ConfigurationAdapter

    @Inject
    lateinit var alertDialogHandler: DialogHelper

    @Inject
    lateinit var mainScreenView: MainScreenView

    fun getTitle(context: Context) =
        context.getString(R.string.screen_settings_units_and_location_button)

    /**
     * Wraps each adapter item action in AdapterCommand and leaves its handling to the view model.
     */
    override fun onActionClick(command: ConfigurationAdapter.OnItemActionListener.Action) {
        viewModel.submitCommand(UnitsAndLocationViewModel.Command.AdapterCommand(command))
    }


    private fun openPicker(item: SettingItem) {
        val safeValue = item.type
        // Only pressure settings open a picker; any other setting type is ignored.
        if (safeValue is SettingValue.Pressure) {
            // Nothing is shown when the fragment has no activity.
            activity?.let {
                // The preselected index is the selected unit's position in units, or -1 if it is
                // absent. The labels follow the same order, so the index the picker returns points
                // back into units: with units [A, B, C] and B selected, the picker starts at 1.
                alertDialogHandler.showPicker(
                    it.getString(item.title),
                    it,
                    viewLifecycleOwner.lifecycle,
                    safeValue.units.indexOf(safeValue.selectedUnit),
                    safeValue.units.map { unit ->
                        it.getString(unit.title)
                    },
                ) { which ->
                    viewModel.submitCommand(
                        UnitsAndLocationViewModel.Command.UpdateFromPicker(
                            safeValue,
                            which
                        )
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // Subscriptions end with the view, so no updates reach a destroyed binding; the next view
        // subscribes again.
        disposables.clear()
        super.onDestroyView()
    }

    private fun setItems(items: List<SettingsListItem2>) {
        adapter.submitList(items)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.title = getTitle(view.context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.addItemDecoration(
            ItemSpacingDecoration(binding.recyclerView.context)
        )

        // Data is requested each time a view is created, so the list reloads after the view is
        // recreated.
        viewModel.submitCommand(UnitsAndLocationViewModel.Command.GetData)

        // observeOn delivers items on the main thread, where the adapter must be updated. An error
        // shows a message and ends this subscription.
        viewModel.items
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::setItems
            ) { error: Throwable -> showError(error) }
            .addTo(disposables)

        // An error shows a message and stops event handling until the view is created again.
        viewModel.events
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    handleAction(this, it)
                },
                {
                    showError(it)
                }
            )
            .addTo(disposables)

    }

}
