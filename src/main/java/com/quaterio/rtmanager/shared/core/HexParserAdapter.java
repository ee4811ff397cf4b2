/*
 * Declares how byte blocks are written to files: writeHexBlock places a block at a flash address
 * in a hex output file, and writeDataFile writes a block with a named algorithm and an override
 * flag.
 */
package com.quaterio.rtmanager.shared.core;

import com.jalsazo.parser.intelhex.IntelHexException;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.io.File;
import java.io.IOException;

public interface  HexParserAdapter {


	public void writeHexBlock(byte[] block, int flashAdress, File outputFile, short recordTypeBit32) throws IntelHexException, IOException;

	public void writeDataFile(byte[] block, String algorithm,boolean override, File outputFileName) throws MCDRMException;
}
