/*
 * One-method contract for creating a communication channel from four strings; SimpleTypeFactory
 * delegates here.
 */
package com.quaterio.otx.common.value;

import com.quaterio.diagnostics.runtime.types.ComChannelValue;

public interface IDiagnosticTypeCreator {

	 ComChannelValue createComChannel(String logicalLinkName, String ecuBaseVariantName, String protocolName,
			String sgDiagClass);
}
