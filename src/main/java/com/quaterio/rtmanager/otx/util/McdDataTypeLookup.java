/*
 * Translates integer data-type codes from the ASAM MCD API into the McdDataTypesEnum values used
 * on the OTX side. The table is built once in the static initializer when the class loads, and
 * afterwards getDataType only reads it, so callers need no setup and repeated lookups return the
 * same constants.
 */
package com.quaterio.rtmanager.otx.util;

import asam.d.MCDDataType;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations.McdDataTypesEnum;

import java.util.HashMap;
import java.util.Map;

public final class McdDataTypeLookup {

    /**
     * Keys are boxed codes, and the initializer below puts 29 pairs.
     */
    private static final Map<Integer, McdDataTypesEnum> TYPES_BY_CODE = new HashMap<>(30);

    static {
        // Integer.valueOf boxes each constant to match the Integer key that getDataType's int
        // argument is autoboxed to; if two constants shared one code, the later put would silently
        // replace the earlier.
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_ASCIISTRING), McdDataTypesEnum.ASCIISTRING);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_BITFIELD), McdDataTypesEnum.BITFIELD);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_BOOLEAN), McdDataTypesEnum.BOOLEAN);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_BYTEFIELD), McdDataTypesEnum.BYTEFIELD);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_FLOAT32), McdDataTypesEnum.FLOAT32);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_FLOAT64), McdDataTypesEnum.FLOAT64);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_INT16), McdDataTypesEnum.INT16);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_INT32), McdDataTypesEnum.INT32);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_INT64), McdDataTypesEnum.INT64);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_INT8), McdDataTypesEnum.INT8);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_UINT16), McdDataTypesEnum.UINT16);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_UINT32), McdDataTypesEnum.UINT32);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_UINT64), McdDataTypesEnum.UINT64);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_UINT8), McdDataTypesEnum.UINT8);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eA_UNICODE2STRING), McdDataTypesEnum.UNICODE2STRING);
        // Besides the scalar and string types, composite kinds such as DTC, structures and tables
        // map to enum values of the same name.
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eDTC), McdDataTypesEnum.DTC);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eEND_OF_PDU), McdDataTypesEnum.END_OF_PDU);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eENVDATA), McdDataTypesEnum.ENVDATA);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eENVDATADESC), McdDataTypesEnum.ENVDATADESC);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eFIELD), McdDataTypesEnum.FIELD);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eKEY), McdDataTypesEnum.KEY);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eLENGTHKEY), McdDataTypesEnum.LENGTHKEY);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eMULTIPLEXER), McdDataTypesEnum.MULTIPLEXER);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eNO_TYPE), McdDataTypesEnum.NO_TYPE);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eSTRUCT_FIELD), McdDataTypesEnum.STRUCT_FIELD);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eSTRUCTURE), McdDataTypesEnum.STRUCTURE);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eTABLE), McdDataTypesEnum.TABLE);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eTABLE_ROW), McdDataTypesEnum.TABLE_ROW);
        TYPES_BY_CODE.put(Integer.valueOf(MCDDataType.eTEXTTABLE), McdDataTypesEnum.TEXTTABLE);
    }

    /**
     * No instances: all access goes through the static method.
     */
    private McdDataTypeLookup() {
    }

    public static McdDataTypesEnum getDataType(int dataTypeCode) {
        // Returns null for any code without an entry, so callers must check the result before
        // using it.
        return TYPES_BY_CODE.get(dataTypeCode);
    }
}
