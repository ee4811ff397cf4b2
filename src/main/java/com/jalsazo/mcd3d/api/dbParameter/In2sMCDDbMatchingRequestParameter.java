package com.jalsazo.mcd3d.api.dbParameter;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Representation of a dynamic matching-request parameter.
 * 
 */
public class In2sMCDDbMatchingRequestParameter extends In2sDbParameter {

	private static final long serialVersionUID = 1L;

	/** The first index for this parameter. */
	public int firstIndex = -1;

	/** The second index for this parameter. */
	public int secondIndex = -1;

	/** Creates a matching-request parameter */
	public In2sMCDDbMatchingRequestParameter() {
		super();
	}

	@Override
	public long getFirstIndex() {
		// The int field is widened to long. The default -1 matches the base "no index" value.
		return firstIndex;
	}

	@Override
	public long getSecondIndex() {
		return secondIndex;
	}

	@Deprecated
	@Override
	public byte getLegacyDataType() {
		return getBaseDataType();
	}

	/** Loads content from stream */
	@Override
	public void readExternal(ObjectInput in) throws IOException {
		// The second index is stored before the first, on both sides. Swapping only one side would
		// exchange the two indices when a stored stream is read.
		secondIndex = SerialHelper.readVarInt(in);
		firstIndex = SerialHelper.readVarInt(in);
	}

	/** Writes parameter to stream. */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeVarInt(out, secondIndex);
		SerialHelper.writeVarInt(out, firstIndex);
	}

	/**
	 * Creates a matching-request parameter
	 * 
	 * @param firstIndex
	 *            the first index
	 * @param secondIndex
	 *            the second index
	 */
	public In2sMCDDbMatchingRequestParameter(int firstIndex, int secondIndex) {
		super();
		this.firstIndex = firstIndex;
		this.secondIndex = secondIndex;
	}

	/**
	 * Returns MATCHING_REQUEST_PARAM parameter
	 */
	@Override
	public byte getKind() {
		return 10;
	}

	@Override
	public byte getExtObjType() {
		return -57;
	}

	@Override
	public String getTypeName() {
		return "MATCHING-REQUEST-PARAM";
	}

	/** Matching-request parameter are constants. */
	@Override
	public boolean isConstant() {
		return true;
	}

	@Override
	public byte getBaseDataType() {
		// The base data type is fixed at 3 for this kind.
		return 3;
	}

	@Override
	public int getObjectType() {
		return 28678;
	}
}
