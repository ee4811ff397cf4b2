/*
 * Compares the held project binary version with a required one by major, minor and revision in
 * turn. The String overload does the same and logs the feature name with the outcome at trace
 * level.
 */
package com.jalsazo.mcd3d;

import asam.d.MCDVersion;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

/**
 * Tells whether the binary version of the selected project is at least the version that a feature
 * of the binary format came with.
 */
public class FeatureVersionComparator {

	private final MCDVersion version;

	public FeatureVersionComparator(MCDVersion projectBinaryVersion) {
		this.version = projectBinaryVersion;
	}

	public boolean isAtLeast(MCDVersion required) {
		// A missing version on either side counts as not supported.
		if (version == null || required == null) {
			return false;
		}
		try {
			long[] have = { version.getMajor(), version.getMinor(), version.getRevision() };
			long[] need = { required.getMajor(), required.getMinor(), required.getRevision() };
			// The first part that differs decides: having 1.7.9 against a required 1.8.0 differs
			// at minor, and 7 < 8 gives false. Equal versions fall through to true.
			for (int i = 0; i < have.length; i++) {
				if (have[i] != need[i]) {
					return have[i] > need[i];
				}
			}
			return true;
		} catch (In2sMCDProgramViolationException e) {
			In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Version not comparable: " + e.getMessage());
			return false;
		}
	}

	public boolean isAtLeast(String feature, MCDVersion required) {
		boolean result = isAtLeast(required);
		In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Feature " + feature + (result ? " supported" : " not supported") + " by the binary project");
		return result;
	}
}
