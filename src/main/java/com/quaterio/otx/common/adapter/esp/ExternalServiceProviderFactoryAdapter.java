package com.quaterio.otx.common.adapter.esp;

import com.quaterio.otx.common.value.values.externalServiceProvider.OtxServiceProvider;
import com.quaterio.otx.esp.service.IServiceProvider;

/**
 * Factory adapter creating the providers used to access external services.
 */
public interface ExternalServiceProviderFactoryAdapter<T> {

    /**
     * This method returns an instance of the provider used to get access to the service.
     * 
     * @param adaperService the service the provider is created for.
     * @return the service provider to be used.
     */
    IServiceProvider<T> createProvider(OtxServiceProvider<T> adaperService);

}
