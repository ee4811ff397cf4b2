package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.flash.OtxFlashSession;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Converter to an OTX flash session
 * 
 *
 */
public class FlashSessionConverter extends ValueConverter {

    //====================================
    // Constants
    //====================================

    /** Name of the new data type */
    public static final String TYPE_NAME = "FlashSession";

    //====================================
    // Attributes
    //====================================

    private IDiagnosticOtxRunner runner;

    //====================================
    // Constructors
    //====================================

    /**
     * Constructor.
     * 
     * @param runner
     */
    public FlashSessionConverter(IDiagnosticOtxRunner runner) {
        // This instance becomes the registered "FlashSession" converter. FlashJobConverter uses
        // the latest one constructed, along with its runner.
        super(TYPE_NAME);
        this.runner = runner;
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

        return toFlashSession(value, expectedType);
    }

    /**
     * Converts a Java value into an OTX value of type {@link OtxFlashSession}.
     *
     * @param value The value to convert
     * @param expectedType The expected type
     * @return The converted value as an {@link OtxFlashSession} object.
     * 
     * @throws ObjectConversionException, if <code>value</code> is not a Map
     * @throws ObjectConversionException, if the flash session could not be obtained
     */
    public OtxFlashSession toFlashSession(Object value, OtxDataType expectedType) {

        if (!(value instanceof Map<?, ?>)) {
            throw new ObjectConversionException(String.format("Map value is expected but found %s", value));
        }

        Map<?, ?> parameters = (Map<?, ?>) value;
        // Exactly one entry is required, read under the key "FlashSessionId".
        if (parameters.size() != 1) {
            throw new ObjectConversionException(MessageFormat.format("One parameters expected, only the following were found: {0}", parameters.keySet()));
        }

        String flashSessionId = (String) parameters.get("FlashSessionId");
        // The converter registered under "String" must be a StringConverter.
        StringConverter stringConverter = (StringConverter) ValueConverter.find("String");
        OtxString otxFlashSessionId = stringConverter.toOtxString(flashSessionId, CoreTypes.String);

        try {
            // The session is looked up through the runner's flash adapter, not created. An
            // OtxException, such as for an unknown id, is rewrapped as ObjectConversionException.
            return runner.getRuntimeManagerFlashAdapter().getFlashSession(otxFlashSessionId);
        } catch (OtxException e) {
            throw new ObjectConversionException(e);
        }
    }
}
