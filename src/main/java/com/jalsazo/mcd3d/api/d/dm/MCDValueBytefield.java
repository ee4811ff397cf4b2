/*
 * Holds a byte-array value of data type 3. The constructor, setBytefield, getBytefield and
 * getValueAsBytefield copy the array, so none of them shares it with the caller. The text form is
 * hexadecimal through BitHelper, and setValueAsString parses hex back after removing spaces. The
 * hash is computed from the contents and cached in a SerHelpInt that setBytefield and clear reset.
 * Serialization writes the raw bytes through SerialHelper after the superclass fields.
 */
package com.jalsazo.mcd3d.api.d.dm;

import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * The Class MCDValueBytefield represents a Value that is a fixed or variable length sequence of BYTEs.
 *
 */
public class MCDValueBytefield extends MCDValueInternal {

    private static final long serialVersionUID = 1L;

    private byte[] myBytefield = null;
    /**
     * Cached hash; null means not yet computed, so any change to myBytefield has to reset it.
     */
    private SerHelpInt hashCode = null;

    /**
     * Instantiates a new MCD byte field.
     */
    public MCDValueBytefield() {
        super();
    }

    /**
     * Instantiates a new MCD byte field.
     *
     * @param b the array of bytes
     */
    public MCDValueBytefield(final byte[] b) {
        super();
        // A null argument leaves the field null, which is not the same as an empty array:
        // getValueAsBytefield then returns null.
        if (b != null) {
            myBytefield = new byte[b.length];
            System.arraycopy(b, 0, myBytefield, 0, b.length);
        }
    }

    /**
     * Returns a copy, so callers cannot change the stored bytes, or make the cached hash stale,
     * through the result.
     */
    private byte[] getBytefieldInternal() {
        byte[] result = null;
        if (myBytefield != null) {
            result = new byte[myBytefield.length];
            System.arraycopy(myBytefield, 0, result, 0, myBytefield.length);
        }
        return result;
    }

    @Override
    public void clear() {
        myBytefield = null;
        hashCode = null;
    }

    @Override
    public Object clone() {
        // The internal array can be passed here because the constructor copies it.
        return new MCDValueBytefield(this.myBytefield);
    }

    @Override
    public int compareValues(final IValue value) {
        int result = -2;
        try {
            // -2 is returned only when the other value's getBytefield throws, and the error is
            // logged.
            result = BitHelper.compare(this.getBytefield(), value.getBytefield());
        } catch (final MCDException e) {
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Error while getByteField",
                    new Object[]{e});
        }
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final MCDValueBytefield other = (MCDValueBytefield) obj;
        // Compares contents with Arrays.equals, so instances holding equal bytes are equal, and
        // null equals only null.
        if (this.myBytefield == null) {
            if (other != null && other.myBytefield != null) {
                return false;
            }
        } else if (other != null && !Arrays.equals(this.myBytefield, other.myBytefield)) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#getBytefield()
     */
    @Override
    public byte[] getBytefield() {
        return this.getBytefieldInternal();
    }

    @Override
    public int getDataType() {
        return 3;
    }

    @Override
    public byte getExtObjType() {
        return -35;
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#getLength()
     */
    @Override
    public int getLength() {
        return this.myBytefield != null ? this.myBytefield.length : 0;
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#getValueAsBytefield(byte, int)
     */
    @Override
    public byte[] getValueAsBytefield(final byte encoding, final int length) {
        return this.getBytefieldInternal();
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#getValueAsString()
     */
    @Override
    public String getValueAsString() {
        return BitHelper.convertByteArrayToStringHex(this.myBytefield, " ");
    }

    @Override
    public int hashCode() {
        if (this.hashCode == null) {
            if (myBytefield == null) {
                return 0;
            }
            // Same formula as Arrays.hashCode(byte[]), with signed bytes: for {1, 2}, h becomes
            // 31*1+1 = 32 and then 31*32+2 = 994, which keeps hashCode consistent with equals.
            int h = 1;
            for (int i = 0; i < myBytefield.length; i++) {
                h = 31 * h + myBytefield[i];
            }
            this.hashCode = SerHelpInt.valueOf(h);
        }
        return this.hashCode.getHash();
    }

    @Override
    public void readExternal(final ObjectInput input) throws IOException {
        super.readExternal(input);
        myBytefield = SerialHelper.readBytes(input);
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#setBytefield(byte[])
     */
    @Override
    public void setBytefield(final byte[] value) throws In2sMCDParameterizationException {
        if (value == null) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                    "Given bytefield must not be null.");
        }
        myBytefield = new byte[value.length];
        System.arraycopy(value, 0, myBytefield, 0, value.length);
        // The contents changed, so the cached hash is dropped and recomputed on the next hashCode
        // call.
        hashCode = null;
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#setValueAsString(java.lang.String)
     */
    @Override
    public void setValueAsString(final String value) throws In2sMCDParameterizationException {
        if (value == null) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                    "Given string object must not be null.");
        }
        // An empty string gives an empty array, not null; other input loses its spaces first, so
        // "0A 1B" is parsed as "0A1B".
        byte[] convertedByte = new byte[0];

        if (value.length() > 0) {
            final String s = value.replaceAll(" ", "");
            try {
                convertedByte = BitHelper.convertHexStringToByteArray(s, "");
            } catch (final Exception e) {
                // Any failure from the hex parser, whatever its type, is reported as a string
                // conversion error, and the old value is kept.
                throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_STRING_CONVERSION_ERROR, In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                        "Convert String to byte not possible (A_BYTEFIELD)!");
            }
        }

        this.setBytefield(convertedByte);
    }

    @Override
    public void writeExternal(final ObjectOutput output) throws IOException {
        super.writeExternal(output);
        SerialHelper.writeBytes(output, myBytefield);
    }

}
