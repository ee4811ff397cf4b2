/*
 * Holds one measurement or diagnostic value whose behaviour comes from a single type-specific
 * internal object, chosen by a numeric data-type code. A null internal object means the value has
 * no type, and getDataType then reports 255. The type is fixed by the typed constructors, or by
 * the first typed setter called on an empty value, through createInternalValue or init. After
 * that, every getter and setter checks for an empty value and otherwise forwards to the internal
 * object. Equality, hashing, cloning and externalization all work on that internal object alone.
 */
package com.jalsazo.mcd3d.api.d;

import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.dm.In2sMCDDataType;
import com.jalsazo.mcd3d.api.d.dm.MCDValueAsciiString;
import com.jalsazo.mcd3d.api.d.dm.MCDValueBytefield;
import com.jalsazo.mcd3d.api.d.dm.MCDValueFloat32;
import com.jalsazo.mcd3d.api.d.dm.MCDValueFloat64;
import com.jalsazo.mcd3d.api.d.dm.MCDValueInt32;
import com.jalsazo.mcd3d.api.d.dm.MCDValueInternal;
import com.jalsazo.mcd3d.api.d.dm.MCDValueUTF8String;
import com.jalsazo.mcd3d.api.d.dm.MCDValueUint32;
import com.jalsazo.mcd3d.api.d.dm.MCDValueUnicodeString;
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
 * Value object which delegates to a type specific internal value.
 */
public class In2sMCDValue extends In2sMCDObject implements IValue
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The only state of this class, and it is replaced only by the constructors, by a setter on an
     * empty value, by clear and by readExternal. Once it is set, the setters forward to it without
     * ever swapping its class, so an INT32 value that receives setFloat64 hands the double to the
     * Int32 object.
     */
    private MCDValueInternal myInternalValue = null;

    /**
     * Constructor.
     */
    public In2sMCDValue() {
    	// default initialisation
    }

    /**
     * Constructor which accepts the data type as parameter.
     */
    public In2sMCDValue(int datatype) {
        // Codes that createInternalValue does not map leave the field null, so the value reports
        // 255 and the typed getters throw.
        createInternalValue(datatype);
    }
    
    /**
     * Constructor which accepts an initialisation value as well as the data type as parameter.
     */
    public In2sMCDValue(Object initialValue, int datatype) {
    	// init rethrows its checked parameterization exceptions through sneakyThrow. Callers of
    	// this constructor can therefore receive In2sMCDParameterizationException even though the
    	// signature declares nothing.
    	init(initialValue, datatype);
    }

    /**
     * Constructor which accepts the data type and an value in string format.
     */
    public In2sMCDValue(int datatype, String stringValue) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        // The type is checked before any internal value exists, so a rejected code fails with
        // ePAR_INVALID_TYPE instead of producing an empty value.
        if (!In2sMCDDataType.isSimpleDataType(datatype)) {
            // not supported
            String s = "No valid datatype for MCDValue: "+datatype;
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, s);
        }
        
        createInternalValue(datatype);
        // Parsing of the text is done by the internal value. If createInternalValue produced
        // nothing for a code that passed the check above, setValueAsString throws a program
        // violation instead.
        setValueAsString(stringValue);
    }

    /** Private method to create the internal MCDValueXXX object.
     */
    private void createInternalValue(int datatype) {
        // The narrower integer codes share the 32-bit implementations: code 9 (eA_INT8) yields
        // MCDValueInt32 and code 13 (eA_UINT8) yields MCDValueUint32. Unsupported or unknown codes
        // set null without throwing, and the setters below rely on that null to report the
        // failure.
        switch (datatype) {
            case 1: // eA_ASCIISTRING
                myInternalValue = new MCDValueAsciiString();
                break;
            case 3: // eA_BYTEFIELD
                myInternalValue = new MCDValueBytefield();
                break;
            case 4: // eA_FLOAT32
                myInternalValue = new MCDValueFloat32();
                break;
            case 5: // eA_FLOAT64
                myInternalValue = new MCDValueFloat64();
                break;
            case 14: // eA_UNICODE2STRING
                myInternalValue = new MCDValueUnicodeString();
                break;
            case 33: // eA_UTF8STRING
                myInternalValue = new MCDValueUTF8String();
                break;
            case 6: // eA_INT16
            case 7: // eA_INT32
            case 9: // eA_INT8
                myInternalValue = new MCDValueInt32();
                break;
            case 10: // eA_UINT16
            case 11: // eA_UINT32
            case 13: // eA_UINT8
                myInternalValue = new MCDValueUint32();
                break;
            case 2: // eA_BITFIELD
            case 19: // eA_BOOLEAN
            case 8: // eA_INT64
            case 12: // eA_UINT64
            default:
                myInternalValue = null;
        }
    }
    

    /** Passes the initalisation values to the corresponding MCDValueXXX object.
     *  @param value the initialisation for the value
     *  @param dataType of the value.
     */
    private void init(Object value, int dataType) {
    	// Each case either assigns the field or throws. The catch passes every exception to
    	// sneakyThrow, so checked exceptions leave this method unchanged even though it declares
    	// none.
    	try {
    		switch (dataType) {
    			case 1: // eA_ASCIISTRING
    				// instanceof is false for null, so a null initial value is rejected with
    				// PARAMETER_WRONG_TYPE in every typed case.
    				if (value instanceof String) {
    					myInternalValue = new MCDValueAsciiString((String)value);
    				} else {
    					throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "Object of type string expected!");
    				}
    				break;
    			case 3: // eA_BYTEFIELD
    				if (value instanceof byte[]) {
    					myInternalValue = new MCDValueBytefield((byte[])value);
    				} else {
    					throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "Object of type byte[] expected!");
    				}
    				break;
    			case 4: // eA_FLOAT32
    				if (value instanceof Float) {
    					myInternalValue = new MCDValueFloat32(((Float)value).floatValue());
    				} else {
    					throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "Object of type float expected!");
    				}
    				break;
    			case 5: // eA_FLOAT64
    				if (value instanceof Double) {
    					myInternalValue = new MCDValueFloat64(((Double)value).doubleValue());
    				} else {
    					throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "Object of type double expected!");
    				}
    				break;
    			case 14: // eA_UNICODE2STRING
    				if (value instanceof String) {
    					// This path uses the public setter instead of a constructor. Because init
    					// runs only from a constructor, the field is still null here, so
    					// setUnicode2string first creates an MCDValueUnicodeString and then stores
    					// the text.
    					setUnicode2string((String)value);
    				} else {
    					throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "Object of type string expected!");
    				}
    				break;
    			case 33: // eA_UTF8STRING
    				if (value instanceof String) {
    					myInternalValue = new MCDValueUTF8String((String)value);
    				} else {
    					throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "Object of type string expected!");
    				}
    				break;
    			case 6: // eA_INT16
    			case 7: // eA_INT32
    			case 9: // eA_INT8
    				// Any Number is accepted and narrowed with intValue, so a Long of 4294967297
    				// becomes 1 and a Double of 3.9 becomes 3. No range check for INT8 or INT16
    				// happens here.
    				if (value instanceof Number) {
    					myInternalValue = new MCDValueInt32(((Number)value).intValue());
    				} else {
    					throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "Object of type integer expected!");
    				}
    				break;
    			case 10: // eA_UINT16
    			case 11: // eA_UINT32
    			case 13: // eA_UINT8
    				if (value instanceof Number) {
    					// longValue drops any fraction, so a Double of 2.5 is stored as 2. Any
    					// limit on the value is left to MCDValueUint32.
    					myInternalValue = new MCDValueUint32(((Number)value).longValue());
    				} else {
    					throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "Object of type long or double expected!");
    				}
    				break;
    			// This explicit no-type case matches the 255 that getDataType returns for an empty
    			// value, so a value can be rebuilt empty from its own reported type.
    			case 255: // no type
    				myInternalValue = null;
    				break;
    			case 2: // eA_BITFIELD
    			case 19: // eA_BOOLEAN
    			case 8: // eA_INT64
    			case 12: // eA_UINT64
    			// Unlike createInternalValue, which silently leaves null, unsupported codes here
    			// throw a parameterization exception.
    			default:
    				String s = "Unsupported datatype: "+dataType;
    				throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, s);
    		}
    	} catch (Throwable exc) {
    		// sneakyThrow never returns. The throw keyword only lets the compiler see that the
    		// catch block ends.
    		throw sneakyThrow(exc);
    	}
    }
    

    /**
     * Afterwards the value has no type, so the next typed setter chooses a fresh internal
     * implementation.
     */
    synchronized public void clear() {
        myInternalValue = null;
    }

    public Object clone() {
        // The copy starts empty and receives its own clone of the internal object, so an empty
        // value clones to another empty value.
        In2sMCDValue theVal = new In2sMCDValue();
        if (myInternalValue != null) {
            theVal.myInternalValue = (MCDValueInternal) myInternalValue.clone();
        }

        return theVal;
    }

    public int compareValues(IValue otherValue) {
        // The delegated result is returned only when both sides hold internal values. A
        // non-In2sMCDValue argument, null, or an empty value on either side yields -2.
        if (otherValue != null && otherValue instanceof In2sMCDValue) {
            MCDValueInternal theOtherValue = ((In2sMCDValue) otherValue).myInternalValue;
            if ((theOtherValue != null) && (this.myInternalValue != null)) {
            	// hmm, should I check the data type as well?
                return myInternalValue.compareValues(theOtherValue);
                }
        }
        return -2;
    }

    /** equals
     *  @return true if these two objects have the same internal representation and match
     *  otherwise false.
     */
    public boolean equals(Object other) {
        // Two values are equal when both are empty, or when both hold internal values that are
        // equal. An empty value never equals a non-empty one.
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        In2sMCDValue otherVal = (In2sMCDValue) other;
        if (myInternalValue == null) {
            if (otherVal.myInternalValue != null)
                return false;
        } else if (otherVal.myInternalValue != null && myInternalValue.hashCode() == otherVal.myInternalValue.hashCode()
                && myInternalValue.equals(otherVal.myInternalValue))
            return true;
        else
            return false;
        
        // Reached only when both internal values are null.
        return true;
    }

    public String getAsciistring() throws In2sMCDProgramViolationException {
        // Every typed getter in this class follows the same pattern: an empty value throws
        // OBJECT_WRONG_TYPE, and otherwise the call is forwarded. Any conversion or type mismatch,
        // such as getFloat32 on an ASCII string, is left to the internal object.
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getAsciistring();
    }

    public byte[] getBitfield() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getBitfield();
    }

    public boolean getBoolean() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getBoolean();
    }

    public byte[] getBytefield() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getBytefield();
    }

    /**
     * An empty value reports 255, the same code that init treats as no type.
     */
    public int getDataType() {
        if (myInternalValue != null)
            return myInternalValue.getDataType();
        else
            return 255;
    }

    public float getFloat32() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getFloat32();
    }

    public double getFloat64() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getFloat64();
    }

    public short getInt16() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getInt16();
    }

    public int getInt32() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getInt32();
    }

    public long getInt64() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getInt64();
    }

    public byte getInt8() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getInt8();
    }

    public int getLength() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        // The meaning of the length is defined by the internal implementation, for example per
        // string or per byte field.
        return myInternalValue.getLength();
    }

    public int getUint16() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getUint16();
    }

    public long getUint32() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getUint32();
    }

    public BigInteger getUint64() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getUint64();
    }

    public short getUint8() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getUint8();
    }

    public String getUnicode2string() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getUnicode2string();
    }

    public String getUtf8string() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getUtf8string();
    }

    /**
     * Unlike the other getters, this returns null instead of throwing when the value is empty, so
     * callers must check the result.
     */
    public byte[] getValueAsBytefield(byte fillByte, int length) {
        if (myInternalValue != null) {
            return myInternalValue.getValueAsBytefield(fillByte, length);
        }
        return null; // can not provide a value
    }

    public long getValueAsLong() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getValueAsLong();
    }

    public String getValueAsString() throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        }
        return myInternalValue.getValueAsString();
    }

    /**
     * Consistent with equals: empty values hash to 0, and values with equal internal objects share
     * their hash.
     */
    public int hashCode() {
        return myInternalValue == null ? 0 : myInternalValue.hashCode();
    }

    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        // Replaces the internal object with whatever SerialHelper reads. If the stream holds an
        // object of another class, the cast fails with ClassCastException.
        myInternalValue = (MCDValueInternal)SerialHelper.readObject(input);
    }

    public void setAsciistring(String val) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        // All typed setters work the same way: on an empty value they create the internal type for
        // their own code, then forward the call. For example, setAsciistring on an empty value
        // creates an MCDValueAsciiString through code 1.
        if (myInternalValue == null) {
            createInternalValue(1);
            if (myInternalValue == null) {
                String m = "The MCDValue has no internal value and no data type (eNO_TYPE). The approach to create an internal value of type eA_ASCIISTRING failed.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_CREATION_FAILED, m);
            }
        }
        myInternalValue.setAsciistring(val);
    }

    /**
     * The synchronized modifier makes the check-then-create step atomic with respect to the other
     * synchronized methods of this object, such as clear.
     */
    synchronized public void setBitfield(byte[] val) throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            // createInternalValue maps code 2 to null, so on an empty value this setter ends in
            // METHOD_PART_NOT_IMPLEMENTED. setBoolean (19), setInt64 (8) and setUint64 (12) behave
            // the same way.
            createInternalValue(2);
            if (myInternalValue == null) {
                String m = "Data type eA_BITFIELD currently not supported.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED, m);
            }
        }
        myInternalValue.setBitfield(val);
    }

    public void setBoolean(boolean val) throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            createInternalValue(19);
            if (myInternalValue == null) {
                String m = "Data type eA_BOOLEAN currently not supported.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED, m);
            }
        }
        myInternalValue.setBoolean(val);
    }

    synchronized public void setBytefield(byte[] val) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            createInternalValue(3);
            if (myInternalValue == null) {
                String m = "The MCDValue has no internal value and no data type (eNO_TYPE). The approach to create an internal value of type eA_BYTEFIELD failed.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_CREATION_FAILED, m);
            }
        }
        myInternalValue.setBytefield(val);
    }

    synchronized public void setFloat32(float val) throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            createInternalValue(4);
            if (myInternalValue == null) {
                String m = "The MCDValue has no internal value and no data type (eNO_TYPE). The approach to create an internal value of type eA_FLOAT32 failed.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_CREATION_FAILED, m);
            }
        }
        myInternalValue.setFloat32(val);
    }

    synchronized public void setFloat64(double val) throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            createInternalValue(5);
            if (myInternalValue == null) {
                String m = "The MCDValue has no internal value and no data type (eNO_TYPE). The approach to create an internal value of type eA_FLOAT64 failed.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_CREATION_FAILED, m);
            }
        }
        myInternalValue.setFloat64(val);
    }

    synchronized public void setInt16(short val) throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            // Code 6 maps to MCDValueInt32, so a short set on an empty value is held by the 32-bit
            // signed implementation.
            createInternalValue(6);
            if (myInternalValue == null) {
                String m = "Data type eA_INT16 currently not supported.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED, m);
            }
        }
        myInternalValue.setInt16(val);
    }

    synchronized public void setInt32(int val) throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            createInternalValue(7);
            if (myInternalValue == null) {
                String m = "The MCDValue has no internal value and no data type (eNO_TYPE). The approach to create an internal value of type eA_INT32 failed.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_CREATION_FAILED, m);
            }
        }
        myInternalValue.setInt32(val);
    }

    synchronized public void setInt64(long val) throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            createInternalValue(8);
            if (myInternalValue == null) {
                String m = "Data type eA_INT64 currently not supported.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED, m);
            }
        }
        myInternalValue.setInt64(val);
    }

    synchronized public void setInt8(byte val) throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            // Code 9 likewise yields MCDValueInt32, so the byte is held by the 32-bit signed
            // implementation.
            createInternalValue(9);
            if (myInternalValue == null) {
                String m = "Data type eA_INT8 currently not supported.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED, m);
            }
        }
        myInternalValue.setInt8(val);
    }

    synchronized public void setUint16(int val) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            // Code 10 maps to MCDValueUint32, as code 13 does for setUint8, so both unsigned
            // narrow setters share the 32-bit unsigned implementation.
            createInternalValue(10);
            if (myInternalValue == null) {
                String m = "Data type eA_UINT16 currently not supported.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED, m);
            }
        }
        myInternalValue.setUint16(val);
    }

    synchronized public void setUint32(long val) throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            createInternalValue(11);
            if (myInternalValue == null) {
                String m = "The MCDValue has no internal value and no data type (eNO_TYPE). The approach to create an internal value of type eA_UINT32 failed.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_CREATION_FAILED, m);
            }
        }
        myInternalValue.setUint32(val);
    }

    synchronized public void setUint64(BigInteger val) throws In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            createInternalValue(12);
            if (myInternalValue == null) {
                String m = "Data type eA_UINT64 currently not supported.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED, m);
            }
        }
        myInternalValue.setUint64(val);
    }

    synchronized public void setUint8(short val) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            createInternalValue(13);
            if (myInternalValue == null) {
                String m = "Data type eA_UINT8 currently not supported.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED, m);
            }
        }
        myInternalValue.setUint8(val);
    }

    public void setUnicode2string(String val) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            createInternalValue(14);
            if (myInternalValue == null) {
                String m = "The MCDValue has no internal value and no data type (eNO_TYPE). The approach to create an internal value of type eA_UNICODE2STRING failed.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_CREATION_FAILED, m);
            }
        }
        myInternalValue.setUnicode2string(val);
    }

    public void setUtf8string(String val) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        if (myInternalValue == null) {
            createInternalValue(33);
            if (myInternalValue == null) {
                String m = "The MCDValue has no internal value and no data type (eNO_TYPE). The approach to create an internal value of type eA_UTF8STRING failed.";
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_CREATION_FAILED, m);
            }
        }
        myInternalValue.setUtf8string(val);
    }

    public void setValueAsString(String val) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        // Unlike the typed setters, this one cannot choose a type from a string. The value must
        // already be typed, for example through the (datatype, stringValue) constructor.
        if (myInternalValue == null) {
            String error = "Method not possible for MCDValue of type NO_TYPE.";
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, error);
        } else {
            myInternalValue.setValueAsString(val);
        }
    }

    public String toString() {
        if (myInternalValue != null) {
            // The internal value is shown in brackets. An empty value falls back to the inherited
            // representation.
            return " [" + myInternalValue.toString() + "]";
        }
        return super.toString();
    }

    public void writeExternal(ObjectOutput output) throws IOException {
        // Writes only the internal object, which is the same single field that readExternal reads
        // back.
        SerialHelper.writeExternalizable(output, myInternalValue);
    }

    public byte getExtObjType() {
        return -29;
    }

    public int getObjectType() {
        // The object-type code comes from MCDObjectType instead of a local literal.
        return MCDObjectType.eMCDVALUE;
    }

    /** Rethrows the given throwable without wrapping it, even if it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased and performs no runtime check, so the original
        // throwable propagates as is. Callers write throw sneakyThrow(...) so the compiler accepts
        // the block as ending.
        throw (T) thrown;
    }
}
