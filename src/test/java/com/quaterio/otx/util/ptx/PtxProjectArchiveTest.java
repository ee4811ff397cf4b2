/*
 * Each test copies the compiled classes of SEQUENCE's package from target/test-classes into a
 * temporary folder and packs that folder into a .ptx file with the default encryption service. The
 * file is then handed to the PTX jar resource manager, either by path or by URL. The class is
 * looked up through the manager's loader and must be defined by that loader. With null parameters
 * the archive is packed plain; with Password it is encrypted and read back using the same key.
 */
package com.quaterio.otx.util.ptx;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quaterio.annotations.OtxProcedure;
import com.quaterio.otx.util.enc.dto.ArchiveParameters;
import com.quaterio.otx.util.enc.dto.EncParameters;
import com.quaterio.otx.util.enc.filemanager.impl.loader.PtxJarClassLoader;
import com.quaterio.otx.util.enc.service.EncService;
import com.quaterio.otx.util.enc.service.EncServiceFactory;
import com.quaterio.otx.util.ptx.factory.ResourceManagerFactoryImpl;
import com.quaterio.otx.util.ptx.param.PTXResourceInParam;
import com.quaterio.otx.util.ptx.param.PtxURLParam;
import com.quaterio.otx.util.ptx.service.PTXResourceManager;
import com.quaterio.otx.util.ptx.service.impl.PtxJarResourceManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Test;

/**
 * Packs the test sequences into a PTX project archive with the archive encryption service, plain
 * and WinZip-AES encrypted, and loads a sequence class out of it through the PTX resource manager.
 */
public class PtxProjectArchiveTest {

	private static final String SEQUENCE = "com.jalsazo.otx2java.executor.seq.DemoSequences";

	/** The password source of the archive, as a project supplies it. */
	static class Password extends EncParameters {
		/**
		 * Allows every entry and returns the same bytes for every archive and entry, for reading
		 * and writing alike, so packing and loading use one key.
		 */
		@Override
		public boolean extractionAllowed(String entry) {
			return true;
		}

		@Override
		public byte[] getPassword(File zipFile, String zipEntryName, boolean writePwd) {
			return "secret-otx".getBytes(StandardCharsets.UTF_8);
		}
	}

	private static Class<?> packAndLoad(String name, EncParameters aes, boolean byUrl) throws Exception {
		Path folder = Files.createTempDirectory("ptx-src");
		Path classes = Paths.get("target/test-classes");
		Path packageDir = classes.resolve(SEQUENCE.substring(0, SEQUENCE.lastIndexOf('.')).replace('.', '/'));
		// Files.list is not recursive, so the copy takes only the direct entries of the package
		// directory. Each entry keeps its path relative to target/test-classes, so the archive has
		// the package layout.
		for (Path file : (Iterable<Path>) Files.list(packageDir)::iterator) {
			Path target = folder.resolve(classes.relativize(file));
			Files.createDirectories(target.getParent());
			Files.copy(file, target);
		}
		File archive = new File(Files.createTempDirectory("ptx").toFile(), name + ".ptx");
		EncService<ArchiveParameters> service = EncServiceFactory.getInstance().getNewDefaultEncryptionService();
		service.encryptFolder(folder.toFile(), archive, aes == null ? null : new ArchiveParameters(aes));
		assertTrue(archive.isFile());

		PTXResourceManager manager = new ResourceManagerFactoryImpl().getManagerInstance("PTX_JAR_RESOURCE_MANAGER");
		((PtxJarResourceManagerImpl) manager).loadCompressedJar(new PTXResourceInParam(
				Collections.singletonList(byUrl ? new PtxURLParam(archive.toURI().toURL(), name, aes) : new PtxURLParam(archive.getPath(), name, aes)),
				PtxProjectArchiveTest.class.getClassLoader(), null));
		PtxJarClassLoader loader = (PtxJarClassLoader) manager.getLoader();
		// findClass is called instead of loadClass, and the assertion checks that this loader
		// defined the class itself. This matters because the same class is also on the parent
		// loader's test classpath.
		Class<?> clazz = loader.findClass(SEQUENCE);
		assertSame(loader, clazz.getClassLoader());
		return clazz;
	}

	@Test
	public void loadsASequenceFromAPlainArchive() throws Exception {
		// getDeclaredMethod throws if add with these parameter types is missing. The annotation
		// check shows the annotation is still present on the class loaded from the archive.
		assertNotNull(packAndLoad("plain", null, false).getDeclaredMethod("add",
				com.jalsazo.otx2java.executor.util.BaseManager.class, com.quaterio.otx.common.util.Parameter.class)
				.getAnnotation(OtxProcedure.class));
	}

	@Test
	public void loadsASequenceFromAnEncryptedArchive() throws Exception {
		assertNotNull(packAndLoad("encrypted", new Password(), false).getDeclaredMethod("add",
				com.jalsazo.otx2java.executor.util.BaseManager.class, com.quaterio.otx.common.util.Parameter.class)
				.getAnnotation(OtxProcedure.class));
	}

	@Test
	public void loadsASequenceFromAnArchiveGivenByUrl() throws Exception {
		assertNotNull(packAndLoad("byurl", null, true));
	}
}
