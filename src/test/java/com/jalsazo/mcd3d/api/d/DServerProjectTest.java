package com.jalsazo.mcd3d.api.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import asam.d.MCDDbProjectDescriptions;
import asam.d.MCDSystemImp;
import asam.d.MCDSystemState;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.ZipHandler;
import com.jalsazo.mcd3d.api.d.externalizerAPI.UnavailableExternalizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.Permission;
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

	private Process limas;

	/** The LIMAS stand-in (stubs/limas/LimasStub.java) on a free loopback port. */
	@Before
	public void setUp() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		limas = new ProcessBuilder(java, "stubs/limas/LimasStub.java", "0").redirectErrorStream(true).start();
		String first = new BufferedReader(new InputStreamReader(limas.getInputStream())).readLine();
		System.setProperty("limas.serverUrl", first.substring(first.indexOf("http://")));
	}

	@After
	public void tearDown() {
		limas.destroy();
		System.clearProperty("limas.serverUrl");
	}

	/** Writes project "Demo" as the externalizer does: versions, project head, string table. */
	public static void writeProject(File projectsPath, String name) throws Exception {
		In2sStatics.setExternalizer(new UnavailableExternalizer());
		File dir = new File(projectsPath, name);
		dir.mkdirs();
		ZipHandler.exists(new File(dir, name).getAbsolutePath());
		ZipHandler.writeObject(In2sMCDServer.JALSAZO_MCD_SERVER_VERSION, In2sStatics.SER_PROJECT_VERSIONS_TAB, 0);
		In2sMCDDbProject dbProject = new In2sMCDDbProject();
		dbProject.myShortName = SerialHelper.internString(name);
		ZipHandler.writeObject(dbProject, In2sStatics.SER_PROJECT_HEAD_NAME, 0);
		ZipHandler.writeObject(null, In2sStatics.SER_PROJECT_STR_TAB, 1);
		ZipHandler.setCleanupEnabled(false);
		In2sStatics.setExternalizer(null);
	}

	@Test
	public void listsProjectWrittenByTheServersSerialiserAndStopsSelectionAtTheLicenceCheck() throws Exception {
		MCDSystemImp system = new MCDSystemImp();
		In2sMCDServer.getInstance();
		writeProject(projects.getRoot(), "Demo");
		In2sMCDServer.setProjectsPath(projects.getRoot().getAbsolutePath());

		MCDDbProjectDescriptions descriptions = system.getDbProjectDescriptions();
		assertEquals(1, descriptions.getCount());
		In2sMCDDbProjectDescription demo = (In2sMCDDbProjectDescription) descriptions.getItemByName("Demo");
		assertEquals(In2sMCDServer.JALSAZO_MCD_SERVER_VERSION.toString(), demo.getProjectBinaryVersion().toString());

		// The licence check has no licence (nor the Android context its hardware id needs) and
		// shuts the server down, as checkLicence does on every failure.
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
			system.selectProjectByName("Demo");
			fail("selected without licence");
		} catch (SecurityException e) {
			assertEquals(0, exitStatus[0]);
		} finally {
			System.setSecurityManager(before);
		}
		assertFalse(In2sMCDServer.isbValid());
		assertEquals(MCDSystemState.eINITIALIZED, system.getState());
	}
}
