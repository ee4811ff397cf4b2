/*
 * Exposes a dialog's button and label settings (hide flags, texts and integer values) as typed
 * properties read from one string-keyed map.
 */
package com.example

class DialogTextParameters(parameterMap: Map<String, Any>) : ParameterMap(parameterMap) {
    /**
     * Each property reads the map entry whose key is exactly its own name, case and underscores
     * included, on every access; a missing key throws NoSuchElementException.
     */
    val button_Dialog_No_hide: Boolean by parameterMap
    val button_Dialog_No_text: String by parameterMap
    val button_Dialog_No_value: Int by parameterMap

    val button_Dialog_Yes_hide: Boolean by parameterMap
    val button_Dialog_Yes_text: String by parameterMap
    val button_Dialog_Yes_value: Int by parameterMap

    val button_Next_hide: Boolean by parameterMap
    val button_Next_text: String by parameterMap
    val button_Next_value: Int by parameterMap

    val button_Prev_hide: Boolean by parameterMap
    val button_Prev_text: String by parameterMap
    val button_Prev_value: Int by parameterMap

    val label_Dialog_hide: Boolean by parameterMap
    val label_Dialog_text: String by parameterMap

    val label_Headline_hide: Boolean by parameterMap
    val label_Headline_text: String by parameterMap
}
