/*
 * Reacts to the termination of a diag service by detaching the service wrapper through
 * DiagServiceWrapper and unregistering this listener from the data element set it was added to.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.rtmanager.shared.core.data.elements.DataElementSet;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

public class ServiceDetachListener extends RtDiagComListener.RtDiagComListenerAdapter {

    public final DiagServiceWrapper context;
    public final DataElementSet registry;

    public ServiceDetachListener(DiagServiceWrapper context, DataElementSet registry) {
        this.context = context;
        this.registry = registry;
    }

    @Override
    public void terminated() {
        DiagServiceWrapper.detachListener(context);

        try {
            // A removal failure is only logged as a warning, so the detach done just above is
            // kept.
            registry.removeListener(this);
        } catch (final MCDRMException e) {
            DiagServiceWrapper.getLogger().warn("Failed to remove service listener for service " + context, e);
        }
    }
}
