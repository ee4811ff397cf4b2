/*
 * Shows the stored device reports as a wizard screen driven by ReportListPresenter. The presenter
 * pushes rows through showDeviceList, which builds the adapter and swipe handling once per view
 * and afterwards only updates the items. A swipe calls presenter.openReport; showSelectedIndex
 * opens a delete confirmation whose yes button calls deleteReport, and removeItem then drops the
 * row. The arguments written by newInstance carry an optional report to open at once, a demo flag
 * and the toolbar style.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.SafeRecyclerView
import javax.inject.Inject

class HistoryFragment : BasePresenterFragment<ReportListPresenter>(R.layout.fragment_history),
    DeviceReportView {

    private val binding by viewBinding(HistoryLayoutBinding::bind)
    /**
     * Cleared in onDestroyView, so a recreated view gets a fresh adapter bound to its own list.
     */
    private var adapter: DeviceReportAdapter? = null
    private var dialog: AlertDialog? = null
    /**
     * Read once when the object is built; it becomes NoneToolbar only if the toolbar_style_none
     * argument is true, and newInstance always stores false.
     */
    private var toolbarStyle: NavigationHint.Toolbar2 =
        if (arguments?.getBoolean("toolbar_style_none") == true) NavigationHint.Toolbar2.NoneToolbar
        else NavigationHint.Toolbar2.DefaultToolbar

    @Inject lateinit var reportFormatter: DateFormatProvider

    /**
     * A missing argument or one of another type gives null, and then no report is opened.
     */
    private val deviceReport: DeviceReport?
        get() = arguments?.getSerializable("arg_device_report") as? DeviceReport

    /**
     * A missing or null demo argument counts as false.
     */
    private val isDemoMode: Boolean
        get() = arguments?.getBoolean("arg_demo_mode") ?: false


    // The step callbacks go to the host as on every wizard screen; the list has no previous step.
    override fun onNext() = super<BasePresenterFragment>.onNext()
    override fun onFinished() = super<BasePresenterFragment>.onFinished()
    override fun onSkip() = super<BasePresenterFragment>.onSkip()
    override fun onRetry() = super<BasePresenterFragment>.onRetry()
    override fun onCancel() = super<BasePresenterFragment>.onCancel()
    override fun showDialog(url: String, message: String?, showImmediately: Boolean?) =
        super<BasePresenterFragment>.showDialog(url, message, showImmediately)
    override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) =
        super<BasePresenterFragment>.navigateTo(screen, screenNumber, screenCount, *params)
    override fun onPrevious() = Unit

    override val wizardScreen: WizardScreen get() = WizardScreen.HISTORY
    override fun getNavigationHint(): NavigationHint.Toolbar2 = toolbarStyle

    override fun getStepLabel(context: Context): String {
        return context.getString(R.string.tab_bar_history)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    /**
     * While loading, the empty-state texts are shown and the list and its title are hidden; false
     * reverses this.
     */
    override fun setLoading(isLoading: Boolean) = with(binding) {
        emptyTitle.isVisible = isLoading
        emptySubtitle.isVisible = isLoading
        historyTitle.isVisible = !isLoading
        historyList.isVisible = !isLoading
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any open delete confirmation so it does not outlive the view.
        dialog?.dismiss()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)

        // When the fragment was created with a report, it is handed to the wizard presenter as
        // soon as the view exists.
        deviceReport?.let { getWizardPresenter().showDeviceReport(it, isDemoMode, 679) }
    }

    override fun showDeviceList(deviceReports: List<DeviceInfo>) = with(binding) {
        // Skips updates that arrive while the fragment is not attached.
        if (isAdded) {
            // The adapter is built once per view. Later calls push the new items to it.
            if (adapter == null) {
                historyList.layoutManager = SafeRecyclerView.SafeLayoutManager(context)
                // With no activity the adapter stays null, so the next call tries the setup again.
                activity?.let {
                    adapter = DeviceReportAdapter(it, deviceReports, presenter::loadReportDetails, reportFormatter)

                    historyList.setHasFixedSize(true)
                    // Only swipes toward the start edge are handled, and the swiped position goes
                    // to presenter.openReport.
                    val swipeToDeleteCallback = SwipeToDeleteCallback(
                        0, ItemTouchHelper.START, context
                    ) { _, position ->
                        presenter.openReport(position)
                    }
                    ItemTouchHelper(swipeToDeleteCallback)
                        .attachToRecyclerView(historyList)
                    historyList.adapter = adapter
                }
            } else {
                adapter?.updateItems(deviceReports)
            }
        }
    }

    override fun showSelectedIndex(index: Int) {
        // Yes deletes the report at this index, and no moves the swiped row back.
        context?.let { context ->
            dialog = AlertDialog.Builder(context, R.style.Widget_ViStart_Dialog)
                .setMessage(R.string.screen_history_delete_report)
                .setPositiveButton(R.string.common_yes) { _, _ -> presenter.deleteReport(index) }
                .setNegativeButton(R.string.common_no) { _, _ -> adapter?.resetSwipe(index) }
                .show()
        }
    }

    override fun showDeviceReport(deviceReport: DeviceReport) {
        // Reports opened from the list always pass true in the slot where onViewCreated passes
        // isDemoMode.
        getWizardPresenter().showDeviceReport(deviceReport, true, 679)
    }

    override fun removeItem(index: Int) {
        adapter?.run {
            removeAt(index)
            // After the last row is removed, the empty-state texts come back.
            if (itemCount == 0) setLoading(isLoading = true)
        }
    }

    companion object Factory {
        /**
         * A null report or demo flag is stored as null, which the getters read as no report and
         * false.
         */
        fun newInstance(deviceReport: DeviceReport?, isDemoMode: Boolean?): HistoryFragment {
            val fragment = HistoryFragment()
            val bundle = bundleOf(
                "arg_device_report" to deviceReport,
                "arg_demo_mode" to isDemoMode,
                "toolbar_style_none" to false
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
