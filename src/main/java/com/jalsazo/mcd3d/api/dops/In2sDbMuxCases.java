/*
 * A named collection of multiplexer cases that looks cases up by index, short name or switch
 * value, checking each element's type before returning it. Lookup by switch value passes the value
 * and this collection to ScaleValueHelper.findIntervalElement, which does the interval matching.
 * In2sDbMuxDOP.getCases sorts the collection before handing it out. The externalization methods
 * add nothing beyond the superclass.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.interfaces.dm.IDbIntervalElement;
import com.jalsazo.interfaces.dm.IDbMuxCase;
import com.jalsazo.interfaces.dm.IDbMuxCases;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.ScaleValueHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * <b>com.jalsazo.mcd3d.api.dops.In2sDbMuxCases</b>
 */
public class In2sDbMuxCases extends In2sMCDNamedCollection implements	IDbMuxCases {

	private static final long serialVersionUID = 1L;

	public int getIndexOfItem(IDbMuxCase item) {
		// Any exception thrown by indexOf is reported as -1 instead of being propagated.
		try {
			return indexOf(item);
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	public List getIntervalElemtents() {
		return getUnModifieableList();
	}

	@Override
	public IDbIntervalElement getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object o = super.getNamedObjectByIndex(index);
		// An element that is not an IDbIntervalElement, including null, makes the call throw
		// instead of returning null.
		if ((o instanceof IDbIntervalElement))
			return (IDbIntervalElement) o;
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
			"Only objects of type IDbIntervalElement allowed in IDbMuxCases.");
	}

	@Override
	public IDbMuxCase getItemByShortName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		Object o = super.getNamedObjectByName(shortName);
		if ((o instanceof IDbMuxCase))
			return (IDbMuxCase) o;
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
			"Only objects of type IDbMuxCase allowed in IDbMuxCases.");
	}

	@Override
	public IDbMuxCase getItemBySwitchVal(IValue value) throws In2sMCDProgramViolationException {
		int dataType = value.getDataType();
		IDbIntervalElement elem;
		// Every accepted data type runs the same lookup, so the switch only decides which types
		// are accepted, and any other type throws before a search is made.
		switch (dataType) {
			case 7 :
			case 11 :
			case 4 :
			case 5 : {
				elem = ScaleValueHelper.findIntervalElement(value, this);
				break;
			}
			case 14 : {
				elem = ScaleValueHelper.findIntervalElement(value, this);
				break;
			}
			case 3 : {
				elem = ScaleValueHelper.findIntervalElement(value, this);
				break;
			}
			default : {
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
					"Datatype: " + dataType + " not supported for switch key of a MUX!");
			}
		}
		// A null result, or an interval element that is not a mux case, yields null, so callers
		// must check for no match.
		if (elem instanceof IDbMuxCase)
			return (IDbMuxCase) elem;
		return null;
	}

	@Override
	public int getObjectType() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	@Override
	public void readExternal(ObjectInput in) throws java.io.IOException, ClassNotFoundException {
		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}

	@Override
	public byte getExtObjType() {
		return -72;
	}
}
