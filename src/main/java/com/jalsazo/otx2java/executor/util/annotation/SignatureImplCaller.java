/*
 * Resolves an OTX signature value to one implementing procedure and calls it by reflection.
 * findAndCall first runs discover, which looks up the sequences registered for the signature in
 * OtxSequenceContainer and keeps those whose procedure descriptors pass the validity check.
 * findToBeInvoked then picks one of them, and invoke loads its class and calls its method with the
 * BaseManager and the Parameter. The ambiguity flag is instance state: each findAndCall writes it
 * and findToBeInvoked reads it, so concurrent calls on one instance share it.
 */
package com.jalsazo.otx2java.executor.util.annotation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.executor.sequence.util.OtxSequenceContainer;
import com.jalsazo.otx2java.executor.util.ValidityChecker;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.Parameter;
import com.quaterio.otx.common.util.manager.BaseManager;
import com.quaterio.otx.common.value.values.core.exception.OtxAmbiguousCallException;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.executor.api.data.OtxProcedureDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignatureImplCaller {


    /**
     * Separator inside a signature value, and only the text after the last one is kept as the
     * signature name. It is passed to String.split as a regex, where a colon has no special
     * meaning.
     */
    private static final String SIG_DELIMITER = ":";

    private static final Logger LOGGER = LoggerFactory.getLogger(SignatureImplCaller.class);

    /**
     * This default holds only until the first findAndCall, which overwrites it with its argument
     * for that call and all later calls.
     */
    private boolean throwExceptionOnAmbiguousCall = true;


    /**
     * Keeps the part after the last colon, so "lang:pkg.Sig" gives "pkg.Sig". A value without a
     * colon is returned whole. Because split drops trailing empty strings, "a:" gives "a".
     */
    private static String extractSignatureName(String metaDataValue) {
        String signatureName;
        String[] programmingLangSplit = metaDataValue.split(SIG_DELIMITER);
        signatureName = programmingLangSplit[programmingLangSplit.length-1];
        return signatureName;
    }

    /**
     * Adds a record only when checkValidity is true. The class name comes from the sequence
     * namespace, the method name from the sequence name, and the signature name is cut from the
     * full signature value.
     */
    private static void addValidProcToMethodInfoList(boolean checkValidity,
                                                    OtxSequence otxEntry,
                                                    List<MethodInvokeInfo> validMethodsInfoList,
                                                    String signatureName) {
        if(checkValidity) {
            MethodInvokeInfo methodInvokeInfo = new MethodInvokeInfo();
            methodInvokeInfo.setClassName(otxEntry.getNamespace());
            methodInvokeInfo.setMethodName(otxEntry.getName());
            methodInvokeInfo.setSignatureName(SignatureImplCaller.extractSignatureName(signatureName));
            validMethodsInfoList.add(methodInvokeInfo);
        }
    }

    //discovery phase
    private static List<MethodInvokeInfo> discover(String otxSignature, ClassLoader loader) {

        // Collects every valid procedure registered for the signature. The list stays empty for a
        // null or blank signature, or for one with no map entry; invoke then returns params
        // unchanged.
        List<MethodInvokeInfo> validMethodsInfoList = new ArrayList<>();

        if (otxSignature == null || "".equals(otxSignature.trim()) ) {
            return validMethodsInfoList;
        }

        Map<?, ?> metaDataValue2otxentry = OtxSequenceContainer.getSignatureProcedureMap(loader);

        // The map is untyped, so the value is cast unchecked to a list of sequences. Each entry
        // names a namespace and a sequence name.
        List<OtxSequence> methodFullNames = (List<OtxSequence>) metaDataValue2otxentry.get(otxSignature);
        if(methodFullNames == null) {
            return validMethodsInfoList;
        }

        for ( OtxSequence otxEntry : methodFullNames ) {

            if(otxEntry != null) {

                // first find all descriptors for given namespace
                // (method full name is consisted of namespace name and sequence name)
                List<OtxSequenceDescriptor> otxEntryDescriptors = OtxSequenceContainer.getSequenceDescriptorsForNamespace(null,
                        loader, otxEntry.getNamespace());

                // then get all sequences with names matching sequence name searched for
                if(otxEntryDescriptors != null && !otxEntryDescriptors.isEmpty()) {
                    // Every descriptor in the namespace whose sequence name equals the entry's
                    // name is checked and may add its own record. Two matching valid descriptors
                    // therefore give two records, and with the ambiguity flag set that leads to an
                    // OtxAmbiguousCallException.
                    for (OtxSequenceDescriptor otxEntryDescriptor : otxEntryDescriptors) {
                        if(otxEntryDescriptor.getSequence().getName().equals(otxEntry.getName())) {
                            final boolean checkValidity = isValidProcedure(loader, otxEntryDescriptor);
                            SignatureImplCaller.addValidProcToMethodInfoList(checkValidity,
                                    otxEntry, validMethodsInfoList, otxSignature);
                        }
                    }
                }

            }

        }

        return validMethodsInfoList;

    }

    /**
     * The descriptor is cast to a procedure descriptor, and any other type fails with
     * ClassCastException. A null or empty validity name counts as valid; otherwise ValidityChecker
     * decides from the validity namespace and name.
     */
    private static boolean isValidProcedure(ClassLoader loader,
                                     OtxSequenceDescriptor otxEntryDescriptor) {
        final OtxProcedureDescriptor otxProcedureDescriptor =
                (OtxProcedureDescriptor) otxEntryDescriptor;
        final String validity = otxProcedureDescriptor.getValidityName();
        final String validityNamespace = otxProcedureDescriptor.getValidityNamespace();
        return (validity == null || "".equals(validity))
                || ValidityChecker.isValid(loader, validityNamespace, validity);
    }

    // to be invoked phase
    private MethodInvokeInfo findToBeInvoked(List<MethodInvokeInfo> validMethods) {


        // An empty list gives null, which invoke treats as nothing to call, and a single record is
        // returned as is. With several records and the flag set, the call fails naming the first
        // one. With the flag cleared, the list is sorted in place by method name and the lowest
        // wins, e.g. "run" and "init" select "init".
        if (validMethods.isEmpty()) {
            return null;
        } else if (validMethods.size() == 1) {
            return validMethods.get(0);
        } else if (validMethods.size() > 1 && throwExceptionOnAmbiguousCall) {
            throw new OtxAmbiguousCallException("Procedure name: "
                    + validMethods.get(0).getMethodName());
        }
        Collections.sort(validMethods, MethodInvokeInfo.MethodInvokeInfoNameComparator);
        return validMethods.get(0);
    }

    /**
     * Returns the Parameter produced by the called method, or params itself when methodInvokeInfo
     * is null.
     */
    private static Parameter invoke(MethodInvokeInfo methodInvokeInfo,
                                                  BaseManager baseManager,
                                                  Parameter params,
                                                  Class<?> signatureInterface) {

        if (methodInvokeInfo != null) {
            String className = null;
            String methodName = null;

            LOGGER.debug("Inside SignatureImplCaller.invoke method");

            try {
                ClassLoader loader = baseManager.getLoader();
                className = methodInvokeInfo.getClassName();
                Class<?> clazz = loader.loadClass(className);
                methodName = methodInvokeInfo.getMethodName();
                Method method;
                // When the record's class is the signature interface itself, the method is looked
                // up on the interface Class passed in rather than on the class just loaded by
                // name. Either way, the method must be declared with exactly a BaseManager and a
                // Parameter argument.
                if(className.equals(signatureInterface.getName())) {
                    method = signatureInterface.getDeclaredMethod(methodName,
                            new Class[] { BaseManager.class, Parameter.class });
                } else {
                    method = clazz.getDeclaredMethod(methodName, new Class[] {
                            BaseManager.class, Parameter.class});
                }
                // Lets a non-public declared method be called.
                method.setAccessible(true);
                // The Class object is passed as the receiver, which reflection ignores for a
                // static method. The returned value is cast to Parameter.
                return (Parameter) method.invoke(clazz,
                        new Object[] {baseManager, params });
            } catch ( InvocationTargetException e) {
                // An exception thrown inside the called method is logged with its cause. It is
                // then rethrown as an OtxException carrying the class, method, interface and
                // signature names plus the cause's message.
                Throwable targetExp = e.getTargetException();
                String targetMessage = targetExp.getMessage();
                final String errorMessage = "Failed while executing Signature Implemenatation for class {} method {} for interface {} method {}";
                LOGGER.error(errorMessage, className, methodName, signatureInterface.getName(),
                        methodInvokeInfo.getSignatureName(), targetExp);
                throw new OtxException(CoreTypes.Exception, "Failed while executing Signature Implemenatation for class " + className  +
                        "  method " + methodName + " for interface " + signatureInterface.getName() + " method " +
                        methodInvokeInfo.getSignatureName() + " caused by " + targetMessage,
                        targetExp);
            } catch(ClassNotFoundException | IllegalAccessException | NoSuchMethodException
                    | SecurityException | IllegalArgumentException e) {
                // Failures to load the class, find or access the method, or match its arguments
                // are wrapped the same way. methodName is still null in the message when the class
                // cannot be loaded.
                throw new OtxException(CoreTypes.Exception, "Failed while calling Signature Implemenatation " +
                        "for class " + className  + "  method " + methodName + " for interface " + signatureInterface.getName()
                        + " method " + methodInvokeInfo.getSignatureName() + " caused by " + e.getMessage(),
                        e);
            }

        }
        return params;
    }

    /**
     * The flag is stored first because findToBeInvoked reads it from the field, and a null flag
     * fails when unboxed. Discovery uses the manager's class loader, the same loader invoke uses
     * to load the chosen class.
     */
    public Parameter findAndCall(BaseManager baseManager,
                                          Parameter params, String otxSignatureValue,
                                          Boolean throwExceptionOnAmbiguousCall,
                                          Class<?> signatureInterface) {

        this.throwExceptionOnAmbiguousCall = throwExceptionOnAmbiguousCall;
        ClassLoader loader = baseManager.getLoader();
        List<MethodInvokeInfo> toBeCalled = discover(otxSignatureValue, loader);
        return invoke(findToBeInvoked(toBeCalled), baseManager, params, signatureInterface);
    }


}
