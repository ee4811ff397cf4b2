package com.example

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One part of an instructions screen: a title with its text, or a picture. */
sealed class Instruction {
    data class Text(@StringRes val title: Int, @StringRes val description: Int) : Instruction()
    data class Image(@DrawableRes val image: Int) : Instruction()
}
