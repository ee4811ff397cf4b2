/*
 * Connects OTX frame receivers to bus monitor sessions. addListener creates a monitor session for
 * the named interface and bus, starts monitoring under the receiver's id, and starts a
 * BusFrameCollector that feeds frames to the receiver. removeListener stops that collector and
 * disposes of the session. The two maps share the same keys and are kept in step, so a receiver
 * appears in both or in neither.
 */
package com.quaterio.rtmanager.otx.busMonitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.values.busmonitor.event.BusAdapter;
import com.quaterio.otx.common.value.values.busmonitor.event.FrameReceiver;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.rtmanager.shared.busmonitor.BusMonitorApi;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BusMonitorException;

import java.util.HashMap;
import java.util.Map;

public class BusMonitorListenerAdapter implements BusAdapter {
    private static final Logger logger = LoggerFactory.getLogger(BusMonitorListenerAdapter.class);
    
    private BusMonitorApi api;
    /**
     * Keyed by receiver, so registration relies on the receiver's equals and hashCode. addListener
     * rejects a receiver that is already present with IllegalArgumentException.
     */
    private Map<FrameReceiver, Integer> sessionIds;
    private Map<FrameReceiver, BusFrameCollector> collectors;
    
    public BusMonitorListenerAdapter(BusMonitorApi api) {
        this.api = api;
        sessionIds = new HashMap<>();
        collectors = new HashMap<>();
    }

    @Override
    public void addListener(OtxString busInterfaceName, OtxString busName, FrameReceiver listener) throws BusMonitorException {
        if (busInterfaceName == null || busName == null || listener == null || sessionIds.containsKey(listener)) {
            throw new IllegalArgumentException();
        }
        // Stays null until the session exists, which tells the failure path whether there is a
        // session to dispose of.
        Integer sessionId = null;
        try {
            sessionId = api.createMonitorSession(busInterfaceName.getValue(), busName.getValue());
            OtxString receiverId = listener.getReceiverID();
            api.startMonitoring(sessionId, receiverId.getValue());
            BusFrameCollector collector = new BusFrameCollector(receiverId.getValue(), listener);
            // Entries are stored before start, so a failure in start is rolled back by the catch
            // block together with the session.
            sessionIds.put(listener, sessionId);
            collectors.put(listener, collector);
            collector.start(sessionId, api);
        } catch (Exception e) {
            logger.error("Failed to start OtxBusListener!", e);
            if (sessionId != null) {
                sessionIds.remove(listener);
                collectors.remove(listener);
                try {
                    api.disposeSession(sessionId, listener.getReceiverID().getValue());
                } catch (Exception disposeError) {
                    // A failure while disposing of the session is attached to the original error,
                    // which is still the one rethrown.
                    e.addSuppressed(disposeError);
                }
            }
            throw e;
        }
    }

    @Override
    public void removeListener(FrameReceiver listener) {
        try {
            // Removing from sessionIds first makes a repeated call for the same receiver do
            // nothing.
            Integer sessionId = sessionIds.remove(listener);
            if (sessionId != null) {
                BusFrameCollector collector = collectors.remove(listener);
                collector.stop();
                api.disposeSession(sessionId, listener.getReceiverID().getValue());
            }
        } catch (Exception e) {
            // Errors are only logged, so the caller is not told that removal failed. By the time
            // stop or disposeSession fails, both map entries have already been removed.
            logger.error("Failed to remove current OtxBusListener! " + listener.getReceiverID() + " " + listener.getClass(), e);
        }
    }

}
