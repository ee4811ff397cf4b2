/*
 * Maps Java classes and runtime value classes to OTX data types, and passes the building and
 * inspecting of generic map and list types on to OtxDataTypes. Two static tables, filled once when
 * the class loads, serve the exact-class lookups. forStackType falls back to scanning all subtypes
 * of CoreTypes.All when its table has no entry. Each constructor call runs
 * OtxDataTypes.initTypeSystem. The generic-type methods cast their OtxDataType2 arguments to
 * OtxDataType, so any other implementation causes a ClassCastException.
 */
package com.quaterio.otx.common.datatype;

import com.quaterio.diagnostics.runtime.types.ComChannelValue;
import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.diagnostics.runtime.types.IfdQuantity;
import com.quaterio.diagnostics.runtime.types.IfdParameter;
import com.quaterio.diagnostics.runtime.types.OtxValue2;
import com.quaterio.diagnostics.runtime.types.IfdUnit;
import com.quaterio.diagnostics.runtime.types.spi.TypeProvider;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.datatype.types.quantities.QuantityTypes;
import com.quaterio.otx.common.util.OtxDataTypes;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Default implementation for TypeProvider. Used to create types that will be used by the execution engine for dynamic casting.
 *
 */
public class TypeProviderOtx implements TypeProvider {

    /**
     * Boxed and primitive classes need separate keys because int.class and Integer.class are
     * different Class objects. Every integral type, including char, maps to Integer; char arrays
     * map to String and byte arrays to ByteField.
     */
    private static final Map<Class<?>, OtxDataType2> PRIMITIVE_CLASS_MAP = new HashMap<>();
    /**
     * Keys are matched exactly, so an implementing class misses this table and goes through the
     * subtype scan in forStackType.
     */
    private static final Map<Class<? extends OtxValue2>, OtxDataType2> STACKTYPE_CLASS_MAP = new HashMap<>();

    static {
        PRIMITIVE_CLASS_MAP.put(Long.class, CoreTypes.Integer);
        PRIMITIVE_CLASS_MAP.put(long.class, CoreTypes.Integer);
        PRIMITIVE_CLASS_MAP.put(Integer.class, CoreTypes.Integer);
        PRIMITIVE_CLASS_MAP.put(int.class, CoreTypes.Integer);
        // Character maps to Integer, not String; only char arrays become String.
        PRIMITIVE_CLASS_MAP.put(Character.class, CoreTypes.Integer);
        PRIMITIVE_CLASS_MAP.put(char.class, CoreTypes.Integer);
        PRIMITIVE_CLASS_MAP.put(Short.class, CoreTypes.Integer);
        PRIMITIVE_CLASS_MAP.put(short.class, CoreTypes.Integer);
        PRIMITIVE_CLASS_MAP.put(Byte.class, CoreTypes.Integer);
        PRIMITIVE_CLASS_MAP.put(byte.class, CoreTypes.Integer);
        PRIMITIVE_CLASS_MAP.put(String.class, CoreTypes.String);
        PRIMITIVE_CLASS_MAP.put(Character[].class, CoreTypes.String);
        PRIMITIVE_CLASS_MAP.put(char[].class, CoreTypes.String);
        PRIMITIVE_CLASS_MAP.put(Double.class, CoreTypes.Float);
        PRIMITIVE_CLASS_MAP.put(double.class, CoreTypes.Float);
        PRIMITIVE_CLASS_MAP.put(Float.class, CoreTypes.Float);
        PRIMITIVE_CLASS_MAP.put(float.class, CoreTypes.Float);
        PRIMITIVE_CLASS_MAP.put(Boolean.class, CoreTypes.Boolean);
        PRIMITIVE_CLASS_MAP.put(boolean.class, CoreTypes.Boolean);
        PRIMITIVE_CLASS_MAP.put(Byte[].class, CoreTypes.ByteField);
        PRIMITIVE_CLASS_MAP.put(byte[].class, CoreTypes.ByteField);

        STACKTYPE_CLASS_MAP.put(ComChannelValue.class, DiagComTypes.ComChannel);
        STACKTYPE_CLASS_MAP.put(IfdParameter.class, DiagComTypes.Parameter);
        STACKTYPE_CLASS_MAP.put(IfdQuantity.class, QuantityTypes.Quantity);
        STACKTYPE_CLASS_MAP.put(IfdUnit.class, QuantityTypes.Unit);
    }

    /**
     * Constructor to initialise Type system.
     */
    public TypeProviderOtx() {
        OtxDataTypes.initTypeSystem();
    }

    /**
     * @see com.quaterio.diagnostics.runtime.types.spi.TypeProvider#primitiveType(Class)
     */
    @Override
    public OtxDataType2 primitiveType(Class<?> clazz) {
        OtxDataType2 type = PRIMITIVE_CLASS_MAP.get(clazz);
        // An unmapped class such as Object.class, or a null class (HashMap.get(null) returns null
        // here), throws NullPointerException with a message naming the class.
        Objects.requireNonNull(type, "no mapping defined for: " + clazz);
        return type;
    }

    /**
     * @see com.quaterio.diagnostics.runtime.types.spi.TypeProvider#forStackType(Class)
     */
    @Override
    @SuppressWarnings("unchecked")
    public <V extends OtxDataType2, T extends OtxValue2> V forStackType(Class<? extends T> clazz) {
        Objects.requireNonNull(clazz, "class type must not be null");
        // Exact hit first, for example IfdQuantity.class gives QuantityTypes.Quantity.
        OtxDataType2 basicType = STACKTYPE_CLASS_MAP.get(clazz);
        if (basicType != null) {
            return (V) basicType;
        }

        // Returns the first raw type in getAllSubTypes order whose value class matches, so that
        // order decides the result when several types match.
        for (OtxDataType otxDataType : OtxDataTypes.getAllSubTypes(new OtxDataType[]{CoreTypes.All})) {
            if (otxDataType instanceof OtxRawType) {
                OtxRawType<?> rawType = (OtxRawType<?>) otxDataType;
                // isAssignableFrom requires clazz to be the value class itself or one of its
                // supertypes or interfaces; raw types without a value class are skipped.
                if (rawType.getValueClass() != null && clazz.isAssignableFrom(rawType.getValueClass())) {
                    return (V) rawType;
                }
            }
        }

        // Unlike primitiveType, which throws, an unknown class gives null here.
        return null;
    }

    /**
     * @see com.quaterio.diagnostics.runtime.types.spi.TypeProvider#mapType(OtxDataType2, OtxDataType2)
     */
    @Override
    public OtxDataType2 mapType(OtxDataType2 keyType, OtxDataType2 valueType) {
        // Both arguments must be OtxDataType instances, or the cast throws ClassCastException.
        return OtxDataTypes.createGenericMap((OtxDataType) keyType, (OtxDataType) valueType);
    }

    /**
     * @see com.quaterio.diagnostics.runtime.types.spi.TypeProvider#listType(OtxDataType2)
     */
    @Override
    public OtxDataType2 listType(OtxDataType2 valuesType) {
        return OtxDataTypes.createGenericList((OtxDataType) valuesType);
    }

    /**
     * @see com.quaterio.diagnostics.runtime.types.spi.TypeProvider#getMapKeyType(OtxDataType2)
     */
    @Override
    public OtxDataType2 getMapKeyType(OtxDataType2 stMapType) {
        return OtxDataTypes.getMapKeyType((OtxDataType) stMapType);
    }

    /**
     * @see com.quaterio.diagnostics.runtime.types.spi.TypeProvider#getMapValueType(OtxDataType2)
     */
    @Override
    public OtxDataType2 getMapValueType(OtxDataType2 stMapType) {
        return OtxDataTypes.getMapValueType((OtxDataType) stMapType);
    }

    /**
     * @see com.quaterio.diagnostics.runtime.types.spi.TypeProvider#getListValueType(OtxDataType2)
     */
    @Override
    public OtxDataType2 getListValueType(OtxDataType2 listDataType) {
        return OtxDataTypes.getListValueType((OtxDataType) listDataType);
    }

    /**
     * @see com.quaterio.diagnostics.runtime.types.spi.TypeProvider#isGenericMap(OtxDataType2)
     */
    @Override
    public boolean isGenericMap(OtxDataType2 dataType) {
        return OtxDataTypes.isGenericMap((OtxDataType) dataType);
    }

    /**
     * @see com.quaterio.diagnostics.runtime.types.spi.TypeProvider#isGenericList(OtxDataType2)
     */
    @Override
    public boolean isGenericList(OtxDataType2 dataType) {
        return OtxDataTypes.isGenericList((OtxDataType) dataType);
    }
}
