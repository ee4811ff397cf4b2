/*
 * Holds a text as an MCD value, either directly, as an int index from SerialHelper.internString,
 * or both. The constructor and setUtf8string intern the text while SerialHelper is enabled, and
 * writeExternal writes only the index, interning it on demand. readExternal reads back only the
 * index and leaves getUtf8String to look up and cache the text on first use. Comparison, equality,
 * hashing, length, the string and byte forms and clone all go through getUtf8String, so they
 * behave the same on a freshly read value as on one built from a string.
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
 * The Class MCDValueUTF8String.
 */
public class MCDValueUTF8String extends MCDValueInternal {

	private static final long serialVersionUID = 1L; //NOPMD

	/**
	 * Cached text; null means it is not yet looked up from utf8Str, or there is no text.
	 */
	private String  myUtf8String = null;

	/**
	 * -2 means no index. clear restores it, and so does setUtf8string while SerialHelper is
	 * disabled.
	 */
	private int utf8Str = -2;

	// End: FIELDS

	//--------------------------------------------------------------------------
	// CONSTRUCTOR
	//

	/**
	 * Instantiates a new {@code mcd value utf 8 string}.
	 */
	public MCDValueUTF8String() {
	}

	/**
	 * Instantiates a new {@code mcd value utf 8 string}.
	 */
	public MCDValueUTF8String(String val) {
		super();
		myUtf8String = val;
		// Interns only while SerialHelper is enabled; otherwise the index stays -2 until
		// writeExternal interns it.
		if (SerialHelper.isEnabled()) {
			utf8Str = SerialHelper.internString(myUtf8String);
		}
	}

	// End: CONSTRUCTOR

	//--------------------------------------------------------------------------
	// METHODS
	//

	/** {@inheritDoc} */
	@Override
	public void clear() {
		// The index is dropped too, so a later getUtf8String gives null and not the old text.
		myUtf8String = null;
		utf8Str = -2;
	}

	/** {@inheritDoc} */
	@Override
	public Object clone() {
		// Reads through getUtf8String, so a value that holds only an index copies the looked-up
		// text.
		return new MCDValueUTF8String(getUtf8String());
	}

	/** {@inheritDoc} */
	@Override
	public int compareValues(IValue value) {
		try {
			// String.compareTo orders by UTF-16 code units, so "abc" against "abd" gives -1. A
			// null text on this side throws NullPointerException, which is not caught.
			return getUtf8String().compareTo(value.getUtf8string());
		} catch (final MCDException e) {
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Error while getUtf8string", new Object[]{e});
		}
		return -2;
	}

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final MCDValueUTF8String other = (MCDValueUTF8String) obj;
		// Both sides go through getUtf8String, so two values without text are equal, and one
		// without text never equals one with text.
		if (getUtf8String() == null) {
			if (((other == null) || (other.getUtf8String() == null))) {
				return true;
			}
			return false;
		} else if (!((other == null) || getUtf8String().equals(other.getUtf8String()))) {
			return false;
		}
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public byte[] getValueAsBytefield(byte encoding, int bitlength) {
		if (getUtf8String() != null) {
			String str = null;
			try {
				// If this lookup throws, str stays null and the listed-encoding branch below is
				// skipped.
				str = In2sMCDEncodings.getString(encoding);
			} catch (final Exception e) {
				In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Invalid encoding " + str, new Object[]{e});
			}

			try {
				// only encodings listed for UTF-8 strings are used directly
				boolean utf8stringEnc = false;
				final byte[] enc_UTF8STRING = In2sMCDEncodings.enc_UTF8STRING;
				for (int i = 0; i < enc_UTF8STRING.length; i++) {
					if (enc_UTF8STRING[i] == encoding) {
						utf8stringEnc = true;
						break;
					}
				}
				// Only a non-empty charset name for an encoding listed in enc_UTF8STRING is used.
				// Every other case, and an unsupported charset, falls through to encoding code 10.
				if ((str != null) && (str.length() > 0) && utf8stringEnc) {
					return getUtf8String().getBytes(str);
				}
			} catch (final UnsupportedEncodingException e) {
				In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Invalid encoding " + str + " for String: " + getUtf8String(), new Object[]{e});
			}

			try {
				return getUtf8String().getBytes(In2sMCDEncodings.getString((byte) 10));
			} catch (final UnsupportedEncodingException e) {
				In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Invalid encoding 10 for String: " + getUtf8String(), new Object[]{e});
			}
		}
		// This is also the result when the text is null or when encoding code 10 cannot be used.
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public int getDataType() {
		return 33;
	}

	/** {@inheritDoc} */
	@Override
	public byte getExtObjType() {
		return -28;
	}

	/** {@inheritDoc} */
	@Override
	public int getLength() {
		// String.length counts UTF-16 code units, not encoded bytes: "ü" has length 1 but takes
		// two bytes in UTF-8.
		return (getUtf8String() != null) ? getUtf8String().length() : 0;
	}

	public String getUtf8String() {
		if (myUtf8String == null) {
			// A value filled by readExternal holds only the index, so the text is looked up here
			// and cached once it is non-null.
			myUtf8String = SerialHelper.getString(utf8Str);
		}
		return myUtf8String;
	}

	/** {@inheritDoc} */
	@Override
	public String getUtf8string() {
		return getUtf8String();
	}

	/** {@inheritDoc} */
	@Override
	public String getValueAsString() {
		return getUtf8String();
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() {
		// getUtf8String runs first, so myUtf8String is filled before its hashCode is taken.
		return (getUtf8String() == null) ? 0 : myUtf8String.hashCode();
	}

	/** {@inheritDoc} */
	@Override
	public void readExternal(ObjectInput in) throws IOException {
		super.readExternal(in);
		final int tmp0 = SerialHelper.readVarInt(in);
		// Only the index is read and myUtf8String is left as it is, so on a new instance the text
		// is looked up later by getUtf8String.
		utf8Str = tmp0;
	}

	/** {@inheritDoc} */
	@Override
	public void setUtf8string(String str) throws In2sMCDParameterizationException {
		if (str == null) {
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
					In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Given string object must not be null.");
		}
		myUtf8String = str;
		if (SerialHelper.isEnabled()) {
			utf8Str = SerialHelper.internString(myUtf8String);
		} else {
			// Dropping the old index stops writeExternal from writing the previous text's index.
			utf8Str = -2;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setValueAsString(String str) throws In2sMCDParameterizationException {
		this.setUtf8string(str);
	}

	/** {@inheritDoc} */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// Writes only the interned index, not the text. A value set while SerialHelper was
		// disabled is interned here when SerialHelper is enabled.
		if ((utf8Str == -2) && (myUtf8String != null) && SerialHelper.isEnabled()) {
			utf8Str = SerialHelper.internString(myUtf8String);
		}
		SerialHelper.writeVarInt(out, utf8Str);
	}

	// End: METHODS

}
