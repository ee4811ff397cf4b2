/*
 * Turns a Map of string parameters into an OtxComChannel, creating each distinct channel once. The
 * converter first asks the logical link repository for a channel keyed by logical link, interface
 * and resource. On a miss it asks the runner to open one and stores the result, so later
 * conversions with the same key triple reuse it. Construction registers the instance under
 * "ComChannel", which is how the diag service and flash job converters obtain it through
 * ValueConverter.find and delegate their nested channel entry here.
 */
package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.services.ILogicalLinkRepository;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.util.eventprovider.EventProviderImpl;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;

/**
 * Converter for a complex object to create a com channel
 * 
 *
 */
public class ComChannelConverter extends ValueConverter {

    //====================================
    // Constants
    //====================================

    /** Name of the new data type */
    public static final String TYPE_NAME = "ComChannel";

    private static final String LOGICAL_LINK_KEY = "LogicalLink";
    private static final String ECU_VARIANT_NAME_KEY = "EcuVariantName";
    private static final String INTERFACE_KEY = "Interface";
    private static final String RESOURCE_KEY = "Resource";
    private static final String VARIANT_SELECTION_KEY = "VariantSelection";
    /**
     * This is a minimum entry count, not the number of keys. VariantSelection is effectively
     * optional, because a missing value parses as false.
     */
    private static final int PARAM_COUNT = 4;

    //====================================
    // Attributes
    //====================================

    private ILogicalLinkRepository logicalLinkRepository;
    /**
     * The runner is consulted only when the repository holds no channel for the key triple.
     */
    private IDiagnosticOtxRunner runner;

    //====================================
    // Constructors
    //====================================

    /**
     * Constructor.
     * 
     * @param logicalLinkRepository
     * @param runner
     */
    public ComChannelConverter(ILogicalLinkRepository logicalLinkRepository, IDiagnosticOtxRunner runner) {
        // Registration replaces any converter already stored under "ComChannel", so the most
        // recently constructed instance is the one find returns.
        super(TYPE_NAME);
        this.logicalLinkRepository = logicalLinkRepository;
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

        return toComChannel(value, expectedType);
    }

    /**
     * Converts a Java value into an OTX value of type {@link OtxComChannel}.
     *
     * @param value The value to convert
     * @param expectedType The expected type
     * @return The converted value as an {@link OtxComChannel} object.
     * @throws ObjectConversionException, if <code>value</code> is not a Map
     */
    public OtxComChannel toComChannel(Object value, OtxDataType expectedType) {

        // A null value also fails this check and is rejected here.
        if (!(value instanceof Map<?, ?>)) {
            throw new ObjectConversionException(String.format("Map value is expected but found %s", value));
        }

        Map<?, ?> parameters = (Map<?, ?>) value;
        // Only the size is checked. A map with four or more entries passes even if its keys differ
        // from the expected ones, and the lookups below then yield null strings.
        if (parameters.size() < PARAM_COUNT) {
            String message = MessageFormat.format(
                    "The requestes Comchannel cannot be created. Expected four params but some are missing.{0}", parameters.keySet());
            throw new ObjectConversionException(message);
        }

        // Each cast throws ClassCastException rather than ObjectConversionException when an entry
        // is not a String. For example, a JSON boolean true for VariantSelection arrives as a
        // Boolean.
        String logicalLink = (String) parameters.get(LOGICAL_LINK_KEY);
        String ecuVariantName = (String) parameters.get(ECU_VARIANT_NAME_KEY);
        String resource = (String) parameters.get(RESOURCE_KEY);
        String iface = (String) parameters.get(INTERFACE_KEY);
        String variantSelectionStrValue = (String) parameters.get(VARIANT_SELECTION_KEY);
        // Boolean.parseBoolean ignores case and returns false for null or any other text. For
        // example, "TRUE" gives TRUE, while "yes" or a missing entry gives FALSE.
        OtxBoolean variantSelection = Boolean.parseBoolean(variantSelectionStrValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;

        // The ECU variant name and variant selection are not part of the lookup key. A cached
        // channel is therefore returned even when those two values differ from the ones it was
        // created with.
        OtxComChannel comChannel = logicalLinkRepository.find(logicalLink, iface, resource);

        if (comChannel == null) {
            try {
                // The channel is requested with an event provider that has an empty identifier and
                // an English locale.
                comChannel =
                        runner.getComChannel(
                                new OtxString(logicalLink),
                                new OtxString(ecuVariantName),
                                new OtxString(iface),
                                new OtxString(resource),
                                variantSelection,
                                new EventProviderImpl("", Locale.ENGLISH));
                // The channel is stored only after the runner succeeds, so a failed creation
                // leaves the repository unchanged and is retried on the next conversion.
                logicalLinkRepository.store(logicalLink, iface, resource, comChannel);
            } catch (TaskException e) {
                // The TaskException is wrapped so that callers such as JsonParameters only deal
                // with ObjectConversionException.
                throw new ObjectConversionException(e);
            }
        }
        return comChannel;
    }
}
