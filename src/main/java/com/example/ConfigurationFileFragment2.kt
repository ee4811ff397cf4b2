/*
 * Screen that lists configuration files with search, pull-to-refresh and a filters menu, handing
 * every user input to the presenter. The presenter answers through the view methods: showFiles
 * fills the adapter, showError reports a failed download, and showFileDetails moves the wizard on
 * to the details screen. The refresh spinner is switched on while the views are set up, and only
 * showFiles or showError switches it off again. Sorting data goes out in deliverSortingData and
 * comes back through the fragment-result listener registered in onViewCreated.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.zenbetor.vizard.presentation.databinding.FragmentChooseConfigurationFileBinding
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity

/** The ViPlan configuration files to pick from (CHOOSE_CONFIGURATION_FILE); a pick opens its details. */
class ConfigurationFileFragment2 :
    BasePresenterFragment<ConfigurationFilePresenter>(R.layout.fragment_choose_configuration_file),
    ConfigurationFileView {

    private val binding by viewBinding(FragmentChooseConfigurationFileBinding::bind)

    override val wizardScreen: WizardScreen = WizardScreen.CHOOSE_CONFIGURATION_FILE

    val analyticsScreen = SCREEN_SERVICE_WIZARD_CHOOSE_CONFIGURATION_FILE

    lateinit var navigator: ConfigurationFileNavigator

    /** The files' rows; a row picked shows its file's details. */
    val fileAdapter = ConfigurationFileAdapter(this)

    /**
     * Stops the spinner first so a failed download does not leave it turning. A null activity
     * skips the snackbar.
     */
    override fun showError() {
        binding.swipeRefreshLayout.isRefreshing = false
        (activity as MainActivity?)?.showSnackbar(
            R.string.screen_choose_configuration_file_download_error,
            R.drawable.ic_info
        )
    }

    private fun setupViews() {
        with(binding) {
            this.filesList.apply {
                adapter = fileAdapter
                setHasFixedSize(true)
                // The divider is added only when the drawable resolves. Without it the list has no
                // separators.
                ContextCompat.getDrawable(
                    context, R.drawable.item_divider
                )?.let {
                    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(it) })
                }
            }
            // Only afterTextChanged is used. Every edit, including clearing the field, sends the
            // whole current text to the presenter.
            this.searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    s?.let { presenter.onSearchQueryChanged(it.toString()) }
                }
            })
            this.swipeRefreshLayout.apply {
                setOnRefreshListener {
                    presenter.onRefresh()
                }
                // The spinner starts on because a load is expected to be running. It stays on
                // until showFiles or showError clears it.
                isRefreshing = true
            }
            this.filterButton.setOnClickListener {
                presenter.onFilterButtonClicked()
            }
        }
    }

    /**
     * Hides the keyboard opened from the search field before the screen is paused.
     */
    override fun onPause() {
        KeyboardUtils.hide(activity)
        super.onPause()
    }

    override fun showFileDetails(file: ConfigurationFileItem) {
        navigateTo(WizardScreen.CONFIGURATION_FILE_DETAILS, 0, 0, file)
    }

    /**
     * Replaces the adapter's rows and ends any refresh that was in progress.
     */
    override fun showFiles(files: List<ConfigurationFileItem>) {
        fileAdapter.setFiles(files)
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached to the presenter before the widgets are wired, and the listener
        // below is registered with viewLifecycleOwner so it goes away with the view.
        presenter.attachView(this)
        setupViews()
        // Takes the filters menu result (the menu stands on the child fragment manager); if the
        // value is missing or not SortingData, it is ignored.
        childFragmentManager.setFragmentResultListener("REQUEST_FILTERS_BOTTOM_MENU_KEY", viewLifecycleOwner) { _, result ->
            (result.getParcelable<Parcelable>("RESULT_FILTERS_BOTTOM_MENU_FILTER_DATA_KEY") as? SortingData)?.let {
                presenter.onSortingDataChanged(it)
            }
        }
    }

    /**
     * Opens the filters menu seeded with the given sorting data. The choice made there comes back
     * through the result listener set in onViewCreated.
     */
    override fun deliverSortingData(sortingData: SortingData) {
        FiltersBottomMenuFragment.newInstance(sortingData)
            .show(childFragmentManager, "filters_menu")
    }

    fun screenTitle(context: Context): String =
        context.getString(R.string.screen_choose_configuration_file_title)

    companion object {
        /** The name the screen is tracked under. */
        const val SCREEN_SERVICE_WIZARD_CHOOSE_CONFIGURATION_FILE = "service_wizard_choose_configuration_file"

        fun createInstance(): ConfigurationFileFragment2 = ConfigurationFileFragment2()
    }
}
