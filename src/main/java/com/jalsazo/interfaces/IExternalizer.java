/*
 * Declares how diagnostic database projects are loaded and written. A project is loaded from a
 * path with a named serialization format and document version, and single locations are loaded as
 * IExternalizable objects. A project, its locations or several projects can be written to a file
 * or directory, with optional ZIP output. Progress and cancellation go through the
 * IProgressMonitor passed to setProgressMonitor, alongside getProgress, cancel and logSubTask, and
 * validation problems come back as IDocumentValidationError entries.
 */
package com.jalsazo.interfaces;

import asam.d.MCDDbLocation;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbProject;
import asam.d.MCDDbProjectDescriptions;
import asam.d.MCDVersion;

import com.jalsazo.interfaces.dm.ISimpleDOP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

public interface IExternalizer {

	public abstract void cancel();

	public abstract void clearDbProject(boolean forwardCleaning);

	public abstract ISimpleDOP createTexttableDop(HashMap tableKeys);

	public abstract ISimpleDOP createUint32Dop();

	public abstract MCDVersion getBinaryVersion(String binName,
			boolean relSet);

	public abstract Properties getIniFile();

	public abstract MCDDbLogicalLink getMonitoringLink(String mLink);

	public abstract String[] getODXFileExtensions();

	public abstract String getOdxBeansVersion();

	public abstract String[] getPDXFileExtension();

	public abstract int getProgress();

	public abstract String[] getProjectFileExtension();

	public abstract Vector<IDocumentValidationError> getValidationErrors();

	public abstract boolean isBIN_OPT();

	public abstract boolean isSerNoObjects();

	public abstract boolean isSerProc();

	/**
	 * The trailing varargs options may be left out, so a caller can pass only the path, format and
	 * version.
	 */
	public abstract MCDDbProject loadDbProject(String projectPath,
			String serializationFormat, String documentVersion,
			String... options);

	public abstract IExternalizable loadInternalLocation(MCDDbLocation ext);

	public abstract IExternalizable loadInternalLocation(String path,
			String serializationFormat);

	public abstract void logSubTask(String message);

	/**
	 * locIds is a raw ArrayList, so the compiler does not check its element type.
	 */
	public abstract MCDDbProject rearrangeProject(MCDDbProject project,
			ArrayList locIds, boolean includeProject, boolean keepSAs,
			String newProjectShortName);

	/**
	 * None of the serialize methods declares a checked exception, so their boolean result is the
	 * only way these signatures report success or failure.
	 */
	public abstract boolean serializeDbLocations(MCDDbProject project,
			String dirPath, boolean isZip, boolean compression,
			boolean writeTimesamps);

	public abstract boolean serializeDbProject(MCDDbProject project,
			String outputFilePath, boolean isZIP);

	public abstract boolean serializeDbProjects(
			String basePrj, String dirPath, String projectName,
			MCDDbProjectDescriptions data);

	public abstract void setProgressMonitor(IProgressMonitor monitor);

	public abstract void setSerProc(boolean serProc);

}
