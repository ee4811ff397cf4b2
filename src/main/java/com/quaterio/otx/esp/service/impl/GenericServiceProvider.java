/*
 * Abstract base for service providers that wraps subclass hooks with lifecycle bookkeeping.
 * createProvider stores the provider value, attaches a constructor argument, runs
 * internalCreateProvider and marks the provider instantiated. executeService counts calls in
 * flight. disposeProvider sets the disposed flag, waits for the notify sent when that count
 * returns to zero, then runs internalDispose. The instance monitor guards the count, the disposed
 * flag and this wait/notify handshake. Property access requires an instantiated provider and an
 * access type, declared on the provider type, that permits the operation.
 */
package com.quaterio.otx.esp.service.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxTypeMismatchException;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxProperty;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxPropertyFlagEnum;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxPropertySignature;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxService;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxServiceProvider;
import com.quaterio.otx.common.value.values.externalServiceProvider.argument.OtxConstructor;
import com.quaterio.otx.common.value.values.externalServiceProvider.argument.OtxServiceArgument;
import com.quaterio.otx.common.value.values.externalServiceProvider.exception.OtxExternalServiceProviderException;
import com.quaterio.otx.common.value.values.externalServiceProvider.exception.OtxProviderDisposedException;
import com.quaterio.otx.common.value.values.externalServiceProvider.exception.OtxProviderServiceException;
import com.quaterio.otx.esp.service.I18NDllProvider;
import com.quaterio.otx.esp.service.IServiceProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Provider which is can contain code which is reusable across different all provider implementations.
 * Provider implementation need to extend this class.
 */
public abstract class GenericServiceProvider<T> implements IServiceProvider<T> {
	private static final Logger logger=LoggerFactory.getLogger(GenericServiceProvider.class);
	/** Count. */
	private AtomicInteger count = new AtomicInteger(0);
	/**
	 * Set by createProvider; the initialization and property checks dereference it, so
	 * createProvider must run before them.
	 */
	public OtxServiceProvider<T> otxServiceProvider;

	/**Is disposed. */
	private AtomicBoolean isDisposed = new AtomicBoolean(false);

	/** services running. */
	public Map<String, OtxService<T>> services = Collections.synchronizedMap(new HashMap<>());

	@Override
	public final OtxServiceProvider<T> createProvider(OtxServiceProvider<T> otxServiceProvider, OtxConstructor otxConstructor){
		try {
			synchronized (this) {
				this.otxServiceProvider = otxServiceProvider;
				if(verifyProviderInitialized() && !isDisposed.get()){
					throw new OtxExternalServiceProviderException(I18NDllProvider.getString("ServiceProviderAlreadyInitialized"));
				}

				if (otxConstructor!=null) {
					this.otxServiceProvider.setCnstrArgVal(otxConstructor);
				}else {
					this.otxServiceProvider.setCnstrArgVal(new OtxConstructor());
				}

				this.internalCreateProvider(otxServiceProvider, otxConstructor);
				// The provider is marked instantiated only after the hook returns; if the hook
				// throws, the flag is not set.
				this.otxServiceProvider.getCnstrArgVal().setIsInstantiated(OtxBoolean.TRUE);
				isDisposed.set(false);
				return this.otxServiceProvider;
			}
		} catch (Throwable e) {
			// These two exception types pass through unchanged; anything else, errors included, is
			// wrapped with its message and cause.
			if((e instanceof OtxExternalServiceProviderException)||(e instanceof OtxTypeMismatchException))
				throw e;
			throw new OtxExternalServiceProviderException(e.getMessage(),e);
		}
		
	}

	/**
	 * Internal Create Provider. This is helps the user, if any implementation specific needs to be done by the implementation.
	 * @param otxServiceProvider OtxServiceProvider.
	 * @param otxConstructor OtxConstructor argument.
	 */
	public abstract void internalCreateProvider(OtxServiceProvider<T> otxServiceProvider, OtxConstructor otxConstructor);

	/**
	 * Verifies whether the given Provider is initialized, throws if it is not.
	 */
	private void isProviderInitialized(){
		// A missing constructor argument, or a null or FALSE instantiated flag, both count as not
		// initialized.
		if(otxServiceProvider.getCnstrArgVal()==null || otxServiceProvider.getCnstrArgVal().getIsInstantiated()==null || otxServiceProvider.getCnstrArgVal().getIsInstantiated().equals(OtxBoolean.FALSE))
			throw new OtxExternalServiceProviderException("ProviderNotInitialized");
	}

	/**
	 * Verifies whether the given Provider is initialized or not.
	 */
	private boolean verifyProviderInitialized(){
		return (otxServiceProvider.getCnstrArgVal()!=null && otxServiceProvider.getCnstrArgVal().getIsInstantiated()!=null && !otxServiceProvider.getCnstrArgVal().getIsInstantiated().equals(OtxBoolean.FALSE));
	}

	@Override
	public final void disposeProvider() {
		try{
			synchronized (this) {
				isDisposed.set(true);
				if (count.get() > 0) {
					try {
						this.wait();
					} catch (InterruptedException e) {
						// An interrupt is only printed; disposal still goes on to internalDispose.
						e.printStackTrace();
					}
				}
				this.internalDispose(this.otxServiceProvider);
			}
		}catch (Throwable e) {
			if(e instanceof OtxExternalServiceProviderException)
				throw e;
			throw new OtxExternalServiceProviderException(e.getMessage(),e);
		}
	}

	/**
	 * Internal Dispose. This is helps the user, if any implementation specific needs to be done by the implementation.
	 * @param otxServiceProvider OtxServiceProvider
	 * @return boolean.
	 */
	public abstract boolean internalDispose(OtxServiceProvider<T> otxServiceProvider);

	@Override
	public final OtxService<T> executeService(OtxBoolean skipInitialize, OtxServiceArgument otxServiceArgument, OtxService<T> service){
		boolean isDispose = false;
		try {
			// The service is registered before the disposed check, so a rejected call is
			// registered too and then removed in finally.
			service.setSrvcArgval(otxServiceArgument);
			if(service.getSrvcInstName()!=null)
				services.put(service.getSrvcInstName().getValue(), service);
			
			synchronized (this) {
				if (!(isDisposed.get()))
			      count.incrementAndGet();
				else {
					// Records that this call was never counted, so finally does not decrement for
					// it.
					isDispose = true;
					throw new OtxProviderDisposedException(I18NDllProvider.getString("FailedToExecute"));
				}
			}
			// A null skipInitialize is treated as FALSE, so initializeServiceCall runs unless the
			// caller passes TRUE.
			if(!OtxBoolean.TRUE.equals(skipInitialize==null?OtxBoolean.FALSE:skipInitialize)) {
				this.initializeServiceCall(otxServiceArgument, service);
			}
		} catch (Throwable t) {
			logger.error(t.getMessage(), t);
			if (t instanceof OtxProviderServiceException || t instanceof OtxProviderDisposedException || t instanceof OtxTypeMismatchException)
				throw t;
			throw new OtxExternalServiceProviderException(t.getMessage(),t);
		} finally {
			// The running flag is reset whatever the outcome.
			service.setIsServiceRunning(OtxBoolean.FALSE);
			if(service.getSrvcInstName()!=null)
			  services.remove(service.getSrvcInstName().getValue());
			synchronized (this) {
				if(!isDispose)
				   count.decrementAndGet();
				// Example: dispose arrives with count 2. The first call to finish leaves 1 and
				// sends no notify; the second leaves 0 and wakes disposeProvider.
				if (isDisposed.get() && count.get() == 0) {
					this.notify();
				}
			}
		}
		return service;
	}

	/**
	 * Initialize Service provider Call
	 *
	 * @param otxServiceArgument the otx argument
	 * @param service the service
	 * @return the otx service
	 */
	public abstract OtxService<T> initializeServiceCall(OtxServiceArgument otxServiceArgument, OtxService<T> service);

	@Override
	public final synchronized OtxValue getProperty(OtxString propertyName){
		OtxValue value = null;
		isProviderInitialized();
		// Only a property declared on the provider type as READ_WRITE or READ_ONLY is read;
		// otherwise null is returned rather than an exception thrown. The disposed check runs only
		// after such a property is found.
		if (otxServiceProvider.getProviderType().getPropertybyName(propertyName) != null && (otxServiceProvider.getProviderType().getPropertybyName(propertyName).getAccessType().equals(OtxPropertyFlagEnum.READ_WRITE) || otxServiceProvider.getProviderType().getPropertybyName(propertyName).getAccessType().equals(OtxPropertyFlagEnum.READ_ONLY))) {
			if (isDisposed.get()) {
				throw new OtxProviderDisposedException(I18NDllProvider.getString("ServiceProviderAlreadyDisposed"));
			}
			value = this.getPropertyInternal(propertyName);
		}
		return value;
	}
	
	/**
	 * Retrieves the value for the given Property name.
	 * 
	 * @param propertyName Name of the Property for which value need to be retrieved.
	 * @return property value.
	 */
	public synchronized OtxValue getPropertyInternal(OtxString propertyName) {
	      // Returns null if the provider is disposed or holds no value under that name yet;
	      // setPropertyInternal adds one on the first write.
	      return (!isDisposed.get() && otxServiceProvider.getPropertyByName(propertyName) != null) ? otxServiceProvider.getPropertyByName(propertyName).getValue() : null;
	}

	@Override
	public final OtxBoolean isDisposed(){
		return isDisposed.get() ?  OtxBoolean.TRUE : OtxBoolean.FALSE;
	}
	
	@Override
	public final OtxBoolean isServiceRunning(OtxService<T> service) {
	    // Throws if the provider is not instantiated; otherwise reports the service's own running
	    // flag.
	    isProviderInitialized();
	    return service.getIsServiceRunning();
	}
	
	@Override
	public final synchronized void setProperty(OtxString propertyName, OtxProperty otxProperty)  {
		isProviderInitialized();
		if(isDisposed.get()){
			throw new OtxProviderDisposedException(I18NDllProvider.getString("ServiceProviderAlreadyDisposed"));
		}
		// Only WRITE_ONLY or READ_WRITE properties are written; other access types and undeclared
		// names are ignored silently.
		if(otxServiceProvider.getProviderType().getPropertybyName(propertyName) != null && (otxServiceProvider.getProviderType().getPropertybyName(propertyName).getAccessType().equals(OtxPropertyFlagEnum.READ_WRITE) || otxServiceProvider.getProviderType().getPropertybyName(propertyName).getAccessType().equals(OtxPropertyFlagEnum.WRITE_ONLY))){
			setPropertyInternal(propertyName,otxProperty);
		}
	}
	
	/**
	 * Sets the value for the given Property name.
	 * 
	 * @param propertyName Name of the Property for which value need to be set.
	 * @param otxProperty Otx Property instance.
	 */
	public void setPropertyInternal(OtxString propertyName, OtxProperty otxProperty) {
	      final OtxPropertySignature propertybyName = otxServiceProvider.getProviderType().getPropertybyName(propertyName);
	      if (propertybyName != null) {
	         // An existing property only has its value copied. Otherwise the passed object itself
	         // is completed from the signature and added.
	         if(otxServiceProvider.getPropertyByName(propertyName) !=null ){
	            otxServiceProvider.getPropertyByName(propertyName).setValue(otxProperty.getValue());
	         }
	         else{
	            // If it is first time, fill the remaining parameter of property signature as well
	            otxProperty.setAccessType(propertybyName.getAccessType());
	            otxProperty.setPropertyId(propertybyName.getPropertyId());
	            otxProperty.setPropertyName(propertybyName.getPropertyName());
	            otxServiceProvider.addProperty(otxProperty);
	         }
	      }
	}

	/**
	 * Does nothing: the service keeps running and stays registered.
	 */
	@Override
	public final void terminateService(OtxService<T> service) {
	}

}
