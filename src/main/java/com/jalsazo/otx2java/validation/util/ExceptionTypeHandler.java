/*
 * Turns an exception code into a new Throwable. The code is looked up in a properties file loaded
 * once from the classpath, its value is read as a class name, and that class is built by
 * reflection with the given message. One lazily created shared instance holds the loaded
 * properties, and any failure comes back as ValidatorException.
 */
package com.jalsazo.otx2java.validation.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.validation.exception.ValidatorException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.util.reflection.ReflectionUtil;
import lombok.SneakyThrows;

import java.lang.reflect.Constructor;
import java.util.MissingResourceException;
import java.util.Properties;

public class ExceptionTypeHandler implements IExceptionTypeCodeHandler {

    private static Logger logger = LoggerFactory.getLogger(ExceptionTypeHandler.class);

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ExceptionTypeHandler exceptionTypeHandler = null;
    private final String EXCEPTION_TYPE_PROPERTIES = "exceptionCodeMapping.properties";
    private Properties exceptionTypeMap;

    private ExceptionTypeHandler() {
        exceptionTypeMap = new Properties();
        // Runs once per process, inside the first getInstance call that finds no instance.
        LoadProperties();
    }

    private void LoadProperties() {
        ReflectionUtil.loadPropertiesByClassLoader(exceptionTypeMap, EXCEPTION_TYPE_PROPERTIES, ExceptionTypeHandler.class.getClassLoader());
    }

    public static ExceptionTypeHandler getInstance() {
        if (exceptionTypeHandler == null) {
            synchronized (ExceptionTypeHandler.class) {
                if (exceptionTypeHandler == null) {
                    exceptionTypeHandler = new ExceptionTypeHandler();
                }
            }
        }
        return exceptionTypeHandler;
    }

    private static Object getInstanceByClassName(final String className, final String message) {
        try {
            Class<?> cls = ReflectionUtil.getClassInstanceByLoader(className, ExceptionTypeHandler.class.getClassLoader());
            // This one class is built through a two-argument constructor taking the core Exception
            // data type plus the message; every other class needs a declared constructor that
            // takes one String.
            if (cls != null && cls.getName().equals("com.quaterio.otx.common.value.values.core.exception.OtxException")) {
                Constructor<?> c = cls.getDeclaredConstructor(OtxDataType.class, String.class);
                return c.newInstance(CoreTypes.Exception, message);
            }
            Constructor<?> c = cls.getDeclaredConstructor(String.class);
            return c.newInstance(message);
        } catch (Exception e) {
            logger.error("Failed while getInstanceByClassName", e);
            // A missing class, a missing constructor or an error inside the constructor all end
            // here, reported with the class name.
            throw new RuntimeException(
                "Exception creating instance of class: " + ((className == null) ? "null" : className), e);
        }
    }

    @Override
    @SneakyThrows
    public Throwable getExceptionTypeInstanceByCode(final String code, final String message) {
        try {
            final String val = this.exceptionTypeMap.getProperty(code);
            // A code absent from the properties file is reported with the code and the file name,
            // e.g. No value found for Exception key EXCP_101 in exceptionCodeMapping.properties.
            if (val == null) {
                throw new ValidatorException("No value found for Exception key " + code + " in " + EXCEPTION_TYPE_PROPERTIES);
            }
            // If the mapped class is not a Throwable, this cast fails and the generic catch wraps
            // the error.
            return (Throwable) getInstanceByClassName(val, message);
        } catch (ValidatorException e) {
            throw (e);
        } catch (MissingResourceException e) {
            logger.error("Not able to find resource", e);
            throw new ValidatorException(
                e.getMessage(), e);

        } catch (Exception e) {
            logger.error("Failed while getInstanceTypeCode", e);
            throw new ValidatorException("Failed while getInstanceTypeCode", e);
        }
    }
}
