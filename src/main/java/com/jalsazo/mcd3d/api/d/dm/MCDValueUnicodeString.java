/*
 * Holds a text value either as a string or as an id in SerialHelper's string table. The id is
 * resolved lazily the first time the text is needed. The constructor and setUnicode2string store
 * the text and intern it when SerialHelper is enabled. readExternal restores only the id, so every
 * reader goes through getUnicodeString instead of the field. Comparison, equality, hashing and
 * byte conversion all use the resolved text.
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
public class MCDValueUnicodeString extends MCDValueInternal {

    private static final long serialVersionUID = 1L;

    /**
     * Null means either no value or text that has not yet been resolved from unicStr.
     */
    private String myUnicodeString = null;

    // id of the interned string, resolved lazily in getUnicodeString()
    private int unicStr = -2;

    public MCDValueUnicodeString() {
        myUnicodeString = null;
    }

    /**
     * The id is assigned only while SerialHelper is enabled. Otherwise unicStr stays -2, and
     * writeExternal interns the text if SerialHelper is enabled by then.
     */
    public MCDValueUnicodeString(String string) {
        myUnicodeString = string;
        if (SerialHelper.isEnabled()) {
            unicStr = SerialHelper.internString(myUnicodeString);
        }
    }

    /**
     * When the text is null, looks up unicStr in SerialHelper and caches the result. A null result
     * is not cached, so every later call repeats the lookup.
     */
    private String getUnicodeString() {
        if (myUnicodeString == null) {
            myUnicodeString = SerialHelper.getString(unicStr);
        }
        return myUnicodeString;
    }

    /**
     * Both fields are reset so an old id cannot bring the old text back through a later lookup.
     */
    public void clear() {
        myUnicodeString = null;
        unicStr = -2;
    }

    public Object clone() {
        // Goes through the string constructor, so the copy gets its own intern id whenever
        // SerialHelper is enabled.
        return new MCDValueUnicodeString(getUnicodeString());
    }

    /**
     * Lexicographic compareTo on the resolved texts. An MCDException from the other value is
     * logged and -2 is returned.
     */
    public int compareValues(IValue val) {
        try {
            return getUnicodeString().compareTo(val.getUnicode2string());
        } catch (MCDException e) {
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR,
                    "Error while Unicode2string", new Object[] {
                    e
                    });
        }
        return -2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || super.getClass() != obj.getClass()) {
            return false;
        }
        MCDValueUnicodeString other = (MCDValueUnicodeString) obj;
        if (getUnicodeString() == null) {
            if (other == null || other.getUnicodeString() == null) {
                return true;
            }
        }
        else if (other == null || getUnicodeString().equals(other.getUnicodeString())) {
            return true;
        }
        return false;
    }

    public int getDataType() {
        return 14;
    }

    /**
     * Counts UTF-16 chars of the resolved text, and gives 0 when there is none.
     */
    public int getLength() {
        return (getUnicodeString() != null ? getUnicodeString().length() : 0);
    }

    public String getUnicode2string() {
        return getUnicodeString();
    }

    /**
     * Looks up the charset name for baseTypeEncoding. If that name is null, empty or unsupported,
     * falls back to UTF-16BE, so "Hi" becomes the four bytes 00 48 00 69. Null text returns null.
     */
    public byte[] getValueAsBytefield(byte baseTypeEncoding, int bitLength) {
        if (getUnicodeString() != null) {
            try {
                String encoding = In2sMCDEncodings.getString(baseTypeEncoding);
                if (encoding != null && encoding.length() > 0) {
                    return getUnicodeString().getBytes(encoding);
                }
            } catch (UnsupportedEncodingException uee) {
                In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Invalid encoding " + baseTypeEncoding + " for String: " + getUnicodeString(), new Object[] {
                        uee
                        });
            }
            try {
                return getUnicodeString().getBytes("UTF-16BE");
            } catch (UnsupportedEncodingException uee) {
                In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR,
                        "Invalid encoding UTF-16BE for String: " + getUnicodeString(), new Object[] {
                        uee
                        });
            }
        }
        return null;
    }

    public String getValueAsString() {
        return getUnicodeString();
    }

    /**
     * getUnicodeString is called first, so myUnicodeString is already resolved when its hash is
     * taken.
     */
    public int hashCode() {
        return (getUnicodeString() == null ? 0 : myUnicodeString.hashCode());
    }

    public byte getExtObjType() {
        return -30;
    }

    /**
     * Only the id is read. When the text field is null, getUnicodeString resolves it on first
     * access.
     */
    public void readExternal(ObjectInput in) throws IOException {
        super.readExternal(in);
        unicStr = SerialHelper.readVarInt(in);
    }

    public void setUnicode2string(String unicodeString)
            throws In2sMCDParameterizationException {
        // Null is rejected with ePAR_VALUE_OUT_OF_RANGE before any field changes.
        if (unicodeString == null) {
            throw new In2sMCDParameterizationException(
                    MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
                    In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                    "Given string object must not be null.");
        }
        this.myUnicodeString = unicodeString;
        if (SerialHelper.isEnabled()) {
            unicStr = SerialHelper.internString(this.myUnicodeString);
        } else {
            // Resetting to -2 stops an id interned for earlier text from being written for the new
            // text.
            unicStr = -2;
        }
    }

    public void setValueAsString(String s)
            throws In2sMCDParameterizationException {
        setUnicode2string(s);
    }

    /**
     * Writes the intern id, not the text, so the reading side resolves the text through
     * SerialHelper.getString. A text set while SerialHelper was disabled is interned here.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        if (unicStr == -2 && myUnicodeString != null && SerialHelper.isEnabled()) {
            unicStr = SerialHelper.internString(myUnicodeString);
        }
        SerialHelper.writeVarInt(out, unicStr);
    }
}
