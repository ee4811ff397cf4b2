/*
 * Writes an RDF and an MDF declaring one CAN resource, CAN_1, on one module type, then initialises
 * the runtime manager over that root and selects the Demo project directly on the D-server. It
 * opens and starts a bus monitor session on CAN_1 of the first available VCI. The session's
 * private monitor service is pulled out by reflection and queued on the session's link. The test
 * then reads the VIN over a separate diagnostic link and polls the monitor until it holds the
 * request frame and the response frame.
 */
package com.quaterio.rtmanager.core.busmonitor.endpoint.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import asam.d.MCDDbProjectDescription;

import com.jalsazo.mcd3d.api.d.DServerLinkTest;
import com.jalsazo.mcd3d.api.d.DServerFixture;
import com.jalsazo.mcd3d.api.d.In2sMCDDiagComPrimitive;
import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLink;
import com.jalsazo.mcd3d.api.d.In2sMCDProject;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.In2sMCDSystem;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterface;
import com.quaterio.rtmanager.core.busmonitor.endpoint.BusMonitorLocal;
import com.quaterio.rtmanager.core.busmonitor.endpoint.monitor.session.MonitorSession;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.McdRuntimeManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local.LocalLogicalLink;
import com.quaterio.rtmanager.shared.busmonitor.BusMonitorApi;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorState;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A bus monitor session opened through the runtime manager on the D-PDU API stand-in's CAN
 * resource: it receives the frames of a diagnostic link's traffic on the VCI. The test begins
 * behind the licence check: it selects the project as selectProject does once the check has
 * passed, and queues the session's monitor service as executeAsync queues it.
 */
public class BusMonitorImplTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	@Test
	public void monitorSessionReceivesTheTrafficOfALink() throws Exception {
		// The RDF names MDF.xml and CDF.xml as written below; the CDF is empty, so no cable
		// mapping is declared.
		write("D-PDU-API_RDF.xml", "<MVCI_PDU_API_ROOT><MVCI_PDU_API ID=\"API_1\"><SHORT_NAME>STAND_IN</SHORT_NAME>"
				+ "<LIBRARY_FILE URI=\"libpduapi.so\"/><MODULE_DESCRIPTION_FILE URI=\"MDF.xml\"/>"
				+ "<CABLE_DESCRIPTION_FILE URI=\"CDF.xml\"/></MVCI_PDU_API></MVCI_PDU_API_ROOT>");
		write("MDF.xml", "<MVCI_MODULE_DESCRIPTION><BUSTYPE ID=\"BT_1\"><SHORT_NAME>ISO_11898_2_DWCAN</SHORT_NAME><ID>1</ID></BUSTYPE>"
				+ "<PROTOCOL ID=\"P_1\"><SHORT_NAME>ISO_15765_3_on_ISO_15765_2</SHORT_NAME><ID>1</ID></PROTOCOL>"
				+ "<RESOURCE ID=\"R_1\"><SHORT_NAME>CAN_1</SHORT_NAME><ID>1</ID><BUSTYPE ID_REF=\"BT_1\"/><PROTOCOL ID_REF=\"P_1\"/></RESOURCE>"
				+ "<MODULE_TYPE ID=\"MT_1\"><SHORT_NAME>StandIn</SHORT_NAME><ID>1</ID><RESOURCE ID_REF=\"R_1\"/></MODULE_TYPE>"
				+ "</MVCI_MODULE_DESCRIPTION>");
		write("CDF.xml", "<MVCI_CABLE_DESCRIPTION/>");
		McdRuntimeManager rt = new McdRuntimeManager();
		rt.initSystem(root.getRoot().getAbsolutePath());

		// behind the check: the project selected as selectProject selects it
		In2sMCDSystem system = (In2sMCDSystem) rt.getMcdSystem();
		// writeProject puts Demo under the root. The root is set as the projects path, where the
		// description list is read from, and the root with Demo appended is set as the project
		// path.
		DServerFixture.writeProject(root.getRoot(), "Demo");
		In2sMCDServer.setProjectsPath(root.getRoot().getAbsolutePath());
		MCDDbProjectDescription demo = system.getDbProjectDescriptions().getItemByName("Demo");
		In2sStatics.setProjectPath(new File(root.getRoot(), "Demo").getAbsolutePath());
		In2sMCDProject project = new In2sMCDProject(demo, system);
		system.setSystemState(2306);
		In2sMCDServer.getInstance().setProject(project);

		BusMonitorApi monitor = new BusMonitorLocal().create();
		rt.getVciManager().prepareInterface();
		String vci = rt.getVciManager().getAvailableVCIs().iterator().next().getName();
		int session = monitor.createMonitorSession(vci, "CAN_1");
		monitor.startMonitoring(session, vci);
		assertEquals(BusMonitorState.RUNNING, monitor.getBusMonitorState(session, vci));

		// the monitoring link the session opened on the resource; its monitor service queued as
		// executeAsync queues it behind the check
		In2sMCDLogicalLink link = (In2sMCDLogicalLink) ((McdLogicalLink) ((LocalLogicalLink) monitor
				.getMonitorLink(session)).getObject()).getLink();
		assertTrue(link.isAtLeastOnline());
		// Reflection reads BusMonitorImpl's private sessions map, takes the MonitorSession stored
		// under the session number and reads its diagService field. Renaming either field breaks
		// this line.
		DServerLinkTest.queue(link, (In2sMCDDiagComPrimitive) field(MonitorSession.class, "diagService",
				((Map<?, ?>) field(BusMonitorImpl.class, "sessions", monitor)).get(session)), false);

		// traffic on a diagnostic link of the same VCI
		DServerLinkTest.readVinOnline(DServerLinkTest.openLink((In2sMCDInterface) system.getCurrentInterfaces().getItemByIndex(0)));
		List<BusMonitorData> frames = new ArrayList<>();
		// Polls at most 100 times, 50 ms apart (about 5 s), adding each batch from getBusItems,
		// and stops once two frames have arrived.
		for (int i = 0; i < 100 && frames.size() < 2; i++, Thread.sleep(50)) {
			frames.addAll(monitor.getBusItems(session, vci));
		}
		assertEquals(2, frames.size());
		assertTrue(frames.get(0).isTx());
		// The first frame is the transmitted request on ID 0x7e0 and the second is the received
		// response on ID 0x7e8. Byte 1 is checked in each: 0x22 in the request and 0x62 = 0x22 +
		// 0x40 in the response.
		assertEquals(0x7e0, frames.get(0).getFromId());
		assertEquals(0x22, frames.get(0).getRawData()[1]);
		assertEquals(false, frames.get(1).isTx());
		assertEquals(0x7e8, frames.get(1).getFromId());
		assertEquals(0x62, frames.get(1).getRawData()[1]);
	}

	/**
	 * Reads a declared field of the given class from owner, bypassing access checks, so that
	 * private fields of the classes under test can be reached. Throws NoSuchFieldException if the
	 * name does not match.
	 */
	private static Object field(Class<?> type, String name, Object owner) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private void write(String name, String xml) throws Exception {
		Files.write(new File(root.getRoot(), name).toPath(), xml.getBytes("UTF-8"));
	}
}
