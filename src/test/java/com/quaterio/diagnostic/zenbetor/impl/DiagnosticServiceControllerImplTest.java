/*
 * Before each test, sets limas.serverUrl to the url of a new LimasStandIn and builds
 * DiagnosticServiceControllerImpl from the DevelopmentConfiguration singleton. tearDown closes the
 * LimasStandIn and clears the property, so later tests do not pick up a url for a closed endpoint.
 * One test expects login with an empty License folder to throw AuthenticationException and leave
 * the user unauthorised and without a role. The other prepares RDF and ODX project data and
 * expects init to be refused by the licence check, leaving both the MCD server and the controller
 * uninitialised.
 */
package com.quaterio.diagnostic.zenbetor.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.jalsazo.mcd3d.api.d.DServerFixture;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.quaterio.diagnostic.zenbetor.configuration.DevelopmentConfiguration;
import com.quaterio.diagnostic.zenbetor.exception.AuthenticationException;
import com.quaterio.diagnostic.zenbetor.exception.InitializationException;
import com.quaterio.diagnostic.zenbetor.interfaces.InitModel;
import com.quaterio.diagnostic.zenbetor.service.impl.LimasBasedMobileUserService;
import com.quaterio.license.library.LimasStandIn;

import java.io.File;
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

	private LimasStandIn limas;
	private DevelopmentConfiguration configuration;
	private DiagnosticServiceControllerImpl controller;

	@Before
	public void setUp() throws Exception {
		limas = new LimasStandIn();
		// The property is set before the configuration and controller are obtained, so anything
		// they read from it at creation sees this url.
		System.setProperty("limas.serverUrl", limas.url());
		configuration = DevelopmentConfiguration.getInstance();
		controller = new DiagnosticServiceControllerImpl(configuration);
	}

	@After
	public void tearDown() {
		limas.close();
		System.clearProperty("limas.serverUrl");
	}

	@Test
	public void loginWithoutLicenceIsRefused() throws Exception {
		LimasBasedMobileUserService userService = configuration.getMobileUserService();
		try {
			// The License folder is newly created and empty, so no licence file can be found for
			// the login.
			userService.login(root.newFolder("License").getAbsolutePath());
			fail("signed in without licence");
		} catch (AuthenticationException e) {
			assertFalse(userService.isUserAuthorized(userService.getToken()));
			assertNull(userService.getRole(userService.getUserState()));
		}
	}

	@Test
	public void initStopsAtTheLicenceCheckOfTheProjectSelection() throws Exception {
		DServerFixture.writeRdf(root.getRoot());
		// newFolder creates ODXDataBin/Demo; writeProject gets the parent ODXDataBin and the
		// project name Demo, so the project lands in the folder given as ODX data path.
		File odx = root.newFolder("ODXDataBin", "Demo");
		DServerFixture.writeProject(odx.getParentFile(), "Demo");

		InitModel model = new InitModel();
		model.setWorkingDirectory(root.getRoot().getAbsolutePath());
		model.setOdxDataPath(odx.getAbsolutePath());
		model.setOtxDataPath(root.newFolder("OTX").getAbsolutePath());
		model.setOtxFilePath("");

		// The lambda defers controller.init so the fixture can run it and check that it fails with
		// InitializationException for the licence reason.
		DServerFixture.refusedByLicenceCheck("initialised without licence", InitializationException.class, () -> controller.init(model));
		assertFalse(In2sMCDServer.isbValid());
		assertFalse(controller.isInitialized());
	}
}
