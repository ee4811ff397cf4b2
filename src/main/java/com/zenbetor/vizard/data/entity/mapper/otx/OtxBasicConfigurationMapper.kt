package com.zenbetor.vizard.data.entity.mapper.otx

import com.example.BasicConfigurationItem
import com.example.BasicConfigurationParameters
import com.example.BasicConfigurationScreenUpdate
import com.example.ButtonItem
import com.example.InputParameter
import com.example.LabelItem
import com.example.ScreenListItem
import com.example.SelectItem

/**
 * Basic Configuration Mapper
 */
object OtxBasicConfigurationMapper {

    /**
     * Fetch the basic configuration screen content
     * @param source the basic configuration screen parameters
     * @return the structured data to get displayed in a compose Ui screen
     */
    fun toBasicConfiguration(source: BasicConfigurationParameters): BasicConfigurationScreenUpdate {
        // Arguments are positional: language row, building type row, then Prev and Next buttons.
        // Reordering them swaps what the screen shows.
        return BasicConfigurationScreenUpdate(
            ScreenListItem(
                LabelItem(
                    source.labelLanguageTitleText,
                    source.labelLanguageTitleHide
                ),
                SelectItem(
                    source.selectLanguageValue,
                    source.selectLanguageOptions,
                    source.selectLanguageHide
                )
            ),
            ScreenListItem(
                LabelItem(
                    source.labelBuildingTypeTitleText,
                    source.labelBuildingTypeTitleHide
                ),
                SelectItem(
                    source.selectBuildingTypeValue,
                    source.selectBuildingTypeOptions,
                    source.selectBuildingTypeHide
                )
            ),
            ButtonItem(
                source.buttonPrevText,
                source.buttonPrevHide,
            ),
            ButtonItem(
                source.buttonNextText,
                source.buttonNextHide,
            )
        )
    }

    /**
     * Maps a basic configuration item to its input value
     * @param item the basic item configuration
     * @return the input name and value for the item
     */
    fun toButtonValue(item: BasicConfigurationItem): InputParameter<*> = when (item) {
        // A button press always carries the constant 1, while the select items carry the chosen
        // value. Any other item throws IllegalStateException.
        BasicConfigurationItem.Next -> InputParameter("button_Next_value", 1)
        // The key "button_Prev_value" is also used by the dialog and venting mappers.
        BasicConfigurationItem.Prev -> InputParameter("button_Prev_value", 1)
        is BasicConfigurationItem.BuildingType -> InputParameter("select_BuildingType_value", item.value)
        is BasicConfigurationItem.Language -> InputParameter("select_Language_value", item.value)
        else -> throw IllegalStateException("Unknown item")
    }
}
