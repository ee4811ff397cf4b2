package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.mcd3d.api.d.In2sMCDDbObject;
import com.jalsazo.mcd3d.api.d.In2sMCDSystemConfiguration;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * Implementation of the <labelRef>MCD.PhysicalType</labelRef> interface.
 *
 */
public class In2sDbPhysicalType extends In2sMCDDbObject
{
	private static final long serialVersionUID = 1L;

	/** The base data type for the parameter (BASE-DATA-TYPE-ENUM). */
	public short myBaseDataType = 0;
	/** Display radix. */
	public byte myDisplayRadix = -1;
	/** Number of digits after dot. */
	public short myPrecision = -1;

	/** Creates/initializes a new <code>In2sDbPhysicalType</code>. */
	public In2sDbPhysicalType()
	{
		super();
	}

	/**
	 * Returns the myBaseDataType, 255 if it is not set.
	 * @return int
	 */
	public int getBaseDataType()
	{
		// A stored 0 means unset and is reported as 255, so callers never see 0. A type set to 255
		// looks the same as an unset one.
		return ((myBaseDataType == 0) ? 255 : myBaseDataType);
	}

	/**
	 * Returns the myDisplayRadix.
	 * @return int
	 */
	public int getDisplayRadix()
	{
		// A negative radix means unset. The default of 10 is applied only when isVersion() is
		// false. Otherwise -1 is returned unchanged.
		if (myDisplayRadix < 0)
		{
			if (!In2sMCDSystemConfiguration.getInstance().isVersion())
			{
				// The default is written back to the field, so the log entry appears once per
				// object rather than on every call.
				myDisplayRadix = 10;
				if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
					In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
							"Display radix not set. Using default value of 10");
			}
		}

		return (int) myDisplayRadix;
	}

	/**
	 * Returns the myPrecision.
	 * @return int
	 */
	public int getPrecision()
	{
		return myPrecision;
	}

	/**
	 * Extending class <code>In2sDbPhysicalType</code> can either be
	 *  byte oriented or bit based. <br>
	 * In case that the <code>BaseDataType</code> is byte oriented,
	 * this method returns <code>true</code> otherwise it returns
	 * <code>false</code>.
	 * @return boolean
	 */
	public boolean isByteAligned()
	{
		int bdType = getBaseDataType();

		// This goes through getBaseDataType, so an unset type (255) is never byte aligned.
		return (bdType == 1
				|| bdType == 14
				|| bdType == 3
				|| bdType == 2);
	}

	/* (@link com.jalsazo.interfaces.IExternalizable) */
	@Override
    public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException
	{
		super.readExternal(in);

		// readByte is signed. Adding 256 restores 128 to 255, e.g. a stored 200 reads as -56 and
		// becomes 200 again. Only 0 to 255 survive the round trip.
		myBaseDataType = in.readByte();
		if (myBaseDataType < 0) myBaseDataType += 256;
		myDisplayRadix = in.readByte();
		// The read order must match the write order in writeExternal.
		myPrecision = in.readShort();
	}

	/**
	 * Sets the myBaseDataType.
	 * @param baseDataType The myBaseDataType to set
	 */
	public void setBaseDataType(short baseDataType)
	{
		myBaseDataType = baseDataType;
	}

	/**
	 * Sets the myDisplayRadix.
	 * @param displayRadix The myDisplayRadix to set
	 */
	public void setDisplayRadix(byte displayRadix)
	{
		myDisplayRadix = displayRadix;
	}

	/**
	 * Sets the myPrecision.
	 * @param precision The myPrecision to set
	 */
	public void setPrecision(short precision)
	{
		myPrecision = precision;
	}

	@Override
    public String toString()
	{
		String ret = super.toString() + " BDType: " + myBaseDataType;
		ret += " DRadix: " + myDisplayRadix;
		return ret + " Precision: " + myPrecision;
	}

	/* (@link com.jalsazo.interfaces.IExternalizable) */
	@Override
    public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);

		out.writeByte(myBaseDataType); // If > 127 it becomes negative!
		out.writeByte(myDisplayRadix);
		out.writeShort(myPrecision);
	}

	/* (@link com.jalsazo.interfaces.IGlobExtable) */
	@Override
	public byte getExtObjType()
	{
		// This is 0xBB as a signed byte: 187 - 256 = -69.
		return 0xBB - 0x100;
	}

	/* (@link com.jalsazo.mcd3d.api.d.In2sMCDDbObject) */
	@Override
    public int getObjectType()
	{
		return MCDObjectType.eMCDNAMEDOBJECT;
	}

}
