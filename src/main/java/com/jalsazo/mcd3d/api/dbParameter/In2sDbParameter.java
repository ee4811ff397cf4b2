package com.jalsazo.mcd3d.api.dbParameter;

import asam.d.MCDTextTableElements;
import asam.d.MCDValue;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;
import com.jalsazo.mcd3d.api.d.In2sMCDInterval;
import com.jalsazo.mcd3d.api.d.In2sMCDTextTableElements;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.dops.IDbComplexDop;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;
import com.jalsazo.mcd3d.api.dops.In2sDbDtcDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbInternalConstraint;
import com.jalsazo.mcd3d.api.dops.In2sDbPhysicalType;
import com.jalsazo.mcd3d.api.dops.In2sDbSimpleDOP;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Base implementation of all Parameters.
 * 
 */
public class In2sDbParameter implements IExternalizable {

	private static final long serialVersionUID = 1L;

	/**
	 * Find out which data-type shall be used with a given DOP.
	 * <p>
	 * DTC dops and texttables get fixed data-types, all other dops use the
	 * base data type of their physical type, where 255 is mapped to 28.
	 * Returns 0 if the data-type cannot be resolved.
	 * </p>
	 */
	public byte getDataType(In2sDbSimpleDOP dop) {
		// A null dop or any failing lookup ends in the catch below, so the result stays 0.
		int dataType = 0;
		try {
			// The DTC check comes first, so a DTC dop gets 20 even if its compu method is a text
			// table.
			if (dop instanceof In2sDbDtcDOP) {
				// dtc's are special!
				// yes this really is not really clean ...
				dataType = 20;
			} else {
				// check for text-table
				if ("TEXTTABLE".equals(dop.getCompuMethod().getCategory())) {
					dataType = 18;
				} else {
					// use phys. data type
					dataType = dop.getPhysicalType().getBaseDataType();
					if (dataType == 255) {
						dataType = 28;
					}
				}
			}
		} catch (Exception exc) {
			// do nothing
		}
		// Narrowing to byte makes values above 127 negative: 200 becomes -56.
		return (byte) dataType;
	}

	/** Implemented in In2sMCDDbPhysConstParameter */
	public MCDTextTableElements createTextTableElements() {
		return new In2sMCDTextTableElements();
	}

	public In2sMCDDbParameters createParameters() {
		return new In2sMCDDbParameters();
	}

	/**
	 * Delegates to getBaseDataType, so subclasses override that method. The base class returns 0.
	 */
	public byte getLegacyDataType() {
		return getBaseDataType();
	}

	public byte getBaseDataType() {
		return 0;
	}

	/** Implemented in In2sMCDDbCodedConstParameter and In2sMCDDbNRCConstParameter */
	public boolean matchesValue(MCDValue value) throws In2sMCDProgramViolationException {
		// Only subclasses that override this compare values. Every other parameter kind rejects
		// matching through this exception.
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "No CONST parameter");
	}

	/** Implemented in In2sMCDDbLengthKeyParameter and PhysConstParameter */
	public IDbDop getDop() {
		return null;
	}

	public byte getFlags() {
		return 0;
	}

	public boolean isPresent() {
		return true;
	}

	/** Implemented in In2sMCDDbPhysConstParameter */
	public In2sDbDiagCodedType getDiagCodedType() {
		return null;
	}

	/** Implemented in In2sMCDDbPhysConstParameter */
	public In2sDbPhysicalType getPhysicalType() {
		return null;
	}

	/**
	 * -1 means no display radix. Subclasses fall back to it when no physical type is available.
	 */
	public int getDisplayRadix() {
		return -1;
	}

	/** Not implemented here. */
	public long getFirstIndex() {
		// -1 means no index. Only the matching-request parameter returns real indices.
		return -1;
	}

	/** Not implemented here. */
	public long getSecondIndex() {
		return -1;
	}

	/** Used by In2sMCDDbPhysConstParameter */
	public In2sDbInternalConstraint getInternalConstraint() {
		return null;
	}

	/** Used by In2sMCDDbLengthKeyParameter && In2sMCDDbPhysConstParameter */
	public In2sMCDInterval getLowerLimit() {
		return null;
	}

	/** Used by In2sMCDDbLengthKeyParameter && In2sMCDDbPhysConstParameter */
	public In2sMCDInterval getUpperLimit() {
		return null;
	}

	/** Implemented in In2sMCDDbCodedConstParameter and In2sMCDDbNRCConstParameter */
	public byte getKind() {
		return 0;
	}

	@Override
	public byte getExtObjType() {
		// Each subclass returns a different value here: -60, -59, -58, -57, -49 and -56.
		return -48;
	}

	public MCDValue getValue() {
		return null;
	}

	@Override
	public int getOID() {
		// The OID is not stored: this always returns 0, and setOID discards its argument.
		return 0;
	}

	/** Implemented in each subclass. */
	public String getTypeName() {
		return "INVALID";
	}

	@Override
	public void readExternal(ObjectInput ois) throws IOException, ClassNotFoundException {
		// we'll do nothing here
	}

	public boolean isConstant() {
		return false;
	}

	/** A parameter is simple unless its DOP is made of other parameters. */
	public boolean isSimpleParam() {
		return !(getDop() instanceof IDbComplexDop);
	}

	/** Implemented in In2sMCDDbPhysConstParameter */
	public int getObjectType() {
		return 0;
	}

	@Override
	public void setOID(int oid) {
		// ignore that
	}

	public In2sMCDDbParameter getParameter() {
		return null;
	}

	@Override
	public void writeExternal(ObjectOutput oos) throws IOException {
		// we'll do nothing here
	}

}
