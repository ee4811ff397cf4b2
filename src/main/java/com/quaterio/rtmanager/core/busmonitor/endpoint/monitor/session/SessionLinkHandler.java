package com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session;

import asam.d.MCDLogicalLink;

import com.quaterio.d3server.busmonitoring.interpreter.BusInterpreter;
import com.quaterio.rtmanager.core.busmonitor.endpoint.util.LinkMonitor;

/**
 * This is a Wrapper class around the default LinkMonitor class.<br>
 * This class is needed to shutdown the monitoring session on special
 * events.
 */
public class SessionLinkHandler extends LinkMonitor {

    public final MonitorSession session;

    /**
     * Creates a handler bound to the given monitoring session.
     */
    public SessionLinkHandler(MonitorSession session, String name,
                              BusInterpreter interpreter, MCDLogicalLink link) {
        super(name, interpreter, link);
        this.session = session;
    }

    /**
     * A helper method which checks if the link is the same then the session
     * link. Then stopMonitoring will be called.
     */
    @Override
    public void onLinkQueueCleared(MCDLogicalLink link, int size) {
        // Identity comparison, so only this session's own link stops monitoring.
        if (MonitorSession.getLink(session) == link) {
            try {
                // Stops as "admin", which only takes effect once no other users remain.
                session.stopMonitoring("admin");
            } catch (Exception ex) {
                MonitorSession.getLogger().error("Failed to stop MonitorLink on Link close!", ex);
            }
        }
    }

    @Override
    public void onSystemVehicleInfoDeselected() {
        try {
            // Tears down the whole session, not just monitoring.
            session.closeMonitoring("admin");
        } catch (Exception ex) {
            MonitorSession.getLogger().error("Failed to clear up MonitorLink on MCD close!", ex);
        }
    }

}
