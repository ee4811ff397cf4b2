/*
 * Contract for a list screen: progress, empty state, title and action items.
 */
package com.example

interface ScreenView: BaseView {

    fun setProgressVisible(visibility: Boolean)

    fun showEmptyState()

    fun showTitle(title: String)

    fun showItems(dataSource: List<ActionItemModel>)

    fun hideProgress()
}
