package com.jalsazo.mcd3d.api.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import asam.d.MCDSystemImp;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterface;
import com.jalsazo.mcd3d.pduApi220.PduCopCtrlData;
import com.jalsazo.mcd3d.pduApi220.PduExpRespData;
import com.quaterio.mcd3d.property.rdf.RDFProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A logical link of the D-server opened on the D-PDU API stand-in's module. The test begins
 * behind the licence check: it makes the link as MCDProject.createLogicalLinkCore makes it once
 * the licence is valid.
 */
public class DServerLinkTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	@Test
	public void opensLogicalLinkOnTheVci() throws Exception {
		File rdf = new File(root.getRoot(), "D-PDU-API_RDF.bin");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(rdf))) {
			out.writeObject(new RDFProperty[] {new RDFProperty("STAND_IN", "D-PDU API stand-in", "stubs",
					"libpduapi.so", "MDF.xml", "CDF.xml")});
		}
		MCDSystemImp system = new MCDSystemImp();
		In2sMCDServer.getInstance();
		In2sStatics.setRootPath(root.getRoot().getAbsolutePath());
		system.prepareInterface();
		In2sMCDInterface vci = (In2sMCDInterface) system.getCurrentInterfaces().getItemByIndex(0);
		vci.connect();

		In2sMCDDbLocation location = new In2sMCDDbLocation();
		location.myShortName = SerialHelper.internString("BV_Boiler");
		location.myAccessKey = new In2sMCDAccessKey("ISO_15765_3_on_ISO_15765_2", null, "BV_Boiler", null, null);
		In2sMCDDbPhysicalVehicleLinkOrInterface can = new In2sMCDDbPhysicalVehicleLinkOrInterface();
		can.myShortName = SerialHelper.internString("CAN");
		can.myLinkTypeString = SerialHelper.internString("ISO_11898_2_DWCAN");
		In2sMCDDbLogicalLink dbLink = new In2sMCDDbLogicalLink();
		dbLink.myShortName = SerialHelper.internString("LL_Boiler");
		dbLink.myPhysicalLink = can;
		dbLink.myProtocolType = SerialHelper.internString("ISO_15765_3_on_ISO_15765_2");
		dbLink.myDbLocation = location;

		In2sMCDLogicalLink link = new In2sMCDLogicalLink(dbLink, null, vci);
		link.open();
		assertEquals(770, link.getState());

		// a diag service on the open link: without licence executeSync sends nothing and gives no result
		In2sMCDDbService dbService = new In2sMCDDbService();
		dbService.myShortName = SerialHelper.internString("DiagnServi_ReadDataByIdentVIN");
		dbService.myCopData = new PduCopCtrlData();
		dbService.myCopData.setpExpectedResponseArray(new PduExpRespData[0]);
		dbService.myDbRequest = new In2sMCDDbRequest();
		dbService.myDbRequest.myDbRequestParameters = new In2sMCDDbRequestParameters();
		asam.d.MCDDiagComPrimitive service = link.createDiagComPrimitiveByDbObject(dbService);
		assertNull(service.executeSync());
	}
}
