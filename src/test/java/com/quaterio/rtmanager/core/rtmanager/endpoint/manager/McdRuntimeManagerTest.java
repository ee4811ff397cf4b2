package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import asam.d.MCDSystemImp;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.ZipHandler;
import com.jalsazo.mcd3d.api.d.In2sMCDDbProject;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.d.externalizerAPI.UnavailableExternalizer;
import com.quaterio.mcd3d.property.rdf.RDFProperty;
import com.quaterio.rtmanager.core.rtmanager.RtManagerContext;
import com.quaterio.rtmanager.core.rtmanager.endpoint.RTManagerLocal;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.state.RTState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.security.Permission;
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

	private Process limas;

	@Before
	public void setUp() throws Exception {
		File rdf = new File(root.getRoot(), "D-PDU-API_RDF.bin");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(rdf))) {
			out.writeObject(new RDFProperty[] {new RDFProperty("STAND_IN", "D-PDU API stand-in", "stubs",
					"libpduapi.so", "MDF.xml", "CDF.xml")});
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		limas = new ProcessBuilder(java, "stubs/limas/LimasStub.java", "0").redirectErrorStream(true).start();
		String first = new BufferedReader(new InputStreamReader(limas.getInputStream())).readLine();
		System.setProperty("limas.serverUrl", first.substring(first.indexOf("http://")));
	}

	@After
	public void tearDown() {
		limas.destroy();
		System.clearProperty("limas.serverUrl");
		System.clearProperty("vciPolling");
	}

	@Test
	public void createsTheSystemPollsTheVcisAndStopsProjectSelectionAtTheLicenceCheck() throws Exception {
		System.setProperty("vciPolling", "1");
		List<RTState> states = new ArrayList<>();
		McdRuntimeManager rt = new McdRuntimeManager();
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
		In2sStatics.setExternalizer(new UnavailableExternalizer());
		File projects = root.newFolder("projects");
		File dir = new File(projects, "Demo");
		dir.mkdirs();
		ZipHandler.exists(new File(dir, "Demo").getAbsolutePath());
		ZipHandler.writeObject(In2sMCDServer.JALSAZO_MCD_SERVER_VERSION, In2sStatics.SER_PROJECT_VERSIONS_TAB, 0);
		In2sMCDDbProject dbProject = new In2sMCDDbProject();
		dbProject.myShortName = SerialHelper.internString("Demo");
		ZipHandler.writeObject(dbProject, In2sStatics.SER_PROJECT_HEAD_NAME, 0);
		ZipHandler.writeObject(null, In2sStatics.SER_PROJECT_STR_TAB, 1);
		ZipHandler.setCleanupEnabled(false);
		In2sStatics.setExternalizer(null);
		rt.getVciManager().unprepareInterface();
		rt.setProjectsPath(projects.getAbsolutePath());
		List<String> names = new ArrayList<>();
		for (NameObject name : rt.getProjectNames()) {
			names.add(name.getShortName());
		}
		assertEquals(List.of("Demo"), names);

		// no licence: the D-server shuts itself down on selection
		SecurityManager before = System.getSecurityManager();
		int[] exitStatus = {-1};
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			rt.setProjectName("Demo", null);
			fail("selected without licence");
		} catch (MCDRMException e) {
			assertEquals(0, exitStatus[0]);
		} finally {
			System.setSecurityManager(before);
		}
		assertFalse(In2sMCDServer.isbValid());
		assertFalse(rt.isProjectConfigured());
	}
}
