package com.example

import java.math.BigDecimal

/** A row of a settings list: its title and the value it holds, a choice or a value in a range. */
sealed class SettingItem {

    data class Row(val title: Int, val type: RowType) : SettingItem()

    sealed class RowType {
        sealed class ChoiceType : RowType() {
            abstract val selected: Int

            /** [values] are the choices' texts; [selected] is the index of the one chosen. */
            data class Selected(override val selected: Int, val values: List<Int>) : ChoiceType()
        }

        sealed class RangeType : RowType() {
            abstract val value: BigDecimal

            /** [transform] gives the text of a value. */
            data class RangeValue(
                val range: DecimalRange,
                override val value: BigDecimal,
                val transform: (BigDecimal) -> String
            ) : RangeType()
        }
    }
}
