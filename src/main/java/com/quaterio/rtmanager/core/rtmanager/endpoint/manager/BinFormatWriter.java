/*
 * Writes byte data to disk either as Intel HEX, through the parser library's writer, or as raw
 * bytes that overwrite or append to a target file. Both paths first call ensureFileExists, which
 * creates the file and any missing parent directories.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.parser.DataBlock;
import com.jalsazo.parser.TransferBlock;
import com.jalsazo.parser.intelhex.IntelHexException;
import com.jalsazo.parser.intelhex.IntelHexWriter;
import com.quaterio.rtmanager.shared.core.HexParserAdapter;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class BinFormatWriter implements HexParserAdapter {

	private final static Logger logger = LoggerFactory.getLogger(BinFormatWriter.class);
	
	@Override
	public void writeHexBlock(byte[] data, int startAddr, File hexFileName,
				short dataRecordLength) throws IntelHexException, IOException {

		// Wraps the whole array as a single transfer block at buffer index 0 and the given start
		// address, so one contiguous range is written.
		DataBlock dataBlock = new DataBlock();
		Vector<TransferBlock> transferBlockSet = new Vector<TransferBlock>();
		TransferBlock block = new TransferBlock();
		block.setBlockSize(data.length);
		block.setStartAddress(startAddr);
		block.setDataBufferIndex(0);
		
		transferBlockSet.add(block);
		dataBlock.setTransferBlockVector(transferBlockSet);
		dataBlock.setDataBuffer(data);
		ensureFileExists(hexFileName);
		IntelHexWriter.write(dataBlock, hexFileName, dataRecordLength);
	}

	@Override
	public void writeDataFile(byte[] data, String fileName, boolean append, File target) throws MCDRMException {
		FileOutputStream fos = null;
		try {
			ensureFileExists(target);
			fos = new FileOutputStream(target, append);
			fos.write(data);
			fos.flush();
		} catch (Exception e) {
			logger.error("Failed to write BinFormat File!" + fileName, e);
			// Only the cause's message goes into the MCDRMException; fileName is used only for the
			// log and this message, while target is the file actually written.
			throw new MCDRMException("FailedToWriteBinFormat" + " (" + e.getMessage()  + "):" + fileName);
		} finally {
			try {
				// Close failures are ignored so they do not replace the exception already thrown.
				// This includes fos still being null when opening failed.
				fos.close();
			} catch (Exception e) {
				;
			}
		}
	}

	public static void ensureFileExists(File outputFile) throws IOException {
		if (!outputFile.isFile()) {
			File parent = outputFile.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			outputFile.createNewFile();
		}
		if (!outputFile.exists()) {
			outputFile.createNewFile();
		}
	}
}
