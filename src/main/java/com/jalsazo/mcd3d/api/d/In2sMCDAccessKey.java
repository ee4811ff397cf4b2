/*
 * Builds and holds an access key. The building constructor turns up to five element names into a
 * bracketed key string and a location type, and keeps each name as an int handle from
 * SerialHelper.internString. The five name getters map those handles back through
 * SerialHelper.getString, while equality, hashing and toString rest on the key string returned by
 * getString. writeExternal and readExternal move the five handles, the key string's handle and the
 * raw location byte in one fixed order.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDAccessKey;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDAccessKey extends In2sMCDObject implements MCDAccessKey {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays empty unless the building constructor or readExternal sets it; getString throws while
	 * it is null or empty.
	 */
	public String myAccessKeyName = "";
	/**
	 * Holds the location type minus 0x101. -1 marks a key with neither a protocol nor a multiple
	 * ECU job, and getLocationType throws for it.
	 */
	public byte myLocationType = -1;
	/**
	 * Handles from SerialHelper.internString; -2 is the default until a constructor or
	 * readExternal sets them.
	 */
	public int myProtocolName = -2;
	public int myFunctionalGroupName = -2;
	public int myBaseVariantName = -2;
	public int myEcuVariantName = -2;
	public int myMultiEcuJobName = -2;



	@Override
	public byte getExtObjType() {
		return 8;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDACCESSKEY;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Equality depends only on the key string. getString never returns null, so the null
		// branches are not reached in practice. An empty name makes getString throw, and the catch
		// then reports false.
		final In2sMCDAccessKey other = (In2sMCDAccessKey) obj;
		try {
			if (getString() == null) {
				if (other.getString() != null)
					return false;
			} else if (other.getString() != null) {
				if (getString().hashCode() == other.getString().hashCode()) {
					if (getString().equals(other.getString()))
						return true;
				}
			}
		} catch (MCDException e) {
			return false;
		}
		return false;
	}

	@Override
	public String getEcuBaseVariant() throws MCDException {
		// A null from SerialHelper.getString becomes the empty string, so this getter returns ""
		// rather than null for an unset name.
		String val = SerialHelper.getString(myBaseVariantName);
		if (val == null)
			val = "";
		if (val == null)
			throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
					"Could not determine  name of BaseVariant in ProgCode: ");
		return val;

	}

	@Override
	public String getEcuVariant() throws MCDException {
		String val = SerialHelper.getString(myEcuVariantName);
		if (val == null)
			val = "";
		if (val == null)
			throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
					"Could not determine  name of EcuVariant in ProgCode: ");
		return val;

	}

	@Override
	public String getFunctionalGroup() throws MCDException {
		String val = SerialHelper.getString(myFunctionalGroupName);
		if (val == null)
			val = "";
		if (val == null)
			throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
					"Could not determine  name of FunctionalGroup in ProgCode: ");
		return val;

	}

	@Override
	public int getLocationType() throws In2sMCDParameterizationException {
		// Example: a key built from a protocol and an ECU variant stores 1, so this returns 1 +
		// 0x101 = 258.
		if (myLocationType == -1)
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_DB_INVALID_ACCESSKEY, In2sMCDErrorVendorCodes.PARAMETER_INVALID);
		return myLocationType + 0x101;
	}

	@Override
	public String getMultipleEcuJob() throws MCDException {
		String val = SerialHelper.getString(myMultiEcuJobName);
		if (val == null)
			val = "";
		if (val == null)
			throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
					"Could not determine  name of MultiEcuJob in ProgCode: ");
		return val;

	}

	@Override
	public String getProtocol() throws MCDException {
		String val = SerialHelper.getString(myProtocolName);
		if (val == null)
			val = "";
		if (val == null)
			throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
					"Could not determine  name of Protocol in ProgCode: ");
		return val;

	}

	@Override
	public String getString() throws In2sMCDParameterizationException {
		if (myAccessKeyName == null || myAccessKeyName.length() == 0)
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_DB_INVALID_ACCESSKEY, In2sMCDErrorVendorCodes.PARAMETER_INVALID);

		return myAccessKeyName;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int result = 0;
		try {
			// getString throws for an empty name, so such keys hash to 0. This stays consistent
			// with equals, which never reports two such distinct keys equal.
			if (getString() != null)
				result = myAccessKeyName.hashCode();
		} catch (MCDException e) {
		}
		return result;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException {

		// Must read in the same order writeExternal writes. The key string comes back through its
		// handle, and the byte is kept as it is, still relative to 0x101.
		myProtocolName = SerialHelper.readVarInt(in);
		myFunctionalGroupName = SerialHelper.readVarInt(in);
		myBaseVariantName = SerialHelper.readVarInt(in);
		myEcuVariantName = SerialHelper.readVarInt(in);
		myMultiEcuJobName = SerialHelper.readVarInt(in);

		int val = SerialHelper.readVarInt(in);
		myAccessKeyName = SerialHelper.getString(val);
		myLocationType = in.readByte();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		try {
			// An empty key name makes getString throw, and the catch falls back to the plain
			// superclass text.
			return super.toString() + (getString() == null ? "" : myAccessKeyName);
		} catch (MCDException e) {
			return super.toString();
		}
	}

	public In2sMCDAccessKey() {
		super();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeVarInt(out, myProtocolName);
		SerialHelper.writeVarInt(out, myFunctionalGroupName);
		SerialHelper.writeVarInt(out, myBaseVariantName);
		SerialHelper.writeVarInt(out, myEcuVariantName);
		SerialHelper.writeVarInt(out, myMultiEcuJobName);
		// The key string is written as its intern handle, not as text; readExternal turns the
		// handle back into text through SerialHelper.getString.
		SerialHelper.writeVarInt(out, SerialHelper.internString(myAccessKeyName));
		out.writeByte(myLocationType);
	}

	public In2sMCDAccessKey(final String protocol, final String functionalGroup, final String ecuBaseVariant,
			final String ecuVariant, final String multipleEcuJob) {
		super();
		myProtocolName = SerialHelper.internString(protocol);
		myFunctionalGroupName = SerialHelper.internString(functionalGroup);
		myBaseVariantName = SerialHelper.internString(ecuBaseVariant);
		myEcuVariantName = SerialHelper.internString(ecuVariant);
		myMultiEcuJobName = SerialHelper.internString(multipleEcuJob);
		// -1 stays when neither a protocol nor a multiple ECU job is given. The name then stays
		// "", so getString and getLocationType both throw.
		int ll = -1;
		StringBuffer sb = new StringBuffer();

		// A multiple ECU job name counts only when the protocol is null or empty. Otherwise it is
		// still kept as a handle but left out of the key string.
		if (protocol != null && protocol.length() > 0) {
			ll = 261;
			sb.append("[Protocol]");
			sb.append(protocol);

			// Each later non-empty part overwrites ll, so the most specific part given wins:
			// functional group 259, then base variant 257, then ECU variant 258. Example: protocol
			// "P", base variant "B" and ECU variant "V" give
			// "[Protocol]P.[EcuBaseVariant]B.[EcuVariant]V" and ll 258.
			if (functionalGroup != null && functionalGroup.length() > 0) {
				ll = 259;
				sb.append(".[FunctionalGroup]");
				sb.append(functionalGroup);
			}

			if (ecuBaseVariant != null && ecuBaseVariant.length() > 0) {
				sb.append(".[EcuBaseVariant]");
				sb.append(ecuBaseVariant);
				ll = 257;
			}

			if (ecuVariant != null && ecuVariant.length() > 0) {
				ll = 258;
				sb.append(".[EcuVariant]");
				sb.append(ecuVariant);
			}
		} else {
			if (multipleEcuJob != null && multipleEcuJob.length() > 0) {
				ll = 260;
				sb.append("[MultipleEcuJob]");
				sb.append(multipleEcuJob);
			}
		}
		// stored relative to 0x101; getLocationType() adds the offset back
		myLocationType = (byte) (ll % 0x101);
		myAccessKeyName = sb.toString();
		SerialHelper.internString(myAccessKeyName);
	}

}
