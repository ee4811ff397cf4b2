/*
 * Checks two ways the D-server reads VCI descriptions. The first test writes an RDF, an MDF and a
 * CDF into a temporary root and points the server's root path there. It then prepares the
 * interface and reads back the description and IO control names of the first interface. The second
 * test builds MDF objects in memory and checks that a physical link resolves a pin's type
 * reference by its ID.
 */
package com.quaterio.mcd3d.property;

import static org.junit.Assert.assertEquals;

import asam.d.MCDSystemImp;

import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterface;
import com.quaterio.container.mdf.MVCIModuleDescription;
import com.quaterio.container.mdf.PinOnModule;
import com.quaterio.container.mdf.PinType;
import com.quaterio.container.mdf.Resource;
import com.quaterio.mcd3d.api.ext.In2sMCDDbPhysicalInterfaceLink;
import com.quaterio.mcd3d.property.mdf.MDFProperty;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The D-server prepares its VCI access layer from the XML descriptions (RDF naming the library,
 * MDF and CDF), read through the registered IXDFPropertyParser, against the D-PDU API stand-in.
 */
public class XDFPropertyParserTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	@Test
	public void preparesVciAccessLayerFromXmlDescriptions() throws Exception {
		// The RDF names MDF.xml and CDF.xml, the exact names used by the next two writes, so both
		// files sit in the same root as the RDF.
		write("D-PDU-API_RDF.xml", "<MVCI_PDU_API_ROOT MVCI_PART2_STANDARD_VERSION=\"2.2.0\"><MVCI_PDU_API ID=\"API_1\">"
				+ "<SHORT_NAME>STAND_IN</SHORT_NAME><DESCRIPTION>D-PDU API stand-in</DESCRIPTION>"
				+ "<SUPPLIER_NAME>stubs</SUPPLIER_NAME><LIBRARY_FILE URI=\"libpduapi.so\"/>"
				+ "<MODULE_DESCRIPTION_FILE URI=\"MDF.xml\"/><CABLE_DESCRIPTION_FILE URI=\"CDF.xml\"/>"
				+ "</MVCI_PDU_API></MVCI_PDU_API_ROOT>");
		write("MDF.xml", "<MVCI_MODULE_DESCRIPTION><SUPPLIER_NAME>stubs</SUPPLIER_NAME>"
				+ "<MODULE_TYPE ID=\"MT_1\"><SHORT_NAME>StandIn</SHORT_NAME><DESCRIPTION>Stand-in VCI</DESCRIPTION>"
				+ "<ID>1</ID><IO_CTRL ID=\"IO_1\"><SHORT_NAME>PDU_IOCTL_RESET</SHORT_NAME><ID>1</ID></IO_CTRL>"
				+ "</MODULE_TYPE></MVCI_MODULE_DESCRIPTION>");
		write("CDF.xml", "<MVCI_CABLE_DESCRIPTION><CABLE ID=\"C_1\"><SHORT_NAME>OBD</SHORT_NAME><ID>1</ID>"
				+ "<MAPPING><PIN_ON_DLC>6</PIN_ON_DLC><PIN_ON_MODULE>1</PIN_ON_MODULE></MAPPING></CABLE>"
				+ "</MVCI_CABLE_DESCRIPTION>");
		// The server instance is created and the root path is set before prepareInterface, the
		// call that prepares the interface from these descriptions.
		MCDSystemImp system = new MCDSystemImp();
		In2sMCDServer.getInstance();
		In2sStatics.setRootPath(root.getRoot().getAbsolutePath());

		system.prepareInterface();

		In2sMCDInterface vci = (In2sMCDInterface) system.getCurrentInterfaces().getItemByIndex(0);
		assertEquals("Stand-in VCI", vci.dbInterface.getDescription());
		// The names come back as a list whose toString wraps its single entry in brackets.
		assertEquals("[PDU_IOCTL_RESET]", vci.dbInterface.getIOControlNames().toString());
		system.unprepareInterface();
	}

	/** A pin of a resource's physical link names its pin type from the MDF. */
	@Test
	public void physicalLinkPinsNameTheirPinType() throws Exception {
		PinType type = new PinType();
		type.setEID("PT_1");
		type.setShortNAME("HI");
		// This reference holds only the ID "PT_1" and no short name. "HI" in the assertion can
		// therefore come only from looking up PT_1 among the MDF's pin types.
		PinType ref = new PinType();
		ref.setIdRef("PT_1");
		PinOnModule pin = new PinOnModule();
		pin.setPintype(ref);
		Resource resource = new Resource();
		resource.setPinONMODULE(Collections.singletonList(pin));
		MVCIModuleDescription mdf = new MVCIModuleDescription();
		mdf.setPintype(Collections.singletonList(type));

		In2sMCDDbPhysicalInterfaceLink link = new In2sMCDDbPhysicalInterfaceLink(resource, new MDFProperty(mdf));
		assertEquals("HI", link.getDbInterfaceConnectorPins().getItemByIndex(0).getShortName());
	}

	private void write(String name, String xml) throws Exception {
		// Writes the UTF-8 bytes into the temporary root, creating the file or replacing one of
		// the same name.
		Files.write(new File(root.getRoot(), name).toPath(), xml.getBytes("UTF-8"));
	}
}
