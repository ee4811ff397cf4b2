package com.zenbetor.vizard.data.entity.mapper.otx

import com.example.ButtonItem
import com.example.InputParameter
import com.example.LabelItem
import com.example.ScreenConfig
import com.example.SwitchItem
import com.example.VentingScreenUpdate.VentingConfigurationItem
import com.example.VentingScreenUpdate

/**
 * OtxPerformVenting Mapper
 */
object OtxPerformVentingMapper {
    /**
     * Fetch the venting screen content
     * @param source the venting screen parameters
     * @return the structured data to get displayed in a compose Ui screen
     */
    fun toPerformVenting(source: ScreenConfig): VentingScreenUpdate {
        // Arguments are positional. Unlike the basic configuration and dialog mappers, Next comes
        // before Prev here. The labels take only text, with no hide flag.
        return VentingScreenUpdate(
            LabelItem(
                source.getHeadlineText()
            ),
            SwitchItem(
                source.getVentingValue(),
                source.getVentingText(),
                source.isVentingHidden()
            ),
            LabelItem(
                source.getWaterPressureLabelText()
            ),
            LabelItem(
                source.getWaterPressureText()
            ),
            ButtonItem(
                source.getNextText(),
                source.isNextHidden(),
            ),
            ButtonItem(
                source.getPrevText(),
                source.isPrevHidden(),
            ),
        )
    }

    /**
     * Maps a venting item to its button input value
     * @param item the venting item
     * @return the input name and value for the item
     */
    fun toVentingButtonValue(item: VentingConfigurationItem): InputParameter<*> = when (item) {
        is VentingConfigurationItem.ToggleVentingProcess -> InputParameter("button_ToggleVentingProcess_value", 1)
        // ToggleVentingProcess above matches by type; Next and Prev match by equality. Every press
        // sends 1, and other items throw.
        VentingConfigurationItem.Next -> InputParameter("button_Next_value", 1)
        VentingConfigurationItem.Prev -> InputParameter("button_Prev_value", 1)
        else -> throw IllegalStateException("Unknown item")
    }
}
