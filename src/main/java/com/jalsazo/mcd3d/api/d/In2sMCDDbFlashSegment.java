/*
 * Models one flash segment as a set of address and size values plus a reader that fetches the
 * segment's raw bytes. The address and size values travel through writeExternal and readExternal.
 * The read position and the FlashFileReader are transient, so they must be supplied through
 * setDataSourceAddress and setFlashDataExtractor before getBinaryData can work. getBinaryData
 * sizes its read with getSize, which prefers the compressed size and otherwise uses the
 * uncompressed size. Equality and ordering both use only mySourceStartAddress. The ASAM getters
 * throw a database exception instead of returning the -1 placeholder.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashSegment;
import asam.d.MCDException;
import asam.d.MCDFlashSegmentIterator;
import asam.d.MCDValue;

import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.interfaces.flashfilehandler.FlashFileReader;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbFlashSegment
	extends In2sMCDDbObject
	implements MCDDbFlashSegment, IBelongSerHead, Comparable {

	private static final long serialVersionUID = 1L;
	/**
	 * Each of the four address and size fields starts at -1, and its getter treats any negative
	 * value as "not determined". Such a field therefore only becomes readable once readExternal or
	 * other code stores a non-negative value.
	 */
	public long 		mySourceStartAddress = -1;
	public long 		myCompressedSize = -1;
	public long 		myUncompressedSize = -1;
	public long 		mySourceEndAddress = -1;
	/**
	 * Kept as an int and turned into text only through SerialHelper.getString in getMyProjectName.
	 * It is serialized as a var-int like the other numeric fields.
	 */
	public int			myProjectName = -2;
	public In2sMCDValue	myEncryptCompressMethod = null;
	/**
	 * Start address of the referenced flash data, used when reading the binary data.
	 * It is kept separately from mySourceStartAddress.
	 */
	private transient long dataSourceAddress;
	/**
	 * Transient, so it is lost on deserialization. getFlashDataExtractor throws while it is null,
	 * and getBinaryData closes it through try-with-resources after every read.
	 */
	private transient FlashFileReader	flashDataExtractor = null; //( non-serialized )


	public In2sMCDDbFlashSegment() {

	}

	/**
	 * Each class in this document returns a different tag here, from 41 to 45, alongside the ASAM
	 * object type returned by getObjectType.
	 */
	public byte getExtObjType() {
		return 41;
	}

	public int getObjectType() {
		return MCDObjectType.eMCDDBFLASHSEGMENT;
	}

	/**
	 * Liefert die komprimierte Größe, ersatzweise die unkomprimierte Größe.
	 * 
	 * @return Größe des Datenbereichs.
	 * @throws In2sMCDDatabaseException
	 */
	private long getSize() throws In2sMCDDatabaseException {
		
		long size = -1;
		
		// If the compressed size is negative, getCompressedSize throws and the uncompressed size
		// is used instead. For example, compressed -1 and uncompressed 4096 gives 4096. If both
		// are negative, getUncompressedSize throws out of this method.
		try {
			size = getCompressedSize();
		} catch (MCDException ex) {
			In2sLogger.log( this, In2sLogger.LEVEL_INFO, "Unable to get compressed size. Using uncompressed size instead for retrieving the flash data." );
			size = getUncompressedSize();
		}
		
		return size;
		
	}


	/**
	 * Orders segments by descending start address, and returns 0 exactly when equals holds.
	 * Example: for this start 0x100 and the other start 0x200, the test 0x100 > 0x200 fails, so
	 * the result is 1 and the 0x200 segment sorts first. A non-segment argument raises
	 * ClassCastException.
	 */
	public int compareTo( Object obj ) {

		if( !( obj instanceof In2sMCDDbFlashSegment ) ) {
			throw new ClassCastException();
		}

		In2sMCDDbFlashSegment test = (In2sMCDDbFlashSegment)obj;

		if( equals( test ) ) {
			return 0;
		} else if( this.mySourceStartAddress > test.mySourceStartAddress ) {
			return -1;
		} else {
			return 1;
		}

	}


	/**
	 * @throws In2sMCDSystemException -> this method is not supported
	 * @see asam.d.MCDDbFlashSegment#createFlashSegmentIterator( long )
	 */
	public MCDFlashSegmentIterator createFlashSegmentIterator( long dataBufferSize )
		throws In2sMCDSystemException {

		throw new In2sMCDSystemException( MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED );

	}


	/**
	 * Two segments with the same mySourceStartAddress are equal even if their sizes, end addresses
	 * or readers differ.
	 */
	public boolean equals( Object obj ) {
		
		return (obj instanceof In2sMCDDbFlashSegment) &&
			( (In2sMCDDbFlashSegment)obj ).mySourceStartAddress == this.mySourceStartAddress;
		
	}


	/**
	 * @see asam.d.MCDDbFlashSegment#getBinaryData()
	 */
	public byte[] getBinaryData()
		throws In2sMCDDatabaseException, In2sMCDProgramViolationException {

		// The reader is opened as a resource, so it is closed when this block ends, whether the
		// read succeeds or fails. A second call gets the same, now closed, reader object back from
		// getFlashDataExtractor.
		try( FlashFileReader myExtractor = getFlashDataExtractor() ) {
			// readBytes takes an int length. A size above Integer.MAX_VALUE, such as 3000000000,
			// makes toIntExact throw ArithmeticException, which is reported below as a program
			// violation.
			final int size = Math.toIntExact( getSize() );
			myExtractor.flush();
			// The read starts at the transient dataSourceAddress, not at mySourceStartAddress. Its
			// value is only what setDataSourceAddress last stored, or 0 if it was never set.
			return myExtractor.readBytes( getDataSourceAddress(), size );
		} catch( ArithmeticException ex1 ) {
			String msg = "The long value overflows int (value greater than Integer.MAX)";
			In2sLogger.logFormatted( this, In2sLogger.LEVEL_TRACE, msg, new Object[] { ex1 } );
			throw new In2sMCDProgramViolationException( MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INVALID_INPUT, msg );
		} catch( FlashDataException | IOException ex3 ) {
			String msg = ex3.getMessage();
			In2sLogger.logFormatted( this, In2sLogger.LEVEL_TRACE, msg, new Object[] { ex3 } );
			throw new In2sMCDDatabaseException( MCDErrorCodes.eDB_MALFORMED_BINARY_DATA, In2sMCDErrorVendorCodes.UNEXPECTED_ERROR, msg );
		}

	}


	/**
	 * @see asam.d.MCDDbFlashSegment#getCompressedSize()
	 */
	public long getCompressedSize() throws In2sMCDDatabaseException {
		// A value of 0 is accepted. Only the initial -1 or another negative value counts as
		// missing.
		if( myCompressedSize < 0 ) {
			throw new In2sMCDDatabaseException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Determined COMPRESSED-SIZE must not be less than 0." );
		}

		return myCompressedSize;

	}


	public long	getDataSourceAddress() {
		return this.dataSourceAddress;
	}
	
	
	/**
	 * @see asam.d.MCDDbFlashSegment#getEncryptionCompressionMethod()
	 */
	public MCDValue getEncryptionCompressionMethod() throws In2sMCDDatabaseException {

		if( this.myEncryptCompressMethod == null ) {
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine EncryptionCompressionMethod for this FlashSegment.");
		}

		// Returns a clone, so the caller gets a different object from the stored field.
		return (In2sMCDValue)this.myEncryptCompressMethod.clone();

	}


	public FlashFileReader getFlashDataExtractor() throws In2sMCDProgramViolationException {

		// Guards against calling getBinaryData before setFlashDataExtractor, including on a
		// freshly deserialized object.
		if( this.flashDataExtractor == null ) {
			throw new In2sMCDProgramViolationException( MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_INVALID, "IFlashDataExtractor is null");
		}

		return this.flashDataExtractor;

	}


	public String getMyProjectName() {
		return SerialHelper.getString( myProjectName );
	}


	/**
	 * @see asam.d.MCDDbFlashSegment#getSourceEndAddress()
	 */
	public long getSourceEndAddress() throws In2sMCDDatabaseException {
		if( mySourceEndAddress < 0 ) {
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Determined End-Address must not be less than 0." );
		}

		return mySourceEndAddress;

	}


	/**
	 * @see asam.d.MCDDbFlashSegment#getSourceStartAddress()
	 */
	public long getSourceStartAddress() throws In2sMCDDatabaseException {
		if( mySourceStartAddress < 0 ) {
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Value of SOURCE-START-ADDRESS must not be less than 0.");
		}

		return mySourceStartAddress;

	}


	/**
	 * @see asam.d.MCDDbFlashSegment#getUncompressedSize()
	 */
	public long getUncompressedSize() throws In2sMCDDatabaseException {
		if( myUncompressedSize < 0 ) {
			throw new In2sMCDDatabaseException( MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Value of UNCOMPRESSED-SIZE must not be less than 0.");
		}

		return myUncompressedSize;

	}


	/**
	 * Reads fields in exactly the order writeExternal writes them, after the superclass data.
	 * Adding or reordering a field needs the same change in both methods.
	 */
	public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException {
		super.readExternal( in );
		mySourceStartAddress = SerialHelper.readVarLong( in );
		myCompressedSize = SerialHelper.readVarLong( in );
		myUncompressedSize = SerialHelper.readVarLong( in );
		mySourceEndAddress = SerialHelper.readVarLong( in );
		myProjectName = SerialHelper.readVarInt( in );
		myEncryptCompressMethod = (In2sMCDValue)SerialHelper.readObject( in );

	}


	/**
	 * @throws In2sMCDSystemException -> this method is not supported
	 * @see asam.d.MCDDbFlashSegment#removeFlashSegmentIterator( MCDFlashSegmentIterator )
	 */
	public void removeFlashSegmentIterator( MCDFlashSegmentIterator iterator )
		throws In2sMCDSystemException {

		throw new In2sMCDSystemException( MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED );

	}


	public void setDataSourceAddress( long dataSourceAddress ) {
		this.dataSourceAddress = dataSourceAddress;
	}
	
	
	public void setFlashDataExtractor( FlashFileReader flashDataExtractor ) {
		this.flashDataExtractor = flashDataExtractor;
	}


	public String toString() {

		String out = super.toString() + " SegStartAdd: " + mySourceStartAddress;
		out += " SegEndAdd: " + mySourceEndAddress;
		out += " SegCompSize: " + myCompressedSize;
		out += " SegUnCompSize: " + myUncompressedSize;

		return out;

	}


	public void writeExternal( ObjectOutput out ) throws IOException {
		super.writeExternal( out );
		SerialHelper.writeVarLong( out, mySourceStartAddress );
		SerialHelper.writeVarLong( out, myCompressedSize );
		SerialHelper.writeVarLong( out, myUncompressedSize );
		SerialHelper.writeVarLong( out, mySourceEndAddress );
		SerialHelper.writeVarInt( out, myProjectName );
		SerialHelper.writeExternalizable( out, myEncryptCompressMethod );

	}

}
