/*
 * Declares a factory that builds an RtDiagComAdapter for a named VCI from the runtime context,
 * object manager and VCI manager; IDiagnosticOtxRunner receives one through setDiagComProvider.
 */
package com.quaterio.diagnostic.otx.runner;

import com.quaterio.rtmanager.core.rtmanager.RtManagerContext;
import com.quaterio.rtmanager.otx.diagCom.adapter.RtDiagComAdapter;
import com.quaterio.rtmanager.shared.core.RtObjectsManager;
import com.quaterio.rtmanager.shared.core.VciManager;

public interface DiagComAdapterFactory
{
	RtDiagComAdapter createDiagComAdapter(String vciName, RtManagerContext context, RtObjectsManager rtObjectsManager, VciManager vciManager);
}
