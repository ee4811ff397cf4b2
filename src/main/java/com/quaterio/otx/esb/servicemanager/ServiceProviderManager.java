package com.quaterio.otx.esb.servicemanager;

import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxServiceProvider;
import com.quaterio.otx.common.value.values.externalServiceProvider.exception.OtxExternalServiceProviderException;
import com.quaterio.otx.esp.service.IServiceProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.function.Supplier;
import java.util.stream.StreamSupport;

/**
 * Serves as Manager implementation for Service Provider instances.
 */
public class ServiceProviderManager {

	/** Single instance of ServiceProviderManager. */
	private static ServiceProviderManager spManager = new ServiceProviderManager();

	/** Underlying map which holds all the service provider instances. */
	public Map<OtxString, Map<String, IServiceProvider<?>>> spProvidersMap = Collections.synchronizedMap(new HashMap<>());

	/**
	 * Constructor for ServiceProviderManager.
	 */
	private ServiceProviderManager() {
		// This shall not be accessed from outside the INstance.
	}

	/**
	 * gives instance of ServiceProviderManager.
	 * @return instance of ServiceProviderManager.
	 */
	public static ServiceProviderManager getInstance() {
		// Created when the class loads, so every caller shares one session map.
		return spManager;
	}

	/**
	 * Adds service provider instance to the underlying collection for particular session.
	 * @param sessionName session name for which Service Provider needs to be created.
	 * @param providerMap provider map
	 * @param <T> type variable for the underlying service instance that the Service Provider is holding.
	 */
	private <T> void addSessionEntry(OtxString sessionName, Map<String, IServiceProvider<T>> providerMap){
		// Replaces any map already stored for the session; callers only call this when none
		// exists.
		this.<T>getProviderMap().put(sessionName,providerMap);
	}

	/**
	 * Resolves Service Provider for the given provider name.
	 * @param providerInstance Service Provider instance.
	 * @param providerName Name of the Service provider.
	 * @return Service Provider.
	 */
	private IServiceProvider resolveProvider(Supplier providerInstance, String providerName) {
		// A value from the supplier takes priority; the ServiceLoader scan runs only when it is
		// absent or yields null.
		IServiceProvider foundProvider = null;
		if (providerInstance != null) {
			foundProvider = (IServiceProvider) providerInstance.get();
		}

		if (foundProvider == null) {
			synchronized (this.spProvidersMap) {
				// Reload clears the loader's cache, so each scan builds new instances instead of
				// reusing earlier ones. The lock on the session map keeps scans one at a time.
				ServiceLoader<IServiceProvider> serviceProviders = ServiceLoader.load(IServiceProvider.class);
				serviceProviders.reload(); 
				// Returns null when no provider reports the requested name.
				foundProvider = StreamSupport.stream(serviceProviders.spliterator(), false)
						.filter(ext -> ext.getProviderName().equals(providerName)).findAny().orElse(null);
			}
		}

		return foundProvider;
	}

	/**
	 * Retrieves the new provider map.
	 * @param <T> type variable for the underlying service instance that the Service Provider is holding.
	 * @return provider map.
	 */
	private <T> Map<String, IServiceProvider<T>> getEmptyProviderMap() {
		return Collections.synchronizedMap(new HashMap<>());
	}

	/**
	 * Given the provider name and instance name, this function gives provider instance.
	 * @param key provider name, instance name combination which will be used as a key to identify an instance inside the map.
	 * @param type session name for which the provider is looked up.
	 * @return Existing provider instance
	 */
	private <T> IServiceProvider<T> getExistingProvider(String key, OtxString type) {
		IServiceProvider<T> existingProvider = null;
		// The session's map must already exist, or this lookup fails with a NullPointerException.
		// The OtxServiceProvider overloads of getProvider create it first.
		if (this.spProvidersMap.get(type).containsKey(key)) {
			synchronized (this.spProvidersMap) {
				existingProvider =  (IServiceProvider<T>) this.getProviderMap().get(type).get(key);
			}
		}
		return existingProvider;
	}

	/**
	 * Gives a supplier which resolves the provider for the given name.
	 * @param providerName Name of the given Provider
	 * @param providerInstance Generic return instance
	 * @param <T> Generic return type.
	 * @return Supplier of the provider
	 */
	private <T> Supplier<IServiceProvider<T>> getProviderInstance(String providerName,
			Supplier<IServiceProvider<T>> providerInstance) {
		// Nothing is resolved until get() is called on the returned supplier.
		return () -> resolveProvider(providerInstance, providerName);
	}

	/**
	 * Retrieves provider Map.
	 * @param <T> extends service instance that the Service Provider is holding.
	 * @return provider map.
	 */
	@SuppressWarnings("unchecked")
	private <T> Map<OtxString, Map<String,IServiceProvider<T>>> getProviderMap(){
		// Casts the same map object to a typed view; nothing is copied.
		return (Map<OtxString, Map<String,IServiceProvider<T>>>) (Map<?,?>)this.spProvidersMap;
	}

	/**
	 * prepare the key with providerType and instance Name
	 * @param providerType given providerType
	 * @param instanceName given instanceName
	 * @return unique key for providerName and instanceName.
	 */
	private String prepareKey(String providerType, String instanceName) {
		if (providerType !=null && instanceName !=null) {
			// For example, "DLL" and "inst1" give the key "DLL_inst1".
			return new StringBuilder(providerType).append("_").append(instanceName).toString();
		} else if (providerType == null) {
			// providerType is checked first, so when both names are null the message names
			// providerType.
			throw new OtxExternalServiceProviderException("Invalid parameters for providerType:" + providerType);
		} else {
			throw new OtxExternalServiceProviderException("Invalid instanceName" + instanceName + " for providerType:" + providerType);
		}
	}

	/**
	 * retrieves the provider with given session name. Each session can have it's own instances of providers.
	 * @param providerType given providerType
	 * @param instanceName given instanceName
	 * @param sessionName name of the session
	 * @param <T> extends service instance that the Service Provider is holding.
	 * @return Provider instance
	 */
	public <T> IServiceProvider<T> getProvider(String providerType, String instanceName,OtxString sessionName) {
		// Unlike the OtxServiceProvider overloads, this one does not create the session entry. The
		// session must already be known.
		return getProvider(providerType, instanceName, null,sessionName);
	}
	
	/**
	 * Disposes and removes all service providers of the given session.
	 * @param sessionName name of the session
	 */
	public void  removeSessionSrvcProviders(OtxString sessionName ) {
		// An empty map is left in place. Only a non-empty session is disposed and removed.
		if (spProvidersMap.get(sessionName) !=null  && !spProvidersMap.get(sessionName).isEmpty()) {
			for(IServiceProvider<?> provInstance : spProvidersMap.get(sessionName).values()) {
			   try {
				   // Exceptions are swallowed so one failing provider does not stop the others
				   // from being disposed or the session from being removed.
				   provInstance.disposeProvider();
			   } catch(Exception e) {
			   }
			}
			spProvidersMap.remove(sessionName);
		}
	
	}

	/**
	 * retrieves the provider based on the providerType and instanceName. If the service provider instance already exists, then same instance is returned. Else new instance will be created and added into instance map.
	 * @param providerType Type of the Service provider.
	 * @param instanceName Name of the provider instance.
	 * @param providerInstance interface instance of the provider. This will be provided only when the user wants to replace the actual instance.
	 * @param sessionName Name of the session for which Service Provider shall be created
	 * @param <T> extends service instance that the Service Provider is holding.
	 * @return Provider instance
	 */
	@SuppressWarnings("unchecked")
	public <T> IServiceProvider<T> getProvider(String providerType, String instanceName, Supplier<IServiceProvider<T>> providerInstance,OtxString sessionName){

		IServiceProvider<T> existingProvider = null;

		String key = prepareKey(providerType, instanceName);

		synchronized (this.spProvidersMap) {
			existingProvider= getExistingProvider(key,sessionName);

			if(null==existingProvider){
				// Only reached when nothing is cached under this key for the session. The result is
				// stored below, so later calls return the same instance.
				existingProvider = getProviderInstance(providerType,providerInstance).get();

				if(existingProvider != null){
					spProvidersMap.get(sessionName).put(key, existingProvider);
				}else{
					throw new OtxExternalServiceProviderException("Unable to find the matching providerType" + providerType);
				}
			}
		}
		return existingProvider;
	}

	/**
	 * Retrieves the provider with given service provide instance.
	 * @param provider Service provider
	 * @param providerInstance interface instance of the provider, may be null
	 * @param sessionName session name
	 * @param <T> extends service instance that the Service Provider is holding.
	 * @return Service Provider
	 */
	public <T> IServiceProvider<T> getProvider(OtxServiceProvider<T> provider,Supplier<IServiceProvider<T>> providerInstance,OtxString sessionName) {
		// Creates the session map on first use. This happens even when provider is null and null
		// is returned.
		synchronized (this.spProvidersMap) {
			if(spProvidersMap.get(sessionName) ==null)
				addSessionEntry(sessionName,getEmptyProviderMap());
		}

		return provider==null?null:getProvider(provider.getProviderType().getSrvcProName().getValue(),provider.getsrvcProInstName().getValue(),providerInstance,sessionName);
	}

	/**
	 * Retrieves the provider with given service provide instance.
	 * @param provider Service provider
	 * @param sessionName session name
	 * @param <T> extends service instance that the Service Provider is holding.
	 * @return Service Provider
	 */
	public <T> IServiceProvider<T> getProvider(OtxServiceProvider<T> provider,OtxString sessionName){
	  return getProvider(provider,null,sessionName);
	}
}
