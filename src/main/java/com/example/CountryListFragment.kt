/*
 * Shows a searchable country list as a wizard step and turns every user action into a
 * CountrySearchViewModel command sent through presenter.emitNewCommand. Text typed in the search
 * view, commands from the adapter and confirming the logout dialog all travel that way. The
 * presenter sends lists back through showCountries. The presenter's searchType decides which menu
 * and icon tint are inflated. onViewCreated wires the recycler view to the injected adapter before
 * attaching the view and subscribing. onDestroyView hides the keyboard and clears those
 * subscriptions before the view is torn down.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.MenuRes
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbetor.vizard.presentation.databinding.FragmentCountryListBinding
import javax.inject.Inject
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder

class CountryListFragment : BasePresenterFragment<CountrySearchViewModel>(R.layout.fragment_country_list), CountryListView,
        CountryListAdapter.CommandListener {

    private val screen: WizardScreen = WizardScreen.COUNTRY_LIST
    override val wizardScreen: WizardScreen
        get() = screen

    /**
     * Throws when the fragment was not built through newInstance(), because the argument is then
     * absent.
     */
    val searchType: CountrySearchViewModel.SearchType
        get() = requireArguments().getParcelable<CountrySearchViewModel.SearchType>(PARAM_SEARCH_TYPE)
                ?: throw IllegalArgumentException("Missing argument")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called, so the search menu and its SearchView
        // would not appear.
        setHasOptionsMenu(true)
    }

    val binding: FragmentCountryListBinding by viewBinding(FragmentCountryListBinding::bind)

    /**
     * Must be injected before onViewCreated, because setupRecyclerView reads it and a lateinit
     * property throws when read unset.
     */
    @Inject
    lateinit var adapter: CountryListAdapter

    override fun openLogoutDialog(isoCountryName: String) {
        // If the fragment is detached there is no context, and no dialog is shown.
        context?.let {
            LifecycleDialogBuilder(it, lifecycle, R.style.Widget_ViStart_Dialog)
                .apply {
                    setMessage(R.string.screen_units_and_location_change_country_alert_description)
                    setTitle(R.string.screen_units_and_location_change_country_alert_title)
                    // The dialog can only be left through its buttons. Cancel just closes it, and
                    // only Proceed emits DoLogout.
                    setCancelable(false)
                    setPositiveButton(R.string.screen_units_and_location_proceed_alert_button) { _, _ ->
                        presenter.emitNewCommand(CountrySearchViewModel.Command.DoLogout(isoCountryName))
                    }
                    setNegativeButton(R.string.common_cancel) { _, _ -> }
                }.show()
        }
    }

    fun setupRecyclerView(binding: FragmentCountryListBinding) {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(binding.root.context)
            // The qualified name is needed because a plain adapter inside with(recyclerView)
            // refers to the RecyclerView's own property, not the injected field.
            adapter = this@CountryListFragment.adapter
            addItemDecoration(DividerItemDecoration(binding.root.context, DividerItemDecoration.VERTICAL))
        }
    }

    fun setupSearchView(item: MenuItem) {
        // If the menu item's action view is not a SearchView, the cast gives null and the search
        // wiring is skipped.
        val view = item.actionView as? SearchView

        view?.apply {
            queryHint = context.getString(R.string.choose_country_hint)
            // Opens the search field expanded at once instead of as a collapsed icon.
            isIconified = false
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Emits a command on every change, including an empty string after clearing. A
                // null query emits nothing, and true marks the change as handled.
                override fun onQueryTextChange(query: String?): Boolean {
                    query?.let {
                        presenter.emitNewCommand(CountrySearchViewModel.Command.SearchQueryCommand(it))
                    }
                    return true
                }

                // Returning false leaves submit to the SearchView's default handling, since
                // searching already happens as the text changes.
                override fun onQueryTextSubmit(query: String?): Boolean = false
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Three search types use the standard menu with a dark icon tint.
        // BasicConfigurationCountry uses the commissioning menu with a white tint.
        when (presenter.searchType) {
            CountrySearchViewModel.SearchType.NoSearchType, is CountrySearchViewModel.SearchType.ChangeLoginCountry,
            CountrySearchViewModel.SearchType.SearchAllCountries -> {
                applyMenu(menu, inflater, R.menu.country_list, R.color.black09)
            }
            is CountrySearchViewModel.SearchType.BasicConfigurationCountry -> {
                applyMenu(menu, inflater, R.menu.country_list_commissioning, R.color.white)
            }
        }
    }

    fun applyMenu(menu: Menu, inflater: MenuInflater, @MenuRes menuRes: Int, @ColorRes colorRes: Int) {
        inflater.inflate(menuRes, menu)
        val item = menu.findItem(R.id.search)
        setupSearchView(item)
        // If the search item has no icon, tinting is skipped. The search view is already set up by
        // then.
        val searchIcon = item.icon ?: return
        searchIcon.setTint(ContextCompat.getColor(requireContext(), colorRes))
        item.icon = searchIcon
    }

    override fun onDestroyView() {
        activity?.let { KeyboardUtils.hide(it) }
        // Subscriptions are cleared before super.onDestroyView, so no stream can reach the view
        // after its binding is released.
        presenter.clearSubscriptions()
        super.onDestroyView()
    }

    override fun showCountries(items: List<CountryListItem>) {
        adapter.submitList(items)
    }
    override fun closeLogoutDialog() {
        // Closing goes back through the activity's back handling. If the fragment is detached,
        // nothing happens.
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(binding)
        // The view is attached before subscribing, so the first emissions from the streams already
        // have a view to update.
        presenter.attachView(this)
        presenter.subscribeToStreams()
    }

    override fun getStepLabel(context: Context): String {
        return context.getString(R.string.choose_country_hint)
    }

    override fun onCommand(command: CountryListAdapter.CommandListener.Command) {
        presenter.emitNewCommand(CountrySearchViewModel.Command.AdapterCommand(command))
    }

    companion object {
        internal const val PARAM_SEARCH_TYPE = "search_type"

        /**
         * Stores the search type under PARAM_SEARCH_TYPE, which the searchType getter reads back
         * and requires.
         */
        fun newInstance(searchType: CountrySearchViewModel.SearchType): CountryListFragment =
                CountryListFragment().apply {
                    arguments = bundleOf(
                            PARAM_SEARCH_TYPE to searchType
                    )
                }
    }
}
