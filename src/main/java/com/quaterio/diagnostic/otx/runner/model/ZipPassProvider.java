/*
 * Supplies the password bytes for a zip file, given also an rtiOdxVars string.
 */
package com.quaterio.diagnostic.otx.runner.model;

import java.io.File;

public interface ZipPassProvider {

	byte[] getPassword(File zipFILE, String rtiOdxVars);

}
