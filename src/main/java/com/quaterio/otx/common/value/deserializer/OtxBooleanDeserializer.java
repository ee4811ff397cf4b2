/*
 * Produces OtxBoolean.TRUE or OtxBoolean.FALSE from a JSON value's string form.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quaterio.otx.common.value.values.core.OtxBoolean;

import java.lang.reflect.Type;

public class OtxBooleanDeserializer implements JsonDeserializer<OtxBoolean> {
    @Override
    public OtxBoolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final String value = json.getAsString();
        OtxBoolean outValue = OtxBoolean.FALSE;
        // This is a case-sensitive substring test. Any text holding "true" anywhere, even
        // "untrue", gives TRUE; everything else, including "TRUE", stays FALSE.
        if (value.contains("true")) {
            outValue = OtxBoolean.TRUE;
        }
        return outValue;
    }
}
