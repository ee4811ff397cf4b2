package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.datatype.types.flash.FlashTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.flash.OtxFlashJob;
import com.quaterio.otx.common.value.values.flash.OtxFlashSession;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Converter for a complex object to create a flash job
 * 
 *
 */
public class FlashJobConverter extends ValueConverter {

    //====================================
    // Constants
    //====================================

    /** Name of the new data type */
    private static final String TYPE_NAME = "FlashJob";
    private static final int PARAM_COUNT = 2;

    //====================================
    // Constructors
    //====================================

    /**
     * Constructor.
     * 
     */
    public FlashJobConverter() {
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

        return toFlashJob(value, expectedType);
    }

    /**
     * Converts a Java value into an OTX value of type {@link OtxFlashJob}.
     *
     * @param value The value to convert
     * @param expectedType The expected type
     * @return The converted value as an {@link OtxFlashJob} object.
     *
     * @throws ObjectConversionException, if <code>value</code> is not a Map
     */
    public OtxFlashJob toFlashJob(Object value, OtxDataType expectedType) {

        if (!(value instanceof Map<?, ?>)) {
            throw new ObjectConversionException(String.format("Map value is expected but found %s", value));
        }

        Map<?, ?> parameters = (Map<?, ?>) value;
        // Exactly two entries are required: "ComChannel" and "FlashSession", each holding a nested
        // map.
        if (parameters.size() != PARAM_COUNT) {
            throw new ObjectConversionException(MessageFormat.format("Two parameters expected, only the following were found: {0}", parameters.keySet()));
        }

        Object comChannelValue = parameters.get(ComChannelConverter.TYPE_NAME);
        // The registered instance is used because it carries the repository and runner. Its class
        // must be ComChannelConverter.
        ComChannelConverter comChannelConverter = (ComChannelConverter) ValueConverter.find(ComChannelConverter.TYPE_NAME);
        // The channel is converted first. If the session lookup then fails, the channel may
        // already have been created and cached.
        OtxComChannel comChannel = comChannelConverter.toComChannel(comChannelValue, DiagComTypes.ComChannel);

        Object sessionValue = parameters.get(FlashSessionConverter.TYPE_NAME);
        FlashSessionConverter flashSessionConverter =
                (FlashSessionConverter) ValueConverter.find(FlashSessionConverter.TYPE_NAME);
        OtxFlashSession flashSession = flashSessionConverter.toFlashSession(sessionValue, FlashTypes.FlashSession);

        // The job ties the looked-up session to the channel. Exceptions from here are not wrapped.
        return flashSession.createFlashJob(comChannel);
    }
}
