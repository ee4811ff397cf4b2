/*
 * Static helpers for bus monitoring. getMonLink creates a monitoring link on the active project
 * from an interface resource of the default VCI, and setMessageFilter adds an ID filter to such a
 * link. A failure to create the link goes through DiagnosticUtils.logAndThrow, while filter
 * failures are logged and returned as false. The private constructor prevents instances.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDException;
import asam.d.MCDMessageFilter;
import asam.d.MCDMessageFilterValues;
import asam.d.MCDMonitoringLink;
import asam.d.MCDProject;
import asam.d.MCDSystem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.McdRuntimeManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.VciManagerImpl;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.text.MessageFormat;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class BusLinkLogic {

	private static final Logger logger = LoggerFactory.getLogger(BusLinkLogic.class);

	private BusLinkLogic() {

	}

	/**
	 * If monitoring link is created then it returns valid link else null is
	 * returned
	 */
	public static MCDMonitoringLink getMonLink(MCDSystem system, String resource) {
		try {
			MCDProject project = system.getActiveProject();
			VciManager vciMgr = McdRuntimeManager.getInstance()
					.getVciManager();
			// An empty resource name falls back to the VCI manager's default resource. Either way
			// the resource is looked up on the default VCI's interface, and the cast requires the
			// manager from McdRuntimeManager to be a VciManagerImpl.
			return project.createMonitoringLink(resource.isEmpty() ? ((VciManagerImpl) vciMgr)
					.findMcdInterface(vciMgr.getDefaultVciName())
					.getInterfaceResources().getItemByName(vciMgr.getDefaultResource()) : ((VciManagerImpl) vciMgr)
					.findMcdInterface(vciMgr.getDefaultVciName())
					.getInterfaceResources().getItemByName(resource));
		} catch (MCDException e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("StartBusMonitoringFailed"), e,
					MCERROR.START_BUS_MONITOR_FAILED);
		}
		return null;

	}

	/**
	 * If message filter is enabled successfully, it returns true else false is
	 * returned..
	 */

	public static boolean setMessageFilter(MCDMonitoringLink monLink,
			List<Integer> idList, BusType2 bType) {
		MCDMessageFilter msgFilter = null;
		boolean isActiveMsgFilter = false;

		try {
			// Each call adds a new filter to the link's collection, and nothing here removes it;
			// it is only enabled or disabled.
			msgFilter = monLink.getMessageFilters().addByFilterType(26367);
			MCDMessageFilterValues filterVal = msgFilter.getFilterPatterns();
			// With no IDs, or on a DOIP or K-Line bus, the filter stays added but disabled and the
			// method returns false.
			if ((idList.isEmpty()) || bType.equals(BusType2.DOIP) || bType.equals(BusType2.KLINE)) {
				msgFilter.enableMessageFilter(isActiveMsgFilter);
			} else {
				// Each ID becomes one Int32 filter pattern, so the IDs [0x7E0, 0x7E8] add two
				// patterns before the filter is switched on.
				for (int j = 0; j < idList.size(); j++) {
					int cValue = idList.get(j);
					In2sMCDValue val = new In2sMCDValue();
					val.setInt32(cValue);
					filterVal.add(val);
				}
				isActiveMsgFilter = true;
				msgFilter.enableMessageFilter(isActiveMsgFilter);
			}
		} catch (MCDException ex) {
			// A filter created before the failure is switched off, so a partly filled pattern list
			// does not stay active; a failure while switching it off is only logged.
			try {
				if (msgFilter != null) {
					msgFilter.enableMessageFilter(false);
				}
			} catch (MCDException mEx) {
				logger.error(mEx.getMessage(), mEx);
			}
			String errMsg = "Failed to set Message filter {0} ";
			errMsg = MessageFormat.format(errMsg, ex.getMessage());
			logger.error(errMsg, ex);
			// A failure returns false, the same value as the case where the filter is left
			// disabled on purpose.
			return false;
		}
		return isActiveMsgFilter;
	}

}
