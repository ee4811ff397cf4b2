/*
 * Bridges plain Java values, observable values and OTX variables, and assembles the arguments for
 * starting a procedure. Scalars go through getSimpleOtxValue and getSimpleOtxDataType, which
 * handle only Integer, Long, String, Boolean and existing OtxValue objects, and getOtxValue adds
 * list support on top of them. getParamValue looks up the namespace's sequence descriptors and
 * builds a name-to-parameter map with getInputMap. It then fills each caller parameter from that
 * map via getDefaultInit and wires change listeners before packing everything into an argument
 * array.
 */
package com.jalsazo.otx2java.executor.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import com.jalsazo.otx2java.executor.sequence.util.OtxSequenceContainer;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxDeepcopyDatatype;
import com.quaterio.otx.common.util.Parameter;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.variable.OtxVariable;
import com.quaterio.otx.executor.api.ParameterChangedListener;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxParameterDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;
import com.quaterio.otx.executor.api.exception.OtxParameterNotFound;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class LoaderUtil {

    public static final Logger logger = LoggerFactory.getLogger(LoaderUtil.class);
    
    /**
     * Unwraps each observable and converts its current value with getOtxValue; the LinkedHashMap
     * keeps the input map's iteration order, which convertToOtxParameter later turns into array
     * order.
     */
    public static Map<String, OtxVariable<? extends OtxValue>> convertObservableValues(Map<String, IObservableValue> paramMap) {

        Map<String, OtxVariable<? extends OtxValue>> observableValue = new LinkedHashMap<>();
        Iterator<Entry<String, IObservableValue>> iterator = paramMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, IObservableValue> entry = iterator.next();
            String key = entry.getKey();
            IObservableValue value = entry.getValue();
            observableValue.put(key, getOtxValue(value.getValue()));
        }
        return observableValue;
    }

    /**
     * Builds one OtxParameter per entry in the map's iteration order, so an insertion-ordered map
     * such as the one from convertObservableValues yields a predictable array; an empty map gives
     * an empty array.
     */
    public static <T> OtxParameter[] convertToOtxParameter(Map<String, OtxVariable<? extends OtxValue>> paramMap) {

        OtxParameter[] parameters = new OtxParameter[paramMap.size()];
        Iterator<Entry<String, OtxVariable<? extends OtxValue>>> itr = paramMap.entrySet().iterator();
        int counter = 0;
        Entry<String, OtxVariable<? extends OtxValue>> objectEntry;
        while(itr.hasNext()) {
            objectEntry = itr.next();
            parameters[counter] = new OtxParameter();
            parameters[counter].setName(objectEntry.getKey());
            parameters[counter].setOtxVariable((OtxVariable<OtxValue>) objectEntry.getValue());
            counter++;
        }
        return parameters;
    }

    /**
     * Ensures the parameter owns a variable and seeds it from the descriptor's default only when
     * that variable holds no value. Defaults that support deep copy are copied, so the run's
     * variable does not share a mutable object with the descriptor. The parameter's own value is
     * mirrored from the variable only if it was unset, so caller-supplied values are kept.
     */
    private static OtxVariable<OtxValue> getDefaultInit(OtxParameter otxParameter, OtxParameter defaultValue) {

        OtxVariable<OtxValue> initialValue = otxParameter.getOtxVariable();
        if (initialValue == null) {
            initialValue = new OtxVariable<OtxValue>();
            otxParameter.setOtxVariable(initialValue);
        }
        if (initialValue.getValue() == null) {
            final OtxValue defaultVar = defaultValue.getValue();
            initialValue.setValue(defaultVar instanceof OtxDeepcopyDatatype ? (OtxValue) ((OtxDeepcopyDatatype<?>) defaultVar).copy()
                : defaultVar);
        }
        if (otxParameter.getValue() == null) {
            otxParameter.setValue(initialValue.getValue());
        }
        return initialValue;
    }

    /**
     * Collects every out, in-out and in parameter of each descriptor whose sequence name equals
     * procedureName, keyed by parameter name. A name present in several lists ends up holding the
     * in-parameter entry because that list is inserted last, and later matching descriptors
     * overwrite earlier ones. No match yields an empty map.
     */
    public static Map<String, OtxParameter> getInputMap(List<OtxSequenceDescriptor> otxSequenceDescriptors, String procedureName) {
        final Map<String, OtxParameter> inputMap = new HashMap<>();
        otxSequenceDescriptors.forEach(procedureInfo -> {
            if (procedureInfo.getSequence().getName().equals(procedureName)) {
                final Collection<OtxParameterDescriptor> outputParameters = procedureInfo.getOutParameters();
                if (outputParameters != null) {
                    outputParameters.forEach(t1 -> {
                        final OtxParameter parameter = t1.getParameter();
                        inputMap.put(parameter.getName(), parameter);
                    });
                }
                final Collection<OtxParameterDescriptor> inputOutputParameters = procedureInfo.getInOutParameters();
                if (inputOutputParameters != null) {
                    inputOutputParameters.forEach(t1 -> {
                        final OtxParameter parameter = t1.getParameter();
                        inputMap.put(parameter.getName(), parameter);
                    });
                }
                final Collection<OtxParameterDescriptor> inputParameters = procedureInfo.getInParameters();
                if (inputParameters != null) {
                    inputParameters.forEach(i -> {
                        final OtxParameter parameter = i.getParameter();
                        inputMap.put(parameter.getName(), parameter);
                    });
                }
            }
        });
        return inputMap;
    }

    /**
     * An existing OtxVariable is returned as is. An ArrayList becomes an OtxList typed by its
     * first element: for example [3L, 7L] gives an integer-typed list holding 3 and 7, and an
     * empty list gets a null element type. Any other object is wrapped as a scalar, which is null
     * when getSimpleOtxValue does not recognise it.
     */
    public static OtxVariable<?> getOtxValue(Object value) {
        OtxVariable<?> retLocValue;

        if(value instanceof OtxVariable) {
            retLocValue = (OtxVariable<?>) value;
        }else if (value instanceof ArrayList) {
            ArrayList<?> val = (ArrayList<?>) value;
            OtxList<OtxValue> datatype = new OtxList<>(getSimpleOtxDataType(val.isEmpty() ? null : val.get(0)));
            for (int i = 0; i < val.size(); i++) {
                datatype.append(getSimpleOtxValue(val.get(i)));
            }
            retLocValue = new OtxVariable<>(datatype);
        } else {
            retLocValue = new OtxVariable<>(getSimpleOtxValue(value));
        }
        return retLocValue;
    }

    /**
     * Returns a two-element array: first the manager, then a Parameter keyed by OtxString names
     * that holds each caller parameter's initialised variable. Defaults come from the descriptors
     * of procedureName in namespace, looked up through the manager's class loader.
     */
    public static Object[] getParamValue(Class<?>[] paramTypes, OtxParameter[] parameters,BaseManager basemanager , Collection<ParameterChangedListener> listeners, String namespace, String procedureName) {

        List<Object> params = new ArrayList<>();
        params.add(basemanager);
        ClassLoader modelClassLoader = basemanager.getLoader();
        final List<OtxSequenceDescriptor> sequenceDescriptors = OtxSequenceContainer.getSequenceDescriptorsForNamespace(null, modelClassLoader, namespace);
        final Map<String, OtxParameter> inputParams = getInputMap(sequenceDescriptors, procedureName);
        Parameter params1 = new Parameter();
        OtxVariable<OtxValue> initialValue;
        OtxParameter parameterDefaultValue;
        for (int i = 0; i < parameters.length; i++) {
            final OtxParameter param = parameters[i];
            parameterDefaultValue = inputParams.get(param.getName());
            // An unknown parameter name aborts the whole call, because this throw sits outside the
            // try block.
            if (parameterDefaultValue == null) {
                throw new OtxParameterNotFound("Parameter: '" + param.getName() + "' not found");
            }
            // Failures while initialising one parameter are only logged; that parameter is left
            // out of the Parameter map and the loop continues.
            try {
                initialValue = getDefaultInit(param, parameterDefaultValue);
                if (listeners != null) {
                    // On each reference change the parameter's value is updated first, then every
                    // listener is told; the listeners collection is read at change time, not
                    // copied here.
                    initialValue.addReferenceChangeListener((t1, t2)->{
                        param.updateParamValue(t2);
                        for (ParameterChangedListener listener : listeners) {
                            listener.parameterChanged(param);
                        }
                    });
                }
                params1.put(new OtxString(param.getName()), initialValue);
            } catch (OtxOutOfBoundsException e) {
               logger.warn("Failed to set initial parameter value.", e);
            } catch (Exception e) {
                logger.warn("procedure started not with parameters ", e);
                e.printStackTrace();
            }
        }
        params.add(params1);
        return params.toArray();
    }

    /**
     * Derives a data type by building a sample value and asking it for its type; Integer and Long
     * use a default OtxInteger because only the type is needed. Null and unsupported objects give
     * null.
     */
    public static OtxDataType getSimpleOtxDataType(Object obj) {
        OtxValue returnVal = null;
        if (obj != null) {
            if (obj instanceof Integer || obj instanceof Long) {
                returnVal = new OtxInteger();
            } else if (obj instanceof String) {
                returnVal = new OtxString((String) obj);
            } else if (obj instanceof Boolean) {
                returnVal = OtxBoolean.fromBoolean((Boolean) obj);
            } else if (obj instanceof OtxValue) {
                returnVal = (OtxValue) obj;
            }
        }
        return returnVal != null ? returnVal.getOtxDataType_2() : null;
    }

    /**
     * Integer and Long are widened to long for OtxInteger, so 5 and 5L give equal values; OtxValue
     * instances are passed through, and null or any other type yields null.
     */
    public static OtxValue getSimpleOtxValue(Object obj) {
        OtxValue returnVal = null;
        if (obj instanceof Long || obj instanceof Integer) {
            Long val = ((Number) obj).longValue();
            returnVal = new OtxInteger(val.longValue());
        } else if (obj instanceof String) {
            String val = (String) obj;
            returnVal = new OtxString(val);
        } else if (obj instanceof Boolean) {
            returnVal = OtxBoolean.fromBoolean((Boolean) obj);
        } else if (obj instanceof OtxValue) {
            returnVal = (OtxValue) obj;
        }
        return returnVal;
    }
}
