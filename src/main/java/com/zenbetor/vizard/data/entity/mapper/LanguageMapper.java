/*
 * Converts the language between Language and LanguageConfiguration, which wraps its own Language
 * enum; MapStruct generates the enum conversions, matching constants by name.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.Language;
import com.example.LanguageConfiguration;
import org.mapstruct.Mapper;

@Mapper
public interface LanguageMapper {
    /**
     * Writing wraps the converted constant in a new LanguageConfiguration.
     */
    default LanguageConfiguration transform(Language language) {
        LanguageConfiguration struct = new LanguageConfiguration();
        struct.setLanguage(toStruct(language));
        return struct;
    }

    default Language transform(LanguageConfiguration struct) {
        return toModel(struct.getLanguage());
    }

    LanguageConfiguration.Language toStruct(Language language);

    Language toModel(LanguageConfiguration.Language language);
}
