/*
 * Exposes one flat map of settings-page values as typed, read-only properties, so callers read a
 * field such as select_Language_value instead of looking up a string key and casting. The same map
 * is handed to ParameterMap and kept by each delegated property, and no value is checked when the
 * form is built. Each access looks up the key and casts the value to the declared type. A missing
 * key or a value of another type therefore fails only at the first read of that property, not at
 * construction.
 */
package com.example

/**
 * The constructor parameter is not itself a property. It is passed to ParameterMap and captured by
 * each delegate below, so the map must hold a key for every property name declared here that
 * callers read.
 */
class SettingsPageForm(
		parameterMap: Map<String, Any>
) : ParameterMap(parameterMap) {
		// Every property reads the map entry whose key is the property's own name
		val button_Next_hide: Boolean by parameterMap
		/**
		 * Properties follow the pattern kind_Name_attribute, and renaming one changes the map key
		 * it reads. For example, renaming button_Next_text to nextText makes reads look up
		 * "nextText", which throws NoSuchElementException if the map only has "button_Next_text".
		 */
		val button_Next_text: String by parameterMap
		/**
		 * The cast to Int does not convert numbers: a Long 1L or a Double 1.0 stored under this
		 * key makes the read throw ClassCastException, so the map must hold an Int here.
		 */
		val button_Next_value: Int by parameterMap
		val button_Prev_hide: Boolean by parameterMap
		val button_Prev_text: String by parameterMap
		val button_Prev_value: Int by parameterMap
		/**
		 * The date is returned as a String and never parsed, so its format is whatever the map
		 * supplier stored.
		 */
		val date_Date_date: String by parameterMap
		val date_Date_hide: Boolean by parameterMap
		/**
		 * Input fields pair a hide flag with a String value; an empty string is returned as is,
		 * while a missing entry throws on read.
		 */
		val input_ServiceEngineer_City_hide: Boolean by parameterMap
		val input_ServiceEngineer_City_value: String by parameterMap
		val input_ServiceEngineer_EMail_hide: Boolean by parameterMap
		val input_ServiceEngineer_EMail_value: String by parameterMap
		val input_ServiceEngineer_Mobil_hide: Boolean by parameterMap
		val input_ServiceEngineer_Mobil_value: String by parameterMap
		val input_ServiceEngineer_Name_hide: Boolean by parameterMap
		val input_ServiceEngineer_Name_value: String by parameterMap
		val input_ServiceEngineer_Phone_hide: Boolean by parameterMap
		val input_ServiceEngineer_Phone_value: String by parameterMap
		val input_ServiceEngineer_PreName_hide: Boolean by parameterMap
		val input_ServiceEngineer_PreName_value: String by parameterMap
		val input_ServiceEngineer_Region_hide: Boolean by parameterMap
		val input_ServiceEngineer_Region_value: String by parameterMap
		val input_ServiceEngineer_Street_hide: Boolean by parameterMap
		val input_ServiceEngineer_Street_value: String by parameterMap
		val input_ServiceEngineer_StreetExt_hide: Boolean by parameterMap
		val input_ServiceEngineer_StreetExt_value: String by parameterMap
		val input_ServiceEngineer_ZipCode_hide: Boolean by parameterMap
		val input_ServiceEngineer_ZipCode_value: String by parameterMap
		/**
		 * Label entries pair a hide flag with display text, and a hide flag is read independently
		 * of its text.
		 */
		val label_BuildingType_Title_hide: Boolean by parameterMap
		val label_BuildingType_Title_text: String by parameterMap
		val label_Date_Title_hide: Boolean by parameterMap
		val label_Date_Title_text: String by parameterMap
		val label_DaylightSavingTimeActive_Title_hide: Boolean by parameterMap
		val label_DaylightSavingTimeActive_Title_text: String by parameterMap
		/**
		 * The headline is the only label here without a matching hide flag, so this form offers no
		 * way to hide it.
		 */
		val label_Headline_text: String by parameterMap
		val label_Language_Title_hide: Boolean by parameterMap
		val label_Language_Title_text: String by parameterMap
		val label_ServiceEngineer_Title_hide: Boolean by parameterMap
		val label_ServiceEngineer_Title_text: String by parameterMap
		val label_Time_Title_hide: Boolean by parameterMap
		val label_Time_Title_text: String by parameterMap
		val label_UnitAndFormat_Title_hide: Boolean by parameterMap
		val label_UnitAndFormat_Title_text: String by parameterMap
		/**
		 * Each select groups a hide flag, an options list and a current value under three separate
		 * keys, so all three must be supplied for a caller that reads them all.
		 */
		val select_BuildingType_hide: Boolean by parameterMap
		/**
		 * Because of type erasure, the cast only checks that the value is a List. A list holding
		 * non-String elements is accepted here and fails later, when an element is used as a
		 * String.
		 */
		val select_BuildingType_options: List<String> by parameterMap
		/**
		 * Nothing here ties the selected value to the options list, so a value not among the
		 * options is returned unchanged.
		 */
		val select_BuildingType_value: String by parameterMap
		val select_DaylightSavingTimeActive_hide: Boolean by parameterMap
		val select_DaylightSavingTimeActive_options: List<String> by parameterMap
		val select_DaylightSavingTimeActive_value: String by parameterMap
		val select_Language_hide: Boolean by parameterMap
		val select_Language_options: List<String> by parameterMap
		val select_Language_value: String by parameterMap
		val select_ServiceEngineer_Country_hide: Boolean by parameterMap
		val select_ServiceEngineer_Country_options: List<String> by parameterMap
		val select_ServiceEngineer_Country_value: String by parameterMap
		val select_TimeHour_hide: Boolean by parameterMap
		val select_TimeHour_options: List<String> by parameterMap
		val select_TimeHour_value: String by parameterMap
		val select_TimeMinute_hide: Boolean by parameterMap
		val select_TimeMinute_options: List<String> by parameterMap
		val select_TimeMinute_value: String by parameterMap
		val select_TimeSecond_hide: Boolean by parameterMap
		val select_TimeSecond_options: List<String> by parameterMap
		val select_TimeSecond_value: String by parameterMap
		val select_UnitAndFormat_DateFormat_hide: Boolean by parameterMap
		val select_UnitAndFormat_DateFormat_options: List<String> by parameterMap
		val select_UnitAndFormat_DateFormat_value: String by parameterMap
		val select_UnitAndFormat_MeasuringUnit_hide: Boolean by parameterMap
		val select_UnitAndFormat_MeasuringUnit_options: List<String> by parameterMap
		val select_UnitAndFormat_MeasuringUnit_value: String by parameterMap
		val select_UnitAndFormat_TimeFormat_hide: Boolean by parameterMap
		val select_UnitAndFormat_TimeFormat_options: List<String> by parameterMap
		val select_UnitAndFormat_TimeFormat_value: String by parameterMap
		val select_UnitAndFormat_TimeZone_hide: Boolean by parameterMap
		val select_UnitAndFormat_TimeZone_options: List<String> by parameterMap
		val select_UnitAndFormat_TimeZone_value: String by parameterMap
		/**
		 * Many text_ names mirror an input_ or select_ name but end in text instead of value, so
		 * the same field can have both entries, each read under its own key.
		 */
		val text_ServiceEngineer_City_hide: Boolean by parameterMap
		val text_ServiceEngineer_City_text: String by parameterMap
		val text_ServiceEngineer_Country_hide: Boolean by parameterMap
		val text_ServiceEngineer_Country_text: String by parameterMap
		val text_ServiceEngineer_EMail_hide: Boolean by parameterMap
		val text_ServiceEngineer_EMail_text: String by parameterMap
		val text_ServiceEngineer_Mobil_hide: Boolean by parameterMap
		val text_ServiceEngineer_Mobil_text: String by parameterMap
		val text_ServiceEngineer_Name_hide: Boolean by parameterMap
		val text_ServiceEngineer_Name_text: String by parameterMap
		val text_ServiceEngineer_Phone_hide: Boolean by parameterMap
		val text_ServiceEngineer_Phone_text: String by parameterMap
		val text_ServiceEngineer_PreName_hide: Boolean by parameterMap
		val text_ServiceEngineer_PreName_text: String by parameterMap
		val text_ServiceEngineer_Region_hide: Boolean by parameterMap
		val text_ServiceEngineer_Region_text: String by parameterMap
		val text_ServiceEngineer_Street_hide: Boolean by parameterMap
		val text_ServiceEngineer_Street_text: String by parameterMap
		val text_ServiceEngineer_StreetExt_hide: Boolean by parameterMap
		val text_ServiceEngineer_StreetExt_text: String by parameterMap
		val text_ServiceEngineer_ZipCode_hide: Boolean by parameterMap
		val text_ServiceEngineer_ZipCode_text: String by parameterMap
		val text_TimeHour_hide: Boolean by parameterMap
		val text_TimeHour_text: String by parameterMap
		val text_TimeMinute_hide: Boolean by parameterMap
		val text_TimeMinute_text: String by parameterMap
		val text_TimeSecond_hide: Boolean by parameterMap
		val text_TimeSecond_text: String by parameterMap
		val text_UnitAndFormat_DateFormat_hide: Boolean by parameterMap
		val text_UnitAndFormat_DateFormat_text: String by parameterMap
		val text_UnitAndFormat_MeasuringUnit_hide: Boolean by parameterMap
		val text_UnitAndFormat_MeasuringUnit_text: String by parameterMap
		val text_UnitAndFormat_TimeFormat_hide: Boolean by parameterMap
		val text_UnitAndFormat_TimeFormat_text: String by parameterMap
		val text_UnitAndFormat_TimeZone_hide: Boolean by parameterMap
		/**
		 * Like every property above, this entry is looked up on each access, so it reflects
		 * whatever the map holds at that moment rather than a value fixed when the form was built.
		 */
		val text_UnitAndFormat_TimeZone_text: String by parameterMap
}
