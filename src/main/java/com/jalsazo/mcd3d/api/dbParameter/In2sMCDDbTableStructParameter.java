package com.jalsazo.mcd3d.api.dbParameter;

import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbTable;
import com.jalsazo.mcd3d.api.dops.In2sDbTableRow;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Special parameter for a "table struct parameter".
 * <ul>
 * 	<li>{@link In2sDbParameter} can have:</li>
 * 	<ul>
 * 		<li>one {@link In2sDbDOP} (table struct) and</li>
 * 		<li>one {@link In2sMCDDbParameter} (struct value)</li>
 * 	</ul>
 * </ul>
 */
public class In2sMCDDbTableStructParameter extends In2sDbParameter {

	/**
	 * Only the value parameter and the DOP are serialized, and either may be null.
	 */
	private static final long serialVersionUID = 1l;

	/**
	 * Reference to the DOP of the parameter.
	 */
	private In2sDbDOP dop = null;

	/**
	 * Parameter beneath the DOP.
	 */
	private In2sMCDDbParameter parameter = null;

	/**
	 * Creates an empty parameter, used for deserialization.
	 */
	public In2sMCDDbTableStructParameter() {}

	/**
	 * Returns the DOP of this parameter.
	 *
	 * @return
	 */
	@Override
	public IDbDop getDop() {
		return dop;
	}

	/**
	 * For a table, the parameters are looked up by the default value of the value parameter.
	 *
	 * @see com.jalsazo.mcd3d.api.dbParameter.In2sDbParameter#createParameters()
	 */
	@Override
	public In2sMCDDbParameters createParameters() {
		In2sMCDDbParameters result = new In2sMCDDbParameters();
		// A table DOP selects its parameters by the value parameter's default value string. A
		// table row returns its structure parameters. Any other DOP, or none, yields the empty
		// collection created above.
		if (dop instanceof In2sDbTable) {
			String shortName = null;
			// Without a value parameter, or when reading its default value throws MCDException,
			// null is passed as the short name.
			if (parameter != null) {
				try {
					shortName = parameter.getDefaultValue().getValueAsString();
				} catch (MCDException e) {
					/*
					 * Not logged; the lookup goes on without a default value.
					 */
				}
			}
			result = ((In2sDbTable) dop).getComplexParamsForDbParameter(shortName);
		} else if (dop instanceof In2sDbTableRow) {
			result = (In2sMCDDbParameters) ((In2sDbTableRow) dop).getStructureParams();
		}
		return result;
	}

	/**
	 * @see com.jalsazo.mcd3d.api.dbParameter.In2sDbParameter#getLegacyDataType()
	 */
	@Override
	@Deprecated
	public byte getLegacyDataType() {
		return getBaseDataType();
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Order must match writeExternal: value parameter first, then DOP.
		parameter = (In2sMCDDbParameter) SerialHelper.readObject(in);
		dop = (In2sDbDOP) SerialHelper.readObject(in);
	}

	/**
	 * @see com.jalsazo.mcd3d.api.dbParameter.In2sDbParameter#getParameter()
	 */
	@Override
	public In2sMCDDbParameter getParameter() {
		return parameter;
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeExternalizable(out, parameter);
		SerialHelper.writeExternalizable(out, dop);
	}

	/**
	 * Sets the dop.
	 *
	 * @param dop
	 * 		The dop.
	 */
	public void setDop(In2sDbDOP dop) {
		this.dop = dop;
	}

	/**
	 * Creates a parameter with the given value parameter.
	 *
	 * @param parameter
	 * 		Value parameter of this dop.
	 */
	public In2sMCDDbTableStructParameter(In2sMCDDbParameter parameter) {
		this.parameter = parameter;
	}

	@Override
	public boolean isPresent() {
		// This parameter never reports itself as present and never carries a value of its own;
		// callers reach its content through createParameters.
		return false;
	}

	@Override
	public MCDValue getValue() {
		return null;
	}

	@Override
	public byte getKind() {
		return 5;
	}

	@Override
	public byte getExtObjType() {
		return -52;
	}

	@Override
	public String getTypeName() {
		return "TABLE-STRUCT";
	}

	@Override
	public byte getBaseDataType() {
		return 23;
	}

	@Override
	public int getObjectType() {
		return 28688;
	}
}
