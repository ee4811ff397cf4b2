/*
 * Typed value container with a getter and setter pair for each data type, an int data type code, a
 * length, clear, and string conversion through getValueAsString and setValueAsString. Each
 * unsigned type is held in the next wider signed Java type: Uint8 in short, Uint16 in int, Uint32
 * in long and Uint64 in BigInteger. That way the full unsigned range fits without wrapping into
 * negatives.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDValue extends MCDObject {

	/**
	 * clear and getDataType are the only methods here without a declared exception.
	 */
	public abstract void clear();

	public abstract int getDataType();

	public abstract int getLength() throws In2sMCDProgramViolationException;

	public abstract boolean getBoolean() throws In2sMCDProgramViolationException;

	public abstract byte getInt8() throws In2sMCDProgramViolationException;

	/**
	 * short is used because a Java byte stops at 127, while an unsigned 8-bit value reaches 255.
	 */
	public abstract short getUint8() throws In2sMCDProgramViolationException;

	public abstract short getInt16() throws In2sMCDProgramViolationException;

	/**
	 * int holds unsigned 16-bit values up to 65535, which exceed the short maximum of 32767.
	 */
	public abstract int getUint16() throws In2sMCDProgramViolationException;

	public abstract int getInt32() throws In2sMCDProgramViolationException;

	/**
	 * long holds the full unsigned 32-bit range up to 4294967295, which int cannot.
	 */
	public abstract long getUint32() throws In2sMCDProgramViolationException;

	public abstract long getInt64() throws In2sMCDProgramViolationException;

	/**
	 * BigInteger is needed because unsigned 64-bit values up to 18446744073709551615 exceed
	 * Long.MAX_VALUE.
	 */
	public abstract java.math.BigInteger getUint64() throws In2sMCDProgramViolationException;

	public abstract float getFloat32() throws In2sMCDProgramViolationException;

	public abstract double getFloat64() throws In2sMCDProgramViolationException;

	public abstract java.lang.String getAsciistring() throws In2sMCDProgramViolationException;

	public abstract java.lang.String getUnicode2string() throws In2sMCDProgramViolationException;

	/**
	 * Both bitfield and bytefield values are passed as byte arrays.
	 */
	public abstract byte[] getBitfield() throws In2sMCDProgramViolationException;

	public abstract byte[] getBytefield() throws In2sMCDProgramViolationException;

	public abstract java.lang.String getValueAsString() throws In2sMCDProgramViolationException;

	public abstract void setBoolean(boolean value) throws In2sMCDProgramViolationException;

	public abstract void setInt8(byte value) throws In2sMCDProgramViolationException;

	/**
	 * setUint8 and setUint16 declare a parameterization exception, while setUint32 and setUint64
	 * do not.
	 */
	public abstract void setUint8(short value) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract void setInt16(short value) throws In2sMCDProgramViolationException;

	public abstract void setUint16(int value) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract void setInt32(int value) throws In2sMCDProgramViolationException;

	public abstract void setUint32(long value) throws In2sMCDProgramViolationException;

	public abstract void setInt64(long value) throws In2sMCDProgramViolationException;

	public abstract void setUint64(java.math.BigInteger value) throws In2sMCDProgramViolationException;

	public abstract void setFloat32(float value) throws In2sMCDProgramViolationException;

	public abstract void setFloat64(double value) throws In2sMCDProgramViolationException;

	/**
	 * Both string setters declare a parameterization exception, but their getters declare only
	 * program violations.
	 */
	public abstract void setAsciistring(java.lang.String value) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract void setUnicode2string(java.lang.String value) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract void setBitfield(byte[] value) throws In2sMCDProgramViolationException;

	/**
	 * Of the two byte-array setters, only setBytefield declares the parameterization exception.
	 */
	public abstract void setBytefield(byte[] value) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract void setValueAsString(java.lang.String value) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

}
