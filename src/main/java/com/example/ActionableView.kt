/*
 * Marks a BaseView that can be told to refresh its content.
 */
package com.example

interface ActionableView : BaseView {
    fun refreshContent()
}
