package com.example

/** A row of the SRC Lite function selection ([SrcLiteFunctionViewModel]): the header or one function. */
sealed class SrcLiteFunctionItem {
    class Header : SrcLiteFunctionItem()

    data class CheckBox(val option: DeltaTemperatureFeature, val isSelected: Boolean) : SrcLiteFunctionItem()
}
