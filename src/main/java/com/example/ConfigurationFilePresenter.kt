/*
 * Shows the configuration files from the user's ViPlan projects. onStart triggers a load and keeps
 * the result in projects. A search-text or sorting change only re-sorts and re-filters that cached
 * list, with no reload. Each change runs showFiles, which sorts, may reverse, maps and then
 * filters the list.
 */
package com.example

import java.text.DateFormat

/**
 * The configuration files of the user's ViPlan projects ([ViplanProjectsUseCase]): the ones whose
 * name or address hold the search text, in the order the filters menu sets.
 */
class ConfigurationFilePresenter(
    private val viplanProjectsUseCase: ViplanProjectsUseCase
) : BasePresenter<ConfigurationFileView>() {

    private var projects: List<MaintenanceRecord> = emptyList()
    private var query = ""
    /**
     * With NONE/NONE, the list keeps the order the backend returned.
     */
    private var sortingData = SortingData(SortingData.Criteria.NONE, SortingData.Order.NONE)

    override fun onStart() {
        super.onStart()
        onRefresh()
    }

    fun onRefresh() {
        UseCaseRunner.execute(
            this,
            useCase = viplanProjectsUseCase,
            params = Unit,
            onError = { view().showError() },
            onSuccess = { projects = it; showFiles() },
        )
    }

    fun onSearchQueryChanged(query: String) {
        this.query = query
        showFiles()
    }

    fun onFilterButtonClicked() = view().deliverSortingData(sortingData)

    fun onSortingDataChanged(sortingData: SortingData) {
        this.sortingData = sortingData
        showFiles()
    }

    private fun showFiles() {
        val sorted = when (sortingData.criteria) {
            // Both date criteria sort by the same date field. sortedBy places null dates first
            // when ascending, so they end up last when the list is reversed.
            SortingData.Criteria.FILE_DATE, SortingData.Criteria.DUE_DATE -> projects.sortedBy { it.date }
            SortingData.Criteria.ADDRESS -> projects.sortedBy { address(it) }
            else -> projects
        }
        // The list is reversed before mapping and filtered after it. A blank query keeps every
        // row; otherwise the match is case-insensitive on the name or the address, so "main" finds
        // "Main St".
        view().showFiles(
            (if (sortingData.order == SortingData.Order.DESCDENDING) sorted.reversed() else sorted)
                .map { ConfigurationFileItem(it.id, it.category?.joinToString(" "), it.code, it.date?.let(DateFormat.getDateInstance()::format) ?: "", address(it)) }
                .filter { query.isBlank() || it.name.orEmpty().contains(query, true) || it.address.contains(query, true) }
        )
    }

    /**
     * A project without a status gets an empty address, which sorts it first by address.
     */
    private fun address(project: MaintenanceRecord) = project.status?.let(AddressFormatter::formatAddress) ?: ""
}
