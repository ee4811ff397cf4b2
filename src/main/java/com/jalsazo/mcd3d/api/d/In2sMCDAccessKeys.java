/*
 * Keeps access keys in the shared collection. add lets in only concrete In2sMCDAccessKey objects,
 * and getItemByIndex casts back after checking the element type. Serialization and toString are
 * left wholly to In2sMCDCollection.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDAccessKey;
import asam.d.MCDAccessKeys;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDAccessKeys extends In2sMCDCollection implements MCDAccessKeys {

	private static final long serialVersionUID = 1L;


	public boolean add(MCDAccessKey object) throws In2sMCDProgramViolationException {
		// A null argument also fails this test, so null throws here instead of reaching the
		// superclass, where it would return false.
		if (!(object instanceof In2sMCDAccessKey)) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
		}


		return super.add(object);
	}

	public MCDAccessKey getItemByIndex(long index)
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// An empty collection or an out-of-range index throws from getObjectByIndex before the
		// type test runs.
		Object object = super.getObjectByIndex(index);
		// This test accepts any MCDAccessKey, which is wider than add's check. Elements put in
		// through addAll or readExternal skip add's check, and they pass here if they implement
		// the interface.
		if (!(object instanceof MCDAccessKey)) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
					"Only objects of type MCDAccessKey allowed in MCDAccessKeys.");
		}
		return (MCDAccessKey) object;
	}

	@Override
	public byte getExtObjType() {
		return 9;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDACCESSKEYS;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.jalsazo.mcd3d.api.d.In2sMCDCollection#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.jalsazo.mcd3d.api.d.In2sMCDCollection#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}

}
