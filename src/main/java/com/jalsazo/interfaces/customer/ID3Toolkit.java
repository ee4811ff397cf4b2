/*
 * Helper operations over MCD database and runtime objects. They read mux cases, table rows and
 * table keys, environment-data descriptions, text-table elements and the prog code of a job, and
 * they classify a response into an int type. They also read and write named properties of a
 * logical link, toggle functional sending on a primitive, and turn tracing on with an int mask or
 * off.
 */
package com.jalsazo.interfaces.customer;

import asam.d.MCDDbJob;
import asam.d.MCDDbParameter;
import asam.d.MCDDbParameters;
import asam.d.MCDDbResponse;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDException;
import asam.d.MCDLogicalLink;
import asam.d.MCDNamedCollection;
import asam.d.MCDNamedObject;
import asam.d.MCDParameter;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;

import com.jalsazo.interfaces.IPduRscData;
import com.jalsazo.interfaces.dm.IDbEnvDataDesc;
import com.jalsazo.interfaces.dm.IDbMuxCase;
import com.jalsazo.interfaces.dm.IDbMuxCases;
import com.jalsazo.interfaces.dm.IDbProgCode;
import com.jalsazo.interfaces.dm.IDbTableRow;
import com.jalsazo.interfaces.dm.IDbTableRows;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface ID3Toolkit{

	/**
	 * Four distinct int codes, 0 to 3, of the same int kind that getResponseType returns;
	 * interface fields are implicitly static and final.
	 */
	public final int UNKNOWN = 0;
	public final int POS_RESPONSE = 1;
	public final int NEG_RESPONSE = 2;
	public final int GLOBAL_NEG_RESPONSE = 3;
	
	/**
	 * Property-name keys whose string values equal their constant names; each one has a matching
	 * getter in IPduRscData.
	 */
	public final String PROTOCOL = "PROTOCOL";
	public final String MODULE = "MODULE";
	public final String BUS = "BUS";
	public final String INTERFACE_TYPE = "INTERFACE_TYPE";
	public final String CARD_INDEX = "CARD_INDEX";
	public final String CONTROLLER_INDEX = "CONTROLLER_INDEX";
	public final String ADDRESS_BYTES = "ADDRESS_BYTES";
	public final String LENGTH_BYTES = "LENGTH_BYTES";
	public final String SERVER_TIMEOUT = "SERVER_TIMEOUT";
	public final String SIMULATION_FILE = "SIMULATION_FILE";

	void disableTrace();
	
	void enableTrace(int mask);
	
	/**
	 * The key value and the checksum parameter are passed together, and the result is a parameter
	 * collection rather than a single parameter.
	 */
	public MCDDbParameters getDbParametersForKey(MCDValue key, MCDDbParameter checksum);

	IDbProgCode getDbProgCode(MCDDbJob job);

	IDbMuxCase getDefaultCase(MCDDbParameter muxDistParam);
	
	IDbEnvDataDesc getEnvDataDesc(MCDDbParameter parameter);
	
	/**
	 * getKeyParameterFromStruct is the only method here that declares the In2sMCD exceptions, and
	 * getTableRowByKey is the only one that declares MCDException; the rest declare none.
	 */
	MCDParameter getKeyParameterFromStruct(MCDParameter symbolicPar) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;
	
	String[] getLongNames(MCDNamedCollection t);
	
	IDbMuxCases getMuxCases(MCDDbParameter param);
	
	/**
	 * Returns all available properties
	 */
	String[] getProperties();

	String getPropertyDefaultValue(String propertyName);
	
	/**
	 * Property access comes in two styles. getPropertyValue and setPropertyValue act on one
	 * logical link, while getPropertyDefaultValue, getPropertyValueByID and getPropertyValues work
	 * from the property name alone.
	 */
	String getPropertyValue(MCDLogicalLink layer, String propertyName);

	String getPropertyValueByID(String propertyName, int valueID);
	
	String[] getPropertyValues(String propertyName);

	/**
	 * getResourceData returns all of a link's settings as one IPduRscData instead of one string
	 * per property.
	 */
	IPduRscData getResourceData(MCDLogicalLink layer);
	
	int getResponseType(MCDDbResponse mcdDbResponse);
	
	MCDNamedObject getStructureObjectForKey(MCDValue key, MCDDbParameter parameter);

	String getTTElemAddInfo(MCDTextTableElements mcdTextTableElements);
	
	MCDDbParameter getTableKey(MCDDbParameter parameter);
	
	IDbTableRow getTableRowByKey(MCDParameter keyvalue) throws MCDException;
	
	IDbTableRows getTableRows(MCDDbParameter param);
	
	MCDTextTableElements getTextTableElements(MCDDbParameter parameter);

	/**
	 * isSendFunctional and setSendFunctional read and write one boolean for each primitive.
	 */
	boolean isSendFunctional(MCDDiagComPrimitive primitive);
	
	/**
	 * setPropertyValue returns a boolean instead of declaring an exception, so callers have to
	 * check that result to learn whether the value was taken.
	 */
	public boolean setPropertyValue(MCDLogicalLink layer, String propertyName,
			String propValue);

	void setSendFunctional(MCDDiagComPrimitive primitive, boolean sendFunctional);
	
}
