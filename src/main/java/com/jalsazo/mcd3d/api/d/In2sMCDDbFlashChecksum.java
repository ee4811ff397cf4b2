/*
 * Database object describing a flash checksum. It holds an algorithm name and a project name as
 * int indexes resolved through SerialHelper, a checksum result value, source start and end
 * addresses, compressed and uncompressed sizes, and fill bytes. The fields start at sentinel
 * values (-2 for indexes, -1 for numbers, a null result and empty fill bytes) and are filled by
 * readExternal, which consumes the eight fields in exactly the order writeExternal emits them
 * after the parent's data. Getters treat a sentinel or a failed name lookup as a missing element
 * and throw, while toString gathers whatever is present.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashChecksum;
import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * This class encapsulates a FlashChecksum object, as defined in ASAM 3D specification
 * 
 */
public class In2sMCDDbFlashChecksum extends In2sMCDDbObject implements MCDDbFlashChecksum, IBelongSerHead
{

    private static final long serialVersionUID = 1L;
    /**
     * Encoded ChecksumAlg entry (getChecksumAlgorithm)
     */
    public int myChecksumAlg = -2;
    /**
     * The serialized Value (getChecksumResult)
     */
    public In2sMCDValue myChecksumResult = null;
    /**
     * The compressed size (getCompressedSize)
     */
    public long myCompressedSize = -1;
    /**
     * Source End Address (getSourceEndAddress)
     */
    public long mySourceEndAddress = -1;
    /**
     * Source Start Address (getSourceStartAddress)
     */
    public long mySourceStartAdress = -1;
    /**
     * The uncompressed size
     */
    public long myUncompressedSize = -1;
    /**
     * Fill byte(s), empty by default
     */
    public byte[] myFillByte = new byte[0];
    /**
     * serialized project name
     */
    public int myProjectName = -2;
    /**
     * Default constructor
     */
    public In2sMCDDbFlashChecksum()
    {
        super();
    }

    public String getChecksumAlgorithm() throws MCDException
    {
	String algoName = SerialHelper.getString(myChecksumAlg);
	if (algoName == null)
	{
	    throw In2sLogger.createException(
		    MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
		    In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
		    "Could not determine ChechsumAlg in FlashChecksum: ");
	}

	return algoName;
    }

    public MCDValue getChecksumResult() throws In2sMCDDatabaseException
    {
	if (myChecksumResult != null)
	{
	    return myChecksumResult;
	}
	throw new In2sMCDDatabaseException(
		MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
		In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
		"Value of CHECKSUM-RESULT could not be determined ");
    }

    public long getCompressedSize() throws MCDException
    {
	// Only the exact value -1 counts as missing here, so any other negative number is returned.
	// The address and uncompressed-size getters, by contrast, reject every negative value.
	if (myCompressedSize != -1)
	    return myCompressedSize;
	throw In2sLogger
		.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
			1205,
			"Could not determine CompressedSize in FlashChecksum: ");
    }

    public byte[] getFillByte() throws MCDException
    {
	// The field defaults to an empty array, which counts as present and is returned; the exception
	// is reached only when the field is null.
	if (myFillByte != null)
	    return myFillByte;
	throw In2sLogger
		.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
			1205,
			"Could not determine FillByte in FlashChecksum: ");
    }

    /*
     * @see com.jalsazo.mcd3d.api.IBelongSerHead#getMyProjectName()
     */
    public String getMyProjectName()
    {
	// Unlike getChecksumAlgorithm, this passes the lookup result through without a null check.
	return SerialHelper.getString(myProjectName);
    }

    public long getSourceEndAddress() throws In2sMCDDatabaseException
    {
	// Zero is a valid address, while the default -1 or any other negative value is treated as not
	// available.
	if (mySourceEndAddress >= 0)
	    return mySourceEndAddress;
	throw new In2sMCDDatabaseException(
		MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
		In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
		"Determined End-Address must not be less than 0.");
    }

    public long getSourceStartAddress() throws In2sMCDDatabaseException
    {
	if (mySourceStartAdress >= 0)
	    return mySourceStartAdress;
	throw new In2sMCDDatabaseException(
		MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
		In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
		"Value of SOURCE-START-ADDRESS must not be less than 0.");
    }

    public long getUncompressedSize() throws In2sMCDDatabaseException
    {
	if (myUncompressedSize >= 0)
	    return myUncompressedSize;
	throw new In2sMCDDatabaseException(
		MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
		In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
		"Value of UNCOMPRESSED-SIZE must not be less than 0.");
    }

    /*
     * @see com.jalsazo.mcd3d.api.d.In2sMCDDbObject#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
	super.readExternal(in);
	// Order matters because each read consumes the next bytes of the stream. Swapping two lines
	// here without swapping them in writeExternal would shift every later field, for example
	// loading the end address into the start address.
	myChecksumAlg = SerialHelper.readVarInt(in);
	// The cast to In2sMCDValue matches the object stored by writeExternalizable; an object of
	// another class in the stream would raise ClassCastException.
	myChecksumResult = (In2sMCDValue) SerialHelper.readObject(in);
	myCompressedSize = SerialHelper.readVarLong(in);
	mySourceEndAddress = SerialHelper.readVarLong(in);
	mySourceStartAdress = SerialHelper.readVarLong(in);
	myUncompressedSize = SerialHelper.readVarLong(in);
	myFillByte = SerialHelper.readBytes(in);
	myProjectName = SerialHelper.readVarInt(in);

    }

    public String toString()
    {
	String txtRep = super.toString();
	try
	{
	    // The algorithm is looked up twice. If the lookup fails, the exception is caught below and
	    // the algorithm is simply left out of the text.
	    if (getChecksumAlgorithm() != null)
	    {
		txtRep += " CheckSAlg: " + getChecksumAlgorithm();
	    }
	}
	catch (MCDException e)
	{
	    // algorithm not available, omitted from the text
	}
	if (myChecksumResult != null)
	{
	    txtRep += " CheckRes: " + myChecksumResult;
	}
	txtRep += " StartAdd: " + mySourceStartAdress;
	txtRep += " EndAdd: " + mySourceEndAddress;
	txtRep += " CompSize: " + myCompressedSize;
	txtRep += " UnCompSize: " + myUncompressedSize;
	if (myFillByte != null)
	{
	    txtRep += " FillByte: ";
	    for (int c = 0; c < myFillByte.length; c++)
	    {
		// Integer.toHexString works on the sign-extended int and adds no padding or separator, so
		// bytes 0x0A and 0xFF appear as "a" and "ffffffff" run together.
		txtRep += Integer.toHexString(myFillByte[c]);
	    }
	}
	return txtRep;
    }

    /*
     * @see com.jalsazo.mcd3d.api.d.In2sMCDDbObject#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
	super.writeExternal(out);
	// The fields are written in the same order readExternal reads them back, so a change here
	// needs the matching change there or previously written data will no longer load.
	SerialHelper.writeVarInt(out, myChecksumAlg);
	SerialHelper.writeExternalizable(out, myChecksumResult);
	SerialHelper.writeVarLong(out, myCompressedSize);
	SerialHelper.writeVarLong(out, mySourceEndAddress);
	SerialHelper.writeVarLong(out, mySourceStartAdress);
	SerialHelper.writeVarLong(out, myUncompressedSize);
	SerialHelper.writeBytes(out, myFillByte);
	SerialHelper.writeVarInt(out, myProjectName);

    }
    /**
     * returns the external object type
     * @return the external object type
     */
    public byte getExtObjType()
    {
	return 29;
    }

    public int getObjectType()
    {
	return MCDObjectType.eMCDDBFLASHCHECKSUM;
    }

}
