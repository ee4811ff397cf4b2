/*
 * Before each test, sets limas.serverUrl to the url of a new LimasStandIn and prepares
 * LimasProperties with an empty temporary storage folder and the library's JUnit hardware id. It
 * registers them with LicenseLibraryManager and fetches the resulting IValidateLicense. The tests
 * cover a missing licence, a licence file whose signature fails, and a registration the server
 * answers with 403. tearDown cleans up the instance before closing the LimasStandIn and clearing
 * the property.
 */
package com.quaterio.license.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.ServiceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jalsazo.mcd3d.api.d.LicenseInformation;
import com.quaterio.license.LicenseInformationImpl;
import com.quaterio.license.library.api.IValidateLicense;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.entity.LicenseRequest;
import com.quaterio.license.library.hardwareid.HardwareIdMode;

/**
 * The D-server's licence check as In2sMCDServer.checkLicence prepares it, against the LIMAS
 * stand-in. The hardware id comes from the library's test mode.
 */
public class LicenseLibraryManagerTest {

	private LimasStandIn limas;
	private File storage;
	private IValidateLicense validateLicense;

	@Before
	public void setUp() throws Exception {
		limas = new LimasStandIn();
		System.setProperty("limas.serverUrl", limas.url());
		// A new empty folder per test, so no licence file is carried over from a previous test.
		storage = Files.createTempDirectory("limas").toFile();

		// The first LicenseInformation provider must be LicenseInformationImpl; its server URL is
		// the one passed to the properties.
		LicenseInformation licenseInformation = ServiceLoader.load(LicenseInformation.class).iterator().next();
		assertTrue(licenseInformation instanceof LicenseInformationImpl);
		LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder("com.quaterio.diagnosticstack", "1.0")
				.serverUrl(licenseInformation.getServerURL())
				.hardwareIdSource(HardwareIdMode.JUNIT_TEST_HARDWARE)
				.licenseStorageFolder(storage.getAbsolutePath())
				.periodicLicenseSyncUpInMinutes(15)
				.build();
		// build() sets up the manager; getLicenseInstance is called only after it.
		new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties).build();
		validateLicense = LicenseLibraryManager.getLicenseInstance();
	}

	@After
	public void tearDown() {
		validateLicense.cleanUp();
		limas.close();
		System.clearProperty("limas.serverUrl");
	}

	@Test
	public void licenceCheckWithoutLicenceFileFindsNoLicence() {
		// With nothing in the storage folder, the check reports NO_LICENSE.
		LicenseLibraryResponse response = validateLicense.getLicenseValidity(null);
		assertEquals(Validity.NO_LICENSE.getCode(), response.getStatusCode());
	}

	@Test
	public void forgedLicenceFileFailsTheSignatureCheck() throws Exception {
		String payload = "{\"license\":{\"email\":\"tech@example.com\",\"enabled\":true}}";
		// The file content is Base64 of a fixed prefix, the text "message:" and a JSON payload, so
		// it can be parsed but carries no valid signature.
		String forged = Base64.getEncoder().encodeToString(("c2lnbmF0dXJl" + "message:" + payload).getBytes(StandardCharsets.UTF_8));
		// The file is named after the payload's email with a .lic extension, so the check finds
		// and reads it.
		Files.write(new File(storage, "tech@example.com.lic").toPath(), forged.getBytes(StandardCharsets.US_ASCII));

		LicenseLibraryResponse response = validateLicense.getLicenseValidity(null);
		// The outcome must be ERROR_DECRYPT_LICENSE rather than NO_LICENSE, which shows the file
		// was found and then rejected.
		assertEquals(Validity.ERROR_DECRYPT_LICENSE.getCode(), response.getStatusCode());
	}

	@Test
	public void licenceRegistrationIsRefusedByTheServer() throws Exception {
		LicenseRequest request = new LicenseRequest();
		request.setEmail("tech@example.com");
		request.setFirstName("Ada");
		request.setLastName("Tech");
		request.setPassword("secret");

		LicenseLibraryResponse response = validateLicense.createLicenseRegistration(request);
		// The 403 from the server is passed through as the response's status code.
		assertEquals(403, response.getStatusCode());
		// The request log must contain a POST that ended with 403; the full log is the failure
		// message for diagnosis.
		assertTrue(limas.requests.toString(), limas.requests.stream().anyMatch(r -> r.startsWith("POST") && r.endsWith("403")));
	}
}
