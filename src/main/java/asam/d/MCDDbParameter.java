/*
 * Database description of a parameter: its position and size in bits and bytes, coded and physical
 * defaults, constraints and valid intervals, unit, data type, table links and nested structure.
 * Child parameters come from getDbParameters, getDbTableStructParams and getStructureByKey, which
 * all return MCDDbParameters, so callers can walk the structure recursively. Exceptions vary by
 * getter: nine declare none, most declare a system or database exception, and getKeys declares
 * three.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public abstract interface MCDDbParameter extends MCDDbObject {

	public abstract long getBitLength() throws In2sMCDSystemException;

	/**
	 * The bit position is a short, while the byte position and both lengths are long.
	 */
	public abstract short getBitPos();

	public abstract long getByteLength();

	public abstract long getBytePos();

	/**
	 * Coded default value, kept apart from getDefaultValue, which declares a database exception
	 * instead of a system exception.
	 */
	public abstract MCDValue getCodedDefaultValue() throws In2sMCDSystemException;

	public abstract int getDataType() throws In2sMCDSystemException;

	public abstract MCDDbParameters getDbParameters();

	public abstract MCDDbSpecialDataGroups getDbSDGs() throws In2sMCDSystemException;

	public abstract MCDDbTable getDbTable() throws In2sMCDSystemException;

	/**
	 * Returns the single key parameter of the table, while getDbTableStructParams returns a
	 * collection.
	 */
	public abstract MCDDbParameter getDbTableKeyParam() throws In2sMCDSystemException;

	public abstract MCDDbParameters getDbTableStructParams() throws In2sMCDSystemException;

	public abstract MCDDbUnit getDbUnit() throws In2sMCDDatabaseException;

	public abstract int getDecimalPlaces() throws MCDException;

	public abstract MCDValue getDefaultValue() throws In2sMCDDatabaseException;

	public abstract long getDisplayLevel() throws MCDException;

	/**
	 * Internal constraint; getPhysicalConstraint is the physical-side counterpart, and both
	 * declare a system exception.
	 */
	public abstract MCDConstraint getInternalConstraint() throws In2sMCDSystemException;

	public abstract MCDInterval getInterval() throws In2sMCDDatabaseException;

	public abstract MCDValues getKeys() throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException, In2sMCDSystemException;

	/**
	 * Returns another parameter rather than a number, and declares both database and system
	 * exceptions.
	 */
	public abstract MCDDbParameter getLengthKey() throws In2sMCDDatabaseException,
			In2sMCDSystemException;

	public abstract String getLongNameOfDop() throws In2sMCDDatabaseException;

	/**
	 * One of two int type getters: this one declares a system exception, while getParameterType
	 * declares none.
	 */
	public abstract int getMCDParameterType() throws In2sMCDSystemException;

	/**
	 * The maximum and minimum lengths are ints and each declares a system exception, unlike
	 * getByteLength.
	 */
	public abstract int getMaxLength() throws In2sMCDSystemException;

	public abstract int getMinLength() throws In2sMCDSystemException;

	/**
	 * A second byte position getter, separate from getBytePos, that declares database and system
	 * exceptions.
	 */
	public abstract long getODXBytePos() throws In2sMCDDatabaseException,
			In2sMCDSystemException;

	public abstract int getParameterType();

	public abstract MCDConstraint getPhysicalConstraint() throws In2sMCDSystemException;

	public abstract int getRadix();

	public abstract String getSemantic();

	/**
	 * Takes an MCDValue key, the same type as the values in getKeys, and returns the parameters
	 * that belong to that key.
	 */
	public abstract MCDDbParameters getStructureByKey(MCDValue paramMCDValue)
			throws In2sMCDSystemException;

	public abstract MCDTextTableElements getTextTableElements();

	/**
	 * Unit as a plain string, alongside the MCDDbUnit object from getDbUnit.
	 */
	public abstract String getUnit();

	/**
	 * Internal intervals; getValidPhysicalIntervals gives the physical ones, and both declare a
	 * system exception.
	 */
	public abstract MCDIntervals getValidInternalIntervals() throws In2sMCDSystemException;

	public abstract MCDIntervals getValidPhysicalIntervals() throws In2sMCDSystemException;

	public abstract boolean isConstant() throws In2sMCDSystemException;

	public abstract boolean isVariableLength() throws In2sMCDSystemException;

	public abstract boolean isVisible() throws In2sMCDSystemException;
}
