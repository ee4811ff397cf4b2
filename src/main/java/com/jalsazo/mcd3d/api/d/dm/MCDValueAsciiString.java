/*
 * Holds a text value of data type 1 and serializes it through SerialHelper's string interning. The
 * text is kept in myAsciiString and, while SerialHelper is enabled, also as an interned index in
 * asciiStr. writeExternal and readExternal transfer only that index, and getAsciiString turns it
 * back into text on first use. Every getter goes through getAsciiString, so a value read from a
 * stream needs no separate resolving step. Conversion to bytes honours only the encodings in
 * In2sMCDEncodings.enc_ASCIISTRING.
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
import java.io.UnsupportedEncodingException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * The Class AsciiString represents a Value that is a string of ISO-8859-1
 * characters.
 *
 */
public class MCDValueAsciiString extends MCDValueInternal {

    private static final long serialVersionUID = 1L;

    /*
     * interned String
     */
    private String myAsciiString = null;

    /*
     * index of the interned string, serialized instead of the string itself
     */
    private int asciiStr = -2;

    /**
     * Instantiates a new ascii string.
     */
    public MCDValueAsciiString() {
        super();
    }

    /**
     * Instantiates a new ascii string.
     *
     * @param s a plain string object.
     */
    public MCDValueAsciiString(final String s) {
        super();
        myAsciiString = s;
        // When SerialHelper is disabled, asciiStr keeps -2 until writeExternal interns the string.
        if (SerialHelper.isEnabled()) {
            asciiStr = SerialHelper.internString(myAsciiString);
        }
    }

    /**
     * Resolves lazily: after readExternal only asciiStr is set, so the first call looks up the
     * index through SerialHelper.getString and caches the text, and later calls return the cached
     * field.
     */
    private String getAsciiString() {
        if (myAsciiString == null) {
            myAsciiString = SerialHelper.getString(asciiStr);
        }
        return myAsciiString;
    }

    @Override
    public void clear() {
        // The index is dropped too, so the next read gives null and not the old string.
        myAsciiString = null;
        asciiStr = -2;
    }

    @Override
    public Object clone() {
        // Resolves the text first, so a clone of a value just read from a stream still carries it;
        // the constructor then interns it again if SerialHelper is enabled.
        return new MCDValueAsciiString(this.getAsciiString());
    }

    @Override
    public int compareValues(final IValue value) {
        int result = -2;
        try {
            // String.compareTo orders by UTF-16 code units, so "B" sorts before "a"; -2 is
            // returned only when the other value's getAsciistring throws an MCDException.
            result = this.getAsciiString().compareTo(value.getAsciistring());
        } catch (final MCDException e) {
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Error while getAsciistring",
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
        final MCDValueAsciiString other = (MCDValueAsciiString) obj;
        // Both sides are resolved through getAsciiString, so an instance that holds only an index
        // equals one that holds the same text; two null strings are equal.
        if (this.getAsciiString() == null) {
            if (other != null && other.getAsciiString() != null) {
                return false;
            }
        } else if (other != null && !this.getAsciiString().equals(other.getAsciiString())) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#getAsciistring()
     */
    @Override
    public String getAsciistring() {
        return this.getAsciiString();
    }

    @Override
    public int getDataType() {
        return 1;
    }

    @Override
    public byte getExtObjType() {
        return -36;
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#getLength()
     */
    @Override
    public int getLength() {
        // Counts characters, not encoded bytes, and gives 0 for a null string.
        return this.getAsciiString() != null ? this.getAsciiString().length() : 0;
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#getValueAsBytefield(byte, int)
     */
    @Override
    public byte[] getValueAsBytefield(final byte encoding, final int length) {
        if (this.getAsciiString() != null) {
            String enc = null;
            try {
                // getString returns null for an unknown code, so enc can stay null, and the check
                // below then fails.
                enc = In2sMCDEncodings.getString(encoding);
            } catch (final Exception e) {
                In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Invalid encoding " + enc,
                        new Object[]{e});
            }

            try {
                boolean validEncoding = false;
                // Only encodings in enc_ASCIISTRING are used: eUTF_8 (10) has the name "UTF-8" but
                // is not in the set, so the method falls through to the ISO-8859-1 default.
                for (final byte element : In2sMCDEncodings.enc_ASCIISTRING) {
                    if (element == encoding) {
                        validEncoding = true;
                        break;
                    }
                }
                if (enc != null && enc.length() > 0 && validEncoding) {
                    return this.getAsciiString().getBytes(enc);
                }
            } catch (final UnsupportedEncodingException e) {
                In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR,
                        "Invalid encoding " + enc + " for String: " + this.getAsciiString(), new Object[]{e});
            }

            try {
                // Reached for a code outside the set, for an unknown code, or after the chosen
                // charset was not supported; ISO-8859-1 is a charset that every Java platform must
                // support.
                return this.getAsciiString()
                        .getBytes(In2sMCDEncodings.getString(In2sMCDEncodings.def_enc_ASCIISTRING));
            } catch (final UnsupportedEncodingException e) {
                In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR,
                        "Invalid encoding " + In2sMCDEncodings.def_enc_ASCIISTRING + " for String: " + this.getAsciiString(),
                        new Object[]{e});
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#getValueAsString()
     */
    @Override
    public String getValueAsString() {
        return this.getAsciiString();
    }

    @Override
    public int hashCode() {
        // The null check on the left resolves the field, so myAsciiString is set before its hash
        // is taken; this keeps hashCode equal for instances that equals treats as equal.
        return this.getAsciiString() == null ? 0 : myAsciiString.hashCode();
    }

    @Override
    public void readExternal(final ObjectInput input) throws IOException {
        super.readExternal(input);
        // Only the index is read, and getAsciiString resolves it later, so SerialHelper.getString
        // must be able to resolve the index that writeExternal wrote.
        asciiStr = SerialHelper.readVarInt(input);
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#setAsciistring(java.lang.String)
     */
    @Override
    public void setAsciistring(final String asciistring) throws In2sMCDParameterizationException {
        if (asciistring == null) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                    "Given string object must not be null.");
        }

        myAsciiString = asciistring;
        if (SerialHelper.isEnabled()) {
            asciiStr = SerialHelper.internString(asciistring);
        } else {
            // Setting -2 drops the index of any earlier string, so writeExternal interns the new
            // text and never writes the old index.
            asciiStr = -2;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalsazo.mcd3d.api.d.dm.MCDValueInternal#setValueAsString(java.lang.String)
     */
    @Override
    public void setValueAsString(final String value) throws In2sMCDParameterizationException {
        this.setAsciistring(value);
    }

    @Override
    public void writeExternal(final ObjectOutput output) throws IOException {
        super.writeExternal(output);
        // A string set while SerialHelper was disabled is interned here.
        if (asciiStr == -2 && myAsciiString != null && SerialHelper.isEnabled()) {
            asciiStr = SerialHelper.internString(myAsciiString);
        }
        // While SerialHelper is still disabled, -2 is written, and a reader gets that marker
        // instead of an index.
        SerialHelper.writeVarInt(output, asciiStr);
    }
}
