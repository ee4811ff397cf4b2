package com.quaterio.otx.esp.service;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxProperty;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxService;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxServiceProvider;
import com.quaterio.otx.common.value.values.externalServiceProvider.argument.OtxConstructor;
import com.quaterio.otx.common.value.values.externalServiceProvider.argument.OtxServiceArgument;

/**
 * 
 * Interface which should be implemented by all the Service Providers.
 */
public interface IServiceProvider<T> {

	/** Create provider instance for the provided ServiceProvider & Constructor.
	 *
	 * @param otxServiceProvider ServiceProvider to create.
	 * @param otxConstructor Constructor to be invoked
	 * @return Instantiated ServiceProvider.
	 * 
	 */
	public OtxServiceProvider<T> createProvider(OtxServiceProvider<T> otxServiceProvider,
			OtxConstructor otxConstructor);

	/**
	 * Dispose the Service Provider instance.
	 */
	public void disposeProvider();

	/** Executes the given service.
	 *
	 * @param skipInitialize OtxBoolean value to determine whether any service initialization is required or not
	 * @param argument Argument values 
	 * @param service Service to be executed.
	 * @return OtxService
	 */
	public OtxService<T> executeService(OtxBoolean skipInitialize, OtxServiceArgument argument, OtxService<T> service);

	/** Gets the value of the given property.
	 *
	 * @param propertyName Name of the property for which value needs to be retrieved.
	 * @return Property value
	 */
	public OtxValue getProperty(OtxString propertyName);

	/**
	 * Gives unique name of the provider.
	 * 
	 * @return Name of the provider
	 */
	public String getProviderName();

	/** Any provider which has been disposed.
	 *
	 * @return OtxBoolean.TRUE if disposed or OtxBoolean.FALSE for non disposed provider.
	 */
	public OtxBoolean isDisposed();
	
	/** Check if the provide service call is running.
	 *
	 * @param service service to be checked.
	 * @return OtxBoolean.TRUE if the service is running, else OtxBoolean.FALSE.
	 */
	public OtxBoolean isServiceRunning(OtxService<T> service);

	/**
	 * Set the value for the given Property.
	 * 
	 * @param propertyName Name of the Property.
	 * @param otxProperty Property to be set.
	 * 
	 */
	public void setProperty(OtxString propertyName, OtxProperty otxProperty);

	/**
	 * Terminate the given Service.
	 * 
	 * @param service Service to be terminated.
	 */
	public void terminateService(OtxService<T> service);
}
