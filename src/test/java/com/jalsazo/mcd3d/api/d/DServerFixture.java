package com.jalsazo.mcd3d.api.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.ZipHandler;
import com.jalsazo.mcd3d.api.d.externalizerAPI.UnavailableExternalizer;
import com.quaterio.mcd3d.property.rdf.RDFProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.Permission;
import org.junit.function.ThrowingRunnable;

/**
 * The set-up the D-server's tests share: the root folder's D-PDU API description, a project in the
 * server's own archive format, and the licence check's refusal, which shuts the server down
 * (System.exit): the exit is caught so the tests' JVM goes on.
 */
public final class DServerFixture {

	private DServerFixture() {
	}

	/** Writes D-PDU-API_RDF.bin into root: one module, the D-PDU API stand-in (stubs/pdu). */
	public static void writeRdf(File root) throws IOException {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(root, "D-PDU-API_RDF.bin")))) {
			out.writeObject(new RDFProperty[] {new RDFProperty("STAND_IN", "D-PDU API stand-in", "stubs",
					"libpduapi.so", "MDF.xml", "CDF.xml")});
		}
	}

	/** Writes project name as the externalizer does: versions, project head, string table. */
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

	/** Runs action, which the licence check stops: the server exits with status 0 and action fails with expected. */
	public static void refusedByLicenceCheck(String message, Class<? extends Throwable> expected, ThrowingRunnable action) {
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
			assertThrows(message, expected, action);
			assertEquals(0, exitStatus[0]);
		} finally {
			System.setSecurityManager(before);
		}
	}
}
