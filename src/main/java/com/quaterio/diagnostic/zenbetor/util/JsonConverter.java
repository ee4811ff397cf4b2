/*
 * Converts in both directions between an OTX list of string-to-string maps and the callers' nested
 * map, leaving the tree structure to ServiceResultConverter. toMap flattens each OTX record into a
 * plain map and hands the list to toResultMap. toOtxList asks toFlatRecords for the records and
 * wraps each one in an OtxMap.
 */
package com.quaterio.diagnostic.zenbetor.util;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between a sequence's result structure (an OTX list of string records, see
 * ServiceResultConverter) and the nested map the callers use.
 */
public final class JsonConverter {

    private JsonConverter() {
    }

    public static Map<String, Object> toMap(OtxList<OtxMap<OtxString, OtxString>> resultStructure) {
        List<Map<String, String>> records = new ArrayList<>();
        // Records keep their list order, but each becomes a HashMap, so key order within a record
        // is not kept.
        for (OtxMap<OtxString, OtxString> otxRecord : resultStructure.getListValue()) {
            Map<String, String> record = new HashMap<>();
            for (Map.Entry<OtxString, OtxString> entry : otxRecord.getMapValue().entrySet()) {
                // A null OtxString value becomes a null map value, not the text "null".
                record.put(entry.getKey().getValue(), entry.getValue() != null ? entry.getValue().getValue() : null);
            }
            records.add(record);
        }
        return ServiceResultConverter.toResultMap(records);
    }

    /**
     * @param withTreeKeys true keeps each record's place in the tree (index, parent, children);
     *                     false hands the records' own values only
     */
    public static OtxList<OtxMap<OtxString, OtxString>> toOtxList(Map<String, Object> structure, boolean withTreeKeys) {
        List<OtxMap<OtxString, OtxString>> otxRecords = new ArrayList<>();
        for (Map<String, String> record : ServiceResultConverter.toFlatRecords(structure)) {
            // Each record is typed String to String, matching the element type given to the list
            // below.
            OtxMap<OtxString, OtxString> otxRecord = new OtxMap<>(CoreTypes.String, CoreTypes.String);
            for (Map.Entry<String, String> entry : record.entrySet()) {
                // With withTreeKeys false, every key beginning with "@" is dropped. For example,
                // {"@index":"3","name":"x"} becomes {"name":"x"}.
                if (withTreeKeys || !entry.getKey().startsWith("@")) {
                    otxRecord.put(new OtxString(entry.getKey()), new OtxString(entry.getValue()));
                }
            }
            otxRecords.add(otxRecord);
        }
        // The element type is given explicitly, so the result is typed even when there are no
        // records.
        return new OtxList<>(OtxDataTypes.createGenericMap(CoreTypes.String, CoreTypes.String), otxRecords);
    }
}
