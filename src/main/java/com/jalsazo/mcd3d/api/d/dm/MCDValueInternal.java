/*
 * Gives every MCD value type a common default for the IValue interface. Each typed getter and
 * setter throws In2sMCDProgramViolationException with eRT_INTERNAL_ERROR and OBJECT_WRONG_TYPE and
 * names the concrete type through getDataType, so a subclass need override only the accessors for
 * its own type. Identity, parsing, formatting, copying and the byte form are left abstract, and
 * toString joins the type name with getValueAsString. The object id is fixed at 0 and the object
 * type at eMCDVALUE. Externalization is empty here; subclasses call super first and then handle
 * their own field, in the same order for reading and writing.
 */
package com.jalsazo.mcd3d.api.d.dm;

import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigInteger;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Base class for MCD values. <br> Accessors that do not fit the data type of a concrete value throw a program violation.
 *
 */
public abstract class MCDValueInternal implements IValue
{
	private static final long serialVersionUID = 1L; // NOPMD

	/** {@inheritDoc} */
	@Override
	public String getAsciistring() throws In2sMCDProgramViolationException
	{
		// The message is built from getDataType, so it reports the concrete subclass's type.
		// MCDValueFloat64, MCDValueInt32 and MCDValueUTF8String do not override getAsciistring, so
		// it throws for all three.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public byte[] getBitfield() throws In2sMCDProgramViolationException
	{
		// None of MCDValueFloat64, MCDValueInt32 or MCDValueUTF8String overrides this either.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public boolean getBoolean() throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public byte[] getBytefield() throws In2sMCDProgramViolationException
	{
		// This differs from getValueAsBytefield below, which every subclass must implement. This
		// accessor throws unless overridden, and none of the three value classes overrides it.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public abstract byte[] getValueAsBytefield(final byte encoding, final int bitlength);

	/** {@inheritDoc} */
	@Override
	public float getFloat32() throws In2sMCDProgramViolationException
	{
		// MCDValueFloat64 overrides setFloat32 but not this getter, so a Float64 value accepts a
		// float yet throws here when read as one.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public double getFloat64() throws In2sMCDProgramViolationException
	{
		// Among the three value classes, only MCDValueFloat64 overrides this.
		// MCDValueFloat64.compareValues calls it on the other value, so comparing against an Int32
		// or UTF-8 value lands here.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public short getInt16() throws In2sMCDProgramViolationException
	{
		// MCDValueInt32 overrides getInt8, getInt16 and getInt32 with narrowing casts.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public int getInt32() throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public long getInt64() throws In2sMCDProgramViolationException
	{
		// MCDValueInt32 leaves this in place and gives a long only through getValueAsLong.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public byte getInt8() throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public int getLength() throws In2sMCDProgramViolationException
	{
		// MCDValueUTF8String overrides this with the length of its text; the numeric values throw
		// here.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public int getOID()
	{
		// Fixed at 0 and paired with setOID, which ignores its argument, so on the three value
		// classes a set OID never reads back.
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public final int getObjectType()
	{
		// This is final, so every subclass reports the same object type. getDataType is what tells
		// them apart: 5, 7 and 33 for the double, int and UTF-8 classes.
		return MCDObjectType.eMCDVALUE;
	}

	/** {@inheritDoc} */
	@Override
	public int getUint16() throws In2sMCDProgramViolationException
	{
		// The unsigned getters return a wider type than their bit width: int for 16 bits, long for
		// 32, BigInteger for 64 and short for 8. Java has no unsigned primitives, and 65535, for
		// example, does not fit in a short.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public long getUint32() throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public BigInteger getUint64() throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public short getUint8() throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public String getUnicode2string() throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public String getUtf8string() throws In2sMCDProgramViolationException
	{
		// MCDValueUTF8String overrides this, and its compareValues reads the other value through
		// it, so comparing a text against a numeric value ends here.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public long getValueAsLong() throws In2sMCDProgramViolationException
	{
		// MCDValueInt32 overrides this, and its compareValues reads the other value through it.
		// MCDValueFloat64 does not, so an Int32 compared with a Float64 ends here.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setAsciistring(final String str) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// The setters follow the same pattern and throw before looking at their argument, so even
		// a null gives a program violation rather than a parameterization error.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setBitfield(final byte[] bitfield) throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setBoolean(final boolean b) throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setBytefield(final byte[] bytefield) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setFloat32(final float f) throws In2sMCDProgramViolationException
	{
		// MCDValueFloat64 overrides setFloat32 and setFloat64; neither of the other two value
		// classes accepts a floating value.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setFloat64(final double f) throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setInt16(final short s) throws In2sMCDProgramViolationException
	{
		// MCDValueInt32 overrides setInt8, setInt16 and setInt32, widening the smaller ones.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setInt32(final int i) throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setInt64(final long i) throws In2sMCDProgramViolationException
	{
		// MCDValueInt32 does not override this, so a long cannot be stored there even when it fits
		// in 32 bits.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setInt8(final byte b) throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setOID(final int val)
	{
		// not in use, the OID is always 0
	}

	/** {@inheritDoc} */
	@Override
	public void setUint16(final int i) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// The unsigned setters take the same wider carriers as the getters: int, long, BigInteger
		// and short.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setUint32(final long l) throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setUint64(final BigInteger b) throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setUint8(final short s) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setUnicode2string(final String str) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public void setUtf8string(final String str) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// MCDValueUTF8String overrides this and also routes setValueAsString through it.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "Method not possible for MCDValue of DataType: " + In2sMCDDataType.parseTypeToString(getDataType()));
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		try
		{
			// The result is the type name from In2sMCDDataType, a space, then getValueAsString. An
			// MCDValueInt32 holding 42 ends in " 42", and a UTF-8 value with no text ends in
			// "null", because StringBuilder appends a null String that way.
			return new StringBuilder().append(In2sMCDDataType.parseTypeToString(getDataType())).append(' ').append(
					getValueAsString()).toString();
		}
		catch (final MCDException e)
		{
			// An MCDException while building the text gives an empty string, so toString does not
			// throw it.
			return ""; //$NON-NLS-1$
		}
	}

	/** {@inheritDoc} */
	@Override
	public abstract void clear();

	/** {@inheritDoc} */
	@Override
	public abstract Object clone();

	/** {@inheritDoc} */
	@Override
	public abstract int compareValues(IValue value);

	/** {@inheritDoc} */
	@Override
	public abstract boolean equals(Object obj);

	/** {@inheritDoc} */
	@Override
	public abstract String getValueAsString();

	/** {@inheritDoc} */
	@Override
	public abstract int hashCode();

	/** {@inheritDoc} */
	@Override
	public abstract void setValueAsString(String str) throws In2sMCDParameterizationException;

	/**
	 * Returns the data type.
	 *
	 * @return the data type
	 */
	@Override
	public abstract int getDataType();

	/**
	 * Read external.
	 *
	 * @param ois the object input
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@Override
	public void readExternal(final ObjectInput ois) throws IOException
	{
	}

	/**
	 * Writes the contents of this object (fields only) to the well-defined stream.
	 *
	 * @param oos the ObjectOutput
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@Override
	public void writeExternal(final ObjectOutput oos) throws IOException
	{
	}
}
