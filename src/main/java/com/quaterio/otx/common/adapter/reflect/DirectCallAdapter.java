/*
 * Defines how a Java method is looked up by package, class and method name and then invoked with
 * named observable values, with a listener told when the call starts and ends.
 */
package com.quaterio.otx.common.adapter.reflect;

import org.eclipse.core.databinding.observable.value.IObservableValue;

import java.util.Map;

public interface DirectCallAdapter {

    interface MethodInvocationListener {

        public void start();

        public void done(Throwable error);
    }

    interface Method {

        public void invoke(Map<String, IObservableValue> params, MethodInvocationListener invocationListener);
    }

    public abstract Method getMethod(String packageName, String className, String methodName);

}
