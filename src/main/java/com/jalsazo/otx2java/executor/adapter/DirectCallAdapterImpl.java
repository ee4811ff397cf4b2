/*
 * Loads a named class through the loader held by a BaseManager and wraps one of its procedures as
 * a DirectCallAdapter.Method. Invoking that Method converts the observable input values into
 * OtxParameter objects. It then calls every public method whose name equals the procedure name and
 * reports start and completion to an optional listener. Reflection failures are logged, passed to
 * the listener and rethrown as OtxException.
 */
package com.jalsazo.otx2java.executor.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import com.jalsazo.otx2java.executor.util.LoaderUtil;
import com.quaterio.otx.common.adapter.reflect.DirectCallAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.jalsazo.otx2java.executor.util.BaseManager;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.executor.api.data.OtxParameter;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * {@link DirectCallAdapter} implementation
 * 
 */
public class DirectCallAdapterImpl implements DirectCallAdapter {
	public static final Logger logger = LoggerFactory
			.getLogger(DirectCallAdapterImpl.class);
	public Class<?> clazz;
	public BaseManager baseManager;

	public DirectCallAdapterImpl(BaseManager baseManager) {
		this.baseManager = baseManager;
	}

	@Override
	public DirectCallAdapter.Method getMethod(final String packageName,
			final String name, final String procName) {
		final Class<?> targetClass;
		try {
			// Passing true for initialize runs the class's static initializers on lookup, so a
			// missing class fails here rather than at invoke time.
			targetClass = Class.forName(packageName + "." + name, true,
					baseManager.getLoader());
		} catch (ClassNotFoundException ex) {
			throw new OtxException(CoreTypes.Exception,
					ex.getLocalizedMessage(), ex);
		}
		// The public field is overwritten on every getMethod call and holds only the most recently
		// loaded class.
		clazz = targetClass;
		// The returned Method keeps the class loaded by this call, so a later getMethod call on
		// the same adapter does not affect earlier Method objects.
		Method method = new Method() {
			private LoaderUtil loaderUtil = new LoaderUtil();

			@Override
			public void invoke(Map<String, IObservableValue> inParams,
					MethodInvocationListener listener) {
				Map<String, com.quaterio.otx.common.variable.OtxVariable<? extends com.quaterio.otx.common.value.OtxValue>> paramsMap = LoaderUtil
						.convertObservableValues(inParams);
				java.lang.reflect.Method[] lMethods = targetClass.getMethods();
				Object[] oParams;
				OtxParameter[] params = LoaderUtil
						.convertToOtxParameter(paramsMap);
				// The loop has no break, so every public overload with this name is invoked in
				// turn, each with its own listener start and done pair. If no name matches,
				// nothing is invoked and the listener is never notified.
				for (java.lang.reflect.Method r : lMethods) {
					if (r.getName().equals(procName)) {
						try {
							if (listener != null) {
								listener.start();
							}
							// The argument array is built separately for each overload from that
							// method's own parameter types, so overloads with different signatures
							// get differently converted values.
							oParams = LoaderUtil.getParamValue(
									r.getParameterTypes(), params, baseManager,
									null, packageName + "." + name, procName);
							r.invoke(targetClass, oParams);
							if (listener != null) {
								listener.done(null);
							}
						} catch (IllegalAccessException ex) {
							logger.error(ex.getLocalizedMessage(), ex);
							if (listener != null) {
								listener.done(ex);
							}
							throw new OtxException(CoreTypes.Exception,
									ex.getLocalizedMessage(), ex);
						} catch (IllegalArgumentException ex) {
							logger.error(ex.getLocalizedMessage(), ex);
							if (listener != null) {
								listener.done(ex);
							}
							throw new OtxException(CoreTypes.Exception,
									ex.getLocalizedMessage(), ex);
						} catch (InvocationTargetException ex) {
							logger.error(ex.getLocalizedMessage(), ex);
							if (listener != null) {
								listener.done(ex);
							}
							throw new OtxException(CoreTypes.Exception,
									ex.getLocalizedMessage(), ex);
						}
					}
				}
			}
		};
		return method;
	}
}
