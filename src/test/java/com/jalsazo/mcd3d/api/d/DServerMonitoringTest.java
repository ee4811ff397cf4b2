package com.jalsazo.mcd3d.api.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDDbProjectDescription;
import asam.d.MCDSystemImp;

import com.jalsazo.mcd3d.api.d.busmonitoring.MonitoringLink;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterface;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A CAN monitoring link on the stand-in's resource that the MDF describes as ISO_11898_2_DWCAN,
 * created by the project; it shows the frames of a diagnostic link's traffic. The test begins behind the licence check: it makes the project as
 * selectProject makes it once the check has passed.
 */
public class DServerMonitoringTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	@Test
	public void projectCreatesCanMonitoringLinkOnTheVci() throws Exception {
		write("D-PDU-API_RDF.xml", "<MVCI_PDU_API_ROOT><MVCI_PDU_API ID=\"API_1\"><SHORT_NAME>STAND_IN</SHORT_NAME>"
				+ "<LIBRARY_FILE URI=\"libpduapi.so\"/><MODULE_DESCRIPTION_FILE URI=\"MDF.xml\"/>"
				+ "<CABLE_DESCRIPTION_FILE URI=\"CDF.xml\"/></MVCI_PDU_API></MVCI_PDU_API_ROOT>");
		write("MDF.xml", "<MVCI_MODULE_DESCRIPTION><BUSTYPE ID=\"BT_1\"><SHORT_NAME>ISO_11898_2_DWCAN</SHORT_NAME><ID>1</ID></BUSTYPE>"
				+ "<RESOURCE ID=\"R_1\"><SHORT_NAME>CAN_1</SHORT_NAME><ID>1</ID><BUSTYPE ID_REF=\"BT_1\"/></RESOURCE>"
				+ "<MODULE_TYPE ID=\"MT_1\"><SHORT_NAME>StandIn</SHORT_NAME><ID>1</ID><RESOURCE ID_REF=\"R_1\"/></MODULE_TYPE>"
				+ "</MVCI_MODULE_DESCRIPTION>");
		write("CDF.xml", "<MVCI_CABLE_DESCRIPTION/>");
		MCDSystemImp system = new MCDSystemImp();
		In2sMCDServer.getInstance();
		In2sStatics.setRootPath(root.getRoot().getAbsolutePath());
		system.prepareInterface();
		In2sMCDInterface vci = (In2sMCDInterface) system.getCurrentInterfaces().getItemByIndex(0);
		vci.connect();
		DServerFixture.writeProject(root.getRoot(), "Demo");
		In2sMCDServer.setProjectsPath(root.getRoot().getAbsolutePath());
		MCDDbProjectDescription demo = system.getDbProjectDescriptions().getItemByName("Demo");
		In2sStatics.setProjectPath(new File(root.getRoot(), "Demo").getAbsolutePath());
		In2sMCDProject project = new In2sMCDProject(demo, system);

		MonitoringLink monitor = (MonitoringLink) project.createMonitoringLink(vci.getInterfaceResources().getItemByName("CAN_1"));

		assertEquals("#RtGen_Monitor_" + vci.getShortName() + "_CAN_1", monitor.getShortName());
		monitor.start(); // opens the link on the VCI; executeAsync of the monitor service stops at the licence check
		assertTrue(((In2sMCDLogicalLink) monitor.getLogicalLink()).isAtLeastOnline());
		assertEquals(0, monitor.fetchMonitoringFrames(0).getCount());

		List<String> frames = framesOfTraffic(monitor, vci);
		assertEquals(2, frames.size());
		assertTrue(frames.get(0), frames.get(0).matches("TX \\d{20} \\.000007e0 4 .*"));
		assertTrue(frames.get(1), frames.get(1).matches("RX \\d{20} \\.000007e8 4 .*"));

		// started again after a stop, the link shows the traffic's frames again
		monitor.stop();
		monitor.start();
		assertEquals(2, framesOfTraffic(monitor, vci).size());
	}

	/** The frames the started monitor shows of a diagnostic link's traffic. */
	private static List<String> framesOfTraffic(MonitoringLink monitor, In2sMCDInterface vci) throws Exception {
		// behind the check: the monitor service queued as executeAsync queues it, then traffic on a diagnostic link
		Field service = MonitoringLink.class.getDeclaredField("diagService");
		service.setAccessible(true);
		DServerLinkTest.queue((In2sMCDLogicalLink) monitor.getLogicalLink(), (In2sMCDDiagComPrimitive) service.get(monitor), false);
		DServerLinkTest.readVinOnline(DServerLinkTest.openLink(vci));
		List<String> frames = new ArrayList<>();
		for (int i = 0; i < 100 && frames.size() < 2; i++, Thread.sleep(50)) {
			MCDDatatypeAsciiStrings fetched = monitor.fetchMonitoringFrames(0);
			for (long f = 0; f < fetched.getCount(); f++) {
				frames.add(fetched.getItemByIndex(f));
			}
		}
		return frames;
	}

	private void write(String name, String xml) throws Exception {
		Files.write(new File(root.getRoot(), name).toPath(), xml.getBytes("UTF-8"));
	}
}
