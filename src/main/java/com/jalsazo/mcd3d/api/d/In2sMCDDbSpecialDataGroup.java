/*
 * Groups special data items in a Vector, together with an optional caption and a string ID for
 * semantic information. Items come in through add and go out through getItemByIndex. Before
 * reading entries, getItemByIndex and toString pass the vector with argument 3 to
 * ExternalizerHelper.reloadEntries, and handleLoaded passes the same pair to
 * ExternalizerHelper.handleLoaded. writeExternal writes superclass data, the SI ID, the caption
 * and the vector. readExternal reads the SI ID only when the feature version comparator accepts
 * 3.4.0 for "SI for SDGs"; otherwise mySi stays at -2. The hash is cached in the inherited holder.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbSpecialData;
import asam.d.MCDDbSpecialDataGroup;
import asam.d.MCDDbSpecialDataGroupCaption;
import asam.d.MCDException;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Special data group element: grouping specific addition data.
 */
public class In2sMCDDbSpecialDataGroup extends In2sMCDDbSpecialData implements
		MCDDbSpecialDataGroup {
	/**
	 * The generated serial version id for backwards compatibility
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The Caption value
	 */
	public In2sMCDDbSpecialDataGroupCaption myCaption = null;

	/**
	 * The list of special data elements
	 */
	private Vector myCollection = new Vector(0);

	/**
	 * The string ID of the semantic information of the special data group
	 */
	public int mySi;

	/**
	 * Constructor
	 */
	public In2sMCDDbSpecialDataGroup() {
		super();
		// -2 stays in place when readExternal skips the SI for older data, and toString checks for
		// it.
		mySi = -2;
	}

	/**
	 * Add an element to the list of special data group elements
	 */
	public boolean add(Object object) {
		// Any Object is accepted here; getItemByIndex later rejects entries that are not
		// MCDDbSpecialData.
		return myCollection.add(object);
	}

	/**
	 * Check whether the element is containd in the list of special data group
	 * elements
	 */
	public boolean contains(Object object) {
		// Treats a null vector as containing nothing; getCount instead throws for the same state.
		if (myCollection != null) return myCollection.contains(object);
		return false;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		if (object == null) return false;
		if (getClass() != object.getClass()) return false;
		final In2sMCDDbSpecialDataGroup other = (In2sMCDDbSpecialDataGroup)object;
		// Compares the raw SI IDs rather than the resolved strings, then the captions, then the
		// vectors element by element in order.
		if (mySi != other.mySi) return false;
		if (myCaption == null) {
			if (other.myCaption != null) return false;
		}
		else if (!myCaption.equals(other.myCaption)) return false;
		// A null versus non-null collection differs; otherwise the contents are compared.
		if ((myCollection == null && other.myCollection != null) ||
				(myCollection != null && other.myCollection == null))
		return false;
		else
			// the result of the content comparison decides equality
			if (myCollection != null && other.myCollection != null) return myCollection.equals(other.myCollection);
		// Reached only when both vectors are null.
		return true;
	}

	/**
	 * Not supported: always throws a RuntimeException wrapping an
	 * In2sMCDSystemException.
	 */
	@Override
	public MCDDbSpecialDataGroupCaption getCaption() {
		throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
	}

	@Override
	public long getCount() throws In2sMCDProgramViolationException {
		// A missing vector is reported as an internal error instead of a count of 0.
		if (myCollection == null) throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "Internal collection object missing.");
		return myCollection.size();
	}

	/**
	 * Get the special data group caption
	 * 
	 * @return the special data group caption
	 * @throws MCDException
	 */
	public MCDDbSpecialDataGroupCaption getDbSpecialDataGroupCaption()
			throws MCDException {
		// The caption is reached through this method, because getCaption and hasCaption always
		// throw.
		if (myCaption == null) throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
				"Could not determine caption value");
		return myCaption;
	}

	public Class getEquivalenceClass() {
		return In2sMCDDbSpecialDataGroup.class;
	}

	@Override
	public IExternalizable getHashCodeObj() {
		if (hashCode == null) hashCode();
		return hashCode;
	}

	@Override
	public MCDDbSpecialData getItemByIndex(long index)
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// The checks run in this order, so an empty group reports COLLECTION_EMPTY even for index
		// 0. With two items, index 2 fails the range check.
		if (myCollection.isEmpty())
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_EMPTY);
		if (index < 0 || index >= myCollection.size()) {
			final String msg = "Invalid Parameter index: " + index + " out of range!!!";
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INDEX_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, msg);
		}
		if (index >= Integer.MAX_VALUE) {
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Index >= Integer.MAX_VALUE not supported.");
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INDEX_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE,
					"Index >= Integer.MAX_VALUE not supported.");
		}
		int idx = (int)index;
		try {
			// ExternalizerHelper prepares the entries, with the same argument 3 used in
			// handleLoaded and toString, before one is read.
			ExternalizerHelper.reloadEntries(myCollection, 3);
			final Object returnObject = myCollection.get(idx);
			// An entry of any other type is reported as an internal error instead of being
			// returned.
			if (returnObject instanceof MCDDbSpecialData) return (MCDDbSpecialData)returnObject;
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
					"Only objects of type MCDDbSpecialData allowed in MCDDbSpecialDataGroup.");
		}
		catch (ArrayIndexOutOfBoundsException e) {
			// An out-of-bounds exception thrown while reading is mapped to the same
			// parameterization error the range check uses.
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INDEX_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE);
		}
	}

	@Override
	public int getObjectType() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	/**
	 * Get the semantic information of the special data group
	 */
	@Override
	public String getSemanticInformation() throws MCDException {
		final String result = SerialHelper.getString(mySi);
		if (result == null) throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
				"Could not determine SI in SpecialDataGroup: ");
		return result;
	}

	public void handleLoaded() {
		// Hands the vector to ExternalizerHelper with the same argument 3 that reloadEntries
		// receives.
		ExternalizerHelper.handleLoaded(myCollection, 3);
	}

	/**
	 * Not supported: always throws a RuntimeException wrapping an
	 * In2sMCDSystemException.
	 */
	@Override
	public boolean hasCaption() {
		throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
	}

	@Override
	public int hashCode() {
		if (hashCode == null) {
			final int prime = 31;
			int result = 1;
			try {
				// The hash combines the SI string, the caption hash (0 when absent) and each
				// item's hash in vector order. With an unresolvable SI, no caption and no items,
				// result = 31*1 + 0 = 31.
				final String mySI = getSemanticInformation();

				if (mySI != null) result = prime * result + (mySI == null ? 0 : mySI.hashCode());
			}
			catch (MCDException e) {
			}
			result = prime * result
					+ (myCaption == null ? 0 : myCaption.hashCode());
			if (myCollection != null) {
				for (int i = 0, max = myCollection.size(); i < max; i++) {
					result = prime * result + myCollection.get(i).hashCode();
				}
			}
			hashCode = SerHelpInt.valueOf(result);
		}
		return hashCode.getHash();
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		super.readExternal(input);
		// Older serialized data has no SI field, so the read is gated on the format version to
		// keep the stream aligned.
		if (In2sStatics.getFeatureVersionComparator().isAtLeast("SI for SDGs",
				new In2sMCDVersion(3L, 4L, 0L))) mySi = SerialHelper.readVarInt(input);
		// The caption may be null, because writeExternal passes a possibly null caption to
		// writeExternalizable.
		myCaption = (In2sMCDDbSpecialDataGroupCaption)SerialHelper.readObject(input);
		myCollection = SerialHelper.readVector(input);

	}

	@Override
	public void setHashCode(int hash) {
		hashCode = SerHelpInt.valueOf(hash);
	}

	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder(super.toString());
		if (myCaption != null) result.append(" Caption: " + myCaption);
		// Skips the lookup when the SI was never set; a failed lookup is only logged at trace
		// level.
		if (mySi != -2) {
			try {
				result.append(" SI: " + getSemanticInformation());
			}
			catch (MCDException e) {
				In2sLogger.logFormatted(this, In2sLogger.LEVEL_TRACE,
						"Couldn't retrieve SI", new Object[]{e});
			}
		}
		if (myCollection != null) {
			result.append(" SDGs: ");
			// Entries are prepared with the same helper call as getItemByIndex before their
			// toString is used.
			ExternalizerHelper.reloadEntries(myCollection, 3);
			for (int i = 0, max = myCollection.size(); i < max; i++) {
				result.append("\n" + myCollection.get(i).toString());
			}
		}
		result.append("\n");
		return result.toString();
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		super.writeExternal(output);
		// This write order is the order readExternal reads back.
		SerialHelper.writeVarInt(output, mySi);
		SerialHelper.writeExternalizable(output, myCaption);
		SerialHelper.writeVector(output, myCollection);
	}

	@Override
	public byte getExtObjType() {
		// Type tag for this class; the element class uses 94.
		return 95;
	}
}
