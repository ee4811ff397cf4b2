/*
 * Describes one flash data block from the diagnostic database and derives its flash segments on
 * demand. readExternal fills the fields and writeExternal writes them back in one fixed order, so
 * the two methods must change together. getDbFlashSegments drives the work: it gets a parser from
 * the referenced flash data and wraps it in a binary or hex extractor kept in the transient field.
 * It then passes the filters through that extractor and turns the extractor's address mappings
 * into segments, merged with any segments defined in the database. If that path throws an
 * MCDException, it falls back to the defined segments or to segments built from the filters.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDAudience;
import asam.d.MCDDbAdditionalAudiences;
import asam.d.MCDDbFlashData;
import asam.d.MCDDbFlashDataBlock;
import asam.d.MCDDbFlashFilter;
import asam.d.MCDDbFlashFilters;
import asam.d.MCDDbFlashIdents;
import asam.d.MCDDbFlashSecurities;
import asam.d.MCDDbFlashSegments;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDException;

import com.jalsazo.flashutils.AddressRange;
import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.flashutils.FlashDataSegmentInfo;
import com.jalsazo.flashutils.FlashDataType;
import com.jalsazo.flashutils.FlashFilter;
import com.jalsazo.flashutils.FlashFilterException;
import com.jalsazo.interfaces.flashfilehandler.FlashDataHandler;
import com.jalsazo.interfaces.flashfilehandler.FlashFileReader;
import com.jalsazo.interfaces.flashfilehandler.FlashRangeHandler;
import com.jalsazo.interfaces.flashfilehandler.FlashSectionHandler;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.flashdata.BinaryFlashDataHandler;
import com.jalsazo.mcd3d.flashdata.HexFlashDataHandler;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbFlashDataBlock extends In2sMCDDbObject implements MCDDbFlashDataBlock, IBelongSerHead
{
	private static final long serialVersionUID = 1L;

	/**
	 * String handle resolved by SerialHelper.getString; getDataBlockType throws if it resolves to
	 * null.
	 */
	public int myDataBlockType = -2;
	public In2sMCDDbFlashData myFlashData;
	public In2sMCDDbFlashSegments myDbFlashSegmentsFromODX;
	public In2sMCDDbFlashFilters myDbFlashFilters;
	public In2sMCDDbFlashSecurities myFlashSecurities;
	public In2sMCDDbFlashIdents myFlashIdents;
	public In2sMCDDbSpecialDataGroups mySpecialDataGroups;
	public long myAddressOffset;
	/**
	 * String handle for the project name; setFlashDataContent copies it into each generated
	 * segment.
	 */
	public int myProjectName = -2;

	/**
	 * -1 marks the index as unknown, and getLogicalBlockIndex throws instead of returning it.
	 */
	public long mylogicalBlockIndex = -1;
	/**
	 * Not serialized; createFlashDataExtractor sets it on each getDbFlashSegments call and every
	 * generated segment gets this same reader, so it is null on a deserialized object until
	 * segments are built.
	 */
	private transient FlashFileReader flashDataExtractor; 

	@Override
	public byte getExtObjType()
	{
		return 32;
	}

	@Override
	public int getObjectType()
	{
		return MCDObjectType.eMCDDBFLASHDATABLOCK;
	}
	
	@Override
	public long getAddressOffset()
	{
		return myAddressOffset;
	}
	
	@Override
	public MCDAudience getAudienceState() throws In2sMCDSystemException
	{
		// Audience state is not supported and always raises a system exception; the two
		// additional-audience getters below do the same with a different error code.
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,	In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
	}
	
	@Override
	public String getDataBlockType() throws In2sMCDDatabaseException
	{
		// The handle is resolved at call time, so an unresolvable handle is reported here as a
		// database error rather than as null.
		String result = SerialHelper.getString(myDataBlockType);
		if(result == null)
		{
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
					"Could not determine DataBlockType for this FlashDataBlock.");
		}
		return result;
	}
	
	@Override
	public MCDDbAdditionalAudiences getDbDisabledAdditionalAudiences()
			throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_INTERFACE_NOT_SUPPORTED,	In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}
	
	@Override
	public MCDDbAdditionalAudiences getDbEnabledAdditionalAudiences()
			throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_INTERFACE_NOT_SUPPORTED,	In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}
	
	@Override
	public MCDDbFlashData getDbFlashData() throws In2sMCDDatabaseException
	{
		// A missing reference raises an exception rather than returning null, so
		// createFlashDataParser always receives an object from this getter.
		if(myFlashData==null)
		{
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_OBJECT_NOT_FOUND, In2sMCDErrorVendorCodes.ODX_REF_MISSING, 
					"FLASHDATA not found.");
		}
		return myFlashData;
	}
	
	@Override
	public MCDDbFlashFilters getDbFlashFilters()
	{
		// Created empty on first access and stored in the field, so after createFilters has run,
		// the isEmpty checks elsewhere see an empty collection rather than null.
		if(myDbFlashFilters==null)
		{
			myDbFlashFilters = new In2sMCDDbFlashFilters();
		}
		return myDbFlashFilters;
	}

	@Override
	public MCDDbFlashSecurities getDbFlashSecurities()
	{
		// Alias of getDbSecurities, so both return the same lazily created collection.
		return getDbSecurities();
	}

	@Override
	/*
	     Returns the FlashSegments of the FlashDataBlock for the flash file. The segments are split on basis of the filtered FlashData of the FlashDataBlock and matched against the defined FlashSegments of the FlashDataBlock.
	 
	     Priority 1: Get flashdata, filter it and set them as segments
	     Priority 2: If that fails, return the defined segments, or else build segments from the defined filters
	*/
	public MCDDbFlashSegments getDbFlashSegments() throws In2sMCDDatabaseException,
		In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// Starts empty, so if the fallback finds neither defined segments nor filters, the check
		// after the try block decides the outcome.
		In2sMCDDbFlashSegments d = new In2sMCDDbFlashSegments();
		try
		{
			// The order matters: the extractor must exist before the filters are written into it,
			// and setDbFlashSegmentForFlashData casts that same extractor to the type the parser
			// reports.
			FlashDataHandler flashParser = createFlashDataParser(getDbFlashData());
			createFlashDataExtractor(flashParser);
			List<FlashFilter> filterList = createFilters();
			preprocessonFlashDataExtractor(filterList);
			d = setDbFlashSegmentForFlashData(flashParser);
		}
		catch(MCDException e)
		{
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_DEBUG, "Flash data could not be found or the defined segments have missing fields",
				new Object[] { e });
			// Defined segments take precedence over filters; when both are missing or empty, d
			// stays empty.
			if (myDbFlashSegmentsFromODX != null && !myDbFlashSegmentsFromODX.isEmpty())
			{
				d = myDbFlashSegmentsFromODX;
			}
			else if (myDbFlashFilters != null && !myDbFlashFilters.isEmpty())
			{
				d = setDbFlashSegmentForFlashFilters();
			}
		}
		
		// Throws only when no defined-segment collection exists at all. If one exists but is empty
		// and nothing else was found, an empty collection is returned. For example, a block with
		// no filters, a null segment collection and flash data that cannot be parsed ends here
		// with the error.
		if (myDbFlashSegmentsFromODX == null && d.getCount() == 0L)
		{
			String errInfo = "Could not determine FlashSegments for FlashDataBlock " + getShortName();
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, errInfo);
		}
		
		return d;
	}
	
	@Override
	public MCDDbFlashIdents getDbOwnIdents()
	{
		if(myFlashIdents == null)
		{
			myFlashIdents = new In2sMCDDbFlashIdents();
		}
		return myFlashIdents;
	}
	
	@Override
	public MCDDbSpecialDataGroups getDbSDGs()
	{
		// Entries are reloaded before the null check, with the same argument 3 that writeExternal
		// passes to handleLoaded.
		ExternalizerHelper.reloadEntries(mySpecialDataGroups, 3);
		if(mySpecialDataGroups == null)
		{
			mySpecialDataGroups = new In2sMCDDbSpecialDataGroups();
		}
		return mySpecialDataGroups;
	}
	
	@Override
	public MCDDbFlashSecurities getDbSecurities()
	{
		if(myFlashSecurities == null)
		{
			myFlashSecurities = new In2sMCDDbFlashSecurities();
		}
		return myFlashSecurities;
	}
	
	public FlashFileReader getFlashDataExtractor()
	{
		return flashDataExtractor;
	}
	
	@Override
	public long getLogicalBlockIndex() throws In2sMCDDatabaseException
	{
		if(mylogicalBlockIndex == -1)
		{
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
					"Could not determine LogicalBlockIndex for this FlashDataBlock.");
		}
		return mylogicalBlockIndex;
	}

	@Override
	public String getMyProjectName()
	{
		// Unlike getDataBlockType, an unresolved handle is returned as null instead of raising an
		// error.
		return SerialHelper.getString(myProjectName);
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException
	{
		// Fields are read in exactly the order writeExternal writes them; the extractor is
		// transient and is not restored.
		super.readExternal(in);
		myDataBlockType = SerialHelper.readVarInt(in);
		myFlashData = (In2sMCDDbFlashData) SerialHelper.readObject(in);
		myDbFlashSegmentsFromODX = (In2sMCDDbFlashSegments) SerialHelper.readObject(in);
		myDbFlashFilters = (In2sMCDDbFlashFilters) SerialHelper.readObject(in);
		myFlashSecurities = (In2sMCDDbFlashSecurities) SerialHelper.readObject(in);
		myFlashIdents = (In2sMCDDbFlashIdents) SerialHelper.readObject(in);
		mySpecialDataGroups = (In2sMCDDbSpecialDataGroups) SerialHelper.readObject(in);
		myAddressOffset = SerialHelper.readVarLong(in);
		myProjectName = SerialHelper.readVarInt(in);
		mylogicalBlockIndex = SerialHelper.readVarLong(in);
	}
	
	public void setFlashDataExtractor(FlashFileReader extractor)
	{
		flashDataExtractor = extractor;
	}
	
	@Override
	public String toString()
	{
		String result = super.toString();
		try {
			// A failure to resolve the type is logged and skipped, so it does not propagate out of
			// toString.
			result += " DBType: " + getDataBlockType();
		} catch (MCDException e) {
			In2sLogger.logFormatted(In2sMCDDbFlashDataBlock.class, In2sLogger.LEVEL_DEBUG, "Faild to get data block type",
				new Object[] { e });
		}
		result += " AddOffs: " + myAddressOffset;
		if(myFlashData != null)
		{
			result += "\n" + myFlashData.toString();
		}
		if(myDbFlashFilters != null)
		{
			result += myDbFlashFilters.toString();
		}
		if(myDbFlashSegmentsFromODX != null)
		{
			result += myDbFlashSegmentsFromODX.toString();
		}
		if(myFlashSecurities != null)
		{
			result += myFlashSecurities.toString();
		}
		if(myFlashIdents != null)
		{
			result += myFlashIdents.toString();
		}
		// getDbSDGs creates the collection when it is null and reloads its entries, so this test
		// always passes and toString has that side effect.
		if(getDbSDGs() != null)
		{
			result += mySpecialDataGroups.toString();
		}
		
		return result;
	}
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
		SerialHelper.writeVarInt(out, myDataBlockType);
		SerialHelper.writeExternalizable(out, myFlashData);
		SerialHelper.writeExternalizable(out, myDbFlashSegmentsFromODX);
		SerialHelper.writeExternalizable(out, myDbFlashFilters);
		SerialHelper.writeExternalizable(out, myFlashSecurities);
		SerialHelper.writeExternalizable(out, myFlashIdents);
		// Called just before the special data groups are written, matching the reload done in
		// getDbSDGs.
		ExternalizerHelper.handleLoaded(mySpecialDataGroups, 3);
		SerialHelper.writeExternalizable(out, mySpecialDataGroups);
		SerialHelper.writeVarLong(out, myAddressOffset);
		SerialHelper.writeVarInt(out, myProjectName);
		SerialHelper.writeVarLong(out, mylogicalBlockIndex);
	}
	
	//-------------------------- Private instance methods ----------------------------
	
	/**
	 * Adds all defined segments for a binary file, placing them one after another in the binary data
	 *
	 * @param flashDataForLogicalBlock all generated segments for a logical block
	 * @throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	 */
	private void applyDefinedBinarySegments(In2sMCDDbFlashSegments flashDataForLogicalBlock) throws In2sMCDDatabaseException,
		In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// Places the defined segments back to back in the binary data source. Segments
		// 0x100..0x1FF and 0x400..0x47F get source offsets 0 and 256, and offset ends at 384. The
		// setters act on the database segment objects themselves, so each getDbFlashSegments call
		// rewrites them.
		int offset = 0;
		for(int i = 0; i < myDbFlashSegmentsFromODX.getCount(); i++)
		{
			In2sMCDDbFlashSegment segment = (In2sMCDDbFlashSegment) myDbFlashSegmentsFromODX.getItemByIndex(i);
			
			segment.setDataSourceAddress(offset);
			segment.setFlashDataExtractor(flashDataExtractor);
			flashDataForLogicalBlock.add(segment);
			
			// Source addresses are inclusive, hence the + 1 in the length.
			offset += segment.getSourceEndAddress()	- segment.getSourceStartAddress() + 1;
		}
	}
	
	private void applyDefinedHexSegments(In2sMCDDbFlashSegment segment,
		In2sMCDDbFlashSegments flashDataForLogicalBlock) throws In2sMCDDatabaseException, In2sMCDParameterizationException,
		In2sMCDProgramViolationException
	{
		// Keeps only the defined segments lying wholly inside the hex block's range. Each reads
		// from its own start address, just as createSegmentsForHex uses the start address as the
		// data source address. With a block 0x1000..0x1FFF, a segment 0x1800..0x18FF is added
		// while one spanning 0x1F00..0x20FF is not.
		for (int i = 0; i < myDbFlashSegmentsFromODX.getCount(); i++)
		{
			In2sMCDDbFlashSegment segmentFromODX = (In2sMCDDbFlashSegment) myDbFlashSegmentsFromODX.getItemByIndex(i);
			long segmentFromODXStartAddress = segmentFromODX.getSourceStartAddress();
			long segmentFromODXEndAddress = segmentFromODX.getSourceEndAddress();
			
			if ((segmentFromODXStartAddress >= segment.getSourceStartAddress()) && (segmentFromODXEndAddress <= segment.getSourceEndAddress()))
			{
				segmentFromODX.setDataSourceAddress(segmentFromODXStartAddress);
				segmentFromODX.setFlashDataExtractor(flashDataExtractor);
				flashDataForLogicalBlock.add(segmentFromODX);
			}
		}
	}
	
	private void applyDefinedSegments(In2sMCDDbFlashSegment segment, In2sMCDDbFlashSegments flashDataForLogicalBlock) throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// The generated segment is kept only when no segments are defined. Otherwise it serves
		// only as the range test for hex data and is ignored for binary data. Data of any other
		// type adds nothing.
		if (myDbFlashSegmentsFromODX == null || myDbFlashSegmentsFromODX.isEmpty())
		{
			flashDataForLogicalBlock.add(segment);
		}
		else
		{
			if (flashDataExtractor.getFlashDataType() == FlashDataType.BINARY)
			{
				// setDbFlashSegmentForFlashData takes this path only for the first binary mapping
				// when segments are defined, so each defined segment is added once.
				applyDefinedBinarySegments(flashDataForLogicalBlock);
			}
			else if (flashDataExtractor.getFlashDataType() == FlashDataType.HEX)
			{
				applyDefinedHexSegments(segment, flashDataForLogicalBlock);
			}
		}
	}
	
	private List<FlashFilter> createFilters() throws In2sMCDDatabaseException, In2sMCDParameterizationException,
		In2sMCDProgramViolationException
	{
		// A start equal to the end is accepted as a one-address filter; only a start greater than
		// the end is rejected. No filters give an empty list.
		List<FlashFilter> filterList = new ArrayList<FlashFilter>();
		MCDDbFlashFilters parsedFlashFilters = getDbFlashFilters();
		
		for (int i = 0; i < parsedFlashFilters.getCount(); i++)
		{
			MCDDbFlashFilter currentFilter = parsedFlashFilters.getItemByIndex(i);
			long filterStart = currentFilter.getFilterStart();
			long filterEnd = currentFilter.getFilterEnd();
			
			if (filterStart > filterEnd)
			{
				In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Unexpected Filters!");
				throw new In2sMCDDatabaseException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNKNOWN_VENDOR_CODE, "Unexpected Filters!");
			}
			
			filterList.add(new FlashFilter(filterStart, filterEnd));
		}
		return filterList;
	}
	
	private void createFlashDataExtractor(FlashDataHandler flashParser) throws In2sMCDProgramViolationException
	{
		// A null type is rejected first. The parser is then cast to the range or section interface
		// matching its reported type, so a parser must implement the interface for the type it
		// reports.
		FlashDataType flashDataType = flashParser.getFlashDataType();
		if (flashDataType == null)
		{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNKNOWN_VENDOR_CODE,
				"Encountered an invalid flashDataType" + flashDataType);
		}
		
		if (flashDataType == FlashDataType.BINARY)
		{
			setFlashDataExtractor(new BinaryFlashDataHandler((FlashRangeHandler) flashParser));
		}
		else if (flashDataType == FlashDataType.HEX)
		{
			setFlashDataExtractor(new HexFlashDataHandler((FlashSectionHandler) flashParser));
		}
		else
		{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNKNOWN_VENDOR_CODE, "Received unknown flashParser.");
		}
	}
	
	private FlashDataHandler createFlashDataParser(MCDDbFlashData d) throws In2sMCDDatabaseException,
		In2sMCDProgramViolationException
	{
		// instanceof is also false for null, so both null and a foreign implementation end as a
		// data-format error.
		if(!(d instanceof In2sMCDDbFlashData))
		{
				throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_DATAFORMAT_INVALID, 
					In2sMCDErrorVendorCodes.UNEXPECTED_ERROR,
					"Found unexpected type of MCDDbFlashData!");
		}
		
		In2sMCDDbFlashData flashData = (In2sMCDDbFlashData) d;
		try
		{
			// A FlashDataException is logged and rethrown as a program violation, so callers only
			// see the MCD exception types.
			return flashData.getFlashDataParser();
		}
		catch (FlashDataException e)
		{
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Failed to get FlashDataParser!",
				new Object[] { e });
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNKNOWN_VENDOR_CODE, "Failed to get FlashDataParser!");
		}
	}
	
	/**
	 * Creates segment for a binary flash. Overall there can be several mappings within a binary given,
	 * by the offset in the binary file (sourceStartAddress), the size and the destination address in memory. 
	 * Migth have more than one segment!
	 * 
	 * Filters are not applied, only used ranges will be extracted and mapped.
	 * 
	 * @param flashData pair of address and range
	 * @param flashDataForLogicalBlock all generated segments for a logical block
	 * @param dataSourceAddress offset in binary file
	 * @throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	 */
	private void createSegmentsForBinary(FlashDataSegmentInfo flashData, In2sMCDDbFlashSegments flashDataForLogicalBlock,
			long dataSourceAddress)	throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException
	{
		// The size counts both ends: destination 0x8000..0x8FFF gives 0x1000 bytes. The segment's
		// source addresses hold this destination range, while dataSourceAddress is the offset into
		// the binary file.
		AddressRange destinationRange = flashData.getDestinationRange();
		long destinationStartAddress = destinationRange.getStartAddress();
		long destinationEndAddress = destinationRange.getEndAddress();
		long rangeSize = destinationEndAddress - destinationStartAddress + 1;
		
		In2sMCDDbFlashSegment flashDataContent = setFlashDataContent(dataSourceAddress, destinationStartAddress, rangeSize,
			destinationEndAddress);
		applyDefinedSegments(flashDataContent, flashDataForLogicalBlock);
	}
	
	/**
	 * Creates segment for a hex flash. Overall there can be several HEX, but for every HEX there is only
	 * one segment. This is a mapping with the same start address for data and RAM, the size 
	 * equal to the size that is read from the hex file.
	 * 
	 * Filters are not applied, only used ranges will be extracted and mapped.
	 * 
	 * @param flashData pair of address and range
	 * @param flashDataForLogicalBlock all generated segments for a logical block
	 * @throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	 */
	private void createSegmentsForHex(FlashDataSegmentInfo flashData, In2sMCDDbFlashSegments flashDataForLogicalBlock)
		throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// Hex data uses the same address for source and destination; start 0x2000 with size 0x100
		// gives end 0x20FF.
		long startAddress = flashData.getStartAddress();
		long rangeSize = flashData.getSize();
		
		In2sMCDDbFlashSegment flashDataContent = setFlashDataContent(startAddress, startAddress, rangeSize, startAddress + rangeSize - 1);
		applyDefinedSegments(flashDataContent, flashDataForLogicalBlock);
	}
	
	private void preprocessonFlashDataExtractor(List<FlashFilter> filtersForExtraction) throws In2sMCDDatabaseException,
		In2sMCDProgramViolationException
	{
		// Needs createFlashDataExtractor to have run first. The extractor is flushed, given the
		// filters and closed, in that order.
		if (getFlashDataExtractor() == null)
		{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE, "Missing flashDataExtractor!");
		}
		
		FlashFileReader flashDataExtractor = getFlashDataExtractor();
		
		try
		{
			flashDataExtractor.flush();
		}
		catch (IOException e)
		{
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Could not open flashDataExtractor.", new Object[] { e });
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNKNOWN_VENDOR_CODE,
				"Could not open flashDataExtractor.");
		}
		
		try
		{
			flashDataExtractor.writeEntries(filtersForExtraction);
		}
		catch (FlashFilterException e)
		{
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Failed to preprocess filters for flashDataExtractor!",
				new Object[] { e });
			// Closing is still attempted, but a close failure here is only logged, so the filter
			// error is the one reported.
			try
			{
				flashDataExtractor.close();
			}
			catch (IOException ce)
			{
				In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Could not close flashDataExtractor.", new Object[] { ce });
			}
			throw new In2sMCDDatabaseException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNKNOWN_VENDOR_CODE,
				"Failed to preprocess filters for flashDataExtractor!");
		}
		
		try
		{
			// On success the extractor is also closed, yet the generated segments still hold this
			// reader afterwards.
			flashDataExtractor.close();
		}
		catch (IOException e)
		{
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Could not close flashDataExtractor.", new Object[] { e });
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNKNOWN_VENDOR_CODE,
				"Could not close flashDataExtractor.");
		}
	}
	
	/**
	 * Create segments for flash summarized by the flashdata condition.
	 * 
	 * In general there can be more than one segment per ODX.DB.FLASHDATABLOCK, even if only the flashdata
	 * version is used. That is if the flashdata is split up in several logical blocks and no segment
	 * definitions are done.
	 * 
	 * @param flashParser the {@link FlashDataHandler}
	 * @return the created segments
	 * @throws In2sMCDDatabaseException
	 * @throws In2sMCDParameterizationException
	 * @throws In2sMCDProgramViolationException
	 */
	private In2sMCDDbFlashSegments setDbFlashSegmentForFlashData(FlashDataHandler flashParser)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// Segments are built from the extractor's mappings, and the casts below match the parser's
		// type because both came from the same parser in getDbFlashSegments. A type other than
		// binary or hex yields an empty collection.
		In2sMCDDbFlashSegments flashDataForLogicalBlock = new In2sMCDDbFlashSegments();
		FlashDataType flashDataType = flashParser.getFlashDataType();
		
		if (flashDataType == FlashDataType.BINARY)
		{
			// For the first-mapping case below, this list must hold at least one entry.
			List<FlashDataSegmentInfo> binaryMappings = ((BinaryFlashDataHandler)flashDataExtractor).getAddressMappings();
			int dataSourceAddress = 0;
			
			if (myDbFlashFilters == null || myDbFlashFilters.isEmpty() || myDbFlashSegmentsFromODX != null
					&& !myDbFlashSegmentsFromODX.isEmpty())
			{
				// without filters, or with odx segments, consider only the first destination addresses and neglect offsets
				createSegmentsForBinary(binaryMappings.get(0), flashDataForLogicalBlock, 0);
			}
			else
			{
	
				// With filters and no defined segments, the mappings are laid end to end in the
				// source: sizes 0x100 and 0x200 give source offsets 0 and 0x100.
				for (FlashDataSegmentInfo mapping : binaryMappings)
				{
					createSegmentsForBinary(mapping, flashDataForLogicalBlock, dataSourceAddress);
					dataSourceAddress += mapping.getSize();
				}
			}
		}
		
		else if (flashDataType == FlashDataType.HEX)
		{
			// Each hex mapping becomes its own segment, or is replaced by the defined segments
			// inside it.
			List<FlashDataSegmentInfo> bytesPerAddress = ((HexFlashDataHandler) flashDataExtractor).getAddressMappings();
			for (FlashDataSegmentInfo bpA : bytesPerAddress)
			{
				createSegmentsForHex(bpA, flashDataForLogicalBlock);
			}
		}
		
		return flashDataForLogicalBlock;
	}
	
	/**
	 * Fallback that turns each filter into one segment named after its decimal bounds. For
	 * example, filter 4096..8191 gives Segment_4096_8191. The project name comes from the filter
	 * instead of the block.
	 */
	private In2sMCDDbFlashSegments setDbFlashSegmentForFlashFilters() throws In2sMCDDatabaseException,
		In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		In2sMCDDbFlashSegments flashDataForLogicalBlock = new In2sMCDDbFlashSegments();
		long dataSourceAddress = 0;
		
		for (int i = 0; i < myDbFlashFilters.getCount(); i++)
		{
			In2sMCDDbFlashSegment flashDataContent = new In2sMCDDbFlashSegment();
			In2sMCDDbFlashFilter filter = (In2sMCDDbFlashFilter) myDbFlashFilters.getItemByIndex(i);
			flashDataContent.mySourceStartAddress = filter.getFilterStart();
			flashDataContent.mySourceEndAddress = filter.getFilterEnd();
			flashDataContent.myUncompressedSize = filter.getFilterSize();
			flashDataContent.myProjectName = SerialHelper.internString(filter.getMyProjectName());
			
			flashDataContent.myShortName = SerialHelper.internString("Segment_" + flashDataContent.mySourceStartAddress + "_"
				+ flashDataContent.mySourceEndAddress);
			flashDataContent.myLongName = -1;
			flashDataContent.myLongNameID = -1;
			flashDataContent.myDescription = -1;
			flashDataContent.myDescriptionID = -1;
			flashDataContent.myUniqueObjectID = -1;
			flashDataContent.myEncryptCompressMethod = new In2sMCDValue(0xFF);
			
			// With a binary extractor, the filters are packed back to back in the source by filter
			// size. Otherwise, including when no extractor was ever created, each segment reads
			// from its filter start.
			if (flashDataExtractor instanceof BinaryFlashDataHandler)
			{
				flashDataContent.setDataSourceAddress(dataSourceAddress);
				dataSourceAddress += filter.getFilterSize();
			}
			else
			{
				flashDataContent.setDataSourceAddress(filter.getFilterStart());
			}
			
			flashDataContent.setFlashDataExtractor(getFlashDataExtractor());
			flashDataForLogicalBlock.add(flashDataContent);
		}
		
		return flashDataForLogicalBlock;
	}
	
	private In2sMCDDbFlashSegment setFlashDataContent(long dataSourceAddress, long destinationStartAddress, long rangeSize,
		long destinationEndAddress)
	{
		// Builds one segment whose source range is the destination range, while the separate
		// dataSourceAddress tells the extractor where to read. The parameters run data source
		// first and end address last.
		In2sMCDDbFlashSegment flashDataContent = new In2sMCDDbFlashSegment();
		String shortName = "Segment_" + destinationStartAddress + "_" + destinationEndAddress;
		
		flashDataContent.mySourceStartAddress = destinationStartAddress;
		flashDataContent.mySourceEndAddress = destinationEndAddress;
		flashDataContent.myUncompressedSize = rangeSize;
		
		flashDataContent.myShortName = SerialHelper.internString(shortName);
		flashDataContent.myLongNameID = -1;
		flashDataContent.myDescriptionID = -1;
		flashDataContent.myUniqueObjectID = -1;
		flashDataContent.myProjectName = myProjectName;
		flashDataContent.myEncryptCompressMethod = new In2sMCDValue(0xFF);
		
		flashDataContent.setDataSourceAddress(dataSourceAddress);
		flashDataContent.setFlashDataExtractor(getFlashDataExtractor());
		
		return flashDataContent;
	}

}
