/*
 * Shared constants: the name that ResourceManagerFactoryImpl matches to build the jar resource
 * manager, and UTF-8 as the default charset.
 */
package com.quaterio.otx.util.ptx.constants;

import java.nio.charset.Charset;

public interface PtxUtilConstants {

	public static final String PTX_JAR_RESOURCE_MANAGER = "PTX_JAR_RESOURCE_MANAGER";
	public static final String PTX_JAR_RESOURCE_SERVICE = "PTX_JAR_RESOURCE_SERVICE";
	public static final Charset UTF8 = Charset.forName("UTF-8");
	public static final Charset DEFAULT_CHARSET = UTF8;
}
