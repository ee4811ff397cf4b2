package com.jalsazo.parser.binary;

import com.jalsazo.parser.DataBlock;
import com.jalsazo.parser.TransferBlock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Vector;

/**
 * This class provides the functionality to convert a 
 * binary file or hex encoded text to binary data. It helps to prepare the
 * parsed results for further processing and management.
 */
public class BinaryParser  {
	
	/**
	 * Reads a binary file and
	 * returns its contents as binary data. 
	 * 
	 * @param fBinary File-reference to binary file
	 * 
	 * @return DataBlock instance containing the parse result
	 * @see DataBlock
	 * 
	 * @throws IOException
	 */
	public static DataBlock readFile(File fBinary) throws IOException {
		
		// first retrieve filesize from file reference object
		long zFileSize = fBinary.length();

		// get datastream of file reference
		FileInputStream fisBinary = new FileInputStream(fBinary);
		
		try {
			return readStream(fisBinary, (int) zFileSize);
		} finally {
			fisBinary.close();
		}
	} // method

	
	/**
	 * Parses a hex encoded string and returns a binary data block. There are three constraints on the string and the parsing:
	 * <ol>
	 * <li> The string may contain an arbitrary large number of lines. </li>
	 * <li> All lines of the string must have an even length. Each pair of digits encodes a byte. </li>
	 * <li> The digits of a byte pair are expected to be hexadecimal digits, i.e. from the sets [0-9], [a-f], [A-F]. </li>
	 * </ol>
	 * @param sHex hex encoded binary data
	 * @return DataBlock instance containing the parse result
	 * 
	 * @throws OddLengthParseException
	 */
	public static DataBlock parseHexText(String sHex) throws OddLengthParseException, IOException {
		
		// string read operation
		StringReader strreadHex = new StringReader(sHex);
		
		// reduce the length by a factor of two
		int nSize = sHex.length() / 2;

		LineNumberReader linreadHex = new LineNumberReader(strreadHex, strreadHex.toString().length());
		
		return parseHexLines(linreadHex, nSize);
	}
	
	/**
	 * Parses a string and returns a binary data block.
	 * <ol>
	 * <li> The string is not hex encoded. </li>
	 * <li> String cast to byte array. </li>
	 * </ol>
	 * @param sHex text data
	 * @return DataBlock instance containing the parse result
	 */
	public static DataBlock fromString(String sHex) {
		
		int nSize = sHex.getBytes().length;
		return createBlockFromBytes(sHex, nSize);
	}
	
	
	private static DataBlock createBlockFromBytes(String sHex, int nSize) {
		byte[] byteHexBuffer = 
			new byte[nSize];
	
		// prepare data block for return
		DataBlock reportBlock = new DataBlock();
		Vector vTransferBlocks = new Vector();
		TransferBlock transferBlock = new TransferBlock();
		byte[] byteArray = sHex.getBytes();
		
		transferBlock.setStartAddress(0);
		transferBlock.setDataBufferIndex(0);
		transferBlock.setBlockSize(nSize);
		vTransferBlocks.add(transferBlock);
		
		reportBlock.setDataBuffer(byteArray);
		reportBlock.setTransferBlockVector(vTransferBlocks);
	
		//end method with return value
		return reportBlock;
	}
	
	/**
	 * Helper method that converts hex encoded binary data in text form
	 * read with a linenumber reader to data blocks.
	 * 
	 * <ol>
	 * <li>The typical source data for this method is encoded text.</li>
	 * <li>All lines of the string must have an even length. Each pair of digits encodes a byte. </li>
	 * <li> The digits of a byte pair are expected to be hexadecimal digits, i.e. from the sets [0-9], [a-f], [A-F]. </li>
	 * </ol>
	 * 
	 * @param linreadHex The reader containing the hex-encoded string.
	 * @param nSize The buffer size.
	 * @return DataBlock instance containing the parse result
	 * 
	 * @throws OddLengthParseException
	 * @throws IOException
	 */
	private static DataBlock parseHexLines(LineNumberReader linreadHex, int nSize)
			throws OddLengthParseException, IOException {
		
		// allocate buffer of calculated length
		byte[] byteHexBuffer = 
			new byte[nSize];
		
		// plain line buffer
		String szLine;
		
		// prepare data block for return
		DataBlock reportBlock = new DataBlock();
		Vector vTransferBlocks = new Vector();
		TransferBlock transferBlock = new TransferBlock();
		
			
			// read all plain lines
		int nLineCount = 0;
		int nDataBufferHexStartIndex = 0;
		
		while( (szLine = linreadHex.readLine()) != null) {
				
			// calculate encoded length
			int nEncLen = szLine.length(); 

			// if the line size is not modulo 2 .. then 
			// raise exception
			if(szLine.length() % 2 != 0) { // syntax hasn't been fulfilled 
				throw new OddLengthParseException(linreadHex.getLineNumber(), OddLengthParseException.ERR_ODD_LENGTH,0,0);
			}
	
			int nItemOutputIndex = 2;
				
			// decode each pair of hex digits
			for(int nItemInputIndex = 0; nItemInputIndex < nEncLen / 2;  nItemInputIndex++)
			{
				String sByte = szLine.substring(nItemInputIndex * nItemOutputIndex, (nItemInputIndex * nItemOutputIndex) + nItemOutputIndex);
				Short sShort = Short.parseShort(sByte, 16);
				byteHexBuffer[(nDataBufferHexStartIndex + nLineCount ++)] = sShort.byteValue();
			}
		} // while

		transferBlock.setStartAddress(0);
		transferBlock.setDataBufferIndex(nDataBufferHexStartIndex);
		transferBlock.setBlockSize(nLineCount);
		vTransferBlocks.add(transferBlock);

		// done with file
		linreadHex.close();
		
		reportBlock.setDataBuffer(byteHexBuffer);
		reportBlock.setTransferBlockVector(vTransferBlocks);

		//end method with return value
		return reportBlock;
		
	} // parseHexLines


	
	/**
	 * Helper method that reads binary data from 
	 * a stream into data blocks.
	 * 
	 * @param fisHex Provides the binary data
	 * @param nDataSize The buffer size
	 * @return DataBlock instance containing the parse result
	 * 
	 * @throws IOException
	 */
	private static DataBlock readStream(FileInputStream fisHex, int nDataSize) throws IOException {
		
		// allocate buffer of calculated length
		byte[] buffer = new byte[nDataSize];
		
		// prepare data block for return
		DataBlock reportBlock = new DataBlock();
		Vector vTransferBlocks = new Vector();
		TransferBlock transferBlock = new TransferBlock();
		
		fisHex.read(buffer);
		transferBlock.setStartAddress(0);
		transferBlock.setDataBufferIndex(0);
		transferBlock.setBlockSize(nDataSize);
		vTransferBlocks.add(transferBlock);

		
		reportBlock.setDataBuffer(buffer);
		reportBlock.setTransferBlockVector(vTransferBlocks);

		//end method with return value
		return reportBlock;

	}
}
