package com.jalsazo.mcd3d.api.dbParameter;

import asam.d.MCDDataType;
import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.In2sMCDVersion;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.dops.IDbComplexDop;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;
import com.jalsazo.mcd3d.api.dops.In2sDbDynamicEndmarkerField;
import com.jalsazo.mcd3d.api.dops.In2sDbDynamicLengthField;
import com.jalsazo.mcd3d.api.dops.In2sDbEndOfPDUFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbEnvData;
import com.jalsazo.mcd3d.api.dops.In2sDbEnvDataDesc;
import com.jalsazo.mcd3d.api.dops.In2sDbFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxSwitchKey;
import com.jalsazo.mcd3d.api.dops.In2sDbPhysicalType;
import com.jalsazo.mcd3d.api.dops.In2sDbStaticFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbStructFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbStructureDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbTable;
import com.jalsazo.mcd3d.api.dops.In2sDbTableRow;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Special parameter for that represent DOPs of the following types:
 * <ol>
 * 	<li>STRUCTURE-DOP</li>
 * 	<li>END-OF-PDU-FIELD-DOP</li>
 * 	<li>DYNAMIC-LENGTH-FIELD-DOP</li>
 * 	<li>DYNAMIC-ENDMARKER-FIELD-DOP</li>
 * 	<li>MUX-DOP</li>
 * 	<li>FIELD-DOP</li>
 * 	<li>STATIC-FIELD-DOP</li>
 * 	<li>ENV-DATA-DESC</li>
 * </ol>
 */
public class In2sMCDDbValueComplexParameter extends In2sDbParameter {

	/**
	 * The DOP is assigned only through setDop and the value parameter only through the
	 * constructor, so a freshly constructed instance has no DOP.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Holds a reference to the real implementation of the DOP.
	 */
	private IDbComplexDop complexDop = null;

	/**
	 * Parameter beneath the DOP.
	 */
	private In2sMCDDbParameter parameter = null;
	
	/**
	 * Flag that selects the object type reported by {@link #getObjectType()}.
	 */
	private boolean featureFlag = false;

	/**
	 * Creates an empty parameter, used for deserialization.
	 */
	public In2sMCDDbValueComplexParameter() {}

	/**
	 * Returns the DOP of this parameter.
	 *
	 * @return
	 */
	@Override
	public IDbDop getDop() {
		return complexDop;
	}

	/**
	 * @see com.jalsazo.mcd3d.api.dbParameter.In2sDbParameter#createParameters()
	 */
	@Override
	public In2sMCDDbParameters createParameters() {
		// complexDop must be set before this is called, because it is dereferenced directly.
		return (In2sMCDDbParameters) complexDop.getComplexParamsForDbParameter();
	}

	/**
	 * Creates a default value holding the number of complex parameters for structure, end-of-PDU-field and
	 * environment data DOPs. Other DOPs have no default value.
	 */
	@Override
	public MCDValue getValue() {
		// Structure, end-of-PDU-field, env data desc and env data DOPs get the count of their
		// complex parameters as a Long of type 11. For example, a structure with 3 parameters
		// yields the value 3. Every other DOP, and a missing DOP, give null.
		In2sMCDValue result = null;
		try {
			/*
			 * STRUCTURE-DOP
			 */
			if (complexDop instanceof In2sDbStructureDOP) {
				result = new In2sMCDValue(new Long(createParameters().getCount()), MCDDataType.eA_UINT32);
			}
			/*
			 * END-OF-PDU-FIELD-DOP
			 */
			else if (complexDop instanceof In2sDbEndOfPDUFieldDOP) {
				result = new In2sMCDValue(new Long(createParameters().getCount()), MCDDataType.eA_UINT32);
			}
			/*
			 * MUX-DOP
			 * DYNAMIC-ENDMARKER-FIELD-DOP
			 * DYNAMIC-LENGTH-FIELD-DOP
			 * STATIC-FIELD-DOP
			 * TABLE
			 * TABLE-ROW
			 */
			else if ((complexDop instanceof In2sDbMuxDOP)
					||
				(complexDop instanceof In2sDbDynamicEndmarkerField)
					||
				(complexDop instanceof In2sDbDynamicLengthField)
					||
				(complexDop instanceof In2sDbStaticFieldDOP)
					||
				(complexDop instanceof In2sDbTable)
					||
				(complexDop instanceof In2sDbTableRow)) {
				/*
				 * No default value.
				 */
			}

			else if (complexDop instanceof In2sDbEnvDataDesc) {
				result = new In2sMCDValue(new Long(createParameters().getCount()), MCDDataType.eA_UINT32);
			} else if (complexDop instanceof In2sDbEnvData) {
				result = new In2sMCDValue(new Long(createParameters().getCount()), MCDDataType.eA_UINT32);
			} else if (complexDop instanceof In2sDbStructFieldDOP) {
				/*
				 * No default value.
				 */
			}
		} catch (Exception e1) {
			// Any exception, including one from createParameters, is logged at level 20 and null
			// is returned. If the DOP name cannot be read either, a generic message is logged
			// instead.
			try {
				In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Could not create default value of " +
						complexDop.getShortName() + ".");
			} catch (MCDException e) {
				In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Could not create default value of unnamed DOP.");
			}
		}
		return result;
	}

	/**
	 * @see com.jalsazo.mcd3d.api.dbParameter.In2sDbParameter#getPhysicalType()
	 */
	@Override
	public In2sDbPhysicalType getPhysicalType() {
		In2sDbPhysicalType type = null;
		try {
			// Only a mux DOP has a physical type, taken from its switch key's simple DOP. An
			// MCDException anywhere in that chain is logged and yields null.
			if (complexDop instanceof In2sDbMuxDOP) {
				type = ((In2sDbMuxDOP) complexDop).getSwitchKey().getSimpleDop().getPhysicalType();
			}
		} catch (MCDException e) {
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "No physicaltype available!", new Object[] { e });
		}
		return type;
	}

	/**
	 * Returns the legacy data type.
	 *
	 * @return {@link #getBaseDataType()}
	 */
	@Override
	@Deprecated
	public byte getLegacyDataType() {
		return getBaseDataType();
	}

	/**
	 * Returns the data type belonging to the kind of complex DOP, or 0 for other DOPs.
	 */
	@Override
	public byte getBaseDataType() {
		byte dataType = 0;
		// The first match wins, so an object that is an instance of several of these classes gets
		// the earliest value in the chain, and reordering the tests can change results. Tables,
		// table rows and any other DOP report 0.
		if (complexDop instanceof In2sDbStructureDOP) {
			dataType = 17;
		} else if (complexDop instanceof In2sDbMuxDOP) {
			dataType = 16;
		} else if (complexDop instanceof In2sDbEndOfPDUFieldDOP) {
			dataType = 22;
		} else if (complexDop instanceof In2sDbFieldDOP) {
			dataType = 15;
		} else if (complexDop instanceof In2sDbEnvDataDesc) {
			dataType = 24;
		} else if (complexDop instanceof In2sDbEnvData) {
			dataType = 21;
		}
		return dataType;
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Order must match writeExternal: value parameter, DOP, then the flag.
		parameter = (In2sMCDDbParameter) SerialHelper.readObject(in);
		complexDop = (IDbComplexDop) SerialHelper.readObject(in);
		/*
		 * 1.8.0 new member
		 */
		if (In2sStatics.getFeatureVersionComparator().isAtLeast(new In2sMCDVersion(1L, 8L, 0L))) {
			// Reached only when the feature version is at least 1.8.0. Otherwise the flag is not
			// read and stays false.
			featureFlag = SerialHelper.readBooleanObject(in);
		}
	}

	/**
	 * @see com.jalsazo.mcd3d.api.dbParameter.In2sDbParameter#getObjectType()
	 */
	@Override
	public int getObjectType() {
		// Table rows report 28690 whatever the flag is. For other DOPs the flag chooses between
		// 28690 and 28673, the latter shared with the simple value parameter.
		if ((isFeatureFlag()) || (complexDop instanceof In2sDbTableRow)) {
			return 28690;
		} else {
			return 28673;
		}
	}

	/**
	 * @see com.jalsazo.mcd3d.api.dbParameter.In2sDbParameter#getParameter()
	 */
	@Override
	public In2sMCDDbParameter getParameter() {
		return parameter;
	}

	/**
	 * Returns the diagCodedType.
	 *
	 * @return The diagCodedType.
	 */
	@Override
	public In2sDbDiagCodedType getDiagCodedType() {
		if (complexDop instanceof In2sDbMuxDOP) {
			try {
				In2sDbMuxDOP mux = (In2sDbMuxDOP) getDop();
				In2sDbMuxSwitchKey switchKey = mux.getSwitchKey();
				// A missing switch key and an MCDException both lead to null, the same result as
				// for a DOP that is not a mux.
				if (switchKey != null) {
					return switchKey.getSimpleDop().getDiagCodedType();
				}
			} catch (MCDException e) { /* ignore */}
		}
		return null;
	}

	/**
	 * Returns the featureFlag.
	 *
	 * @return The featureFlag.
	 */
	public boolean isFeatureFlag() {
		return featureFlag;
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeExternalizable(out, parameter);
		SerialHelper.writeExternalizable(out, complexDop);
		// Written last, after the DOP. readExternal reads it back only when the feature version is
		// at least 1.8.0.
		SerialHelper.writeBooleanObject(out, featureFlag);
	}

	/**
	 * Sets the featureFlag.
	 *
	 * @param featureFlag
	 * 		The featureFlag.
	 * @see #featureFlag
	 */
	public void setFeatureFlag(boolean featureFlag) {
		this.featureFlag = featureFlag;
	}

	/**
	 * Sets the dop.
	 *
	 * @param dop
	 * 		The dop.
	 */
	public void setDop(IDbComplexDop dop) {
		this.complexDop = dop;
	}

	/**
	 * Creates a parameter with the given value parameter.
	 *
	 * @param parameter
	 * 		Value parameter of this dop.
	 */
	public In2sMCDDbValueComplexParameter(In2sMCDDbParameter parameter) {
		this.parameter = parameter;
	}

	@Override
	public boolean isPresent() {
		return false;
	}

	@Override
	public byte getKind() {
		return 0;
	}

	@Override
	public byte getExtObjType() {
		return -51;
	}

	@Override
	public String getTypeName() {
		return "VALUE";
	}
}
