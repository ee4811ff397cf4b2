package com.example

import androidx.annotation.StringRes

/** The question whether the boiler has its minimum space ([AskForSpacePresenter]). */
interface AskForSpaceView : DialogView {
    /** A dialog titled [titleId] with two buttons, whose click goes back to the presenter. */
    fun showDialog(@StringRes titleId: Int, @StringRes positiveButtonTextId: Int, @StringRes negativeButtonTextId: Int)

    /** Closes the wizard. */
    fun finish()
}
