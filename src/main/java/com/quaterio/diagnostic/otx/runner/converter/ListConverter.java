package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxList;

import java.util.List;

/**
 * Converter for the OTX type 'List' of arbitrary type.
 * 
 *
 */
public class ListConverter extends ValueConverter {
    
    //====================================
    // Constants
    //====================================
    
    private static final String TYPE_NAME = "List";

    //====================================
    // Constructors
    //====================================
    
    /**
     * Constructor.
     */
    public ListConverter() {
        super(TYPE_NAME);
    }

    //====================================
    // Public methods
    //====================================

    /**
     * @see com.quaterio.diagnostic.otx.runner.converter.ValueConverter#convert(java.lang.Object, com.quaterio.otx.common.datatype.OtxDataType)
     */
    @Override
    public OtxValue convert(Object value, OtxDataType expectedType) {
        
        return toList(value, expectedType);
    }

    /**
     * <p>Converts a list of Java values into a {@link OtxList}.
     * If the value passed as parameter is not a list, an {@link ObjectConversionException} is thrown, with the message being:</p>
     *
     * <p><code>List value is expected but found &lt;value&gt;</code></p>
     *
     * @param value The value to convert
     * @param expectedType
     * @return The converted value as an {@link OtxList} object.
     */
    public OtxList toList(Object value, OtxDataType expectedType) {

        if (!(value instanceof List<?>)) {
            throw new ObjectConversionException(String.format("List value is expected but found %s", value));
        }        
        
        // The element type is taken from the expected list type, and every element is converted to
        // it.
        OtxDataType listValueType = OtxDataTypes.getListValueType(expectedType);
        
        // The converter is looked up by the element type name, so nested lists and maps are
        // handled recursively through the registry.
        ValueConverter converter = ValueConverter.find(listValueType.getName());
        
        List<?> array = (List<?>) value;
        OtxList result = new OtxList(listValueType);
        // Elements are appended in list order. The first element that fails aborts the whole
        // conversion with that converter's exception. An empty list gives an empty OtxList of the
        // element type.
        for (Object arrayValue : array) {
            if (converter == null) {
                throw new ObjectConversionException(String.format("No converter found for list value type %s", listValueType.getName()));
            }
            OtxValue otxValue = converter.convert(arrayValue, listValueType);
            result.append(otxValue);
        }
        return result;
    }
}
