/*
 * Builds sequence descriptors by reflection: the namespace is loaded as a class, and each declared
 * method carrying an OtxProcedure, OtxProcedureSignature or Screen annotation becomes one
 * descriptor. Every descriptor gets the sequence name, a visibility taken from the method
 * modifiers, and its type. populateParamAndSpecDetails then reads the annotation's parameter and
 * specification strings. createParameterDescriptor parses those strings into parameter
 * descriptors, so the annotation text is the only source of parameter names, default values and
 * data types.
 */
package com.jalsazo.otx2java.executor.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.annotations.OtxProcedure;
import com.quaterio.annotations.OtxProcedureSignature;
import com.quaterio.annotations.Screen;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.json.OtxJsonProcessor;
import com.quaterio.otx.common.util.json.OtxJsonProcessorUtil;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxParameterDescriptor;
import com.quaterio.otx.executor.api.data.OtxProcedureDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor.Type;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor.Visibility;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtxSeqDescProviderImpl implements IOtxSeqDescProvider {
    private static final String CLOSE_CURLY_BRACES = "}";

    private static final String HASH_CHARACTER = "#";

    private static final String OPEN_CURLY_BRACES = "{";

    private static final Logger LOGGER = LoggerFactory.getLogger(OtxSeqDescProviderImpl.class);

    /**
     * This method will process the Data and Specification, followed by preparing
     * an OtxParameterDescriptor for each parameter. Once done will return the
     * collection of OtxParameterDescriptor
     *
     * @param paramData
     * @param paramSpec
     * @return Collection<OtxParameterDescriptor>
     */

    private static Collection<OtxParameterDescriptor> createParameterDescriptor(String paramData, String paramSpec) {
        // Parameter text is the part between the first opening and the last closing brace, split
        // on hashes, and each token's name is the text before its first colon. For example, braces
        // wrapping p1:A#p2:B yield the tokens p1:A and p2:B. The closing brace must be present,
        // otherwise the substring bounds fail.
        final Collection<OtxParameterDescriptor> parameterDescriptors = new ArrayList<>();
        LOGGER.debug("createParameterDescriptor () - jsonStr= {},  specStr = {}", paramData,
                paramSpec);
        final String[] jsonTokens = paramData.substring(paramData.indexOf(OPEN_CURLY_BRACES) + 1,
                paramData.lastIndexOf(CLOSE_CURLY_BRACES)).split(HASH_CHARACTER);
        final Map<String, String> specTokensMap = new HashMap<>();
        // The specification string uses name:text pairs separated by hashes. Empty tokens are
        // skipped, every other token needs a colon, and only the text between the first colon and
        // any second colon is kept.
        if (paramSpec != null) {
            final String[] specTokens = paramSpec.split(HASH_CHARACTER);
            for (String str : specTokens) {
                if (!str.isEmpty()) {
                    String[] arrStr = str.split(":");
                    specTokensMap.put(arrStr[0], arrStr[1]);
                }
            }
        }

        OtxParameter opStringBuffer;

        OtxParameterDescriptor paramDesc;
        OtxDataType opType;
        OtxValue valueObject;
        String specification;
        for (String eachString : jsonTokens) {
            opStringBuffer = new OtxParameter();
            paramDesc = new OtxParameterDescriptor();

            // The whole token, name included, is handed to the JSON processor; a null result means
            // the parameter has no initial value.
            valueObject = OtxJsonProcessor.convertFromJsonStr(eachString);
            // putting OtxValue in OtxParameter
            opStringBuffer.setValue(valueObject);
            final String[] arr = eachString.split(":");
            opStringBuffer.setName(arr[0]);
            paramDesc.setParameter(opStringBuffer);
            // If value intialize proper type
            if (valueObject != null) {
                // With a value, the data type is generalised from the value's own type and must
                // resolve, otherwise an OtxException is thrown.
                opType = OtxJsonProcessorUtil.getGenericOtxDataType(valueObject.getOtxDataType_2());
                if (opType == null) {
                    throw new OtxException(CoreTypes.Exception, "Cannot get OtxDataType for " + opType + " Type");
                }
            } else {
                // Without a value, the type is resolved from the text after the first colon.
                opType = OtxJsonProcessorUtil.getUninitializedOtxdataType(arr[1]);
            }
            // Parameters with no matching specification entry get a null specification.
            specification = specTokensMap.get(arr[0]);
            LOGGER.trace("createParameterDescriptor () - valueObject{} = valueObject,  otxdataType = {}, specification={}",
                    valueObject, opType, specification);
            // Data type
            paramDesc.setOtxType(opType);
            // Specification
            paramDesc.setSpecification(specification);
            // Add Param
            parameterDescriptors.add(paramDesc);
        }
        return parameterDescriptors;
    }

    /**
     * Annotations are checked in a fixed order, so a method with several of them is typed by the
     * first match; unannotated methods give null and are skipped by the caller.
     */
    private static OtxSequenceDescriptor.Type getSeqDescriptorType(final Method method) {
        return method.getAnnotation(OtxProcedure.class) != null ? Type.PROCEDURE
                : method.getAnnotation(OtxProcedureSignature.class) != null ? Type.SIGNATURE
                : method.getAnnotation(Screen.class) != null ? Type.SCREEN : null;
    }

    /**
     * Only private and public are distinguished; protected and package-private methods both map to
     * PACKAGE.
     */
    private static Visibility getVisibilty(final int val) {
        return Modifier.isPrivate(val) ? Visibility.PRIVATE : Modifier.isPublic(val) ? Visibility.PUBLIC : Visibility.PACKAGE;
    }

    /**
     * Fills specification and parameter descriptors from the method's annotation;
     * procedures also get their implemented signature and validity details.
     * @param procedureDescriptor
     */
    private static void populateParamAndSpecDetails(OtxSequenceDescriptor procedureDescriptor, Type descriptorType, final Method method) {
        // Screen methods leave all strings null, so they get a null specification and no parameter
        // descriptors.
        String specStr = null, inParamStr = null, inOutParamStr = null, outParamStr = null, outParamSpecStr = null, inParamSpecStr = null, inOutParamSpecStr = null;
        OtxProcedureDescriptor otxProcedureDescriptor = null;

        if(descriptorType == Type.PROCEDURE) {
            OtxProcedure procAnnotation = method.getAnnotation(OtxProcedure.class);
            specStr = procAnnotation.specification();
            inParamStr = procAnnotation.inParameters();
            outParamStr = procAnnotation.outParameters();
            inOutParamStr = procAnnotation.inOutParameters();
            inParamSpecStr = procAnnotation.inParametersSpecification();
            outParamSpecStr = procAnnotation.outParametersSpecification();
            inOutParamSpecStr = procAnnotation.inOutParametersSpecification();
            // This cast holds because generateSequenceDescriptor creates an OtxProcedureDescriptor
            // exactly for PROCEDURE methods.
            otxProcedureDescriptor = (OtxProcedureDescriptor)procedureDescriptor;
            otxProcedureDescriptor.setImplementedSignature(procAnnotation.implementedSig());
            otxProcedureDescriptor.setValidityNamespace(procAnnotation.validityClassName());
            otxProcedureDescriptor.setValidityName(procAnnotation.validity());
        } else if(descriptorType == Type.SIGNATURE) {
            OtxProcedureSignature procAnnotation = method.getAnnotation(OtxProcedureSignature.class);
            specStr = procAnnotation.specification();
            inParamStr = procAnnotation.inParameters();
            outParamStr = procAnnotation.outParameters();
            inOutParamStr = procAnnotation.inOutParameters();
            inParamSpecStr = procAnnotation.inParametersSpecification();
            outParamSpecStr = procAnnotation.outParametersSpecification();
            inOutParamSpecStr = procAnnotation.inOutParametersSpecification();
        } else if(descriptorType == Type.SCREEN) {
            //do nothing here
        }
        procedureDescriptor.setSpecification(specStr);

        //IN_PARAM
        if (inParamStr != null && !inParamStr.isEmpty()) {
            procedureDescriptor.getInParameters().addAll(createParameterDescriptor(inParamStr, inParamSpecStr));
        }
        //OUT PARAM
        if (outParamStr != null && !outParamStr.isEmpty()) {
            procedureDescriptor.getOutParameters().addAll(createParameterDescriptor(outParamStr, outParamSpecStr));
        }
        //INOUT Param
        if (inOutParamStr != null && !inOutParamStr.isEmpty()) {
            procedureDescriptor.getInOutParameters().addAll(createParameterDescriptor(inOutParamStr, inOutParamSpecStr));
        }
    }

    /**
     * @return listOfSeqDesc list of procedure descriptor.
     */
    @Override
    public List<OtxSequenceDescriptor> generateSequenceDescriptor(String namespace, ClassLoader loader) {
        final List<OtxSequenceDescriptor> listOfSeqDesc = new ArrayList<> ();

        try{
            // The namespace must be a class name the loader can resolve. getDeclaredMethods covers
            // only methods declared on this class, not inherited ones, and returns them in no
            // particular order, so the descriptor list order is not fixed.
            final Class<?> clazz = loader.loadClass(namespace);
            Method[] methods = clazz.getDeclaredMethods();OtxSequenceDescriptor otxSequenceDescriptor;
            Type descriptorType ;
            for (Method method : methods) {
                descriptorType = getSeqDescriptorType(method);
                otxSequenceDescriptor = null;

                // Only procedures need the OtxProcedureDescriptor subtype, which carries signature
                // and validity data; signatures and screens share the plain descriptor.
                if(descriptorType == Type.PROCEDURE) {
                    otxSequenceDescriptor = new OtxProcedureDescriptor();
                } else if(descriptorType == Type.SIGNATURE) {
                    otxSequenceDescriptor = new OtxSequenceDescriptor();
                } else if(descriptorType == Type.SCREEN) {
                    otxSequenceDescriptor = new OtxSequenceDescriptor();
                }
                if(otxSequenceDescriptor != null) {
                    otxSequenceDescriptor.setSequence(new OtxSequence(namespace, method.getName()));
                    otxSequenceDescriptor.setVisibility(getVisibilty(method.getModifiers()));
                    otxSequenceDescriptor.setType(descriptorType);
                    populateParamAndSpecDetails(otxSequenceDescriptor, descriptorType, method);

                    listOfSeqDesc.add(otxSequenceDescriptor);
                }
            }
        } catch (ClassNotFoundException e) {
            LOGGER.error("Failed while generating sequnce descriptor information {}",namespace,e);
            throw new OtxException(CoreTypes.Exception, e.getMessage() , e);

        }
        return listOfSeqDesc;
    }
}
