/*
 * Creates a communication channel value by wrapping four name strings as OtxString and passing
 * them to the DiagComAdapter that the supplier returns. The supplier is asked again on every call,
 * so the adapter is resolved when a channel is created, not when this object is built.
 */
package com.quaterio.otx.common.value;

import com.quaterio.diagnostics.runtime.types.ComChannelValue;
import com.quaterio.otx.common.adapter.diagCom.DiagComAdapter;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.function.Supplier;

public class DiagnosticTypeCreator implements IDiagnosticTypeCreator {
	
	private final Supplier<? extends DiagComAdapter> diagComAdapter;

	
	public DiagnosticTypeCreator(Supplier<? extends DiagComAdapter> diagComAdapter) {
		super();
		this.diagComAdapter = diagComAdapter;
	}



	@Override
	public ComChannelValue createComChannel(String logicalLinkName, String ecuBaseVariantName, String protocolName, String sgDiagClass) {
		// A null adapter from the supplier leads to a NullPointerException at the getComChannel
		// call.
		DiagComAdapter adapter = diagComAdapter.get();
		OtxString logicalLinkNameValue = new OtxString(logicalLinkName);
		OtxString ecuBaseVariantNameValue = new OtxString(ecuBaseVariantName);
		OtxString protocolNameValue = new OtxString(protocolName);
		OtxString sgDiagClassValue = new OtxString(sgDiagClass);
		
		 // The fourth argument is always OtxBoolean.FALSE and the last is always null, so callers
		 // cannot set them.
		 return adapter.getComChannel(logicalLinkNameValue, ecuBaseVariantNameValue, protocolNameValue, OtxBoolean.FALSE, sgDiagClassValue, null);
		
	}

}
