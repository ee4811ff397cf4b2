package com.quaterio.diagnostic.otx.runner.converter;

import com.google.gson.JsonObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.exceptions.AdditionalParametersException;
import com.quaterio.diagnostic.otx.runner.exceptions.JSonConversionException;
import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.diagnostic.otx.runner.converter.value.ConverterRegistry;
import com.quaterio.diagnostic.otx.runner.model.ParameterDescriptor;
import com.quaterio.diagnostic.otx.runner.model.SequenceDescriptor;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxParameterDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for extracting parameters from a JSON object.
 * 
 *
 */
public final class JsonParameters {

    //====================================
    // Constants
    //====================================

    private static final Logger LOG = LoggerFactory.getLogger(JsonParameters.class);

    //====================================
    // Constructor
    //====================================

    /**
     * Default constructor. The class is made private to prevent instantiation from outside.
     */
    private JsonParameters() {
        // nothing to do
    }

    //====================================
    // Public method
    //====================================

    /**
     * Transforms a {@link JsonObject} into an {@link OtxParameter} list.
     * 
     * @param parameters The json object holding parameters in JSON format.
     * @param descriptor The sequence descriptor which is needed to retrieve attributes of the parameters like the OTX types
     * 
     * @return The parameters.
     *
     * @throws JSonConversionException could not parse null json object or invalid OTX sequence descriptor
     */
    public static List<OtxParameter> parseParameters(JsonObject parameters, OtxSequenceDescriptor descriptor) throws JSonConversionException {
        // Null inputs are reported as the declared checked JSonConversionException, not as the
        // unchecked ObjectConversionException used by the other methods here.
        if (parameters == null) {
            throw new JSonConversionException("Could not parse null json object");
        }
        if (descriptor == null) {
            throw new JSonConversionException("Could not parse json object with null OTX sequence descriptor");
        }

        final OtxSequence sequence = descriptor.getSequence();

        if (sequence == null) {
            throw new JSonConversionException("Could not parse json object with invalid OTX sequence descriptor");
        }

        LOG.debug("Start - parseParameters for sequence {}#{} on parameters {} ", sequence.getNamespace(), sequence.getName(), parameters);

        List<OtxParameter> result = new ArrayList<OtxParameter>();

        //Read JSON
        String json = parameters.toString();

        // The map starts out empty. If reading fails, the error is logged and the method returns
        // an empty list instead of throwing.
        Map<String, Object> objectMap = new HashMap<>();
        try {
            objectMap = new ObjectMapper().readValue(json, Map.class);
        } catch (IOException e) {
            LOG.error("Could not read values into map from json object.", e);
        }

        // Collect parameter descriptors
        HashMap<String, OtxParameterDescriptor> descriptors = new HashMap<>();
        // Descriptors are collected in the order in-out, in, out. On a duplicate name the later
        // put wins, so an out descriptor replaces an in descriptor of the same name. Output
        // parameters are also accepted as input keys.
        for (OtxParameterDescriptor d : descriptor.getInOutParameters()) {
            descriptors.put(d.getParameter().getName(), d);
        }
        for (OtxParameterDescriptor d : descriptor.getInParameters()) {
            descriptors.put(d.getParameter().getName(), d);
        }
        for (OtxParameterDescriptor d : descriptor.getOutParameters()) {
            descriptors.put(d.getParameter().getName(), d);
        }

        // Convert each value with the converter of its declared OTX type
        for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
            String name = entry.getKey();
            OtxParameterDescriptor d = descriptors.get(name);
            // A single key without a matching descriptor aborts the whole parse. No partial list
            // is returned.
            if (d == null) {
                LOG.warn("Additional parameter found: '{}'", name);
                throw new AdditionalParametersException(name);
            }
            OtxDataType otxType = d.getOtxType();
            // find strips any '{' suffix from the type name, so generic types resolve to their
            // base converter, which reads the element types from otxType.
            ValueConverter converter = ValueConverter.find(otxType.getName());

            OtxParameter newParameter = new OtxParameter();
            newParameter.setName(name);

            Object value = entry.getValue();
            try {
                // Only OtxOutOfBoundsException is translated here. ObjectConversionException from
                // a converter propagates unchanged.
                newParameter.setValue(converter.convert(value, otxType));
            } catch (OtxOutOfBoundsException e) {
                String message = MessageFormat.format("Could not set value of parameter ''{0}''. (cause: {1})", name, e.getMessage());
                LOG.error(message);
                throw new JSonConversionException(message, e);
            }

            // Only keys present in the JSON produce parameters. Declared parameters that are
            // missing from the input are not added.
            result.add(newParameter);
        }

        LOG.debug("End - parseParameters for sequence {}#{}", sequence.getNamespace(), sequence.getName());
        return result;
    }

    /**
     * Transforms OTX sequence descriptors to custom sequence descriptor.
     * 
     * @param sequences The Collection of sequence descriptors to transform.
     * @return The sequences.
     * 
     * @throws ObjectConversionException could not convert null collection of OTX sequence descriptors
     */
    public static List<SequenceDescriptor> toSequenceDescriptors(Iterable<OtxSequenceDescriptor> sequences) {

        // A null collection is rejected. An empty one gives an empty list.
        if (sequences == null) {
            throw new ObjectConversionException("Could not convert null collection of OTX sequence descriptors");
        }

        ArrayList<SequenceDescriptor> result = new ArrayList<SequenceDescriptor>();
        for (OtxSequenceDescriptor descriptor : sequences) {
            result.add(new SequenceDescriptor(descriptor));
        }

        return result;

    }

    /**
     * Transforms OTX parameter descriptors to a custom parameter descriptor representation.
     * 
     * @param descriptors The descriptors of these parameters.
     * @param behavior The behaviour of these parameters.
     * @return The parameters.
     * 
     * @throws ObjectConversionException Could not convert null OTX parameter desciptors or with null behaviour
     */
    public static List<ParameterDescriptor> toParameterDescriptors(Iterable<OtxParameterDescriptor> descriptors,
            ParameterDescriptor.Behavior behavior) {
        // Both arguments are required. Every resulting descriptor gets the same behavior.
        if (descriptors == null) {
            throw new ObjectConversionException("Could not convert null OTX parameter desciptors");
        }

        if (behavior == null) {
            throw new ObjectConversionException("Could not convert OTX parameter desciptors with null behaviour");
        }

        ArrayList<ParameterDescriptor> result = new ArrayList<ParameterDescriptor>();
        for (OtxParameterDescriptor impl : descriptors) {
            result.add(new ParameterDescriptor(impl, behavior));
        }

        return result;
    }

    /**
     * Transforms OTX result parameters into a map representation that reflects the JSON structures.
     * 
     * @param apiName The name of the OTX api to which the sequence belongs.
     * @param sequenceName The name of the OTX sequence to which the result parameters belong.
     * @param parameters The OTX result parameters to transform.
     * @param runner The Otx runner instance.
     * @return The result map.
     * 
     * @throws ObjectConversionException could not convert result with null api name or sequence name
     * @throws ObjectConversionException could not convert result with null OTX parameter collection
     * @throws ObjectConversionException could not convert result with null OTX runner
     */
    public static Map<String, Object> toResultMap(String apiName, String sequenceName, Iterable<OtxParameter> parameters,
            IDiagnosticOtxRunner runner) {
        if (apiName == null) {
            throw new ObjectConversionException("Could not convert result with null api name");
        }
        if (sequenceName == null) {
            throw new ObjectConversionException("Could not convert result with null sequence name");
        }
        if (parameters == null) {
            throw new ObjectConversionException("Could not convert result with null OTX parameter collection");
        }
        if (runner == null) {
            throw new ObjectConversionException("Could not convert result with null OTX runner");
        }

        HashMap<String, Object> result = new HashMap<String, Object>();

        for (OtxParameter p : parameters) {
            // Only parameters that the runner reports as outputs of this api and sequence are
            // included. All others are skipped silently.
            if (runner.isOutputParameter(apiName, sequenceName, p.getName())) {
                Object value = null;
                try {
                    value = ConverterRegistry.toJavaValue(p.getValue());
                } catch (OtxOutOfBoundsException e) {
                    // A failed conversion is only logged. The parameter name is still put into the
                    // result, mapped to null.
                    LOG.error(MessageFormat.format("Could not get value of the parameter {0} in order to convert it into suitable json format",
                            p.getName()), e);
                }
                result.put(p.getName(), value);
            }
        }

        return result;

    }

}
