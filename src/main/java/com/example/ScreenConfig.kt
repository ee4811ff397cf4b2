/*
 * Reads wizard screen settings from a string-keyed map: button visibility, button texts, a venting
 * value, and headline and water pressure labels. Each getter looks up one fixed key and casts the
 * result. A missing key throws NoSuchElementException from getValue, and a value of the wrong type
 * throws ClassCastException.
 */
package com.example

class ScreenConfig(parameterMap: Map<String, Any>) : ParameterMap(parameterMap) {
    fun isNextHidden(): Boolean = nextHideParams.getValue(BUTTON_NEXT_HIDE) as Boolean

    fun getNextText(): String = nextTextParams.getValue(BUTTON_NEXT_TEXT) as String

    fun isPrevHidden(): Boolean = prevHideParams.getValue(BUTTON_PREV_HIDE) as Boolean

    fun getPrevText(): String = prevTextParams.getValue(BUTTON_PREV_TEXT) as String

    fun isVentingHidden(): Boolean = ventingHideParams.getValue(BUTTON_VENTING_HIDE) as Boolean

    fun getVentingText(): String = ventingTextParams.getValue(BUTTON_VENTING_TEXT) as String

    /**
     * Any numeric type is accepted and truncated toward zero, so 3.7 from parsed JSON gives 3.
     */
    fun getVentingValue(): Int = (ventingValueParams.getValue(BUTTON_VENTING_VALUE) as Number).toInt()

    fun getHeadlineText(): String = headlineTextParams.getValue(LABEL_HEADLINE_TEXT) as String

    fun getWaterPressureLabelText(): String = waterPressureLabelParams.getValue(LABEL_WATER_PRESSURE_TEXT) as String

    fun getWaterPressureText(): String = waterPressureTextParams.getValue(TEXT_WATER_PRESSURE_TEXT) as String

    /**
     * These properties all refer to the same constructor map, so the getters differ only in the
     * key they read. They are initialized after the getters are declared, which is fine because
     * getters run only on a constructed object.
     */
    private val nextHideParams = parameterMap
    private val nextTextParams = parameterMap
    private val nextValueParams = parameterMap
    private val prevHideParams = parameterMap
    private val prevTextParams = parameterMap
    private val prevValueParams = parameterMap
    private val ventingHideParams = parameterMap
    private val ventingTextParams = parameterMap
    private val ventingValueParams = parameterMap
    private val waterPressureHideParams = parameterMap
    private val headlineTextParams = parameterMap
    private val waterPressureLabelParams = parameterMap
    private val waterPressureTextParams = parameterMap

    /**
     * Keys are case-sensitive and must match the incoming map exactly.
     */
    companion object {
        private const val BUTTON_NEXT_HIDE = "button_Next_hide"
        private const val BUTTON_NEXT_TEXT = "button_Next_text"
        private const val BUTTON_PREV_HIDE = "button_Prev_hide"
        private const val BUTTON_PREV_TEXT = "button_Prev_text"
        private const val BUTTON_VENTING_HIDE = "button_ToggleVentingProcess_hide"
        private const val BUTTON_VENTING_TEXT = "button_ToggleVentingProcess_text"
        private const val BUTTON_VENTING_VALUE = "button_ToggleVentingProcess_value"
        private const val LABEL_HEADLINE_TEXT = "label_Headline_text"
        private const val LABEL_WATER_PRESSURE_TEXT = "label_WaterPressureSensor_text"
        private const val TEXT_WATER_PRESSURE_TEXT = "text_WaterPressureSensor_text"
    }
}
