/*
 * Holds the language setting of a struct tagged FeatureId.LANGUAGE. The language property reads
 * and writes through an Enum8WithMapper delegate built from every Language constant.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.LANGUAGE)
class LanguageConfiguration: BaseStruct() {

    /**
     * Each constant has its own explicit value from 1 to 29 through Struct.EnumMapper, so a new
     * constant needs a value that is not already used.
     */
    enum class Language(override val value: Int) : Struct.EnumMapper<Language> {
        ENGLISH(1),
        GERMAN(2),
        POLISH(3),
        FRENCH(4),
        ENGLISH_US(5),
        DUTCH(6),
        DANISH(7),
        ITALIAN(8),
        RUSSIAN(9),
        HUNGARIAN(10),
        ROMANIAN(11),
        ESTONIAN(12),
        SLOVAK(13),
        SWEDISH(14),
        TURKISH(15),
        PORTUGUESE(16),
        SERBIAN(17),
        NORWEGIAN(18),
        SPANISH(19),
        FINNISH(20),
        CROATIAN(21),
        SLOVENIAN(22),
        FRENCH_CA(23),
        RESERVED_TWO(24),
        UKRAINIAN(25),
        LITHUANIAN(26),
        LATVIAN(27),
        CZECH(28),
        BULGARIAN(29);
    }

    /**
     * GERMAN is passed to the delegate together with the full constant list.
     */
    private val languageStruct = Enum8WithMapper(Language.values(), Language.GERMAN)
    var language: Language by languageStruct
}
