package com.quaterio.otx.common.value;

import javax.measure.Unit;
import com.quaterio.diagnostics.runtime.types.BooleanValue;
import com.quaterio.diagnostics.runtime.types.BytesValue;
import com.quaterio.diagnostics.runtime.types.ComChannelValue;
import com.quaterio.diagnostics.runtime.types.DoubleValue;
import com.quaterio.diagnostics.runtime.types.LongValue;
import com.quaterio.diagnostics.runtime.types.ListValue;
import com.quaterio.diagnostics.runtime.types.MapValue;
import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.diagnostics.runtime.types.IfdQuantity;
import com.quaterio.diagnostics.runtime.types.OtxValue2;
import com.quaterio.diagnostics.runtime.types.StringValue;
import com.quaterio.diagnostics.runtime.types.IfdTypeFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This class have implemented the methods declared in factory interface so
 * objects of simple type can be constructed with this class.
 *
 *
 */
public class SimpleTypeFactory implements IfdTypeFactory {

    /**
     * Communication channel creation is delegated to this creator.
     */
    private final IDiagnosticTypeCreator creatorInterface;
    

    public SimpleTypeFactory(IDiagnosticTypeCreator creatorInterface) {
		super();
		this.creatorInterface = creatorInterface;
	}

    /**
     * Creates a OTX implementation of the {@link ComChannelValue}
     */
    @Override
    public ComChannelValue createComChannel(String logicalLinkName, String ecuBaseVariantName,
        String protocolName, String sgDiagClass) {
    	// ecuBaseVariantName is not checked and may be passed on as null. The other three names
    	// must be non-null.
    	Objects.requireNonNull(logicalLinkName,
    	        "Logical link name is required to be not null to create a valid Communication Channel");
    	    	Objects.requireNonNull(protocolName,
    	    	        "VCI name is required to be not null to create a valid Communication Channel");
    	    	Objects.requireNonNull(sgDiagClass,
    	    	        "Resource name is required to be not null to create a valid Communication Channel");
        
        return creatorInterface.createComChannel(logicalLinkName, ecuBaseVariantName, protocolName, sgDiagClass);
    }

    /**
     * Creates a OTX implementation of the {@link IfdQuantity}
     */
    @Override
    public IfdQuantity createQuantity(Number value, Unit<?> unitdef) {
        OtxNumeric valueNumber;
        // Double, Float and a BigDecimal with a fractional part become a float. Any other Number
        // goes through longValue. A null value throws NullPointerException at longValue.
        if (value instanceof Double || value instanceof Float || (value instanceof BigDecimal
            && ((BigDecimal) value).stripTrailingZeros().scale() > 0)) {
            valueNumber = (OtxNumeric) createFloat(value.doubleValue());
        } else {
            valueNumber = (OtxNumeric) createInteger(value.longValue());
        }
        return new OtxQuantity(valueNumber, new OtxUnit(unitdef));
    }

    /**
     * Create OTX values and types.
     *
     * @param value The integer magnitude.
     * @return The newly created OTX integer value.
     */
    @Override
    public LongValue createInteger(long value) {
        Objects.requireNonNull(value, "value must not be null");
        return new OtxInteger(value);
    }

    /**
     * Create OTX values and types.
     *
     * @param value The boolean magnitude.
     * @return The newly created OTX boolean value.
     */
    @Override
    public BooleanValue createBoolean(boolean value) {
        // The shared constants are returned, so no new boolean instance is created.
        return value ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Create OTX values and types.
     *
     * @param value The byte field magnitude.
     * @return The newly created OTX byte field value.
     */
    @Override
    public BytesValue createByteField(byte[] value) {
        return new OtxByteField(value);
    }

    /**
     * Create OTX values and types.
     *
     * @param value The string magnitude
     * @return The newly created OTX string value.
     */
    @Override
    public StringValue createString(String value) {
        Objects.requireNonNull(value, "value must not be null");
        return new OtxString(value);
    }

    /**
     * Create OTX values and types.
     *
     * @param value The float magnitude.
     * @return The newly created OTX float value.
     */
    @Override
    public DoubleValue createFloat(double value) {
        return new OtxFloat(value);
    }

    /**
     * Create OTX values and types.
     *
     * @param value The map content
     * @return The newly created OTX map.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <K extends OtxValue2, V extends OtxValue2> MapValue<K, V> createMap(Map<K, V> value) {
        Objects.requireNonNull(value,
            "Cannot pass null, to create an empty getOtxDataType use the other signature");
        // An empty map is rejected because the key and value types are read from an entry. Use
        // createEmptyMap for an empty map.
        if (value.isEmpty()) {
            throw new IllegalArgumentException("map should not be empty");
        }
        // Both types come from whichever entry the map's iterator returns first. The other entries
        // are not checked against them.
        Map.Entry<K, V> entry = value.entrySet().iterator().next();
        return new OtxMap((OtxDataType) entry.getKey().getOtxDataType(),
            (OtxDataType) entry.getValue().getOtxDataType(), value);
    }

    /**
     * Create OTX values and types.
     *
     * @param <KTYPE> key type
     * @param <VTYPE> value type
     * @param <K> key type
     * @param <V> value type
     * @param keyType The type of keys to be stored in an empty map.
     * @param valueType The type of values to be stored in an empty map.
     * @return The newly created OTX map.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <KTYPE extends OtxDataType2, VTYPE extends OtxDataType2, K extends OtxValue2, V extends OtxValue2> MapValue<K, V> createEmptyMap(KTYPE keyType,
        VTYPE valueType) {
        Objects.requireNonNull(keyType, "keyType must not be null");
        Objects.requireNonNull(valueType, "valueType must not be null");
        // Both types must be OtxDataType instances, otherwise the cast throws ClassCastException.
        return new OtxMap((OtxDataType) keyType, (OtxDataType) valueType);
    }

    /**
     * Create OTX values and types.
     *
     * @param value The list content.
     * @param <T>
     *            value type
     * @return The newly created OTX list.
     */
    @Override
    public <T extends OtxValue2> ListValue<T> createList(T value, @SuppressWarnings("unchecked") T... data) {
        Objects.requireNonNull(value, "list content must not be null");
        Objects.requireNonNull(data, "list content must not be null");
        // The first element comes first, followed by data in order, so createList(a, b, c) gives
        // [a, b, c]. The element type is taken from the first value only.
        List<T> list = new ArrayList<>(data.length + 1);
        list.add(value);
        if (data.length > 0) {
            list.addAll(Arrays.asList(data));
        }
        return new OtxList((OtxDataType) value.getOtxDataType(), list);
    }

    /**
     * Create OTX values and types.
     *
     * @param type The type of elements to be stored in an empty list.
     * @param <T> value type
     * @return The newly created OTX list.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends OtxValue2, D extends OtxDataType2> ListValue<T> createEmptyList(D type) {
        Objects.requireNonNull(type, "valuesDataType type must not be null");
        // The element type must be an OtxDataType, otherwise the cast throws ClassCastException.
        return new OtxList((OtxDataType) type);
    }
}
