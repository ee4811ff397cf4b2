/*
 * Contract for an OTX value that provides external services: it runs a named service into a given
 * service variable, reads and writes named properties, collects the values attached to a named
 * event, and can be disposed.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider2;

import com.quaterio.otx.common.util.Parameter;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.event.OtxEvent;
import com.quaterio.otx.common.variable.OtxVariable;

import java.util.List;

public interface OtxServiceProvider extends OtxValue {
	  
	
	void executeService(OtxBoolean timeout,OtxString serviceName,Parameter inParam, Parameter outParam,Parameter inOutParam,OtxVariable<OtxService> service);
	
	OtxValue getProperty(OtxString propertyName);
	
	void setProperty(OtxString propertyName,OtxValue propertyValue);
	
	void getServiceProviderEventValues(OtxString eventName,OtxEvent event,List<OtxValue> serviceProviderValues);
	
	void disposeProvider();
}
