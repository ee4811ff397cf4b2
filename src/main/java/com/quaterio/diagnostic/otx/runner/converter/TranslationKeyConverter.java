/*
 * Builds an OtxTranslationKey from a map of the form {TranslationKey: key}. The checks run in a
 * fixed order: null, not a Map, entry count, then key name. Each check fails with its own
 * ObjectConversionException message. Only after all four pass is the value read and wrapped.
 */
package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.i18n.OtxTranslationKey;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Converter for {@link com.quaterio.otx.common.value.values.i18n.OtxTranslationKey}
 */
public class TranslationKeyConverter extends ValueConverter {
    public static final String TYPE_NAME = "TranslationKey";

    public TranslationKeyConverter() {
        super(TYPE_NAME);
    }

    @Override
    public OtxValue convert(Object object, OtxDataType type) {
        return toOtxTranslationKey(object, type);
    }

    public OtxTranslationKey toOtxTranslationKey(Object object, OtxDataType type) {
        // Null is handled before the Map check because that check's message calls getClass on the
        // object.
        if (object == null) {
            throw new ObjectConversionException("Translation key in form of Map is expected but found null");
        }

        if (!(object instanceof Map)) {
            throw new ObjectConversionException("Translation key in form of Map is expected but found: " + object.getClass().getSimpleName());
        }

        Map<String, Object> map = (Map<String, Object>) object;

        if (map.size() != 1) {
            throw new ObjectConversionException(MessageFormat.format("One parameter expected, the followings were found: {0}", map.keySet()));
        }
        // A size of one alone does not guarantee the right key; {Key: "x"} passes the size check
        // but fails here.
        if (!map.containsKey(TYPE_NAME)) {
            throw new ObjectConversionException("Translation key object" +
                    "is expected to have an entry with key 'TranslationKey'");
        }

        // The value is cast to String, so a non-string value throws ClassCastException rather than
        // ObjectConversionException.
        String key = (String) map.get(TYPE_NAME);

        return new OtxTranslationKey(key);
    }

}
