/*
 * Rebuilds an OtxList from a JSON object whose keys carry type text after a "{" and whose values
 * are element arrays. deserialize decodes every element through the Gson context into one Java
 * list, then createList wraps them in a typed OtxList. The split of the last key read is handed to
 * createList for typing an empty list.
 */
package com.quaterio.otx.common.value.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OtxListDeserializer  implements JsonDeserializer<OtxList<OtxValue>> {
    @SuppressWarnings("unchecked")
    public OtxList<OtxValue> createList(List<OtxValue> listValues, String[] listTypeValue) {
        OtxList<OtxValue> list = null;
        
        // A non-empty list takes its element type from the first value, not from the key text.
        // Only an empty list falls back to listTypeValue, which is still null when json was null.
        if(listValues.size() > 0) {
            list = (OtxList<OtxValue>) OtxDataTypes.createGenericList(listValues.get(0).getOtxDataType_2()).getDefaultValue();
        }
        else {
            list = (OtxList<OtxValue>) OtxJsonProcessorUtil.getOtxListBasedOnType(listTypeValue);
        }
        
        // append receives every value, including the one used to choose the type.
        list.append(listValues);
        
        return list;
    }
    
    @Override
    public OtxList<OtxValue> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String[] listTypeValue = null ;
        OtxList<OtxValue> out = null;
        try {
            final List<OtxValue> list = new ArrayList<OtxValue>();
            if(json != null) {
                final JsonObject jsonObject = (JsonObject)json ;
                // Every key's array feeds the same list. With several keys, all elements end up
                // together and only the last key's type text is kept.
                for (final String entry : jsonObject.keySet()) {
                    // Index 1 is the text after the first "{". A key without "{" throws
                    // ArrayIndexOutOfBoundsException, which is rethrown as JsonParseException.
                    listTypeValue = entry.split("\\{") ;
                    final JsonArray array = (JsonArray) jsonObject.get(entry);
                    if(array.size() > 0) {
                        for (final JsonElement element : array) {
                            // "List" is tested before "Map", so type text containing both is
                            // decoded as a list.
                            if(listTypeValue[1].contains("List")) {
                                list.add((OtxValue) context.deserialize(element, OtxList.class));
                            }
                            else if(listTypeValue[1].contains("Map")) {
                                list.add((OtxValue) context.deserialize(element, OtxMap.class));
                            }
                            else {
                                // Any other element picks its target class from its own JSON text,
                                // so elements of one array can decode to different classes.
                                list.add((OtxValue) context.deserialize(element, OtxJsonProcessorUtil.getTypeClass(element.toString())));
                            }
                        }
                    }
                }
            }
            
            out = createList(list,listTypeValue) ;
        } catch (final Exception ie) {
            throw new JsonParseException("Failed while deserializing to OtxList ", ie);
        }
        // Any failure above is rethrown as JsonParseException.
        return out;
    }
}
