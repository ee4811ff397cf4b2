package com.jalsazo.parser;

import com.jalsazo.flashutils.FlashDataSegmentInfo;
import com.jalsazo.interfaces.flashfilehandler.FlashSectionHandler;
import com.jalsazo.mcd3d.flashdata.HexFlashDataHandler;
import com.jalsazo.parser.binary.BinaryParser;
import com.jalsazo.parser.intelhex.IntelHexFileFlashParser;
import com.jalsazo.parser.srecord.SRecordFileFlashParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Vector;

/**
 * This class provides a framework where the parser may be
 * invoked from command line. The command supports several
 * options to show more detailed information.
 */

public class ParserApplication {

	/**
	 * Command line application.
	 * 
	 * @param args argument list
	 */
	public static void main(String[] args) {
		
		// we have to check the argument list
		if(args == null) {
			System.out.println("Empty argument list not supported.");
			System.out.println("Please specify option -help to see the supported arguments.");
			
			return;
		}
		else if(args.length == 1 && "-help".equals(args[0])) {
			System.out.println("\n");
			System.out.println("Examplesoft HexParser  Version 1.4  Copyright (c) Examplesoft GmbH 2005 - 2011");
			System.out.println("\n");
			System.out.println("HexParser -help");
			System.out.println("HexParser -Px filename");
			System.out.println("\n");
			System.out.println("Px\t\t- Selects the parser type to be used. Possible values for x are:");
			System.out.println("\t\t  B: Binary-Parser" +
					"\n\t\t  S: SRecord-Parser" +
					"\n\t\t  I: IntelHex-Parser\n");
			System.out.println("filename\t- File to be parsed.");
			System.out.println("help\t\t- Lists all possible arguments.");

			return;			
		}
		else if(args.length != 2) {
			System.out.println("Invalid argument list. Please specify the parser-type and a valid filename or use -help to see which arguments are supported.");
			
			return;
		}
		else { // ok, looks like a valid argument list
			try {
				// filename argument
				String szArg = args[1];
				
				File fHexFile = null;
				
				// first get file reference
				if(szArg == null || "".equals(args[1]))
					fHexFile = null;
				else 
					fHexFile = new File(args[1]);
				
				DataBlock dataBlock = null;
				
				if(fHexFile != null && fHexFile.exists() ) { // file exists
					
					// lots of work... prepare a parser for the job.
					if("-PI".equals(args[0])) {
						dataBlock = readSections(new IntelHexFileFlashParser(fHexFile));
					}
					else if ("-PS".equals(args[0])) {
						dataBlock = readSections(new SRecordFileFlashParser(fHexFile));
					}
					else if ("-PB".equals(args[0])) {
						dataBlock = com.jalsazo.parser.binary.BinaryParser.readFile(fHexFile);
					}
					else { // bad parser indicator!
						System.out.println("Invalid parser-type. Please use -help to see the supported parser-types.");	
					}
					
					if(dataBlock != null) {
						
						Vector vTrBlocks = dataBlock.getTransferBlockVector();
						
						System.out.println("Transfer-Bloecke: " + vTrBlocks.size() + "\n");
						
						// loop through all transfer-blocks
						for(int i = 0; i < vTrBlocks.size(); i++) {
							
							TransferBlock tBlock = (TransferBlock) vTrBlocks.get(i);
							
							System.out.println("Block" + i + ": \t" +
									"Adresse\t\t" +
									"Laenge\t\t" +
									"Index" +
									"\n" +
									"\t\t" + 
									tBlock.getStartAddress() + "\t\t" + 
									tBlock.getBlockSize() + "\t\t" +
									tBlock.getDataBufferIndex() +
									"\n");
						}
					}
					else {
						System.out.println("Parsed datablock is null!");
					}						
				}
			}
			catch(Exception e) {
				System.out.println(e.toString());
			} // handle exception
		}
	}

	/**
	 * Reads each section of a hex record file through the flash data handler into one transfer
	 * block.
	 */
	private static DataBlock readSections(FlashSectionHandler parser) throws Exception {
		HexFlashDataHandler reader = new HexFlashDataHandler(parser);
		DataBlock dataBlock = new DataBlock();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		reader.flush();
		try {
			reader.writeEntries(null);
			for (FlashDataSegmentInfo section : reader.getAddressMappings()) {
				TransferBlock block = new TransferBlock();
				block.setStartAddress(section.getStartAddress());
				block.setBlockSize(section.getLength());
				block.setDataBufferIndex(buffer.size());
				buffer.write(reader.readBytes(section.getStartAddress(), (int) section.getLength()));
				dataBlock.getTransferBlockVector().add(block);
			}
		} finally {
			reader.close();
		}
		dataBlock.setDataBuffer(buffer.toByteArray());
		return dataBlock;
	}

}
