/*
 * Declares how the runtime builds its values from plain Java data: scalars, physical quantities
 * with a unit, maps and lists, and communication channels named by logical link, ECU base variant,
 * protocol and class. Callers see only the returned value interfaces; each implementation picks
 * the concrete classes behind them.
 */
package com.quaterio.diagnostics.runtime.types;

import javax.measure.Unit;

import java.util.Map;

/**
 * Creates the runtime environment's values: simple values, quantities, lists, maps and
 * communication channels.
 */
public interface IfdTypeFactory {

    ComChannelValue createComChannel(String logicalLinkName, String ecuBaseVariantName, String protocolName,
        String sgDiagClass);

    /**
     * The unit is a javax.measure Unit, and the wildcard accepts a unit of any quantity kind.
     */
    IfdQuantity createQuantity(Number value, Unit<?> unitdef);

    /**
     * Integer values are carried as a 64-bit Java long.
     */
    LongValue createInteger(long value);

    BooleanValue createBoolean(boolean value);

    BytesValue createByteField(byte[] value);

    StringValue createString(String value);

    DoubleValue createFloat(double value);

    <K extends OtxValue2, V extends OtxValue2> MapValue<K, V> createMap(Map<K, V> value);

    <KTYPE extends OtxDataType2, VTYPE extends OtxDataType2, K extends OtxValue2, V extends OtxValue2> MapValue<K, V> createEmptyMap(
        KTYPE keyType, VTYPE valueType);

    <T extends OtxValue2> ListValue<T> createList(T value, @SuppressWarnings("unchecked") T... data);

    <T extends OtxValue2, D extends OtxDataType2> ListValue<T> createEmptyList(D type);
}
