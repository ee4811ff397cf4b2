/*
 * Turns OTX values into plain Java objects that Jackson can serialize. Maps become HashMaps and
 * lists become ArrayLists, both converted recursively. Strings, integers, floats and booleans are
 * unwrapped to their values. Runtime parameters become a map of unit, value and type strings, and
 * anything else becomes its toString text.
 */
package com.quaterio.diagnostic.zenbetor.screens;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.rtmanager.otx.diagCom.values.RtOtxParameter;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtxTypeConverterForCommLib {

    private OtxTypeConverterForCommLib() {
    }

    /**
     * A null input yields an empty string rather than null, so the JSON output always has a value.
     */
    public static Object convert(final Object object) {

        if (object == null)
            return "";
        else if (object instanceof OtxMap) {
            return getMap((OtxMap<?, ?>) object);
        } else if (object instanceof OtxList) {
            return getList((OtxList<?>) object);
        } else if (object instanceof OtxString) {
            return ((OtxString) object).getValue();
        } else if (object instanceof OtxInteger) {
            return ((OtxInteger) object).getValue();
        } else if (object instanceof OtxFloat) {
            return ((OtxFloat) object).getValue();
        } else if (object instanceof RtOtxParameter) {
            return getParameter((RtOtxParameter) object);
        } else if (object instanceof OtxBoolean) {
            return ((OtxBoolean) object).getValue();
        } else {
            // Any type not handled above falls back to its toString text.
            return object.toString();
        }
    }

    private static Object getList(final OtxList<?> object) {
        final List<?> listValue = object.getListValue();
        final List<Object> arrayList = new ArrayList<>();

        for (final Object element : listValue) {
            final Object convert = convert(element);
            arrayList.add(convert);
        }

        return arrayList;
    }

    /**
     * Keys are converted too; if two keys convert to equal objects, the later one overwrites the
     * earlier, and the HashMap keeps no order.
     */
    private static Object getMap(final OtxMap<?, ?> object) {
        final Map<?, ?> mapValue = object.getMapValue();
        final Map<Object, Object> map = new HashMap<>();

        for (final Map.Entry<?, ?> entry : mapValue.entrySet()) {
            map.put(convert(entry.getKey()), convert(entry.getValue()));
        }
        return map;
    }

    /**
     * The unit stays null when getUnitString throws MCDRMException. The value is converted and
     * then turned into text with toString, so a list value ends up as its toString form.
     */
    private static Map<String, String> getParameter(final RtOtxParameter object) {
        final Map<String, String> parameter = new HashMap<>();
        String unit = null;
        try {
            final OtxString unitString = object.getUnitString();
            unit = unitString.getValue();
        } catch (final MCDRMException e) {
        }
        parameter.put("unit", unit);
        final OtxValue rawValue = object.getRawValue();
        final String val = convert(rawValue).toString();
        parameter.put("value", val);
        // The type label depends on the raw value's data type, not on the parameter.
        final String parameterType = getParameterType(rawValue.getOtxDataType_2());
        parameter.put("type", parameterType);
        return parameter;
    }

    /**
     * Integer, Numeric and Float map to Number, and every other name maps to String, for example
     * Boolean. A null name throws NullPointerException at the switch.
     */
    private static String getParameterType(final OtxDataType dataType) {
        final String name = dataType.getName();
        String type = "String";
        switch (name) {
        case "Integer":
            type = "Number";
            break;
        case "Numeric":
            type = "Number";
            break;
        case "Float":
            type = "Number";
            break;

        default:
            break;
        }
        return type;
    }
}
