/*
 * Declares what a dialog-style screen must render: progress, errors, a processing flag,
 * notifications, radio items and a titled dialog, plus two button kinds.
 */
package com.example

import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.view.component.NotificationView

interface DialogView : BaseView, StateUpdateListener {
    fun showProgress()
    fun showError()
    fun setProcessing(isProcessing: Boolean)
    fun showNotification(type: NotificationView.Type, @StringRes textRes: Int)
    fun showItems(items: List<RadioItem>)
    /**
     * positiveLabelRes defaults to null, so callers may leave the positive label out.
     */
    fun showDialog(
        titleRes: Int,
        messageRes: Int,
        positiveLabelRes: Int? = null
    )

    enum class DialogButton {
        POSITIVE, NEGATIVE
    }
}
