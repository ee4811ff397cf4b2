/*
 * Decides validity by reflection. isValid strips the validity name down to its last dotted
 * segment. invoke then loads the class through the given loader, creates a fresh instance with its
 * no-argument constructor, and calls that parameterless method, whose OtxBoolean result is the
 * answer.
 */
package com.jalsazo.otx2java.executor.util;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ValidityChecker {

    private ValidityChecker() {
        // restricting object creation for utility class
    }

    /**
     * For example, a.b.check gives check, and a name without a dot is returned whole.
     */
    private static String getValidityFunctionName(String function) {
        return function.substring(function.lastIndexOf('.') + 1);
    }

    private static boolean invoke(final ClassLoader loader, String className, String functionName) {
        boolean retStatus;
        try {
            if(loader == null) {
                throw new OtxException(CoreTypes.Exception, "Validity method invokation failed, no classLoader found");
            }
            final Class<?> clazz = loader.loadClass(className);
            final Object obj = clazz.newInstance();

            // Only methods declared on the class itself are found; setAccessible lets private ones
            // be called.
            final Method method = clazz.getDeclaredMethod(functionName);
            method.setAccessible(true);
            retStatus = ((OtxBoolean)method.invoke(obj)).getValue();
         } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | NoSuchMethodException
                | SecurityException | IllegalArgumentException | InvocationTargetException e) {
             // Reflective failures, including exceptions thrown by the validity method itself, are
             // wrapped in one OtxException.
             throw new OtxException(CoreTypes.Exception, "Validity method invokation failed", e);

         }
        return retStatus;
    }

    public static boolean isValid(final ClassLoader loader,String className, String validity) {
        return invoke(loader, className, getValidityFunctionName(validity));
    }
}
