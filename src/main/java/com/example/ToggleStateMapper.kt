package com.example

import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.release.R

object ToggleStateMapper {
    /** The text of an on/off status. */
    @StringRes
    fun toDisplayValue(state: ToggleState): Int = if (state == ToggleState.ON) R.string.common_on else R.string.common_off
}
