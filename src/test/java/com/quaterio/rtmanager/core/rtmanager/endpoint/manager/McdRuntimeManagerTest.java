/*
 * Before each test, an RDF is written into a temporary root and a stub licence server is started,
 * with its URL passed through the limas.serverUrl system property. After each test the server is
 * stopped and both that property and vciPolling are cleared, because system properties are shared
 * by the whole JVM. The main test follows the manager from system creation through VCI polling to
 * project selection, which the licence check refuses. Three smaller tests cover the listener lists
 * of a primitive execution and the removal of a link from the link cache.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import asam.d.MCDLogicalLink;
import asam.d.MCDSystem;
import asam.d.MCDSystemImp;

import com.jalsazo.mcd3d.api.d.DServerFixture;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.quaterio.license.library.LimasStandIn;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveExecution;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.ComEventForwarder;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.linkCache.LinkCache;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local.LocalObjectManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.RTManagerLocal;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.state.RTState;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The runtime manager as the OTX runner starts it (RTManagerLocal.create): the D-server system,
 * its VCIs from the D-PDU API stand-in (stubs/pdu), polled while -DvciPolling is set, and a
 * project selected up to the D-server's licence check (LIMAS stand-in on loopback).
 */
public class McdRuntimeManagerTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	private LimasStandIn limas;

	@Before
	public void setUp() throws Exception {
		DServerFixture.writeRdf(root.getRoot());
		limas = new LimasStandIn();
		System.setProperty("limas.serverUrl", limas.url());
	}

	@After
	public void tearDown() {
		limas.close();
		System.clearProperty("limas.serverUrl");
		System.clearProperty("vciPolling");
	}

	@Test
	public void createsTheSystemPollsTheVcisAndStopsProjectSelectionAtTheLicenceCheck() throws Exception {
		// Polling is switched on before the manager exists, and the scanner check after
		// prepareInterface relies on it.
		System.setProperty("vciPolling", "1");
		List<RTState> states = new ArrayList<>();
		McdRuntimeManager rt = new McdRuntimeManager();
		// The listener records every state the manager reports, in order, so the later check sees
		// exactly Created and then VciAvailable, with nothing else.
		rt.addListener(states::add);
		rt.initSystem(root.getRoot().getAbsolutePath());
		assertTrue(rt.getMcdSystem() instanceof MCDSystemImp);
		assertTrue(rt.isSystemInitialized());

		// VCIs: preparing the interface starts the poller, which asks the D-PDU API to update its
		// devices; the stand-in's module is listed
		rt.getVciManager().prepareInterface();
		assertTrue(rt.vciManager.scanner.isEnabled());
		Collection<VCIData> vcis = rt.getVciManager().getAvailableVCIs();
		assertEquals(1, vcis.size());
		assertEquals(List.of(RTState.Created, RTState.VciAvailable), states);

		// a project in the server's own format, selected through the runtime manager
		File projects = root.newFolder("projects");
		DServerFixture.writeProject(projects, "Demo");
		rt.getVciManager().unprepareInterface();
		rt.setProjectsPath(projects.getAbsolutePath());
		List<String> names = new ArrayList<>();
		// getProjectNames lists the projects found under the path just set, and only Demo was
		// written there.
		for (NameObject name : rt.getProjectNames()) {
			names.add(name.getShortName());
		}
		assertEquals(List.of("Demo"), names);

		// no licence: the D-server shuts itself down on selection
		DServerFixture.refusedByLicenceCheck("selected without licence", MCDRMException.class, () -> rt.setProjectName("Demo", null));
		assertFalse(In2sMCDServer.isbValid());
		assertFalse(rt.isProjectConfigured());
	}

	@Test
	public void aPrimitiveWithNoListenersAtAllListsNone() {
		// Only the event forwarder is real and the other three arguments are null. No listener was
		// ever added, so the list must be empty rather than null or failing.
		McdPrimitiveExecution ex = new McdPrimitiveExecution(null, null, null, new ComEventForwarder());
		assertTrue(ex.getAllListeners().isEmpty());
	}

	@Test
	public void removingADiagComListenerFromAPrimitiveWithoutListenersFindsNone() {
		McdPrimitiveExecution ex = new McdPrimitiveExecution(null, null, null, new ComEventForwarder());
		// Removing a listener that was never added must leave the list empty and must not throw.
		new LocalObjectManager().removeDiagComListener(ex, new RtDiagComListener.RtDiagComListenerAdapter());
		assertTrue(ex.getAllListeners().isEmpty());
	}

	@Test
	public void aLinkRemovedFromTheCacheIsNoLongerListed() {
		LinkCache cache = new LinkCache();
		McdLogicalLink link = new McdLogicalLink(standIn(MCDSystem.class), standIn(MCDLogicalLink.class));
		// The VCI and the resource are anonymous classes that supply only the names "VCI" and
		// "CAN".
		cache.addLink(link, new VCIData() { public String getShortname() { return "VCI"; } },
				new VCIInterfaceResource() { public String getShortName() { return "CAN"; } }, "user", "LL", "LL");
		// Removal under "ADMIN" must return true and leave the cache with no links.
		assertTrue(cache.removeLink(link, "ADMIN"));
		assertTrue(cache.getAllLinks().isEmpty());
	}

	/** An object of the interface that only answers equals (identity) and hashCode. */
	private static <T> T standIn(Class<T> type) {
		// equals compares the proxy with its argument by identity. Every other call, hashCode
		// included, returns System.identityHashCode, so only methods that return int or Integer
		// can be called on it.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
				(p, m, a) -> "equals".equals(m.getName()) ? p == a[0] : System.identityHashCode(p)));
	}
}
