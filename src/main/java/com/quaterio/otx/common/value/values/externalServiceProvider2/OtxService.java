/*
 * Contract for an OTX value that runs a service with input, output and in-out parameters, reports
 * whether it is still running, and can terminate it.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider2;

import com.quaterio.otx.common.util.Parameter;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;

public interface OtxService extends OtxValue{
	
	void execute(Parameter inParam, Parameter outParam,
			Parameter inOutParam);
	
	OtxBoolean isServiceRunning();
	
	void terminateService(OtxBoolean timeOut);
}
