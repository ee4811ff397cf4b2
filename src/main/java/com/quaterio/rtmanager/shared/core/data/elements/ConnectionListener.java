/*
 * Callback interface for changes on a connection: ECU connection state, queue state, link state
 * and variant selection. The nested adapter implements all four methods with empty bodies, so a
 * subclass overrides only the events it handles.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.data.EcuState;
import com.quaterio.rtmanager.shared.core.data.LinkState;
import com.quaterio.rtmanager.shared.core.data.QueueState;

public interface ConnectionListener {

    void newEcuConnectionState(final EcuState ecuState);

    void newQueueState(final QueueState queueState);

    void newState(final LinkState linkState);

    void variantSelected();
    
    public class ConnectionListenerAdapter implements ConnectionListener {
		@Override
		public void newEcuConnectionState(EcuState ecuState) {			
		}
		
		@Override
		public void newQueueState(QueueState queueState) {			
		}
		
		@Override
		public void newState(LinkState linkState) {			
		}
		
		@Override
		public void variantSelected() {			
		}
    }
}
