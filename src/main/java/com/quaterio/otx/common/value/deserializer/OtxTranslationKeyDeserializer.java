/*
 * Turns a JSON string into an OtxTranslationKey, first passing the raw text through
 * OtxJsonProcessorUtil.extractValueStr so only the extracted part becomes the key.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.values.i18n.OtxTranslationKey;

import java.lang.reflect.Type;

public class OtxTranslationKeyDeserializer implements JsonDeserializer<OtxTranslationKey> {

    @Override
    public OtxTranslationKey deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // getAsString needs a primitive element; a JSON object or array here throws.
        String value = OtxJsonProcessorUtil.extractValueStr(json.getAsString());
        
        return new OtxTranslationKey(value);
    }
    
}
