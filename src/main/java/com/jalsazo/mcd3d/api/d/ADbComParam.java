package com.jalsazo.mcd3d.api.d;

import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.dops.IDbDop;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import lombok.SneakyThrows;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Abstract Com-Param class.<p>
 * 
 * This abstract Com-Param class will be used, to provide the default 
 * implementations<br>
 * from the Database Request Parameter to Diagnostic Layer Elements.
 */
public abstract class ADbComParam
extends In2sMCDDbRequestParameter
implements IDbComParam {

	private static final long serialVersionUID = 1L;

	/**
	 * DisplayLevel not initialized.
	 */
	public static final int CP_DISPLAY_LEVEL = -1;

	/**
	 * Class of ComParam with undefined type.
	 */
	public static final int CP_PARAM_CLASS = 0x00;

	/**
	 * Index of unknown type.
	 */
	public static final int CP_PARAM_TYPE = -1;

	/**
	 * CPType of ComParam.<p>
	 * 
	 * Default: -2<br>
	 * Type: int
	 */
	public int myCPType = -2;

	/**
	 * ODX Id of ComParam.<p>
	 * 
	 * Default: -2<br>
	 * Type: int
	 */
	public int myODXID = -2;

	/**
	 * Display level of ComParam.<p>
	 * 
	 * Default: -1<br>
	 * Type: long
	 */
	public long myDisplayLevel = CP_DISPLAY_LEVEL;

	/**
	 * ComParam class.<p>
	 * 
	 * Default: 0<br>
	 * Type: byte
	 */
	public byte myParamClass = CP_PARAM_CLASS;

	/**
	 * CPUsage representing ADbComParam with affected component.<p>
	 * 
	 * Default: -1<br>
	 * Type: int
	 */
	public int myCpUsage = CP_PARAM_TYPE;

	/**
	 * Error of database ComParam.<p>
	 * 
	 * Default: EMPTY<br>
	 * Type: In2sMCDError
	 */
	public In2sMCDError error = In2sMCDError.EMPTY;

	/**
	 * Flag to indicate that object is valid.<br>
	 * 
	 * Default: true<br>
	 * Type: boolean<br>
	 */
	public boolean isValidObject = true;

	/*
	 * (non-Javadoc)
	 * @see com.jalsazo.interfaces.IDbComParam#getCPType()
	 */
	@Override
	public String getCPType() {
		// The type is kept as an int handle into SerialHelper's string table and turned back into
		// a String here.
		return SerialHelper.getString(this.myCPType);
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see com.jalsazo.interfaces.IDbComParam#getCPUsage()
	 */
	@Override
	public String getCPUsage()
	throws In2sMCDDatabaseException {

		final String cpUsageValue;

		// Only 1 to 4 are valid usages. The default -1 and any other value throw, so a parameter
		// whose usage was never read fails here.
		switch (this.myCpUsage) {
			case 1:
				cpUsageValue = "ECU-SOFTWARE";
				break;
			case 2:
				cpUsageValue = "ECU-COMM";
				break;
			case 3:
				cpUsageValue = "APPLICATION";
				break;
			case 4:
				cpUsageValue = "TESTER";
				break;
			default:
				// any other value of myCpUsage is invalid
				final String errorMsg = "Could not determine CPUSAGE for Com-Param.(" + getShortNameInt() + ")";
				final In2sMCDDatabaseException dbException = new In2sMCDDatabaseException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, errorMsg);
				throw dbException;
		}
		return cpUsageValue;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see com.jalsazo.interfaces.IDbComParam#getDOP()
	 */
	@Override
	@SneakyThrows
	public IDbDop getDOP() {

		// A null DOP raises a checked exception that is not declared; @SneakyThrows lets it
		// through.
		if (this.myDbParameter.getDop() == null) {
			throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine DOP in Com-Param.");
		}
		return this.myDbParameter.getDop();
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see com.jalsazo.interfaces.IDbComParam#getDbMCDError()
	 */
	@Override
	public MCDError getDbMCDError() {

		return this.error;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see com.jalsazo.interfaces.IDbComParam#getDefaultValue()
	 */
	@Override
	@SneakyThrows
	public MCDValue getDefaultValue() {
		MCDValue result = null;

		// Any failure of the parameter is replaced by a database exception carrying the short
		// name; the original exception is not attached.
		try {
			result = this.myDbParameter.getValue();
		} catch (final Exception e) {
			final String errorMsg = "Could not determine default value for Com-Param.(" + getShortNameInt() + ")";
			final In2sMCDDatabaseException dbException = new In2sMCDDatabaseException(MCDErrorCodes.eDB_NO_DEFAULT_VALUE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, errorMsg);
			throw dbException;
		}
		return result;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see com.jalsazo.interfaces.IDbComParam#getDisplayLevel()
	 */
	@Override
	public long getDisplayLevel()
	throws MCDException {

		final long dblvl = this.myDisplayLevel;
		// -1 means "not set", so a stored level of -1 can never be returned.
		if (dblvl == CP_DISPLAY_LEVEL) {
			final String errorMessage = "Could not determine display level for Com-Param.";
			final MCDException mcdEx = In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, errorMessage);
			throw mcdEx;
		}
		return dblvl;
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalsazo.interfaces.IDbComParam#getODXID()
	 */
	@Override
	public String getODXID() {
		return SerialHelper.getString(this.myODXID);
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalsazo.interfaces.IDbComParam#getParamClass()
	 */
	@Override
	public int getParamClass() {
		// The byte widens with its sign: a stored 0x80 is returned as -128.
		return this.myParamClass;
	}

	/*
	 * @param in
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(final ObjectInput in)
	throws IOException,
				ClassNotFoundException {
		// Reads must mirror writeExternal field for field and in the same order: super fields,
		// type, class byte, display level, ODX id, usage, then error. Any change makes existing
		// binaries unreadable.
		super.readExternal(in);
		this.myCPType = SerialHelper.readVarInt(in);
		this.myParamClass = in.readByte();
		this.myDisplayLevel = SerialHelper.readVarLong(in);
		this.myODXID = SerialHelper.readVarInt(in);
		this.myCpUsage = SerialHelper.readVarInt(in);

		// The same feature check guards the write. Both sides must agree or the stream shifts;
		// when the check fails, error stays EMPTY.
		if (In2sStatics.getFeatureVersionComparator().isAtLeast("Error detection for parameters",
			new In2sMCDVersion(3L, 4L, 1L))) {
			this.error = (In2sMCDError) SerialHelper.readObject(in);
		}
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see com.jalsazo.mcd3d.api.d.In2sMCDParameter#toString()
	 */
	@Override
	public String toString() {
		String str = super.toString();
		// getODXID and getCPType are each resolved twice here.
		if (getODXID() != null) {
			str = str + " ID: " + getODXID();
		}
		if (getCPType() != null) {
			str = str + " Type: " + getCPType();
		}
		str = str + " DLevel: " + this.myDisplayLevel;
		str = str + " Class: " + this.myParamClass;
		return str;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.jalsazo.mcd3d.api.d.In2sMCDDbRequestParameter#writeExternal(java.io
	 * .ObjectOutput)
	 */
	@Override
	public void writeExternal(final ObjectOutput out)
	throws IOException {
		super.writeExternal(out);
		SerialHelper.writeVarInt(out, this.myCPType);
		out.writeByte(this.myParamClass);
		SerialHelper.writeVarLong(out, this.myDisplayLevel);
		SerialHelper.writeVarInt(out, this.myODXID);
		SerialHelper.writeVarInt(out, this.myCpUsage);

		if (In2sStatics.getFeatureVersionComparator().isAtLeast("Error detection for parameters",
			new In2sMCDVersion(3L, 4L, 1L))) {
			SerialHelper.writeExternalizable(out, this.error);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see com.jalsazo.interfaces.IExternalizable#getExtObjType()
	 */
	@Override
	public byte getExtObjType() {
		return 3;
	}
}
