/*
 * Wraps an In2sDbComParam so it can carry a default value of its own. Most metadata queries are
 * forwarded to the wrapped parameter, while a fixed set of queries throws method-not-supported.
 * overwriteDefaultValue must run first, or readExternal must restore the fields. It stores the
 * wrapped parameter, parses the given string against the parameter's simple DOP and validates it
 * through checkValue. When that fails, it falls back to the wrapped parameter's own default.
 * Serialization writes the wrapped parameter and then the default value, and reading restores them
 * in the same order behind a feature-version check.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDConstraint;
import asam.d.MCDDbParameter;
import asam.d.MCDDbParameters;
import asam.d.MCDDbRequestParameter;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDDbTable;
import asam.d.MCDDbUnit;
import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDInterval;
import asam.d.MCDIntervals;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;
import asam.d.MCDValues;

import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbSimpleDOP;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * ASAM-MCD implementation of {@link MCDDbRequestParameter}, wrapping a com parameter
 * with its own default value.
 * 
 * @see MCDDbRequestParameter
 */
public class In2sDbComParamNDV implements IDbComParam, IExternalizable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Wrapped parameter. It is null until overwriteDefaultValue or readExternal sets it, and every
	 * delegating method dereferences it, so calling them earlier throws NullPointerException.
	 */
	private In2sDbComParam cParam = null;
	/**
	 * Default value handed out by getDefaultValue. overwriteDefaultValue replaces it only when a
	 * new string passes checkValue, or while it is still null.
	 */
	private In2sMCDValue myDefaultValue = null;
    
    
    /**
     * Determine, if the given default value is valid for the connected parameter
     *  
     */
    private boolean checkValue(IValue defaultValue, In2sDbSimpleDOP myDop)
    {
        // A value counts as valid exactly when the DOP can convert it from physical to internal
        // form. The converted result is discarded, and an MCDException becomes a logged error and
        // false instead of propagating.
        if (myDop!=null) {
            try {
                myDop.computePhysToInternal(defaultValue, myDop);
                return true;
            } catch (MCDException ex) {
            	// Placeholder for the log text, kept when even reading the value as a string
            	// throws.
            	String dval = "NO AVAILABLE VALUE";
            	try {
            		dval = defaultValue.getValueAsString();
            	} catch (MCDException exDval) {
            	}
            	// Needs cParam already set; overwriteDefaultValue assigns it before calling this
            	// method.
            	String sname = cParam.getShortName();
				In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
						"Unable to set default value \""+dval+"\" for ComParam \""+sname+"\"!");
				return false;
            }
        } else {
        	// Reached only with a null DOP; overwriteDefaultValue never passes one, since its
        	// instanceof test excludes null.
        	In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "No dop found to check the validity of the default value!");
        	return false;
        }
    }

	/**
	 * Not delegated: throws eSYSTEM_METHOD_NOT_SUPPORTED with vendor code METHOD_NOT_IMPLEMENTED,
	 * as do getCodedDefaultValue, getDataType, getDbTable, getDbTableKeyParam,
	 * getDbTableStructParams, getInternalConstraint, getKeys, getMCDParameterType, getODXBytePos,
	 * getPhysicalConstraint, getStructureByKey and both interval getters.
	 */
	public long getBitLength() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	/**
	 * Unsupported methods aside, getters like this one pass the call to cParam unchanged, so the
	 * wrapper reports the wrapped parameter's layout and metadata.
	 */
	public short getBitPos() {
		return cParam.getBitPos();
	}

	public long getByteLength() {
		return cParam.getByteLength();
	}

	public long getBytePos() {
		return cParam.getBytePos();
	}

	public String getCPType() {
		return cParam.getCPType();
	}

	public String getCPUsage() throws In2sMCDDatabaseException {
		return cParam.getCPUsage();
	}

	/**
	 * Returns the wrapped instance itself, not a copy, so changes made through it are seen by this
	 * wrapper too.
	 */
	public In2sDbComParam getCParam() {
		return cParam;
	}

	public MCDValue getCodedDefaultValue() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public IDbDop getDOP() {
		return cParam.getDOP();
	}

	public int getDataType() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDError getDbMCDError() {
		return cParam.getDbMCDError();
	}

	public MCDDbParameters getDbParameters() {
		return cParam.getDbParameters();
	}

	public MCDDbSpecialDataGroups getDbSDGs() {
		return cParam.getDbSDGs();
	}

	public MCDDbTable getDbTable() throws In2sMCDSystemException {
	    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDDbParameter getDbTableKeyParam() throws In2sMCDSystemException {
	    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDDbParameters getDbTableStructParams() throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDDbUnit getDbUnit() throws In2sMCDDatabaseException {
		return cParam.getDbUnit();
	}

	public int getDecimalPlaces() throws MCDException {
		return cParam.getDecimalPlaces();
	}

	/**
	 * Hands out a clone so callers cannot alter the stored default. When none is stored it throws
	 * eDB_NO_DEFAULT_VALUE with the wrapped parameter's short name in the message.
	 */
	public MCDValue getDefaultValue() throws In2sMCDDatabaseException {
    	if (myDefaultValue != null) {
    		return (MCDValue)myDefaultValue.clone();
    	} else {
    		throw new In2sMCDDatabaseException(
    				MCDErrorCodes.eDB_NO_DEFAULT_VALUE,
    				In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
    				"Could not determine default value for Com-Param.("+cParam.getShortNameInt()+")");
    	}
	}

	public String getDescription() {
		return cParam.getDescription();
	}

	public String getDescriptionID() throws In2sMCDDatabaseException {
		return cParam.getDescriptionID();
	}

	public long getDisplayLevel() throws MCDException {
		return cParam.getDisplayLevel();
	}

	public MCDConstraint getInternalConstraint() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDInterval getInterval() throws In2sMCDDatabaseException {
		return cParam.getInterval();
	}

	public MCDValues getKeys() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public String getLongName() {
		return cParam.getLongName();
	}

	public String getLongNameID() throws In2sMCDDatabaseException {
		return cParam.getLongNameID();
	}

	public String getLongNameOfDop() throws In2sMCDDatabaseException {
		return cParam.getLongNameOfDop();
	}

	public int getMCDParameterType() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public int getMaxLength() throws In2sMCDSystemException {
		return cParam.getMaxLength();
	}

	public long getMaxNumberOfItems() {
		return cParam.getMaxNumberOfItems();
	}

	public int getMinLength() throws In2sMCDSystemException {
		return cParam.getMinLength();
	}

	public long getODXBytePos() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public String getODXID() {
		return cParam.getODXID();
	}

	public int getOID() {
		return cParam.getOID();
	}

	public int getObjectType() {
		return cParam.getObjectType();
	}

	public int getParamClass() {
		return cParam.getParamClass();
	}

	public int getParameterType() {
		return cParam.getParameterType();
	}

	public MCDConstraint getPhysicalConstraint() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public int getRadix() {
		return cParam.getRadix();
	}

	public String getSemantic() {
		return cParam.getSemantic();
	}

	public String getShortName() {
		return cParam.getShortName();
	}

	public MCDDbParameters getStructureByKey(MCDValue dbKey) throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDTextTableElements getTextTableElements() {
		return cParam.getTextTableElements();
	}

	public String getUniqueObjectIdentifier() throws In2sMCDDatabaseException {
		return cParam.getUniqueObjectIdentifier();
	}

	public String getUnit() {
		return cParam.getUnit();
	}

	public MCDIntervals getValidInternalIntervals() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDIntervals getValidPhysicalIntervals() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public boolean isConstant() throws In2sMCDSystemException {
		return cParam.isConstant();
	}

	public boolean isSimpleParam() {
		return cParam.isSimpleParam();
	}

	public boolean isVariableLength() {
		return cParam.isVariableLength();
	}

	
	/**
	 * cParam is assigned first because getDOP and checkValue read it. Only a simple DOP lets the
	 * string be parsed and checked. With any other DOP kind, or when the check fails, the wrapped
	 * parameter's default is used instead, as long as no default is stored yet.
	 */
	public void overwriteDefaultValue(In2sDbComParam cParam, String sDef) throws MCDException {
		this.cParam = cParam;
		
		IDbDop dop = getDOP();
		if (dop instanceof In2sDbSimpleDOP) {
			In2sDbSimpleDOP sdop = (In2sDbSimpleDOP)dop;
	        
	        // The physical type's base data type decides how sDef is parsed, so the check then
	        // runs on a value of the DOP's own physical type.
	        final int baseDatatype = sdop.getPhysicalType().getBaseDataType();
			final In2sMCDValue defVal = new In2sMCDValue(baseDatatype, sDef);
			
			if (checkValue(defVal, sdop)) {
				myDefaultValue = defVal;
			}
		}
		
		// Fall back to the default value of the wrapped parameter
		if (myDefaultValue == null) {
			// The wrapped default must be an In2sMCDValue for this cast, and any exception from
			// the wrapped getDefaultValue propagates to the caller.
			myDefaultValue = (In2sMCDValue) this.cParam.getDefaultValue();
		}
	}
	

    /**
     * Fields are read only when the "NDV for DbComParam" feature version is at least 1.8.0.
     * Otherwise nothing is consumed from the stream and both fields keep their current values. The
     * read order mirrors writeExternal.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    	if (In2sStatics.getFeatureVersionComparator().isAtLeast("NDV for DbComParam", new In2sMCDVersion(1L, 8L, 0L))) {
    		cParam = (In2sDbComParam)SerialHelper.readObject(in);
    		myDefaultValue = (In2sMCDValue)SerialHelper.readObject(in);
    	}
    }


    /**
     * Sets the OID on the wrapped parameter, which getOID also reads, so both objects share one
     * identifier.
     */
    public void setOID(int theOID)
    {
    	cParam.setOID(theOID);
    }
    
    
    /**
     * Shows only the wrapped parameter; the overriding default value does not appear.
     */
    public String toString() {
    	return cParam.toString();
    }


    /**
     * Writes unconditionally, wrapped parameter first and then the default value, the order
     * readExternal expects.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeExternalizable(out, cParam);
		SerialHelper.writeObject(out, myDefaultValue);
    }


	public MCDDbRequestParameter getLengthKey() throws In2sMCDDatabaseException {
		return cParam.getLengthKey();
	}

    
	
	/**
	 * Fixed serialization type tag. The other classes shown use 4 (In2sDbComParams), 1
	 * (In2sDbCommRelation) and 2 (In2sDbCommRelations), so each has its own value.
	 */
	public byte getExtObjType() { return 3; }
	public boolean isVisible() {return true; }

	
}
