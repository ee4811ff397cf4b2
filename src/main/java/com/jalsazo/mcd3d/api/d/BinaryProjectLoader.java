package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbProject;
import asam.d.MCDException;
import asam.d.MCDVersion;

import com.jalsazo.interfaces.MCDDbLocationInternal;
import com.jalsazo.mcd3d.api.ZipHandler;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.util.Map;
import java.util.Set;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Binary project loader<br><br>
 * 
 * This class handles the loading of binary projects as well as providing the method to read
 * the location out of a binary.
 * 
 */
public class BinaryProjectLoader {

	/**
	 * Gets the binary version
	 * 
	 * @param bin
	 * 	The binary file
	 * @param delete
	 * 	<b>true</b> will clean up the zip handling after reading
	 * @return
	 * 	<b>{@link MCDVersion}</b> the binary version
	 */
	public synchronized static MCDVersion getBinaryVersion(final String bin, final boolean delete) {

		MCDVersion binaryVersion = null;
		try {

			// A failed read or an entry of the wrong type lands in the catch below and yields
			// null.
			binaryVersion = (MCDVersion) ZipHandler.readObject(bin, "Versions.i2s", 0);

			// With delete false the archive stays open for later reads, which loadDbProject relies
			// on.
			if (delete) {
				ZipHandler.cleanup();
			}

		} catch (final Throwable t) {
			// On any failure the archive is closed whatever delete says.
			ZipHandler.cleanup();

			In2sLogger.logFormatted(BinaryProjectLoader.class,
					In2sLogger.LEVEL_DEBUG, "Not able to read the versions object!", new Object[] { t });
		}

		return binaryVersion;
	}

	/**
	 * Gets the binary version not compatible message
	 * 
	 * @param binaryVersion
	 * 	the version from binary.
	 * @param serverVersion
	 * 	the version from modul.
	 * @return
	 * 	The message as <b>String</b>
	 */
	private static String getBinaryVersionNotCompatibleMessage(final MCDVersion binaryVersion, final MCDVersion serverVersion) {

		final String binaryVersionValue = binaryVersion != null ? binaryVersion.toString() : "not available";
		final String serverVersionValue = serverVersion != null ? serverVersion.toString() : "not available";

		return String.format(
				"Not able to build DbProject from binary, "
				+ "because binary-versions are not compatible! "
				+ "Project-Binary version: %s, "
				+ "Server-Binary version: %s",
				binaryVersionValue, serverVersionValue);
	}

	private static boolean isVersionCompatible(final MCDVersion binaryVersion,
			final MCDVersion serverVersion)
			throws In2sMCDProgramViolationException {
		// Compatible means the same major and a binary minor no higher than the server's; patch
		// levels are ignored. Example: binary 3.2 on server 3.4 passes; 3.5 or 4.0 do not.
		return binaryVersion.getMajor() == serverVersion.getMajor()
				&& binaryVersion.getMinor() <= serverVersion.getMinor();
	}

	/**
	 * Checks if the versions loaded are compatible or not.<br>
	 * 
	 * @param binaryVersion
	 * 	the version from binary.
	 * @param serverVersion
	 * 	the version from modul.
	 * @return
	 * 	<b>true</b> if compatible and <b>false</b> otherwise
	 */
	public synchronized static boolean isBinaryVersionCompatible(final MCDVersion binaryVersion, final MCDVersion serverVersion) {

		boolean binaryVersionCompatible = false;
		try {

			// A null binary version counts as incompatible and is never compared.
			if (binaryVersion == null || !isVersionCompatible(binaryVersion, serverVersion)) {

				In2sLogger.log(BinaryProjectLoader.class, In2sLogger.LEVEL_ERROR,
						getBinaryVersionNotCompatibleMessage(binaryVersion, serverVersion));

			} else {
				binaryVersionCompatible = true;
			}

		} catch (final MCDException e) {
			In2sLogger.logFormatted(BinaryProjectLoader.class, In2sLogger.LEVEL_ERROR,
					"Not able to compare the Binary versions objects!", new Object[] { e });
		}

		return binaryVersionCompatible;
	}

	/**
	 * Loads the binary project.
	 * 
	 * @param basePath
	 * the base path set on the loaded project
	 * 
	 * @param subPath
	 * the sub path set on the loaded project
	 * 
	 * @param bin
	 * the binary to be loaded
	 * 
	 * @return
	 * a new created DbProject or null
	 * @throws In2sMCDDatabaseException 
	 */
	public synchronized static MCDDbProject loadDbProject(final String basePath, final String subPath, final String bin) throws In2sMCDDatabaseException {

		final long st = System.currentTimeMillis();

		// false keeps the archive open for the ATab and project reads below.
		final MCDVersion binaryVersion = getBinaryVersion(bin, false);

		//check if the binary entry version matches the server version
		final In2sMCDVersion serverBinVersion = In2sMCDServer.JALSAZO_MCD_SERVER_VERSION;

		if (isBinaryVersionCompatible(binaryVersion, serverBinVersion)) {

			final MCDDbProject result;

			//load the ATab since this still is needed
			try {
				// The returned object is discarded. The read is done only for its effect, and it
				// must come before the project read.
				ZipHandler.readObject(bin, "D3IndexATab.i2s", 1);
			} catch (final Throwable e) {
				In2sLogger.logFormatted(BinaryProjectLoader.class, In2sLogger.LEVEL_ERROR,
						"Not able to read the binary ATab object!", new Object[] { e });
				ZipHandler.cleanup();
				return null;
			}

			//load the com-params here first
			ExternalizerHelperCPs.readCPs();

			//load the project
			In2sMCDDbProject dbProject = null;
			try {
				/*
				 * read object from binary
				 */
				dbProject = (In2sMCDDbProject) ZipHandler.readObject(bin, "D3Index.i2s", 0);

				if (In2sStatics.getExternalizer() != null) {
					In2sStatics.getExternalizer().logSubTask("RT_4"
							+ ((System.currentTimeMillis() - st) / 1000d));
				}

				/*
				 * set new db-names
				 */
				dbProject.changeNames(basePath, subPath, null);

				/*
				 * set the ref in the static-accessor
				 */
				In2sStatics.setDbProject(dbProject);

			} catch (final Throwable e) {
				In2sLogger.logFormatted(BinaryProjectLoader.class, In2sLogger.LEVEL_ERROR,
						"Not able to load the binary DbProject!", new Object[] { e });
				ZipHandler.cleanup();
				return null;
			}

			// Every location in the static access-key table gets a new, empty comparam set, which
			// replaces any set it had before.
			for (final Map.Entry entry : (Set<Map.Entry>) In2sMCDDbProject.accessKeyTable.entrySet()) {
				final In2sMCDDbLocation location = (In2sMCDDbLocation) entry.getValue();
				location.myDbComParams = new In2sDbComParams();
				location.myDbComParams.myAkey = (String) entry.getKey();

				// When no protocol names are known, the sets stay empty and myCParamName keeps its
				// previous value.
				if (In2sDbComParams.akey2ProtName.size() > 0) {
					final String paramName = (String) In2sDbComParams.akey2ProtName.get(location.myDbComParams.myAkey);
					location.myCParamName = paramName;
					if (paramName != null) {
						ExternalizerHelperCPs.readCPs(paramName).addAllToCol(location.myDbComParams);
					}
				}

				final In2sMCDDbProtocolParameterSet myDbProtocolParameterSet = location.myDbProtocolParameterSet;
				if (myDbProtocolParameterSet != null) {
					// The request shares the same collection instance as the location, so later
					// additions are visible to both.
					myDbProtocolParameterSet.myDbPPSRequest.setDbRequestParameter(location.myDbComParams);
				}
			}

			result = dbProject;
			return result;

		}

		// Only version incompatibility throws; the other failures above close the archive and
		// return null.
		ZipHandler.cleanup();
		final String errorMsg = getBinaryVersionNotCompatibleMessage(binaryVersion, serverBinVersion);
		In2sLogger.log(BinaryProjectLoader.class, In2sLogger.LEVEL_ERROR, errorMsg);

		final In2sMCDDatabaseException error = new In2sMCDDatabaseException(
				MCDErrorCodes.eDB_PARSE_ERROR, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, errorMsg);
		throw error;
	}

	/**
	 * Loads the location from the binary.
	 * 
	 * @param id
	 * the location id
	 * 
	 * @param bin
	 * the path prefix used if the entry is not found in the root
	 * 
	 * @return
	 * the loaded MCDDbLocationInternal or null
	 */
	public static MCDDbLocationInternal loadInternalLocation(final String id, final String bin) {

		MCDDbLocationInternal dbLocation = null;

		// A null id returns null without touching the archive.
		if (id != null) {
			try {
				// With a null bin the fallback name equals the root name.
				final String path = bin == null ? "" : bin;
				final long st2 = System.currentTimeMillis();

				final String fileName = id + ".i2s";

				//if the entry cannot be found in the root, look under the given path
				dbLocation = (MCDDbLocationInternal) ZipHandler.readObject(null,
						ZipHandler.isEntryPresent(fileName) ? fileName :
							path + id + ".i2s",
							0);

				if (In2sStatics.getExternalizer() != null) {
					In2sStatics.getExternalizer().logSubTask("RT_6"
							+ ((System.currentTimeMillis() - st2) / 1000d)
							+ " - " + id);
				}

			} catch (final Throwable e) {
				In2sLogger.logFormatted(BinaryProjectLoader.class, In2sLogger.LEVEL_ERROR,
						"Not able to load the MCDDbLocation object. " + id, new Object[] { e });
			}
		}

		return dbLocation;
	}
}
