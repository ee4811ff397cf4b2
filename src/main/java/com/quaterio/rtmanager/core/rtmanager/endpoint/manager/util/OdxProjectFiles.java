/*
 * Checks the source folder, picks a converter, starts it and polls it until it ends. Failure,
 * cancellation and a missing result all become MCDRMException with code PROJECT_PATH, and
 * monitor.done runs on every path.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.trafo.TransformatorVersion;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.trafo.utils.OdxFileFilter;
import com.quaterio.rtmanager.shared.core.ProgressMonitor;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Turns an ODX project folder into the D-server's binary project file through the ODX converter
 * jar (the first {@link TransformatorVersion} present in the working directory), run as a child
 * Java process: {@code java -jar <converter> <source folder> <destination file>}.
 */
public final class OdxProjectFiles {

	private OdxProjectFiles() {
	}

	public static void transfer(File source, File destination, ProgressMonitor monitor) throws MCDRMException {
		File[] odxFiles = source.listFiles(new OdxFileFilter(true));
		// listFiles gives null when source is not a readable directory, so a missing folder and an
		// empty one fail the same way.
		if (odxFiles == null || odxFiles.length == 0) {
			throw new MCDRMException("No ODX files in " + source, MCERROR.PROJECT_PATH);
		}
		TransformatorVersion converter = null;
		for (TransformatorVersion version : TransformatorVersion.values()) {
			if (version.isAvailable()) {
				converter = version;
				break;
			}
		}
		if (converter == null) {
			throw new MCDRMException("No ODX converter found", MCERROR.PROJECT_PATH);
		}
		monitor.beginTask("Transfer " + source.getName(), odxFiles.length);
		try {
			Process process = new ProcessBuilder("java", "-jar", converter.toString(), source.getAbsolutePath(),
					destination.getAbsolutePath()).inheritIO().start();
			// Polls every 200 ms so a cancellation is noticed while the converter runs; the
			// process is destroyed before the exception is thrown.
			while (!process.waitFor(200, TimeUnit.MILLISECONDS)) {
				if (monitor.isCanceled()) {
					process.destroy();
					throw new MCDRMException("Transfer canceled", MCERROR.PROJECT_PATH);
				}
			}
			// A zero exit code alone is not enough: the destination file must also exist.
			if (process.exitValue() != 0 || !destination.isFile()) {
				throw new MCDRMException("ODX converter failed for " + source, MCERROR.PROJECT_PATH);
			}
			// For example, 3 ODX files give beginTask with 3 and then worked(3), reported only
			// after success.
			monitor.worked(odxFiles.length);
		} catch (MCDRMException e) {
			// Rethrown unchanged so the messages above are not replaced by the generic one below,
			// which covers start failures and interruption.
			throw e;
		} catch (Exception e) {
			throw new MCDRMException("ODX converter failed for " + source, MCERROR.PROJECT_PATH, e);
		} finally {
			monitor.done();
		}
	}
}
