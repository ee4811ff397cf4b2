package com.example

import androidx.annotation.StringRes

/** A row of the bottom menu ([BottomMenuViewModel]): the flow it starts, answered under [requestCode]. */
data class MenuItem(
    @StringRes val title: Int,
    val actionType: BottomMenuViewModel.EntryPoint.ActionType,
    val requestCode: String
)
