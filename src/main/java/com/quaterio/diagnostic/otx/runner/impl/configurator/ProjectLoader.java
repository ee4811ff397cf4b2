package com.quaterio.diagnostic.otx.runner.impl.configurator;

import com.jalsazo.otx.beans_1_0_0Ext.extensions.project.OtxProject;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerInitializationException;
import com.quaterio.diagnostic.otx.runner.model.AbstractOtxProjectProgressMonitor;
import com.quaterio.diagnostic.otx.runner.model.ZipPassProvider;
import com.quaterio.otx.util.enc.filemanager.WinZipAesParameters;
import com.quaterio.otx.util.enc.filemanager.impl.loader.OtxStreamHandler;
import com.quaterio.otx.util.file.filemanager.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prepares the OTX interpreter's project: a project archive is extracted into the temporary
 * directory (its entries read with the ZipPassProvider's password), a project folder is taken as
 * it is. Each file of the project is reported to a progress monitor, which records the OTX screen
 * files (.otxs) by name.
 */
public class ProjectLoader {

	private static final String OTXS_EXTENSION = "otxs";

	private final ZipPassProvider zipPassProvider;

	private final Map<String, String> otxsToOtxsPathMap = new HashMap<String, String>();

	public ProjectLoader(ZipPassProvider zipPassProvider) {
		this.zipPassProvider = zipPassProvider;
	}

	public OtxProject prepareOtxProject(String workingDirectory, File otxProjectFile, String otxFilesPath,
			File tempDirectory) {
		AbstractOtxProjectProgressMonitor monitor = new AbstractOtxProjectProgressMonitor() {
			@Override
			public void setTaskName(String name) {
				processFileName(name);
			}
		};
		File projectDirectory = otxProjectFile;
		if (otxProjectFile.isFile()) {
			try {
				new OtxStreamHandler(otxProjectFile, new WinZipAesParameters() {
					@Override
					public boolean extractionAllowed(String entry) {
						return true;
					}

					@Override
					public byte[] getPassword(File zipFile, String zipEntryName, boolean writePwd) {
						return zipPassProvider.getPassword(zipFile, zipEntryName);
					}
				}).extractTo(null, tempDirectory);
			} catch (IOException e) {
				throw new OtxRunnerInitializationException("Failed to extract the OTX project " + otxProjectFile);
			}
			projectDirectory = tempDirectory;
		}
		List<File> files = new ArrayList<File>();
		FileUtils.listFilesRecursively(projectDirectory, files);
		monitor.beginTask(projectDirectory.getName(), files.size());
		for (File file : files) {
			monitor.setTaskName(file.getAbsolutePath());
			monitor.worked(1);
		}
		monitor.done();
		return new OtxProject(files);
	}

	/**
	 * An OTX screen file is recorded under its name without extension.
	 */
	public void processFileName(String name) {
		File file = new File(name);
		if (OTXS_EXTENSION.equalsIgnoreCase(FileUtils.getExtension(file))) {
			otxsToOtxsPathMap.put(FileUtils.stripFileExtension(file.getName()), file.getAbsolutePath());
		}
	}

	public Map<String, String> getOtxsToOtxsPathMap() {
		return otxsToOtxsPathMap;
	}
}
