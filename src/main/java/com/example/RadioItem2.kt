package com.example

import androidx.annotation.StringRes

/** One choice of a single-choice list ([RadioListAdapter]): its value, title and optional subtitle. */
data class RadioItem2<T>(
    val value: T,
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int = 0,
    val hasInfo: Boolean = false,
    val isDisabled: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
    val isAllCaps: Boolean = false
)
