/*
 * Holds one parameter read from the diagnostic database and answers the MCDDbParameter queries
 * about it. Most queries go to the helper held in myDbParameter, or to the DOP that helper
 * returns; the type of that DOP decides which queries succeed. Position and length fields sit
 * beside the helper and start at sentinel values until readExternal fills them. Several interface
 * methods are not supported and always throw. Methods with no matching throws clause raise their
 * checked exceptions through sneakyThrow.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDConstraint;
import asam.d.MCDDbParameter;
import asam.d.MCDDbParameters;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDDbTable;
import asam.d.MCDDbUnit;
import asam.d.MCDException;
import asam.d.MCDInterval;
import asam.d.MCDIntervals;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;
import asam.d.MCDValues;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.dm.In2sMCDDataType;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.dbParameter.In2sDbParameter;
import com.jalsazo.mcd3d.api.dbParameter.In2sMCDDbTableKeyParameter;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;
import com.jalsazo.mcd3d.api.dops.In2sDbDtcDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbEndOfPDUFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbInternalConstraint;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbPhysicalType;
import com.jalsazo.mcd3d.api.dops.In2sDbSimpleDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbStructureDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbTable;
import com.jalsazo.mcd3d.api.dops.In2sDbTableRow;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * In2sMCDParameter [ Hauptklasse fuer alle Parameter (ParamType) ].
 */
public class In2sMCDDbParameter extends In2sMCDDbObject implements MCDDbParameter
{
	private static final long serialVersionUID = 1;

	/**
	 * Specifies the default datatype of reserved, unspecified or non-existent data type descriptions.
	 */
	public static final int DEFAULT_DATATYPE_OF_RESERVED = 11;
	
	/**
	 * Bit patterns of the largest finite float and double magnitudes, positive and negative, as
	 * defined by IEEE 754.
	 */
	public static final float MAX_FLOAT = Float.intBitsToFloat(0x7f7fffff);
	public static final float MIN_FLOAT = Float.intBitsToFloat(0xff7fffff);
	public static final double MAX_DOUBLE = Double.longBitsToDouble(0x7fefffffffffffffL);
	public static final double MIN_DOUBLE = Double.longBitsToDouble(0xffefffffffffffffL);

	/**
	 * Integer.MIN_VALUE means no byte position is known; getBytePos and getODXBytePos check for
	 * it.
	 */
	public int  	 		myBytePosition = Integer.MIN_VALUE;
	/**
	 * Byte.MIN_VALUE means no bit position is known; getBitPos then reports 0.
	 */
	public byte 	 		myBitPosition = Byte.MIN_VALUE;

	/** eNOT_AVAILABLE=-2, eUNKNOWN_SEMANTIC=-1, but mySemantic is the same as the default value */
	public int			mySemantic = -2;

	/**
	 * -1 means no bit length is known; getByteLength passes it on unchanged.
	 */
	public int  		myBitLength = -1;

	/**
	 * Used by getMinLength and getMaxLength only for the parameter types listed there; -1 means
	 * not set.
	 */
	public int  		myMinLength = -1;
	public int  		myMaxLength = -1;
	
	/** DB_PARAMETER Helpclass. */
	public In2sDbParameter 					myDbParameter = new In2sDbParameter();
	public In2sMCDDbSpecialDataGroups 	myDbSDGs = null;


	/**
	 * Checks if a given value is contained in this parameter.
	 * 
	 * @param pi_oValue contains the value we try to check
	 * @return true when the parameter contains the given value
	 */	
	public boolean containsConstValue(MCDValue pi_oValue) throws In2sMCDProgramViolationException
	{
		// The match itself is done by the helper; this class keeps no value of its own.
		return myDbParameter.matchesValue(pi_oValue);
	}

	
	public In2sMCDDbParameter getAdditionalDbParam()
	{
		return myDbParameter.getParameter();
	}


	/**
	 * A positive second index from the helper is taken as a byte count, so 4 gives 32 bits; zero
	 * or a negative index falls back to myBitLength, which may be -1.
	 */
	public long getBitLength()
	{
		long LBitLength;
		LBitLength = myDbParameter.getSecondIndex();
		if (LBitLength > 0)
			return LBitLength * 8;
		else
			return getBitLengthForStandardLengthTypeParam();
	}

	public int getBitLengthForStandardLengthTypeParam()
	{
		return myBitLength;
	}


	public byte[] getBitMask()
	{
		if (getDiagCodedType() != null)
			return getDiagCodedType().getBitMask();
		return null;
	}

	public short getBitPos()
	{
		// An unset position reads as bit 0 rather than as an error.
		if (myBitPosition == Byte.MIN_VALUE)
			return 0;
		// Keeps only the bit within its byte, so 11 gives 3; Java's % keeps the sign, so a
		// negative position gives a result from -7 to 0.
		return (short) (myBitPosition % 8);
	}

	/**
	 * With 12 bits, (12 + 7) / 8 gives 2 bytes; 16 bits also give 2.
	 */
	public long getByteLength()
	{
		// An unset length (-1) is passed on as is; otherwise bits are rounded up to whole bytes.
		return myBitLength < 0 ? myBitLength : (myBitLength + 7) / 8;
	}

	@Deprecated
	public long getBytePos()
	{		
		try
		{
			// An unset position is reported as an MCD error instead of returning the sentinel; it
			// is rethrown unchecked because the method declares no exception.
			if(myBytePosition == Integer.MIN_VALUE)
				throw In2sLogger.createLoggedException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine BytePosition in MCDParameter: " + getShortName() );
				
			return myBytePosition;
		}
		catch (Throwable e)
		{
			throw sneakyThrow(e);
		}
	}

	public MCDValue getCodedDefaultValue() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	/**
	 * @see com.jalsazo.mcd3d.api.d.In2sMCDDbParameter#getDbParameters()
	 */
	public In2sMCDDbParameters getComplexParameters()
	{
		return myDbParameter.createParameters();
	}

	public IDbDop getDOP()
	{
		return myDbParameter.getDop();
	}


	public int getDataType()
	{
		return In2sMCDDataType.getType(myDbParameter.getLegacyDataType());
	}

	public In2sMCDDbDiagTroubleCode getDbDTC(long pi_DTCValue) throws MCDException
	{
		// Only a DTC DOP can map a code to a trouble code; any other DOP, or none, is refused.
		if (!(getDOP() instanceof In2sDbDtcDOP))
			throw In2sLogger.createLoggedException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Only allowed for DTC-Parameters.");
		In2sMCDDbDiagTroubleCode tmp = ((In2sDbDtcDOP) getDOP()).getMatchingDTC(pi_DTCValue);
		// A code with no match in the DOP still gets a trouble code object, with its text and
		// short name both taken from the same generic text resource.
		if (tmp == null)
		{
			tmp = new In2sMCDDbDiagTroubleCode();
			tmp.myTroubleCode = (int) pi_DTCValue;
			tmp.myText = SerialHelper.resolveText("#RT_GEN_DTC");
			tmp.myShortName = SerialHelper.resolveText("#RT_GEN_DTC");
			if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
				In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Parameter has no DTC: " + pi_DTCValue);
		}
		return tmp;
	}

	public MCDDbParameters getDbParameters()
	{
		return getComplexParameters();
	}

	/**
	 * Returns an empty collection, never null, when the DOP is neither a table nor a table row,
	 * when the key matches no structure, or when a database error occurs; the error is only
	 * logged.
	 */
	public MCDDbParameters getDbParametersForKey(MCDValue pi_KeyValue)
	{
		In2sMCDDbParameters tmp = new In2sMCDDbParameters();

		try
		{
			IDbDop dop = getDOP();

			if (dop instanceof In2sDbTable)
			{
				In2sDbTable dbTable = (In2sDbTable) dop;
				// Table structures are looked up by the key's string form.
				String keyName = pi_KeyValue.getValueAsString();
				In2sDbStructureDOP struct = dbTable.getMatchingStructure(keyName);
				if (struct != null)
					tmp = struct.getComplexParameters();
			}
			else if (dop instanceof In2sDbTableRow)
			{
				In2sDbTableRow tableRow = (In2sDbTableRow) dop;
				tmp = (In2sMCDDbParameters) tableRow.getStructureParams();
			}
		} catch (MCDException ignore)
		{
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "No db parameter available for given keyvalue", new Object[]{ignore});
		}
		return tmp;
	}

	public MCDDbSpecialDataGroups getDbSDGs()
	{
		// The reload with 3 runs before the null check, and the same argument is used in
		// writeExternal; a null group is then replaced by an empty one, so callers always get an
		// object.
		ExternalizerHelper.reloadEntries(myDbSDGs, 3);
		if (myDbSDGs == null)
			myDbSDGs = new In2sMCDDbSpecialDataGroups();
		return myDbSDGs;
	}

	public MCDDbTable getDbTable() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDDbParameter getDbTableKeyParam() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDDbParameters getDbTableStructParams() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDDbUnit getDbUnit() throws In2sMCDDatabaseException
	{
		// Only a simple DOP carries a unit; any other DOP, or none, ends in
		// eDB_ELEMENT_NOT_AVAILABLE.
		if (getDOP() instanceof In2sDbSimpleDOP)
			return ((In2sDbSimpleDOP) getDOP()).getDbUnit();
		throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE, "DbUnit not set.");
	}

	public int getDecimalPlaces() throws MCDException
	{
		int type = getParameterType();
		
		// Only parameter types 4 and 5 from getParameterType are accepted.
		if (type != 4 && type != 5)
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "The parameter is not a float value!");
			
		int myDecPlaces = -1;		
		In2sDbPhysicalType physType = getPhysicalType();
		if (physType != null)
			myDecPlaces = physType.getPrecision();
		
		// A missing physical type leaves the count at -1, so it fails the same way as a negative
		// precision.
		if (myDecPlaces < 0)
			throw In2sLogger.createLoggedException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED, "The number of decimal places of the parameter could not be determined!");

		return myDecPlaces;
	}

	public MCDValue getDefaultValue()
	{
		try
		{
			MCDValue tmp = myDbParameter.getValue();
			if (tmp == null)
				throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_NO_DEFAULT_VALUE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED);
			// The caller gets the result of clone(), while getDefaultValueInternal hands out the
			// stored object itself and may return null instead of throwing.
			return (MCDValue) ((In2sMCDValue) tmp).clone();
		}
		catch (Throwable e)
		{
			throw sneakyThrow(e);
		}
	}

	public MCDValue getDefaultValueInternal()
	{
		return myDbParameter.getValue();
	}

	public In2sDbDiagCodedType getDiagCodedType()
	{
		return myDbParameter.getDiagCodedType();
	}

	public long getDisplayLevel() throws MCDException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Only allowed for DbComParameter.");
	}

	public In2sMCDInterval getInternalInterval() throws In2sMCDDatabaseException
	{
		// This method reads the helper's upper limit, while getInterval reads the lower limit;
		// each limit is wrapped in a new interval.
		if (myDbParameter.getUpperLimit() == null)
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE, "InternalInterval not set.");
		return new In2sMCDInterval(myDbParameter.getUpperLimit());
	}

	public MCDInterval getInterval() throws In2sMCDDatabaseException
	{
		if (myDbParameter.getLowerLimit() == null)
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE, "Interval not set.");
		return new In2sMCDInterval(myDbParameter.getLowerLimit());
	}

	public MCDValues getKeys() throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// Only a helper of the table-key kind has keys; any other helper raises
		// eRT_METHOD_NOT_SUPPORTED_FOR_PARAMETER_TYPE.
		if (!(myDbParameter instanceof In2sMCDDbTableKeyParameter))
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_METHOD_NOT_SUPPORTED_FOR_PARAMETER_TYPE, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "The parameter is not of parameter type eTABLE_KEY");

		In2sMCDValues tmp = new In2sMCDValues();
		MCDTextTableElements textTable = getTextTableElements();
		// Builds one value of type 14 for each text-table element, from its long name, in the
		// order of the table.
		for (int i = 0; i < textTable.getCount(); i++)
		{
			String formularValue = textTable.getItemByIndex(i).getLongName();
			tmp.add(new In2sMCDValue(14, formularValue));
		}
		return tmp;
	}

	public MCDDbParameter getLengthKey() throws In2sMCDDatabaseException, In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public String getLongNameOfDop() throws In2sMCDDatabaseException
	{

		if(getDOP() != null && getDOP() instanceof In2sDbDOP)
			return ((In2sDbDOP)getDOP()).getLongName();
		else
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.ODX_REF_MISSING, "DOP is not available!");
	}

	public int getMCDParameterType()
	{
		return myDbParameter.getObjectType();
	}

	public int getMaxLength() throws In2sMCDSystemException 
	{
		// Types 1, 2, 3 and 14 return the stored field; types 15 and 22 ask an end-of-PDU field
		// DOP for its item count and otherwise fall through to the exception, as does every other
		// type.
		int parType = getParameterType();
		
		switch (parType)
		{
			case 1 :
			case 2 :
			case 3 :
			case 14 :
				return myMaxLength;
			
			case 15 :
			case 22 :
			{
				IDbDop dbDop = getDOP();
				if (dbDop instanceof In2sDbEndOfPDUFieldDOP)
					return ((In2sDbEndOfPDUFieldDOP)dbDop).getMaxNumberOfItems();
				break;
			}
		}

		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "MaxLength is only allowed for parameters with " +
				"type BYTEFIELD, STRING and END-OF-PDU FIELD.");
	}

	public int getMinLength() throws In2sMCDSystemException
	{
		// Uses the same type split as getMaxLength, but with the minimum field and the minimum
		// item count.
		int parType = getParameterType();
		
		switch (parType)
		{
			case 1 :
			case 2 :
			case 3 :
			case 14 :
				return myMinLength;
			
			case 15 :
			case 22 :
			{
				IDbDop dbDop = getDOP();
				if(dbDop instanceof In2sDbEndOfPDUFieldDOP)
					return ((In2sDbEndOfPDUFieldDOP)dbDop).getMinNumberOfItems();
				break;
			}
		}

		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "MinLength is only allowed for parameters with " +
				"type BYTEFIELD, STRING and END-OF-PDU FIELD.");
	}

	public long getODXBytePos() throws In2sMCDDatabaseException
	{
		// A negative position is refused except for ADbComParam, which gets the raw field even
		// when it still holds Integer.MIN_VALUE.
		if (myBytePosition < 0 && !(this instanceof ADbComParam))
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "byte position not available " );
		return myBytePosition;
	}

	@Deprecated
	public int getParameterType()
	{
		// Maps the helper's legacy type through In2sMCDDataType, whereas getParameterTypeInternal
		// returns the legacy value unmapped.
		return getDataType();
	}
	
	/**
	 *
	 * @return int - Parameter Type
	 */
	public int getParameterTypeInternal()
	{
		return myDbParameter.getLegacyDataType();
	}

	public MCDConstraint getPhysicalConstraint() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public In2sDbPhysicalType getPhysicalType()
	{
		return myDbParameter == null ? null : myDbParameter.getPhysicalType();
	}

	public int getRadix()
	{
		try
		{
			// A missing helper or a radix below 2 is reported as not available, and rethrown
			// unchecked.
			if(myDbParameter == null || myDbParameter.getDisplayRadix() < 2)
				throw In2sLogger.createLoggedException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine Radix in MCDParameter: ");

			return myDbParameter.getDisplayRadix();
		}
		catch (Throwable e)
		{
			throw sneakyThrow(e);
		}
	}

	public long getRequestByteLen()
	{
		return myDbParameter.getSecondIndex();
	}

	public long getRequestBytePos()
	{
		return myDbParameter.getFirstIndex();
	}

	public String getSemantic()
	{
		// A semantic id with no text gives an empty string, not null.
		String res = SerialHelper.getStringById(mySemantic);
		return res == null ? "" : res;
	}

	public MCDDbParameters getStructureByKey(MCDValue pi_KeyValue) throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public byte getSysParam()
	{
		return myDbParameter.getFlags();
	}

	public MCDTextTableElements getTextTableElements()
	{
		return myDbParameter.createTextTableElements();
	}

	public String getUnit()
	{
		// Any DOP other than a simple DOP, including none, gives an empty unit.
		return (getDOP() instanceof In2sDbSimpleDOP) ? ((In2sDbSimpleDOP) getDOP()).getUnit() : "";
	}

	public MCDIntervals getValidInternalIntervals() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDIntervals getValidPhysicalIntervals() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public String getXSITypeOfParam()
	{
		return myDbParameter.getTypeName();
	}

	public byte getXsiType()
	{
		return myDbParameter.getKind();
	}

	public boolean isConstant() throws In2sMCDSystemException
	{
		// Unlike most accessors here, this one checks for a missing helper before using it.
		if (myDbParameter == null)
			throw new In2sMCDSystemException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.ODX_ATTRIBUTE_MISSING);
		return myDbParameter.isConstant();
	}

	public boolean isSimpleParam()
	{
		return myDbParameter.isSimpleParam();
	}

	public boolean isVariableLength() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public boolean isVisible() throws In2sMCDSystemException
	{
		IDbDop dop = getDOP();

		// Visibility exists only for the four DOP kinds tested here; every other DOP, or none,
		// throws.
		if (dop instanceof In2sDbDtcDOP)
			return ((In2sDbDtcDOP) dop).isVisible();
		else if (dop instanceof In2sDbFieldDOP)
			return ((In2sDbFieldDOP) dop).isVisible();
		else if (dop instanceof In2sDbMuxDOP)
			return ((In2sDbMuxDOP) dop).isVisible();
		else if (dop instanceof In2sDbStructureDOP)
			return ((In2sDbStructureDOP) dop).isVisible();

		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED, "Information only available for DtcDop, " +
				"FieldDop, MuxDop, StructureDop!");
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// Fields are read in exactly the order writeExternal writes them; changing one side
		// without the other corrupts every stream.
		super.readExternal(in);
		this.mySemantic = SerialHelper.readInt(in);
		this.myBytePosition = SerialHelper.readInt(in);
		this.myBitPosition = in.readByte();
		this.myBitLength = SerialHelper.readInt(in);
		this.myMinLength = SerialHelper.readInt(in);
		this.myMaxLength = SerialHelper.readInt(in);
		this.myDbParameter = (In2sDbParameter) SerialHelper.readObject(in);
		this.myDbSDGs = (In2sMCDDbSpecialDataGroups) SerialHelper.readObject(in);
	}

	public String toString()
	{
		String ret = super.toString();
		ret += " BytePos: " + myBytePosition;
		ret += " BitPos: " + myBitPosition;
		ret += " BitLen: " + myBitLength;
		ret += " MinLen: " + myMinLength;
		ret += " MaxLen: " + myMaxLength;
		ret += " XSIType: " + getXSITypeOfParam();
		try
		{
			// A failed semantic lookup is ignored so that toString always returns.
			ret += " Semantic: " + getSemantic();
		}
		catch (Exception exc)
		{
		}

		if (myDbSDGs != null)
			ret += myDbSDGs.toString();
		return ret;
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
		SerialHelper.writeInt(out, this.mySemantic);
		SerialHelper.writeInt(out, this.myBytePosition);
		out.writeByte(myBitPosition);
		SerialHelper.writeInt(out, this.myBitLength);
		SerialHelper.writeInt(out, this.myMinLength);
		SerialHelper.writeInt(out, this.myMaxLength);
		SerialHelper.writeObject(out, this.myDbParameter);
		// Called with the same argument as the reload in getDbSDGs, just before the group is
		// written.
		ExternalizerHelper.handleLoaded(myDbSDGs, 3);
		SerialHelper.writeObject(out, this.myDbSDGs);
	}

	public In2sDbInternalConstraint getInternalConstraint()
	{
		return myDbParameter.getInternalConstraint();
	}

    public byte getExtObjType()
    {
        // Fixed tag for this class; the other two classes in this document use 73 and 121.
        return 72;
    }

    public int getObjectType()
    {
        return MCDObjectType.eMCDNAMEDOBJECT;
    }

	/** Rethrows the given throwable without requiring it to be declared. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}// Ende Klasse In2sMCDParameter
