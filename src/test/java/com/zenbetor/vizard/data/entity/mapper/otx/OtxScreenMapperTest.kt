/*
 * Feeds flat maps, keyed by a screen element's name plus a suffix such as _text, _value, _hide or
 * _options, to the venting mapper and the basic configuration mapper. It checks the screen model
 * each mapper builds and the InputParameter each returns for a user action. That parameter's name
 * is the same map key the screen delivered the value under.
 */
package com.zenbetor.vizard.data.entity.mapper.otx

import com.example.BasicConfigurationItem
import com.example.InputParameter
import com.example.ScreenConfig
import com.example.SelectItem
import com.example.SettingsPageForm
import com.example.VentingScreenUpdate.VentingConfigurationItem
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * An open OTX screen's values (by the screen's variable names) become what the app shows, and the
 * user's input goes back under the variable it sets.
 */
class OtxScreenMapperTest {

    @Test
    fun ventingScreenShowsItsValuesAndTogglesVenting() {
        // The toggle's value arrives as the double 1.0 but is expected as the whole number 1, both
        // on the screen model and in the InputParameter built for the toggle.
        val screen = OtxPerformVentingMapper.toPerformVenting(ScreenConfig(mapOf(
            "label_Headline_text" to "Venting", "button_ToggleVentingProcess_value" to 1.0,
            "button_ToggleVentingProcess_text" to "Venting on", "button_ToggleVentingProcess_hide" to false,
            "label_WaterPressureSensor_text" to "Water pressure", "text_WaterPressureSensor_text" to "1.6 bar",
            "button_Next_text" to "Next", "button_Next_hide" to false,
            "button_Prev_text" to "Back", "button_Prev_hide" to true)))

        assertEquals("Venting", screen.headline.text)
        assertEquals(1, screen.venting.value)
        assertEquals("Venting on", screen.venting.text)
        assertEquals("1.6 bar", screen.waterPressure.text)
        assertEquals("Next", screen.nextButton.text)
        // A true button_Prev_hide must come through as a hidden previous button, while Next stays
        // shown.
        assertEquals(true, screen.previousButton.hide)
        assertEquals(InputParameter("button_ToggleVentingProcess_value", 1),
            OtxPerformVentingMapper.toVentingButtonValue(VentingConfigurationItem.ToggleVentingProcess))
    }

    @Test
    fun basicConfigurationOffersTheLanguagesAndSetsTheChosenOne() {
        // The language select is shown and the building type select is hidden; each select carries
        // its value, options and hide flag under separate keys.
        val form = SettingsPageForm(mapOf(
            "label_Language_Title_text" to "Language", "label_Language_Title_hide" to false,
            "select_Language_value" to "de", "select_Language_options" to listOf("de", "en"), "select_Language_hide" to false,
            "label_BuildingType_Title_text" to "Building", "label_BuildingType_Title_hide" to false,
            "select_BuildingType_value" to "house", "select_BuildingType_options" to listOf("house"),
            "select_BuildingType_hide" to true,
            "button_Prev_text" to "Back", "button_Prev_hide" to false, "button_Next_text" to "Next", "button_Next_hide" to false))

        val screen = OtxBasicConfigurationMapper.toBasicConfiguration(form)

        assertEquals("Language", screen.language.label.text)
        // SelectItem is compared as the current value, the offered options and the hide flag, in
        // that order.
        assertEquals(SelectItem("de", listOf("de", "en"), false), screen.language.editable)
        assertEquals(true, screen.buildingType.editable.hide)
        // Choosing en yields the key select_Language_value, the same key that brought de in, now
        // paired with en.
        assertEquals(InputParameter("select_Language_value", "en"),
            OtxBasicConfigurationMapper.toButtonValue(BasicConfigurationItem.Language("en")))
    }
}
