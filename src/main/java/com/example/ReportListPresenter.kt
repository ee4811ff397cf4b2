/*
 * Keeps the last loaded report list, and the view's positions index into it. onStart triggers
 * loading. Deleting removes the view row only when the use case reports true.
 */
package com.example

class ReportListPresenter constructor (
        private val getReportListUseCase: GetReportListUseCase,
        private val deleteReportUseCase: DeleteReportUseCase,
        private val getReportUseCase: GetReportUseCase) : BasePresenter<DeviceReportView>() {

    private val reports: MutableList<DeviceInfo> = ArrayList()

    fun deleteReport(position: Int){
        execute(
                useCase = deleteReportUseCase,
                params = reports[position],
                onSuccess = {
                    if (it) {
                        view().removeItem(position)
                    }
                })
    }

    fun loadReports() {
        execute(
                useCase = getReportListUseCase,
                onError = { view().setLoading(true) },
                onSuccess = {
                    reports.clear()
                    reports.addAll(it)

                    view().setLoading(it.isEmpty())

                    if (it.isNotEmpty()) {
                        view().showDeviceList(reports)
                    }
                }
        )
    }

    override fun onStart() {
        loadReports()
    }

    fun loadReportDetails(position: Int) {
        // A position outside reports throws IndexOutOfBoundsException before any request is made.
        val info = reports[position]
        execute(
                useCase = getReportUseCase,
                params = info.getBusAddress(),
                onError = { Logger.d(it) },
                onSuccess = {report ->
                    view().showDeviceReport(report)
                }
        )
    }

    fun openReport(index: Int) {
        view().showSelectedIndex(index)
    }

}
