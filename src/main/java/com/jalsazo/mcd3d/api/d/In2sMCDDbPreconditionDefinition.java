/*
 * Database object for one precondition definition: a diagnostic communication primitive, a request
 * parameter, and the value held for that parameter. The getters refuse to return a missing
 * reference and report an inconsistent database instead. They also refuse a parameter with no
 * short name or a value with no string form, reporting the element as not available. The three
 * references are serialized in a fixed order after the superclass's fields.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbPreconditionDefinition;
import asam.d.MCDDbRequestParameter;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbPreconditionDefinition extends In2sMCDObject implements MCDDbPreconditionDefinition
{
	private static final long serialVersionUID = 1L;
	/**
	 * Public and filled directly. A null here means the reference is missing, which the getters
	 * report as an inconsistent database.
	 */
	public In2sMCDDbDiagComPrimitive dbDiagComPrimitive = null;
	public In2sMCDDbRequestParameter requestParameter = null;
	public In2sMCDValue requestParameterValue = null;

	@Override
	public MCDDbDiagComPrimitive getDbDiagComPrimitive() throws In2sMCDDatabaseException
	{
		if (dbDiagComPrimitive == null) {
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, "The MCDDbDiagComPrimitive cannot be determined because the database is inconsistent.");
		}
		return dbDiagComPrimitive;
	}

	@Override
	public MCDDbRequestParameter getDbRequestParameter() throws In2sMCDDatabaseException
	{
		if (requestParameter == null) {
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, "The MCDDbRequestParameter cannot be determined because the database is inconsistent.");
		}
		// Checked only after the null test, because requestParameter must exist before its short
		// name can be read. A null or empty short name, such as "", counts as not available.
		if ((requestParameter.getShortNameInt() == null) || (requestParameter.getShortNameInt().isEmpty())) {
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "The MCDDbRequestParameter cannot be obtained from the ODX database.");
		}
		return requestParameter;
	}

	@Override
	public MCDValue getValue() throws In2sMCDDatabaseException, In2sMCDProgramViolationException
	{
		if (requestParameterValue == null) {
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, "The MCDValue cannot be determined because the database is inconsistent.");
		}

		// A value object whose string form is null is treated as not set.
		if (requestParameterValue.getValueAsString() == null) {
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "The MCDValue cannot be obtained from the ODX database.");
		}
		return requestParameterValue;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);

		// The order must match readExternal: primitive, then parameter, then value.
		SerialHelper.writeExternalizable(out, dbDiagComPrimitive);
		SerialHelper.writeExternalizable(out, requestParameter);
		SerialHelper.writeExternalizable(out, requestParameterValue);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);

		dbDiagComPrimitive = (In2sMCDDbDiagComPrimitive)SerialHelper.readObject(in);
		requestParameter = (In2sMCDDbRequestParameter)SerialHelper.readObject(in);
		requestParameterValue = (In2sMCDValue)SerialHelper.readObject(in);
	}

	@Override
	public String toString()
	{
		String s = super.toString();

		// Each part is appended only when present, so an incomplete definition still prints.
		// Unlike the getters, toString does not throw for missing references.
		if (dbDiagComPrimitive != null) {
			s = s + "\n\n"+"  DbDiagComPrimitive: " + dbDiagComPrimitive.toString();
		}
		if (requestParameter != null) {
			s = s + " DbRequestParameter: " + requestParameter.toString();
		}
		if (requestParameterValue != null) {
			s = s + " DbRequestParameterValue: " + requestParameterValue.toString();
		}
		return s;
	}

	@Override
	public byte getExtObjType() {
		return -4;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBPRECONDITIONDEFINITION;
	}
}
