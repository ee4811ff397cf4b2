package com.jalsazo.mcd3d.api.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import asam.d.MCDDbProjectDescription;
import asam.d.MCDSystemImp;

import com.jalsazo.mcd3d.api.d.busmonitoring.MonitoringLink;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterface;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A CAN monitoring link on the stand-in's resource that the MDF describes as ISO_11898_2_DWCAN,
 * created by the project. The test begins behind the licence check: it makes the project as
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
		DServerProjectTest.writeProject(root.getRoot(), "Demo");
		In2sMCDServer.setProjectsPath(root.getRoot().getAbsolutePath());
		MCDDbProjectDescription demo = system.getDbProjectDescriptions().getItemByName("Demo");
		In2sStatics.setProjectPath(new File(root.getRoot(), "Demo").getAbsolutePath());
		In2sMCDProject project = new In2sMCDProject(demo, system);

		MonitoringLink monitor = (MonitoringLink) project.createMonitoringLink(vci.getInterfaceResources().getItemByName("CAN_1"));

		assertEquals("#RtGen_Monitor_" + vci.getShortName() + "_CAN_1", monitor.getShortName());
		monitor.start(); // opens the link on the VCI; executeAsync of the monitor service stops at the licence check
		assertTrue(((In2sMCDLogicalLink) monitor.getLogicalLink()).isAtLeastOnline());
		assertEquals(0, monitor.fetchMonitoringFrames(0).getCount());
	}

	private void write(String name, String xml) throws Exception {
		Files.write(new File(root.getRoot(), name).toPath(), xml.getBytes("UTF-8"));
	}
}
