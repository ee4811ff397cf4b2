/*
 * Holds one float value of data type 4 and converts it to double, raw bits and text, and parses it
 * back from text. equals, hashCode and the byte form all use Float.floatToIntBits, so they agree
 * on NaN and on the sign of zero, while compareValues uses Float.compare. Serialization writes the
 * float after the superclass fields and reads it back in the same order.
 */
package com.jalsazo.mcd3d.api.d.dm;

import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * This MCDValueFloat32 represents a REAL4 value.
 *
 */
public class MCDValueFloat32 extends MCDValueInternal {

    private static final long serialVersionUID = 1L;

    /**
     * A new or cleared instance holds -1, and clear restores this same value.
     */
    private float myFloat32 = -1;

    /**
     * Instantiates a new MCD float32 value.
     */
    public MCDValueFloat32() {
        super();
    }

    /**
     * Instantiates a new MCD float32 value.
     *
     * @param f32 the f32
     */
    public MCDValueFloat32(final float f32) {
        super();
        myFloat32 = f32;
    }

    @Override
    public void clear() {
        myFloat32 = -1;
    }

    @Override
    public Object clone() {
        return new MCDValueFloat32(this.myFloat32);
    }

    @Override
    public int compareValues(final IValue value) {
        int result = -2;
        try {
            // Float.compare gives a total order: -0.0f sorts before 0.0f, and NaN sorts after
            // every other value, including positive infinity; -2 is returned only if the other
            // value's getFloat32 throws.
            result = Float.compare(this.myFloat32, value.getFloat32());
        } catch (final MCDException e) {
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Error while getFloat32",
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
        final MCDValueFloat32 other = (MCDValueFloat32) obj;
        // This compares the bit patterns, matching hashCode, so 0.0f and -0.0f differ and two NaN
        // values are equal.
        if (other != null
                && Float.floatToIntBits(this.myFloat32) != Float.floatToIntBits(other.myFloat32)) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#getFloat32()
     */
    @Override
    public float getFloat32() {
        return this.myFloat32;
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#getFloat64()
     */
    @Override
    public double getFloat64() {
        // Widening to double is exact, but it shows the float's rounding: 0.1f comes back as
        // 0.10000000149011612.
        return this.myFloat32;
    }

    @Override
    public int getDataType() {
        return 4;
    }

    @Override
    public byte getExtObjType() {
        return -34;
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#getValueAsBytefield(byte, int)
     */
    @Override
    public byte[] getValueAsBytefield(final byte encoding, final int length) {
        // floatToIntBits folds every NaN into one canonical pattern, so NaN values with different
        // payloads give the same bytes.
        return BitHelper.intToByteArray(Float.floatToIntBits(this.myFloat32));
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#getValueAsString()
     */
    @Override
    public String getValueAsString() {
        // Float.toString gives a decimal that Float.parseFloat reads back as the same float, e.g.
        // "0.1" for 0.1f and "1.0E10" for 1e10f.
        return Float.toString(this.myFloat32);
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.myFloat32);
    }

    @Override
    public void readExternal(final ObjectInput input) throws IOException {
        super.readExternal(input);
        // Must mirror writeExternal: the superclass fields first, then one float.
        myFloat32 = input.readFloat();
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#setFloat32(float)
     */
    @Override
    public void setFloat32(final float value) {
        myFloat32 = value;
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
        float converedFloat = 0.0F;
        try {
            // parseFloat trims surrounding whitespace and accepts forms such as "NaN",
            // "-Infinity", "1e3" and "2.5f"; a value beyond the float range does not fail but
            // becomes infinity, e.g. "1e40".
            converedFloat = Float.parseFloat(value);
        } catch (final Exception e) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_STRING_CONVERSION_ERROR, In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                    "Convert String to float not possible (A_FLOAT32)!");
        }

        // setFloat32 is reached only after a successful parse, so a failed parse leaves the stored
        // value unchanged.
        this.setFloat32(converedFloat);
    }

    @Override
    public void writeExternal(final ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeFloat(myFloat32);
    }
}
