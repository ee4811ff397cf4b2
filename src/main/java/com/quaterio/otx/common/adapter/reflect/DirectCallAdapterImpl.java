/*
 * Calls a public method found by reflection and passes it the caller's observable values as
 * OtxVariables that stay linked to those values during the call. getMethod loads the class by its
 * joined name and returns a Method handle. The handle's invoke converts the params through
 * convertObservableValues and picks the first public method whose name and argument types fit. It
 * wraps start and done notifications around the reflective call, then detaches the observable
 * listeners. The loaded class is also kept in clazz, which each getMethod call overwrites.
 */
package com.quaterio.otx.common.adapter.reflect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.ValueChangeEvent;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.variable.OtxVariable;
import com.quaterio.otx.common.variable.ReferenceChangeListener;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DirectCallAdapterImpl - Implementation of DirectCallAdapter
 */
public class DirectCallAdapterImpl implements DirectCallAdapter {

    /**
     * Base for returned Method handles; the handle built in getMethod does not fill the reflect
     * method slot and instead finds its target by name at each invoke.
     */
    public abstract class MethodImpl implements Method {

        private java.lang.reflect.Method method;

        public MethodImpl() {
        }

        abstract public void invoke(Map<String, IObservableValue> params,
                MethodInvocationListener invocationListener);

        public java.lang.reflect.Method getMethod() {
            return method;
        }

        public void setMethod(java.lang.reflect.Method method) {
            this.method = method;
        }
    }

    public static final Logger logger = LoggerFactory.getLogger(DirectCallAdapterImpl.class);

    /**
     * Wraps each observable in an OtxVariable under the same key, in the order of params, and keeps
     * the two in sync in both directions. The listener added to each observable is put into
     * listeners under the same key, so the caller can remove it. An empty map gives an empty result.
     */
    public static Map<String, OtxVariable<? extends OtxValue>> convertObservableValues(
            Map<String, IObservableValue> params, final Map<String, IValueChangeListener> listeners) {

        final Map<String, OtxVariable<? extends OtxValue>> result = new LinkedHashMap<String, OtxVariable<? extends OtxValue>>();

        for (Map.Entry<String, IObservableValue> entry : params.entrySet()) {
            final IObservableValue observable = entry.getValue();
            // The variable starts with the observable's current value; a value that is not an
            // OtxValue fails this cast with a ClassCastException.
            final OtxVariable var = new OtxVariable((OtxValue) observable.getValue());

            // Guards against the two listeners updating each other endlessly
            final boolean[] noEndlessLoop = { false };

            // Variable to observable: a change to the variable is pushed to the observable, and
            // the shared flag blocks the echo back.
            var.addReferenceChangeListener(new ReferenceChangeListener() {

                @Override
                public void valueChanged(OtxValue oldValue, OtxValue newValue) {
                    if (noEndlessLoop[0]) {
                        return;
                    }

                    // The flag is cleared in finally so that an exception from setValue cannot
                    // leave it set, which would silently drop all later updates for this entry.
                    try {
                        noEndlessLoop[0] = true;
                        observable.setValue(newValue);
                    } finally {
                        noEndlessLoop[0] = false;
                    }
                }
            });

            // Observable to variable, for example: the observable changes, this handler sets the
            // flag and calls var.setValue, the variable's listener sees the flag and returns, and
            // the flag is then cleared, so each change crosses only once.
            final IValueChangeListener listener = new IValueChangeListener() {

                @Override
                public void handleValueChange(ValueChangeEvent event) {
                    if (noEndlessLoop[0]) {
                        return;
                    }
                    try {
                        noEndlessLoop[0] = true;
                        var.setValue((OtxValue) event.getObservableValue().getValue());
                    } catch (OtxOutOfBoundsException e) {
                        // Out-of-bounds values are only logged
                        logger.error("TODO user01", e);
                    } finally {
                        noEndlessLoop[0] = false;

                    }
                }
            };
            observable.addValueChangeListener(listener);
            // Only the observable-side listener is recorded for removal; the listener stays on the
            // variable.
            listeners.put(entry.getKey(), listener);

            result.put(entry.getKey(), var);
        }

        return result;
    }

    /**
     * Matches on count and on runtime type: a null argument fits any parameter, otherwise each
     * argument must be an instance of its declared parameter type. Example: two OtxVariable
     * arguments fit m(OtxVariable, Object) but not m(OtxVariable) or m(String, OtxVariable).
     */
    private static boolean acceptsArguments(java.lang.reflect.Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        if (types.length != args.length) {
            return false;
        }
        for (int k = 0; k < types.length; k++) {
            if (args[k] != null && !types[k].isInstance(args[k])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Class loaded by the latest getMethod call on this adapter; each call replaces it.
     */
    public Class<?> clazz;

    @Override
    public Method getMethod(String className, String simpleClassName, final String methodName) {

        // The class is loaded before the handle is built, so an unknown class fails in getMethod
        // rather than in invoke.
        final Class<?> loadedClass;
        try {
            // The name is joined with a dot, so "a.b" and "C" load "a.b.C". The returned handle
            // keeps the class loaded here, so a later getMethod call does not change it.
            loadedClass = Class.forName(className + "." + simpleClassName);
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException surfaces as an OtxException of the core Exception type with
            // the same message and cause.
            throw new OtxException(CoreTypes.Exception, e.getLocalizedMessage(), e);
        }
        clazz = loadedClass;

        return new MethodImpl() {

            @Override
            public void invoke(Map<String, IObservableValue> params, MethodInvocationListener invocationListener) {

                // Collects the observable listeners added for this call so that the finally block
                // detaches exactly those.
                final Map<String, IValueChangeListener> listeners = new HashMap<String, IValueChangeListener>();
                Map<String, OtxVariable<? extends OtxValue>> otxVariables = convertObservableValues(params, listeners);

                // getMethods returns public methods only, inherited ones included.
                java.lang.reflect.Method[] methods = loadedClass.getMethods();

                // Arguments follow the iteration order of params, kept by the converted map; the
                // parameter names are not used to place them.
                final Object[] paramValues = new Object[otxVariables.values().size()];
                int i = 0;
                for (OtxVariable var : otxVariables.values()) {
                    paramValues[i++] = var;
                }
                // The first public method with this name that accepts the arguments is invoked.
                try {
                    // If no method matches, the loop ends without invoking anything and the
                    // listener receives neither start nor done.
                    for (java.lang.reflect.Method m : methods) {
                        if (m.getName().equals(methodName) && acceptsArguments(m, paramValues)) {
                            try {
                                if (invocationListener != null) {
                                    // start is signalled only after a matching method is found,
                                    // just before the call.
                                    invocationListener.start();
                                }
                                // The return value is ignored
                                m.invoke(loadedClass, paramValues);
                            } catch (IllegalAccessException e) {
                                // Each failure is logged, passed to the listener through done, and
                                // rethrown as an OtxException; for InvocationTargetException, done
                                // receives the wrapper rather than the method's own exception.
                                logger.error(e.getLocalizedMessage(), e);
                                if (invocationListener != null) {
                                    invocationListener.done(e);
                                }
                                throw new OtxException(CoreTypes.Exception, e.getLocalizedMessage(), e);
                            } catch (IllegalArgumentException e) {
                                logger.error(e.getLocalizedMessage(), e);
                                if (invocationListener != null) {
                                    invocationListener.done(e);
                                }
                                throw new OtxException(CoreTypes.Exception, e.getLocalizedMessage(), e);
                            } catch (InvocationTargetException e) {
                                logger.error(e.getLocalizedMessage(), e);
                                if (invocationListener != null) {
                                    invocationListener.done(e);
                                }
                                throw new OtxException(CoreTypes.Exception, e.getLocalizedMessage(), e);
                            }
                            // Reached only when the call returned normally; done(null) signals
                            // success.
                            if (invocationListener != null) {
                                invocationListener.done(null);
                            }
                            // Stops the search so that a later overload that also fits is not
                            // invoked as well.
                            break;
                        }
                    }
                } finally {
                    // Once the call is over, the observables stop updating this call's variables.
                    for (Map.Entry<String, IValueChangeListener> entry : listeners.entrySet()) {
                        // Keys come from params itself, so get returns the observable each
                        // listener was added to.
                        params.get(entry.getKey()).removeValueChangeListener(entry.getValue());
                    }
                }

            }
        };
    }

}
