package com.quaterio.rtmanager.core.util;

/**
 * The parts of a "major.minor.bugfix" version.
 */
public enum VersionField {
	MAJORVERSION,
	MINORVERSION,
	BUGFIXVERSION
}
