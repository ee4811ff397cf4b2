package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.data.DataType;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public interface RtDbParam extends DbObject, DbDescribed, SdCarrier, DbEntity {

	
	// Constraints.

	int[] getMinMaxLength();
	
    /**
     * Each limit pairs with its own limit type, so each end can be open, closed or infinite
     * independently.
     */
    Object getLowerLimit();
    
    Object getUpperLimit();
    
    RtDbTexttableEntry.RtLimitType getLowerLimitType();

    RtDbTexttableEntry.RtLimitType getUpperLimitType();
    
    // Values
    
    DataType getDataType() throws MCDRMException;

    /**
     * hasDefaultValue tells whether a default exists at all.
     */
    Object getDefaultValue();

    boolean hasDefaultValue();
    
    /** Returns true if param is writable otherwise false. */
    boolean isWritable();

    /** Returns true if param is constant otherwise false. */
    boolean isConstant();

    /** Returns true if param is request param otherwise false */
    boolean isRequestParameter();

    /** Returns true if param is response param otherwise false */
    boolean isResponseParameter();
    
    String getSemantic();
    
    // Values with unit

    /** Returns the unit of a given param. */
    String getUnit() throws MCDRMException;
    
    DbUnit getDbUnit();

    /** Returns the decimal places of a given param. */
    int getParameterDecimalPlaces() throws MCDRMException;
    
    // Binary values
    
    /** Returns the value radix. */
    int getRadix() throws MCDRMException;
    
    /** Returns the parameter value data type. */
   	int getParameterDataType() throws MCDRMException;

    /** Returns the byte length of the given param. */
   	long getByteLength();

    // Formated getters
    
    /** Returns formated parameter value as string. */
    @Override
    String getFormatedString(int offset, int bitOffset, boolean isResponseParam);
    
    /** Returns formated parameter value as string. */
    String getFormatedValue(int bitOffset);
    
    /** Returns formated default value as string. */
    String getDefaultValueFormated(int bitOffset);
	
    /** Returns the value interval as string. */
    String getIntervalString(int dataType);
    
    // Parameter type 
    
	RtParamType getType() throws MCDRMException;
	
	Collection<DbTableRow> getDbTableRows();
	
	Collection<DbEntity> getDbCases();
	
	Collection<DbEnvEntity> getDbEnvDatas();
	
	/** Returns MCD parameter type */	
	long getDbParameterMcdParameterType();
	
	// Texttable entries
	
	int getPrecision();
	
	/**
	 * Each texttable entry carries its own interval and limit types.
	 */
	Collection<RtDbTexttableEntry> getDbTextTableEntries() throws MCDRMException;
	
	/**
	 * Returns param specific type.
	 */
	RtParamClass getParamClass();
	
	NameObject getDopName() throws MCDRMException;
	
	@Override
	Collection<SdGroup> getDbSDGroups() throws MCDRMException;
	
	@Override
	String getSDValueBySementic(String semantic);
	
	/**
	 * @deprecated Use minmax length instead
	 */
	@Deprecated
	int[] getMinMaxNumberOfItems();

	@Keep
	@KeepClassMembers
	enum RtParamType {
		Value, TableKey, Table, TableRow, Mux, MuxCase,
		EnvDataDesc, EnvData, Structure, Key, TextTable,
		LengthKey, StructField, EndOfPdu, Dtc;
		/**
		 * Value, TableKey, Key, TextTable, LengthKey and Dtc are simple. Every other constant,
		 * including any added later, falls into the default branch and counts as complex.
		 */
		public boolean isComplex() {
			switch (this) {
				case Value:
				case TableKey:
				case Key:
				case TextTable:
				case LengthKey:
				case Dtc:
					return false;
				default:
					return true;
			}
		}
	}
	
    @Keep
	enum RtParamClass {
		Undefined, Timing, Init, Com, ErrorHandling, BusType, UniqueID, TesterPresent;
		
		/**
		 * Matches the exact, case-sensitive constant name. Unknown names throw
		 * IllegalArgumentException, and null throws NullPointerException.
		 */
		public static RtParamClass parse(String name) {
		      return java.lang.Enum.valueOf(RtParamClass.class, name);
		}
	 
		/**
		 * Returns a fresh array on each call, so callers may change it without touching the enum.
		 */
		public static RtParamClass[] copyValues() {
			return values().clone();
	    }
	}
}
