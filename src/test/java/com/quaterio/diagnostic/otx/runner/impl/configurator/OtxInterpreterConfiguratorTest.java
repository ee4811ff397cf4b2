/*
 * Writes a small zip with an .otx file and a screen file under a Commissioning folder and hands it
 * to OtxInterpreterConfigurator, using the temporary folder as working directory. It checks that
 * build() extracted the archive under OTXTemp and that the "OtxScreenMap" element maps the screen
 * to its extracted path. It then checks that dispose() removes OTXTemp again.
 */
package com.quaterio.diagnostic.otx.runner.impl.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The interpreter's configurator prepares its OTX project from a project archive: extracted into
 * the working directory's OTXTemp, its screen files mapped by name, removed again on dispose.
 */
public class OtxInterpreterConfiguratorTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	@Test
	public void extractsTheProjectArchiveAndMapsItsScreens() throws Exception {
		File archive = root.newFile("Commissioning.ptx");
		// try-with-resources closes the ZipOutputStream, which writes the central directory; the
		// archive is not readable before that.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
			zip.putNextEntry(new ZipEntry("Commissioning/Main.otx"));
			zip.write("<otx/>".getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry("Commissioning/screens/Venting.otxs"));
			zip.write("<screen/>".getBytes("UTF-8"));
		}

		OtxInterpreterConfigurator configurator = new OtxInterpreterConfigurator();
		configurator.withWorkingDir(root.getRoot().getAbsolutePath()).withOTXProject(archive)
				.withZipPassProvider((file, entry) -> new byte[0]);
		configurator.build();

		File screen = new File(root.getRoot(), "OTXTemp/Commissioning/screens/Venting.otxs");
		assertTrue(screen.isFile());
		// The map key is the file name without its extension and the value is the absolute
		// extracted path, for example Commissioning/screens/Venting.otxs gives the key Venting.
		assertEquals(Map.of("Venting", screen.getAbsolutePath()), configurator.getConfigurationElement("OtxScreenMap"));

		configurator.dispose();
		assertFalse(new File(root.getRoot(), "OTXTemp").exists());
	}
}
