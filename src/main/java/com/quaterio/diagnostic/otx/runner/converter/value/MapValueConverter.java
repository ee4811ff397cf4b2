/*
 * Converts an OtxMap to a HashMap. Both keys and values go through ConverterRegistry.toJavaValue,
 * so nested containers convert recursively.
 */
package com.quaterio.diagnostic.otx.runner.converter.value;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxMap;

import java.util.HashMap;
import java.util.Map;

public class MapValueConverter implements ValueConverter<OtxMap, Map> {
    @Override
    public Map convert(OtxMap v) {
        if (v == null) {
            return null;
        }
        Map<OtxValue, OtxValue> mapValue = v.getMapValue();

        Map result = new HashMap();
        for (Map.Entry<OtxValue, OtxValue> entry : mapValue.entrySet()) {
            // Keys are converted too. If two OTX keys convert to equal Java objects, they collapse
            // into one entry and the later put wins.
            Object key = ConverterRegistry.toJavaValue(entry.getKey());
            Object value = ConverterRegistry.toJavaValue(entry.getValue());
            result.put(key, value);
        }

        return result;
    }

    @Override
    public OtxDataType getDataType() {
        return CoreTypes.Map;
    }
}
