package com.jalsazo.mcd3d.api.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import asam.d.MCDEventHandler;
import asam.d.MCDResult;
import asam.d.MCDSystemImp;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterface;
import com.jalsazo.mcd3d.pduApi220.PduCopCtrlData;
import com.jalsazo.mcd3d.pduApi220.PduExpRespData;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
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

	/** A logical link opened on the stand-in's module, made as createLogicalLinkCore makes it behind the check. */
	static In2sMCDLogicalLink openLink(File root) throws Exception {
		DServerFixture.writeRdf(root);
		MCDSystemImp system = new MCDSystemImp();
		In2sMCDServer.getInstance();
		In2sStatics.setRootPath(root.getAbsolutePath());
		system.prepareInterface();
		In2sMCDInterface vci = (In2sMCDInterface) system.getCurrentInterfaces().getItemByIndex(0);
		vci.connect();
		return openLink(vci);
	}

	public static In2sMCDLogicalLink openLink(In2sMCDInterface vci) throws Exception {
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
		In2sMCDServer.getInstance().addLinkWrapper(link.getInternalLogicalLink(), link);
		link.open();
		return link;
	}

	private static In2sMCDDbService readVin() {

		In2sMCDDbService dbService = new In2sMCDDbService();
		dbService.myShortName = SerialHelper.internString("DiagnServi_ReadDataByIdentVIN");
		dbService.myCopData = new PduCopCtrlData();
		dbService.myCopData.setpExpectedResponseArray(new PduExpRespData[0]);
		dbService.myCopData.setNumSendCycles(1);
		dbService.myCopData.setNumReceiveCycles(1);
		dbService.myDbRequest = new In2sMCDDbRequest();
		dbService.myDbRequest.myDbRequestParameters = new In2sMCDDbRequestParameters();
		return dbService;
	}

	public static void queue(In2sMCDLogicalLink link, In2sMCDDiagComPrimitive primitive, boolean sync) throws Exception {
		synchronized (link) {
			primitive.isSyncExecute = sync;
			primitive.isFirstResult = true;
			primitive.myErrors = new In2sMCDErrors();
			primitive.myTmpResult = new In2sMCDResult(primitive, 1793, "", (In2sMCDResponses) null, null);
			link.getInternalLogicalLink().getInstructionQueue().addInstruction(primitive);
		}
	}

	@Test
	public void opensLogicalLinkOnTheVci() throws Exception {
		In2sMCDLogicalLink link = openLink(root.getRoot());
		assertEquals(770, link.getState());
		// a diag service on the open link: without licence executeSync sends nothing and gives no result
		assertNull(link.createDiagComPrimitiveByDbObject(readVin()).executeSync());
	}

	/**
	 * Reads the VIN on the link behind the check: StartCommunication as executeSync runs it, the
	 * service queued as executeAsync queues it; the server thread sends both. Returns the service
	 * once its terminated event came.
	 */
	public static In2sMCDDiagService readVinOnline(In2sMCDLogicalLink link) throws Exception {
		link.gotoOnline();
		In2sMCDServer.getInstance().startServer();
		BlockingQueue<Object> terminated = new LinkedBlockingQueue<>();
		link.setEventHandler((MCDEventHandler) Proxy.newProxyInstance(DServerLinkTest.class.getClassLoader(),
				new Class<?>[] {MCDEventHandler.class}, (proxy, method, args) -> {
					if (method.getName().equals("onPrimitiveTerminated")) terminated.add(args[0]);
					return null;
				}));
		In2sMCDDbStartCommunication dbStart = new In2sMCDDbStartCommunication();
		dbStart.myShortName = SerialHelper.internString("#RtGen_StartCommunication");
		dbStart.myCopData = new PduCopCtrlData();
		dbStart.myCopData.setpExpectedResponseArray(new PduExpRespData[0]);
		dbStart.myDbRequest = new In2sMCDDbRequest();
		dbStart.myDbRequest.myDbRequestParameters = new In2sMCDDbRequestParameters();
		In2sMCDDiagComPrimitive start = (In2sMCDDiagComPrimitive) link.createDiagComPrimitiveByDbObject(dbStart);
		In2sMCDDiagService service = (In2sMCDDiagService) link.createDiagComPrimitiveByDbObject(readVin());
		service.getRequest().enterPDU(new In2sMCDValue(new byte[] {0x22, (byte) 0xF1, (byte) 0x90}, 3));
		synchronized (start) {
			queue(link, start, true);
			start.wait(10000);
		}
		assertEquals(25089, start.getState());
		link.getInternalLogicalLink().indicateStartCommunication();
		queue(link, service, false);
		assertSame(service, terminated.poll(10, TimeUnit.SECONDS));
		return service;
	}

	/** The service's result comes back from the stand-in through the event callback. */
	@Test
	public void diagServiceResultComesThroughTheEventCallback() throws Exception {
		In2sMCDDiagService service = readVinOnline(openLink(root.getRoot()));

		MCDResult result = service.fetchResults(0).getItemByIndex(0);
		assertArrayEquals(new byte[] {0x62, (byte) 0xF1, (byte) 0x90},
				result.getResponses().getItemByIndex(0).getResponseMessage().getBytefield());
	}
}
