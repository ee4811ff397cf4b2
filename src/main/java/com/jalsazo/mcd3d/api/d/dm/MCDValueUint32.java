/*
 * Holds an unsigned 32-bit value in a long field. Getters narrow it to smaller widths by casting.
 * The 8- and 16-bit setters check their range before storing, and setValueAsString parses base-10
 * text. compareValues works against any IValue through getValueAsLong. Serialization writes the
 * superclass state first and then the value as a variable-length long.
 */
package com.jalsazo.mcd3d.api.d.dm;

import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class MCDValueUint32 extends MCDValueInternal {

    private static final long serialVersionUID = 1L;

    /**
     * A long can hold the whole unsigned 32-bit range (0 to 4294967295), which an int cannot.
     */
    private long myUint32;

    public MCDValueUint32() {
        myUint32 = 0;
    }

    public MCDValueUint32(long myUint32) {
        this.myUint32 = myUint32;
    }

    public void clear() {
        myUint32 = 0;
    }

    public Object clone() {
        return new MCDValueUint32(myUint32);
    }

    /**
     * Compares numerically against val.getValueAsLong() and gives -1, 0 or 1, so 5 against 7 gives
     * -1. If that call throws MCDException, the error is logged and -2 is returned.
     */
    public int compareValues(IValue val) {
        try {
            long valueAsLong = val.getValueAsLong();
            return this.myUint32 == valueAsLong ? 0 : (this.myUint32 < valueAsLong
                    ? -1
                    : 1);
        } catch (MCDException e) {
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR,
                    "Error while performing getValueAsLong", new Object[] {
                    e
                    });
        }
        return -2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact runtime classes, so a value object of another class holding the same
        // number is not equal.
        if (obj == null || super.getClass() != obj.getClass()) {
            return false;
        }
        MCDValueUint32 other = (MCDValueUint32) obj;
        if (other != null && this.myUint32 != other.myUint32) {
            return false;
        }
        return true;
    }

    public boolean getBoolean() {
        return myUint32 != 0;
    }

    public int getDataType() {
        return 11;
    }

    public int getUint16() {
        return (int) myUint32;
    }

    public long getUint32() {
        return myUint32;
    }

    /**
     * The short cast keeps only the low 16 bits, so 300 stays 300 but 70000 becomes 4464 (70000 -
     * 65536).
     */
    public short getUint8() {
        return (short) myUint32;
    }

    /**
     * Conversion is left to BitHelper.uintToByteArray. Any exception it throws is logged and null
     * is returned, so callers must handle a null array.
     */
    public byte[] getValueAsBytefield(byte baseTypeEncoding, int bitLength) {
        try {
            return BitHelper.uintToByteArray(myUint32,
                    baseTypeEncoding, bitLength);
        }
        catch (Exception e) {
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR,
                    "Error while parsing baseTypeEncoding " + baseTypeEncoding +
                    " or converting uintToByteArray.", new Object[] {
                    e
                    });
        }
        return null;
    }

    public long getValueAsLong() {
        return myUint32;
    }

    public String getValueAsString() {
        return Long.toString(myUint32);
    }

    /**
     * Folds the high and low 32 bits together. It uses only myUint32, the same field equals
     * compares, so equal objects hash alike.
     */
    public int hashCode() {
        return (int) (myUint32 ^ (myUint32 >>> 32));
    }

    public byte getExtObjType() {
        return -31;
    }

    /**
     * Must read in the same order writeExternal writes: superclass state first, then the
     * variable-length long.
     */
    public void readExternal(ObjectInput in) throws IOException {
        super.readExternal(in);
        myUint32 = SerialHelper.readVarLong(in);
    }

    public void setUint16(int ui16) throws In2sMCDParameterizationException {
        // Accepts 0 to 65535 only, so 65535 is stored and 65536 or -1 throws
        // ePAR_VALUE_OUT_OF_RANGE.
        if ((ui16 < 0) || ui16 > 65535) {
            throw new In2sMCDParameterizationException(
                    MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
                    In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE,
                    "Parameter out of Range: " + ui16 + "; DataType: eA_UINT16");
        }
        this.myUint32 = ui16;
    }

    public void setUint32(long ui32) {
        this.myUint32 = ui32;
    }

    public void setUint8(short ui8) throws In2sMCDParameterizationException {
        // Accepts 0 to 255 only; for example 256 throws before anything is stored.
        if (ui8 < 0 || ui8 > 255) {
            throw new In2sMCDParameterizationException(
                    MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
                    In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE,
                    "Parameter out of Range: " + ui8 + "; DataType: eA_UINT8");
        }
        this.myUint32 = ui8;
    }

    public void setValueAsString(String s)
            throws In2sMCDParameterizationException {
        // Null gets its own exception before parsing is tried.
        if (s == null) {
            throw new In2sMCDParameterizationException(
                    MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
                    In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                    "Given string object must not be null.");
        }
        try {
            // Parses base 10. Any failure, such as "abc" or "12x", becomes
            // ePAR_STRING_CONVERSION_ERROR, and the stored value stays as it was.
            setUint32(Long.parseLong(s, 10));
        } catch (Exception e) {
            throw new In2sMCDParameterizationException(
                    MCDErrorCodes.ePAR_STRING_CONVERSION_ERROR,
                    In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                    "Convert String to long not possible (A_UINT32)! " + s);
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        SerialHelper.writeVarLong(out, myUint32);
    }
}
