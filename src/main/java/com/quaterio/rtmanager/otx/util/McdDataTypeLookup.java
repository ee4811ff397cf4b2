package com.quaterio.rtmanager.otx.util;

import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations.McdDataTypesEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the numeric MCD data type codes to McdDataTypesEnum constants. Static lookup only, so it
 * cannot be instantiated.
 */
public final class McdDataTypeLookup {

    /**
     * Only written in the static block below and never after class initialization; each code maps
     * to exactly one constant.
     */
    private static final Map<Integer, McdDataTypesEnum> TYPES_BY_CODE = new HashMap<>(30);

    static {
        // Codes 0x1 to 0x1c are all used, plus 0xff for NO_TYPE, giving 29 entries. They are
        // listed by name, not by code.
        TYPES_BY_CODE.put(Integer.valueOf(0x1), McdDataTypesEnum.ASCIISTRING);
        TYPES_BY_CODE.put(Integer.valueOf(0x2), McdDataTypesEnum.BITFIELD);
        TYPES_BY_CODE.put(Integer.valueOf(0x13), McdDataTypesEnum.BOOLEAN);
        TYPES_BY_CODE.put(Integer.valueOf(0x3), McdDataTypesEnum.BYTEFIELD);
        TYPES_BY_CODE.put(Integer.valueOf(0x4), McdDataTypesEnum.FLOAT32);
        TYPES_BY_CODE.put(Integer.valueOf(0x5), McdDataTypesEnum.FLOAT64);
        TYPES_BY_CODE.put(Integer.valueOf(0x6), McdDataTypesEnum.INT16);
        TYPES_BY_CODE.put(Integer.valueOf(0x7), McdDataTypesEnum.INT32);
        TYPES_BY_CODE.put(Integer.valueOf(0x8), McdDataTypesEnum.INT64);
        TYPES_BY_CODE.put(Integer.valueOf(0x9), McdDataTypesEnum.INT8);
        TYPES_BY_CODE.put(Integer.valueOf(0xa), McdDataTypesEnum.UINT16);
        TYPES_BY_CODE.put(Integer.valueOf(0xb), McdDataTypesEnum.UINT32);
        TYPES_BY_CODE.put(Integer.valueOf(0xc), McdDataTypesEnum.UINT64);
        TYPES_BY_CODE.put(Integer.valueOf(0xd), McdDataTypesEnum.UINT8);
        TYPES_BY_CODE.put(Integer.valueOf(0xe), McdDataTypesEnum.UNICODE2STRING);
        TYPES_BY_CODE.put(Integer.valueOf(0x14), McdDataTypesEnum.DTC);
        TYPES_BY_CODE.put(Integer.valueOf(0x16), McdDataTypesEnum.END_OF_PDU);
        TYPES_BY_CODE.put(Integer.valueOf(0x15), McdDataTypesEnum.ENVDATA);
        TYPES_BY_CODE.put(Integer.valueOf(0x18), McdDataTypesEnum.ENVDATADESC);
        TYPES_BY_CODE.put(Integer.valueOf(0xf), McdDataTypesEnum.FIELD);
        TYPES_BY_CODE.put(Integer.valueOf(0x19), McdDataTypesEnum.KEY);
        TYPES_BY_CODE.put(Integer.valueOf(0x1a), McdDataTypesEnum.LENGTHKEY);
        TYPES_BY_CODE.put(Integer.valueOf(0x10), McdDataTypesEnum.MULTIPLEXER);
        TYPES_BY_CODE.put(Integer.valueOf(0xff), McdDataTypesEnum.NO_TYPE);
        TYPES_BY_CODE.put(Integer.valueOf(0x1c), McdDataTypesEnum.STRUCT_FIELD);
        TYPES_BY_CODE.put(Integer.valueOf(0x11), McdDataTypesEnum.STRUCTURE);
        TYPES_BY_CODE.put(Integer.valueOf(0x17), McdDataTypesEnum.TABLE);
        // 27 is 0x1b, which fills the gap between LENGTHKEY (0x1a) and STRUCT_FIELD (0x1c).
        TYPES_BY_CODE.put(Integer.valueOf(27), McdDataTypesEnum.TABLE_ROW);
        TYPES_BY_CODE.put(Integer.valueOf(0x12), McdDataTypesEnum.TEXTTABLE);
    }

    private McdDataTypeLookup() {
    }

    /**
     * Returns null for codes without an entry, for example 0 or 0x1d. 0xff yields NO_TYPE, not
     * null.
     */
    public static McdDataTypesEnum getDataType(int dataTypeCode) {
        return TYPES_BY_CODE.get(dataTypeCode);
    }
}
