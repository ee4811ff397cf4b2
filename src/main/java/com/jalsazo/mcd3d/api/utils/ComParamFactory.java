package com.jalsazo.mcd3d.api.utils;

import java.io.IOException;

import asam.d.MCDVersion;

import com.jalsazo.interfaces.IComParam;
import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.mcd3d.FeatureVersionComparator;
import com.jalsazo.mcd3d.api.d.In2sComParam;
import com.jalsazo.mcd3d.api.d.In2sComplexComParam;
import com.jalsazo.mcd3d.api.d.In2sDbComParam;
import com.jalsazo.mcd3d.api.d.In2sDbComParamNDV;
import com.jalsazo.mcd3d.api.d.In2sDbComplexComParam;
import com.jalsazo.mcd3d.api.d.In2sMCDLogicalLinkInternal;
import com.jalsazo.mcd3d.api.d.In2sMCDRequest;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.utils.copyStreams.CopyObjectInput;
import com.jalsazo.mcd3d.api.utils.copyStreams.CopyObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Creates the runtime ComParams of database ComParams, copies database ComParams and checks
 * features of the binary project format.
 */
public class ComParamFactory {

	private ComParamFactory() {
	}

	/**
	 * A complex database ComParam gives an In2sComplexComParam, any other an In2sComParam; a
	 * ComParam with its own default value (NDV) is built on the ComParam it wraps.
	 */
	public static IComParam createComParam(In2sMCDLogicalLinkInternal link, In2sMCDRequest request, IDbComParam dbComParam)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		if (dbComParam instanceof In2sDbComplexComParam) {
			return new In2sComplexComParam(link, request, (In2sDbComplexComParam) dbComParam);
		}
		if (dbComParam instanceof In2sDbComParamNDV) {
			return new In2sComParam(link, request, ((In2sDbComParamNDV) dbComParam).getCParam(), dbComParam);
		}
		return new In2sComParam(link, request, (In2sDbComParam) dbComParam, dbComParam);
	}

	public static In2sComplexComParam createComplexComParam(In2sMCDLogicalLinkInternal link, In2sMCDRequest request, In2sDbComplexComParam dbComParam)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		return new In2sComplexComParam(link, request, dbComParam);
	}

	/**
	 * A deep copy of the complex ComParam through the externalisation copy streams, as
	 * ExternalizerHelperCPs makes them.
	 */
	public static In2sDbComplexComParam copyComParam(In2sDbComplexComParam dbComParam) throws IOException {
		In2sDbComplexComParam clone = new In2sDbComplexComParam();
		try (CopyObjectOutput out = CopyObjectOutput.getInstance();
				CopyObjectInput in = CopyObjectInput.getInstance()) {
			dbComParam.writeExternal(out);
			clone.readExternal(in);
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
		return clone;
	}

	public static In2sDbComplexComParam cloneDbComplexComParam(In2sDbComplexComParam dbComParam) throws IOException {
		return copyComParam(dbComParam);
	}

	public static boolean isBitSet(long value, int bit) {
		return ((value >> bit) & 1L) != 0;
	}

	/**
	 * Throws unless the binary version of the selected project is at least the version that the
	 * feature came with.
	 */
	public static void checkFeatureVersion(String feature, MCDVersion version) throws In2sMCDSystemException {
		FeatureVersionComparator comparator = In2sStatics.getFeatureVersionComparator();
		if (comparator == null || !comparator.isAtLeast(feature, version)) {
			throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Feature " + feature + " is not supported by the binary project.");
		}
	}

	public static void checkFeature(String feature, MCDVersion version) throws In2sMCDSystemException {
		checkFeatureVersion(feature, version);
	}
}
