package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownTargetException;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Converter for the OTX {@link OtxDiagService} type.
 * 
 *
 */
public class DiagServiceConverter extends ValueConverter {

    //====================================
    // Constants
    //====================================

    /** Name of the new data type */
    public static final String TYPE_NAME = "DiagService";
    private static final int PARAM_COUNT = 2;

    //====================================
    // Constructors
    //====================================

    /**
     * Constructor.
     */
    public DiagServiceConverter() {
        super(TYPE_NAME);
    }

    //====================================
    // Public methods
    //====================================

    /**
     * @see com.quaterio.diagnostic.otx.runner.converter.ValueConverter#convert(java.lang.Object,
     *      com.quaterio.otx.common.datatype.OtxDataType)
     */
    @Override
    public OtxValue convert(Object value, OtxDataType expectedType) {

        return toDiagService(value, expectedType);
    }

    /**
     * Converts a Java value into an OTX value of type {@link OtxDiagService}.
     *
     * @param value The value to convert
     * @param expectedType The expected type
     * @return The converted value as an {@link OtxDiagService} object.
     * @throws ObjectConversionException, if <code>value</code> is not a Map
     */
    public OtxDiagService toDiagService(Object value, OtxDataType expectedType) {

        if (!(value instanceof Map<?, ?>)) {
            throw new ObjectConversionException(String.format("Map value is expected but found %s", value));
        }

        Map<?, ?> parameters = (Map<?, ?>) value;
        // Exactly two entries are required: "ComChannel", holding the nested channel map, and
        // "DiagServiceName".
        if (parameters.size() != PARAM_COUNT) {
            throw new ObjectConversionException(MessageFormat.format("Two parameters expected, only the following were found: {0}", parameters.keySet()));
        }

        Object comChannelValue = parameters.get(ComChannelConverter.TYPE_NAME);
        // The channel converter comes from the registry because it carries the repository and
        // runner it was built with. A converter of another class registered under "ComChannel"
        // causes a ClassCastException.
        ComChannelConverter comChannelConverter = (ComChannelConverter) ValueConverter.find(ComChannelConverter.TYPE_NAME);
        // The channel is resolved, and may be created and cached, before the service name is
        // checked.
        OtxComChannel comChannel = comChannelConverter.toComChannel(comChannelValue, DiagComTypes.ComChannel);

        String diagServiceName = (String) parameters.get("DiagServiceName");
        // The converter registered under "String" must be a StringConverter.
        StringConverter stringConverter = (StringConverter) ValueConverter.find("String");
        OtxString otxDiagServiceName = stringConverter.toOtxString(diagServiceName, CoreTypes.String);

        try {
            // An OtxUnknownTargetException, raised when the channel has no service of that name,
            // is rewrapped as ObjectConversionException.
            return comChannel.createDiagServiceByName(otxDiagServiceName);
        } catch (OtxUnknownTargetException e) {
            throw new ObjectConversionException(e);
        }
    }
}
