/*
 * Keeps the open bus monitor sessions of the process in a map keyed by integer id and routes each
 * API call to the session with that id. createMonitorSession resolves the named VCI and resource
 * through the VciManager, picks a session class from the VCI's bus type, opens monitoring and
 * registers the session. The id it returns must be passed to the other calls. Unknown or disposed
 * ids raise a SESSION_EXPIRED BusMonitorException, except in the calls that log and return a
 * default. Many public methods lock the instance, and reads, removals and clearing of the map also
 * lock the map itself.
 */
package com.quaterio.rtmanager.core.busmonitor.endpoint.monitor;

import asam.d.MCDInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.SynchronizableMCDInterface;
import com.quaterio.d3server.busmonitoring.data.BusType2;
import com.quaterio.rtmanager.core.busmonitor.endpoint.I18NEndpoint;
import com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session.DefaultMonitorSession;
import com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session.DefaultMonitorSession2;
import com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session.ExtendedMonitorSession;
import com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session.FilteredMonitorSession;
import com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session.MCDMonitorSession;
import com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session.MonitorSession;
import com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session.StreamMonitorSession;
import com.quaterio.rtmanager.core.busmonitor.endpoint.util.ErrorReporter;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.McdRuntimeManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.VciManagerImpl;
import com.quaterio.rtmanager.core.util.VciBusTypeMapper;
import com.quaterio.rtmanager.core.util.VersionField;
import com.quaterio.rtmanager.core.util.VersionUtil;
import com.quaterio.rtmanager.shared.busmonitor.BusMonitorApi;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorState;
import com.quaterio.rtmanager.shared.busmonitor.data.CyclicPduBean;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BMERROR;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BMFaultBean;
import com.quaterio.rtmanager.shared.busmonitor.exceptions.BusMonitorException;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Endpoint for the bus monitor package 
 */
public class BusMonitorImpl implements BusMonitorApi {

	private static final Logger LOGGER = LoggerFactory.getLogger(BusMonitorImpl.class);
	private static final String VCI_NOT_CONNECTED = "VciNotConnected";
	private static final String PRODUCT = "BusMonitor";
	/**
	 * Next id to hand out, starting at 1. It is advanced under the instance lock before the
	 * session is built, so a failed creation still consumes an id: if creating id 2 fails, the
	 * next session gets 3.
	 */
	private static int sessionCounter = 1;

	/**
	 * Maps id to session; reads, removal and clearing happen inside synchronized(sessions).
	 */
	private HashMap<Integer, MonitorSession> sessions;

	private static BusMonitorImpl instance = null;

	private BusMonitorImpl() {
		sessions = new HashMap<>();
	}

	public static BusMonitorApi getInstance() {
		// Locks on the class so concurrent first calls create only one instance.
		synchronized (BusMonitorImpl.class) {
			if (BusMonitorImpl.instance == null) {
				BusMonitorImpl.instance = new BusMonitorImpl();
			}
			return BusMonitorImpl.instance;
		}
	}

	public synchronized int createMonitorSession(String vciName, String resourceName)
			throws BusMonitorException {
		
		// A null VCI name fails with NO_VCI_CONNECTED. A null resource name fails in
		// getMonitorSession with IllegalArgumentException, which is raised before the try and so
		// is not reported.
		if (vciName == null) {
			throw new BusMonitorException(I18NEndpoint.getString("VciIsNull"), 
					new BMFaultBean(BMERROR.NO_VCI_CONNECTED));
		}
		
		int monitorSession = getMonitorSession(vciName, resourceName);
		// Ids start at 1 and a miss returns -1, so a non-negative value is an existing session for
		// the same VCI and resource, returned instead of opening a duplicate.
		if (monitorSession >= 0) {
			return monitorSession;
		}
		
		MonitorSession session = null;
		try {
			int id = sessionCounter++;

			VciManager vciManager = McdRuntimeManager.getInstance().getVciManager();
			vciManager.prepareInterface();
			VCIData vciData = findVci(vciManager, vciName);
			VCIInterfaceResource resource = findResource(vciManager, vciName, resourceName);

			MCDInterface findMcdInterface = null;
			// The MCD interface reaches the session only when the manager is a VciManagerImpl and
			// the interface it finds is synchronizable; otherwise the session gets null.
			if (vciManager instanceof VciManagerImpl) {
				VciManagerImpl vciImpl = (VciManagerImpl) vciManager;
				findMcdInterface = vciImpl
						.findMcdInterface(vciName);
			}
			SynchronizableMCDInterface mcdInterface = null;
			if (findMcdInterface instanceof SynchronizableMCDInterface) {
				mcdInterface = (SynchronizableMCDInterface) findMcdInterface;
			}

			BusType2 vciType = VciBusTypeMapper.toBusType(vciData.getVciType());
			// DOIP, FlexRay and SEK are tested before isSerial, so these branches take precedence
			// over the serial one.
			if (BusType2.DOIP == vciType) {
				session = new ExtendedMonitorSession(id, vciType, mcdInterface);
			} else if (BusType2.FLEXRAY == vciType) {
				session = new FilteredMonitorSession(id, vciType, mcdInterface);
			} else if (BusType2.SEK == vciType) {
				session = new DefaultMonitorSession2(id, vciType, mcdInterface);
			} else if (vciType.isSerial()) {
				session = new MCDMonitorSession(id, vciType, mcdInterface);
			} else if (vciType == BusType2.CAN) {
				// CAN resources whose name contains kline in any letter case, such as
				// "CAN_KLine1", get a stream session; other CAN resources get the default one.
				if (resourceName.matches(".*[kK][Ll][Ii][Nn][Ee].*")) {
					session = new StreamMonitorSession(id, vciType, mcdInterface);
				} else {
					session = new DefaultMonitorSession(id, vciType, mcdInterface);
				}
			} else {
				// Unmapped types end here and, like the other exceptions that are not a
				// BusMonitorException, are reported by the catch below.
				throw new IllegalArgumentException(I18NEndpoint.getString("UnknownMonitorType") + vciType);
			}
			
			session.openMonitoring(vciData, resource);
			// The session is registered only after openMonitoring succeeds, so a failed open
			// leaves no map entry.
			sessions.put(id, session);
			return id;
		} catch (Exception e) {
			// A session built but not opened is reset. A BusMonitorException is rethrown
			// unchanged. Any other exception, including an MCDRMException from the lookups, goes
			// to ErrorReporter with COULD_NOT_PREPARE_MONITORING, and -1 is returned if that call
			// returns.
			if (session != null) {
				try {
					session.resetSession();
				} catch (Exception e1) {
					// ugly catch here, but we want the root cause
				}
			}
			if (e instanceof BusMonitorException) {
				throw (BusMonitorException) e;
			}
			ErrorReporter.report(I18NEndpoint.getString("OpenMonitorFailed"), e,
					BMERROR.COULD_NOT_PREPARE_MONITORING);
			return -1;
		}
	}

	/**
	 * Resets every session and logs a failing reset, so the remaining sessions are still reset;
	 * the map is then emptied whatever the outcome.
	 */
	public void dispose() {
		synchronized (sessions) {
			for (MonitorSession session : sessions.values()) {
				try {
					session.resetSession();
				} catch (Exception e) {
					LOGGER.error(I18NEndpoint.getString("DisposeSessionFailed"), e);
				}
			}
			sessions.clear();
		}
	}

	public void disposeSession(int sessionId, String vciName) throws BusMonitorException {
		synchronized (sessions) {
			MonitorSession monitorSession = sessions.get(sessionId);

			if (monitorSession == null) {
				return;
			}
			// Unknown ids return quietly. The entry is removed only when closeMonitoring returns
			// true; otherwise the session stays reachable by its id.
			if (monitorSession.closeMonitoring(vciName)) {
				sessions.remove(sessionId);
			}
		}
	}

	public int getBUSLoad(int sessionId) throws BusMonitorException {
		MonitorSession session = getSession(sessionId);
		// The reported load is the session's getPriority value.
		return session.getPriority();
	}

	public List<BusMonitorData> getBusItems(int sessionId, String vciName) throws BusMonitorException {
		return getSession(sessionId).getMonitorData(vciName);
	}

	public synchronized BusMonitorState getBusMonitorState(int sessionId, String vciName) throws BusMonitorException {
		return getSession(sessionId).getState(vciName);
	}

	public Connection2 getMonitorLink(int sessionId) throws BusMonitorException {
		return getSession(sessionId).getLinkStateManager();
	}

	public synchronized int getMonitorSession(String vciName, String resourceName) {

		// Scans all sessions for an exact match on VCI name and resource short name and returns
		// the first key found, or -1. A session whose data lookup throws is logged and skipped,
		// and the search continues.
		if (vciName == null || resourceName == null) {
			throw new IllegalArgumentException();
		}

		synchronized (sessions) {
			for (Map.Entry<Integer, MonitorSession> entry : sessions.entrySet()) {
				try {
					MonitorSession session = entry.getValue();
					VCIData vciData = session.getVciData();
					VCIInterfaceResource vciResource = session.getVciResource();
					if (vciName.equals(vciData.getName())
							&& resourceName.equals(vciResource.getShortName())) {
						return entry.getKey();
					}
				} catch (Exception e) {
					LOGGER.error("Search Session failed!", e);
				}
			}
			return -1;
		}
	}

	public synchronized VCIInterfaceResource getSelectedResource(int sessionId)
			throws BusMonitorException {
		return getSession(sessionId).getVciResource();
	}

	public synchronized VCIData getSelectedVCI(int sessionId) throws BusMonitorException {
		return getSession(sessionId).getVciData();
	}

	public String getVersion() {
		Properties prop = VersionUtil.loadProperties();
		String ver = VersionUtil.getVersion(prop);

		String version = VersionUtil.getBuildNumber(prop);
		return formatVersion(ver) + " b " + version;
	}

	public synchronized String interpretPDU(int sessionId, BusMonitorData pdu) {
		try {
			return getSession(sessionId).interpretResult(pdu);
		} catch (Exception e) {
			LOGGER.error(I18NEndpoint.getString("InterpretResultFailed"), e);
			// Any failure, including an unknown id, is logged and yields an empty string instead
			// of an exception.
			return "";
		}
	}

	public synchronized boolean isCyclicPDURunning(int sessionId, String vciName, CyclicPduBean pdu)
			throws BusMonitorException {
		return getSession(sessionId).isCyclicPduRunning(vciName, pdu);
	}

	public synchronized boolean isListening(int sessionId) {
		try {
			// An unknown id is logged as a warning and reported as not listening.
			return getSession(sessionId).isLinkActive();
		} catch (BusMonitorException e) {
			LOGGER.warn(I18NEndpoint.getString("CheckIsListeningFailed"), e);
			return false;
		}
	}

	public synchronized void sendCyclicPDU(int sessionId, String vciName, String resourceName, CyclicPduBean cpdu)
			throws BusMonitorException {
		VciManager vciManager = McdRuntimeManager.getInstance().getVciManager();
		VCIData vciData;
		VCIInterfaceResource resource;
		// The VCI and resource are resolved fresh from the VciManager rather than taken from the
		// session, and an MCDRMException becomes a VCI_NOT_CONNECTED BusMonitorException. These
		// lookups run before the id check, so a missing VCI is reported ahead of an expired
		// session.
		try {
			vciData = findVci(vciManager, vciName);
			resource = findResource(vciManager, vciData.getName(), resourceName);
		} catch (MCDRMException e) {
			throw new BusMonitorException(I18NEndpoint.getString(VCI_NOT_CONNECTED),
					new BMFaultBean(BMERROR.COULD_NOT_PREPARE_MONITORING));
		}

		getSession(sessionId).addCyclicPdu(vciData, resource, cpdu);
	}

	public synchronized String sendPDU(int sessionId, String vciName, String resourceName, BusMonitorData pdu)
			throws BusMonitorException {
		VciManager vciManager = McdRuntimeManager.getInstance().getVciManager();
		VCIData vciData;
		VCIInterfaceResource resource;
		// Uses the same resolution and error mapping as sendCyclicPDU; the session's reply string
		// is returned.
		try {
			vciData = findVci(vciManager, vciName);
			resource = findResource(vciManager, vciData.getName(), resourceName);
		} catch (MCDRMException e) {
			throw new BusMonitorException(I18NEndpoint.getString(VCI_NOT_CONNECTED),
					new BMFaultBean(BMERROR.COULD_NOT_PREPARE_MONITORING));
		}
		MonitorSession session = getSession(sessionId);
		return session.sendPdu(vciData, resource, pdu);
	}

	public void startMonitoring(int sessionId, String vciName) throws BusMonitorException {
		// Not synchronized on the instance; only the map lookup inside getSession is locked.
		getSession(sessionId).startMonitoring(vciName);
	}

	public synchronized void stopAllCyclicPDU(int sessionId, String vciName) {
		// Failures, including an unknown id, are logged and swallowed.
		try {
			getSession(sessionId).stopCyclicPdus(vciName);
		} catch (Exception e) {
			LOGGER.error(I18NEndpoint.getString("StopCyclicFailed"), e);
		}
	}

	public synchronized void stopCyclicPDU(int sessionId, String vciName, CyclicPduBean pdu)
			throws BusMonitorException {
		getSession(sessionId).removeCyclicPdu(vciName, pdu);
	}

	public synchronized void stopMonitoring(int sessionId, String vciName) throws BusMonitorException {
		getSession(sessionId).stopMonitoring(vciName);
	}

	private String formatVersion(String ver) {

		// Pads the parts to at least one, two and three digits, so version parts 2, 5 and 7 give
		// "v2.05.007", to which getVersion appends " b " and the build number.
		return "v"
				+ (new DecimalFormat("0").format(VersionUtil.getVersionPart(ver, VersionField.MAJORVERSION))
						+ '.' //
						+ new DecimalFormat("00").format(VersionUtil.getVersionPart(ver,
								VersionField.MINORVERSION))
						+ '.' + new DecimalFormat("000").format(VersionUtil.getVersionPart(ver,
								VersionField.BUGFIXVERSION)));
	}

	private MonitorSession getSession(int sessionId) throws BusMonitorException {
		synchronized (sessions) {
			MonitorSession s = sessions.get(sessionId);
			if (s == null) {
				// An id that was never issued and one already disposed both end here as
				// SESSION_EXPIRED.
				throw new BusMonitorException(I18NEndpoint.getString("MonitorSessionExpired"), 
						new BMFaultBean(BMERROR.SESSION_EXPIRED));
			}
			return s;
		}
	}

	private VCIInterfaceResource findResource(VciManager vciManager, String vciName,
			String resourceName) throws BusMonitorException {
		if (vciName == null || resourceName == null) {
			throw new IllegalArgumentException();
		}
		Collection<VCIInterfaceResource> resources = vciManager.getVCIResources(vciName);
		// Returns the first resource whose short name equals resourceName exactly; no match fails
		// with VciNotAvailable.
		for (VCIInterfaceResource r : resources) {
			if (resourceName.equals(r.getShortName())) {
				return r;
			}
		}
		throw new BusMonitorException(I18NEndpoint.getString("VciNotAvailable"), 
				new BMFaultBean(BMERROR.COULD_NOT_PREPARE_MONITORING));
	}

	private VCIData findVci(VciManager vciManager, String vciName)
			throws BusMonitorException, MCDRMException {
		VCIData ret = null;
		Collection<VCIData> connectedVCIs = vciManager.getAvailableVCIs();
		// The name is matched exactly against the currently available VCIs; the first match wins,
		// and no match fails with the VCI_NOT_CONNECTED text.
		for (VCIData vci : connectedVCIs) {
			if (vciName.equals(vci.getName())) {
				ret = vci;
				break;
			}
		}
		if (ret == null) {
			throw new BusMonitorException(I18NEndpoint.getString(VCI_NOT_CONNECTED), 
					new BMFaultBean(BMERROR.COULD_NOT_PREPARE_MONITORING));
		}
		return ret;
	}

	@Override
	public String getProduct() {
		return PRODUCT;
	}

}
