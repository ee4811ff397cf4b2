package com.jalsazo.mcd3d.api.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import asam.d.MCDEventHandler;
import asam.d.MCDInterface;
import asam.d.MCDInterfaces;
import asam.d.MCDSystemImp;
import asam.d.MCDSystemState;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The D-server started as the runtime manager starts it (MCDSystemImp), its VCI access layer
 * prepared from the root folder's D-PDU API description against the D-PDU API stand-in
 * (stubs/pdu).
 */
public class DServerStartTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	@Test
	public void preparesVciAccessLayerAndFindsTheStandInsModule() throws Exception {
		DServerFixture.writeRdf(root.getRoot());
		// as McdRuntimeManager.initSystem: the system and server first, then the root path
		MCDSystemImp system = new MCDSystemImp();
		In2sMCDServer.getInstance();
		In2sStatics.setRootPath(root.getRoot().getAbsolutePath());
		assertEquals(MCDSystemState.eINITIALIZED, system.getState());

		system.prepareInterface();

		MCDInterfaces interfaces = system.getCurrentInterfaces();
		assertEquals(1, interfaces.getCount());
		MCDInterface vci = interfaces.getItemByIndex(0);
		assertTrue(vci.getLongName(), vci.getLongName().length() > 0);
		system.unprepareInterface();
	}

	/** A logically connected system set back to project selected tells its handlers it disconnected. */
	@Test
	public void logicalDisconnectSendsTheDisconnectedEvent() throws Exception {
		MCDSystemImp system = new MCDSystemImp();
		BlockingQueue<String> events = new LinkedBlockingQueue<>();
		long id = system.setEventHandler((MCDEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {MCDEventHandler.class}, (proxy, method, args) -> {
					if (method.getName().startsWith("onSystemLogically")) events.add(method.getName());
					return null;
				}));
		system.setSystemState(MCDSystemState.ePROJECT_SELECTED);
		system.setSystemState(MCDSystemState.eLOGICALLY_CONNECTED);
		system.setSystemState(MCDSystemState.ePROJECT_SELECTED);
		assertEquals("onSystemLogicallyConnected", events.poll(5, TimeUnit.SECONDS));
		assertEquals("onSystemLogicallyDisconnected", events.poll(5, TimeUnit.SECONDS));
		system.releaseEventHandler(id);
	}
}
