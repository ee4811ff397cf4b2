/*
 * View contract that receives the list of project items to show.
 */
package com.example

interface ProjectItemsView : BaseView {

    fun showItems(projects: List<ProjectItem>)
}
