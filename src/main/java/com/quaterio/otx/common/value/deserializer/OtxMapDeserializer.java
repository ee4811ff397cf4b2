/*
 * Rebuilds an OtxMap from a JSON object whose outer keys carry type text after a "{" and whose
 * values are objects of key/value pairs. Each inner key is wrapped as a JsonPrimitive and decoded
 * to the OtxCountable class chosen by OtxJsonProcessorUtil.getTypeClass. Each value becomes an
 * OtxList, an OtxMap or a getTypeClass-chosen class, depending on the outer key's type text.
 * createMap then builds the typed OtxMap, using the last outer key's split only when no entries
 * were collected.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxCountable;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OtxMapDeserializer implements JsonDeserializer<OtxMap<OtxCountable,OtxValue>> {
    @SuppressWarnings("unchecked")
    public OtxMap<OtxCountable,OtxValue> createMap(Map<OtxCountable,OtxValue> values, String[] mapTypeValues) {
        OtxMap<OtxCountable,OtxValue> outMap = null;
        // For a non-empty map, the entry the HashMap iterator returns first sets both the key type
        // and the value type for the whole map. Which entry that is does not follow input order.
        if(values.keySet().iterator().hasNext()){
            OtxCountable key = values.keySet().iterator().next();
            outMap = (OtxMap<OtxCountable, OtxValue>) OtxDataTypes.createGenericMap(key.getOtxDataType_2(),values.get(key).getOtxDataType_2()).getDefaultValue();
            outMap.put(values);
        }
        else {
            // Empty input falls back to the parsed type text. When json was null, mapTypeValues is
            // still null here.
            outMap = (OtxMap<OtxCountable, OtxValue>) OtxJsonProcessorUtil.getOtxMapBasedOnType(mapTypeValues);
        }
        return outMap ;
    }
    
    @Override
    public OtxMap<OtxCountable,OtxValue> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        OtxMap<OtxCountable,OtxValue> outMap = null;
        String[] mapTypeValues = null ;
        try {
            // Entries whose keys are equal replace earlier ones, so the last decoded value for a
            // key wins, even across different outer keys.
            final Map<OtxCountable,OtxValue> values = new HashMap<OtxCountable,OtxValue>() ;
            if(json != null) {
                final JsonObject element = (JsonObject)json;
                final Set<String> keySet = element.keySet() ;
                
                for (final String key : keySet) {
                    // Index 1 is the value type text. A key without "{" throws
                    // ArrayIndexOutOfBoundsException, reported as a JsonParseException.
                    mapTypeValues = key.split("\\{") ;
                    final JsonObject value = (JsonObject) element.get(key) ;
                    // Pairs from all outer keys collect into one map.
                    for (final String key2 : value.keySet()) {
                        final OtxCountable key2Obj = (OtxCountable) context.deserialize(new JsonPrimitive(key2), OtxJsonProcessorUtil.getTypeClass(key2));
                        final JsonElement value2 = value.get(key2);
                        // "List" is checked first, so type text naming both a list and a map takes
                        // the list branch.
                        if(mapTypeValues[1].contains("List")) {
                            values.put(key2Obj, (OtxValue) context.deserialize(value2, OtxList.class)) ;
                        }
                        else if(mapTypeValues[1].contains("Map")) {
                            values.put(key2Obj, (OtxValue) context.deserialize(value2, OtxMap.class)) ;
                        }
                        else {
                            // The value's class is chosen from its own JSON text, not from the
                            // outer key.
                            values.put(key2Obj, (OtxValue) context.deserialize(value2, OtxJsonProcessorUtil.getTypeClass(value2.toString()))) ;
                        }
                    }
                }
            }
            
            outMap = createMap(values,mapTypeValues);
        } catch (final Exception ie) {
            throw new JsonParseException("Failed while deserializing to OtxMap ", ie);
        }
        // Any step above that throws is reported as a JsonParseException.
        return outMap;
    }
}
