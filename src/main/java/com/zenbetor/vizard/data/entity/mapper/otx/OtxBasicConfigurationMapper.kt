package com.zenbetor.vizard.data.entity.mapper.otx

import com.example.BasicConfigurationItem
import com.example.BasicConfigurationScreenUpdate
import com.example.ButtonItem
import com.example.InputParameter
import com.example.LabelItem
import com.example.ScreenListItem
import com.example.SelectItem
import com.example.SettingsPageForm

/**
 * Basic Configuration Mapper
 */
object OtxBasicConfigurationMapper {

    /**
     * Fetch the basic configuration screen content
     * @param source the basic configuration screen parameters
     * @return the structured data to get displayed in a compose Ui screen
     */
    fun toBasicConfiguration(source: SettingsPageForm): BasicConfigurationScreenUpdate {
        // Arguments are positional: language row, building type row, then Prev and Next buttons.
        // Reordering them swaps what the screen shows.
        return BasicConfigurationScreenUpdate(
            ScreenListItem(
                LabelItem(
                    source.label_Language_Title_text,
                    source.label_Language_Title_hide
                ),
                SelectItem(
                    source.select_Language_value,
                    source.select_Language_options,
                    source.select_Language_hide
                )
            ),
            ScreenListItem(
                LabelItem(
                    source.label_BuildingType_Title_text,
                    source.label_BuildingType_Title_hide
                ),
                SelectItem(
                    source.select_BuildingType_value,
                    source.select_BuildingType_options,
                    source.select_BuildingType_hide
                )
            ),
            ButtonItem(
                source.button_Prev_text,
                source.button_Prev_hide,
            ),
            ButtonItem(
                source.button_Next_text,
                source.button_Next_hide,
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
