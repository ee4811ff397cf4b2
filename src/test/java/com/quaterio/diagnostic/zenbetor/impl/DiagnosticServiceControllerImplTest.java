package com.quaterio.diagnostic.zenbetor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.ZipHandler;
import com.jalsazo.mcd3d.api.d.In2sMCDDbProject;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.d.externalizerAPI.UnavailableExternalizer;
import com.quaterio.diagnostic.zenbetor.configuration.DevelopmentConfiguration;
import com.quaterio.diagnostic.zenbetor.exception.AuthenticationException;
import com.quaterio.diagnostic.zenbetor.exception.InitializationException;
import com.quaterio.diagnostic.zenbetor.interfaces.InitModel;
import com.quaterio.diagnostic.zenbetor.service.impl.LimasBasedMobileUserService;
import com.quaterio.mcd3d.property.rdf.RDFProperty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.security.Permission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The diagnostic controller as the app's DefaultDiagnosticComponents creates it (development
 * configuration): the user's LIMAS login and the stack's init, both stopped by a licence check,
 * against the LIMAS stand-in on loopback.
 */
public class DiagnosticServiceControllerImplTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	private Process limas;
	private DevelopmentConfiguration configuration;
	private DiagnosticServiceControllerImpl controller;

	@Before
	public void setUp() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		limas = new ProcessBuilder(java, "stubs/limas/LimasStub.java", "0").redirectErrorStream(true).start();
		String first = new BufferedReader(new InputStreamReader(limas.getInputStream())).readLine();
		System.setProperty("limas.serverUrl", first.substring(first.indexOf("http://")));
		configuration = DevelopmentConfiguration.getInstance();
		controller = new DiagnosticServiceControllerImpl(configuration);
	}

	@After
	public void tearDown() {
		limas.destroy();
		System.clearProperty("limas.serverUrl");
	}

	@Test
	public void loginWithoutLicenceIsRefused() throws Exception {
		LimasBasedMobileUserService userService = configuration.getMobileUserService();
		try {
			userService.login(root.newFolder("License").getAbsolutePath());
			fail("signed in without licence");
		} catch (AuthenticationException e) {
			assertFalse(userService.isUserAuthorized(userService.getToken()));
			assertNull(userService.getRole(userService.getUserState()));
		}
	}

	@Test
	public void initStopsAtTheLicenceCheckOfTheProjectSelection() throws Exception {
		File rdf = new File(root.getRoot(), "D-PDU-API_RDF.bin");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(rdf))) {
			out.writeObject(new RDFProperty[] {new RDFProperty("STAND_IN", "D-PDU API stand-in", "stubs",
					"libpduapi.so", "MDF.xml", "CDF.xml")});
		}
		File odx = root.newFolder("ODXDataBin", "Demo");
		In2sStatics.setExternalizer(new UnavailableExternalizer());
		ZipHandler.exists(new File(odx, "Demo").getAbsolutePath());
		ZipHandler.writeObject(In2sMCDServer.JALSAZO_MCD_SERVER_VERSION, In2sStatics.SER_PROJECT_VERSIONS_TAB, 0);
		In2sMCDDbProject dbProject = new In2sMCDDbProject();
		dbProject.myShortName = SerialHelper.internString("Demo");
		ZipHandler.writeObject(dbProject, In2sStatics.SER_PROJECT_HEAD_NAME, 0);
		ZipHandler.writeObject(null, In2sStatics.SER_PROJECT_STR_TAB, 1);
		ZipHandler.setCleanupEnabled(false);
		In2sStatics.setExternalizer(null);

		InitModel model = new InitModel();
		model.setWorkingDirectory(root.getRoot().getAbsolutePath());
		model.setOdxDataPath(odx.getAbsolutePath());
		model.setOtxDataPath(root.newFolder("OTX").getAbsolutePath());
		model.setOtxFilePath("");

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
			controller.init(model);
			fail("initialised without licence");
		} catch (InitializationException e) {
			assertEquals(0, exitStatus[0]);
		} finally {
			System.setSecurityManager(before);
		}
		assertFalse(In2sMCDServer.isbValid());
		assertFalse(controller.isInitialized());
	}
}
