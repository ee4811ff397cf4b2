package com.jalsazo.mcd3d.api.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import asam.d.MCDDbProjectDescriptions;
import asam.d.MCDSystemImp;
import asam.d.MCDSystemState;

import com.quaterio.license.library.LimasStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A project in the server's own archive format, written by its serialiser (ZipHandler), listed
 * and selected through MCDSystemImp up to the licence check, which runs on selection (LIMAS
 * stand-in on loopback).
 */
public class DServerProjectTest {

	@Rule
	public TemporaryFolder projects = new TemporaryFolder();

	private LimasStandIn limas;

	/** The LIMAS stand-in (stubs/limas/LimasStub.java) on a free loopback port. */
	@Before
	public void setUp() throws Exception {
		limas = new LimasStandIn();
		System.setProperty("limas.serverUrl", limas.url());
	}

	@After
	public void tearDown() {
		limas.close();
		System.clearProperty("limas.serverUrl");
	}

	@Test
	public void listsProjectWrittenByTheServersSerialiserAndStopsSelectionAtTheLicenceCheck() throws Exception {
		MCDSystemImp system = new MCDSystemImp();
		In2sMCDServer.getInstance();
		DServerFixture.writeProject(projects.getRoot(), "Demo");
		In2sMCDServer.setProjectsPath(projects.getRoot().getAbsolutePath());

		MCDDbProjectDescriptions descriptions = system.getDbProjectDescriptions();
		assertEquals(1, descriptions.getCount());
		In2sMCDDbProjectDescription demo = (In2sMCDDbProjectDescription) descriptions.getItemByName("Demo");
		assertEquals(In2sMCDServer.JALSAZO_MCD_SERVER_VERSION.toString(), demo.getProjectBinaryVersion().toString());

		// The licence check has no licence (nor the Android context its hardware id needs) and
		// shuts the server down, as checkLicence does on every failure.
		DServerFixture.refusedByLicenceCheck("selected without licence", SecurityException.class,
				() -> system.selectProjectByName("Demo"));
		assertFalse(In2sMCDServer.isbValid());
		assertEquals(MCDSystemState.eINITIALIZED, system.getState());
	}
}
