/*
 * Holds one special data element as three integer string IDs: semantic information, text ID and
 * content. Each getter turns its ID into a string through SerialHelper.getString and throws an
 * MCDException when the result is null. The IDs start at -2 and are filled by readExternal, which
 * reads them after the superclass data in the same order writeExternal writes them. equals,
 * hashCode and toString all go through the getters and swallow their exceptions, so a field that
 * cannot be resolved is simply skipped. The hash is computed once and kept in the inherited
 * hashCode holder, which setHashCode and getHashCodeObj share.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbSpecialDataElement;
import asam.d.MCDException;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * The base Implementation of the interface.
 */
public class In2sMCDDbSpecialDataElement extends In2sMCDDbSpecialData implements
		MCDDbSpecialDataElement {

	/**
	 * The generated id used for serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The string ID of the semantic information of the special data element
	 */
	public int mySi;

	/**
	 * The string ID of the text ID of the special data element
	 */
	public int myTi;

	/**
	 * The string ID of the value which the element contains.
	 */
	public int myContent;

	/**
	 * Constructor
	 */
	public In2sMCDDbSpecialDataElement() {
		super();
		// Every ID holds -2 until readExternal or a direct field assignment replaces it; the group
		// class treats -2 in its own SI field as "not set".
		mySi = -2;
		myTi = -2;
		myContent = -2;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		if (object == null) return false;
		if (getClass() != object.getClass()) return false;
		final In2sMCDDbSpecialDataElement other = (In2sMCDDbSpecialDataElement)object;
		// If either side's getter throws, the catch skips the whole field. A resolvable value
		// paired with an unresolvable one therefore counts as equal for that field.
		try {
			if (getSemanticInformation() == null) {
				if (other.getSemanticInformation() != null) return false;
			}
			else if (!getSemanticInformation().equals(other.getSemanticInformation())) return false;
		}
		catch (MCDException e) {
		}
		try {
			if (getTextID() == null) {
				if (other.getTextID() != null) return false;
			}
			else if (!getTextID().equals(other.getTextID())) return false;
		}
		catch (MCDException e) {
		}
		try {
			if (getContent() == null) {
				if (other.getContent() != null) return false;
			}
			else if (!getContent().equals(other.getContent())) return false;
		}
		catch (MCDException e) {
		}
		// Reached when every field either matched or was skipped by a caught exception.
		return true;
	}

	/**
	 * Get the value which the element contains.
	 */
	@Override
	public String getContent() throws MCDException {
		// The ID is resolved on each call rather than cached, so a changed myContent shows up at
		// once.
		final String result = SerialHelper.getString(myContent);
		if (result == null) throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
				"Could not determine Value in SpecialData: ");
		return result;
	}

	public Class getEquivalenceClass() {
		return In2sMCDDbSpecialDataElement.class;
	}

	@Override
	public IExternalizable getHashCodeObj() {
		// Computing the hash first makes sure the holder returned here has been set.
		if (hashCode == null) hashCode();
		return hashCode;
	}

	@Override
	public String getSemanticInformation() throws MCDException {
		final String result = SerialHelper.getString(mySi);
		if (result == null) throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
				"Could not determine SI in SpecialData: ");
		return result;
	}

	/**
	 * Get the text ID of the element.
	 */
	@Override
	public String getTextID() throws MCDException {
		final String result = SerialHelper.getString(myTi);
		if (result == null) throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
				"Could not determine TI in SpecialData: ");
		return result;
	}

	@Override
	public int hashCode() {
		if (hashCode == null) {
			final int prime = 31;
			int result = 1;
			try {
				// The getters throw instead of returning null, so the null checks never skip
				// anything. A field whose getter throws adds nothing. The order content, SI, text
				// ID fixes the value: if only content "A" resolves, result = 31*1 + 65 = 96.
				final String myValue = getContent();
				if (myValue != null) result = prime * result + (myValue == null ? 0 : myValue.hashCode());
			}
			catch (MCDException e1) {
			}
			try {
				final String mySI = getSemanticInformation();
				if (mySI != null) result = prime * result + (mySI == null ? 0 : mySI.hashCode());
			}
			catch (MCDException e1) {
			}
			try {
				final String myTID = getTextID();
				if (myTID != null) result = prime * result + (myTID == null ? 0 : myTID.hashCode());
			}
			catch (MCDException e) {
			}
			// Once cached, the hash no longer follows later changes to the IDs unless setHashCode
			// overwrites it.
			hashCode = SerHelpInt.valueOf(result);
		}
		return hashCode.getHash();
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		super.readExternal(input);
		// The read order must match writeExternal exactly: superclass data, then SI, text ID and
		// content as variable-length ints.
		mySi = SerialHelper.readVarInt(input);
		myTi = SerialHelper.readVarInt(input);
		myContent = SerialHelper.readVarInt(input);
	}

	@Override
	public void setHashCode(int hash) {
		hashCode = SerHelpInt.valueOf(hash);
	}

	@Override
	public String toString() {
		// Each part is appended only if its getter succeeds, so unresolvable fields are left out
		// silently.
		String result = super.toString();
		try {
			result = result + " Content: " + getContent();
		}
		catch (Exception e) {
		}
		try {
			result = result + " SI: " + getSemanticInformation();
		}
		catch (Exception e) {
		}
		try {
			result = result + " TID: " + getTextID();
		}
		catch (Exception e) {
		}
		return result;
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		super.writeExternal(output);
		SerialHelper.writeVarInt(output, mySi);
		SerialHelper.writeVarInt(output, myTi);
		SerialHelper.writeVarInt(output, myContent);
	}

	@Override
	public byte getExtObjType() {
		// Type tag for this class; the group, caption and group collection classes return 95, 96
		// and 97.
		return 94;
	}

}
