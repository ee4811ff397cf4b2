/*
 * Database location from which the other database collections are reached, including services,
 * jobs, data primitives, trouble codes, tables, units, fault memories, flash sessions, state
 * charts and the owning ECU. Callers get a location from MCDDbLocations and then call the getter
 * they need. Every getter except getAccessKey and getDbEnvDataByTroubleCode declares an exception,
 * so failures are handled per call. Table and dynamic-spec-table lookups come as a list form, a
 * by-name form and a by-definition-mode form.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public abstract interface MCDDbLocation extends MCDDbObject {

	public abstract MCDAccessKey getAccessKey();

	public abstract MCDDbAdminData getAdminData() throws MCDException;

	public abstract MCDDatatypeAsciiStrings getAuthorizationMethods()
			throws MCDException;

	public abstract MCDDbAdditionalAudiences getDbAdditionalAudiences()
			throws In2sMCDSystemException;

	public abstract MCDDbConfigurationDatas getDbConfigurationDatas()
			throws In2sMCDSystemException;

	public abstract MCDDbControlPrimitives getDbControlPrimitives()
			throws MCDException;

	/**
	 * Unlike the plain collection getters, this one takes two int arguments, so the trouble codes
	 * returned depend on the values the caller passes.
	 */
	public abstract MCDDbDiagTroubleCodes getDbDTCs(int paramInt1, int paramInt2)
			throws MCDException;

	public abstract MCDDbDataPrimitives getDbDataPrimitives()
			throws MCDException;

	public abstract MCDDbDiagComPrimitives getDbDiagComPrimitives()
			throws MCDException;

	/**
	 * Narrower form of getDbDiagComPrimitives that takes a semantic attribute string; the next
	 * method takes an int type code instead.
	 */
	public abstract MCDDbDiagComPrimitives getDbDiagComPrimitivesBySemanticAttribute(
			String paramString) throws MCDException;

	public abstract MCDDbDiagComPrimitives getDbDiagComPrimitivesByType(
			int paramInt) throws MCDException;

	public abstract MCDDbDiagServices getDbDiagServices() throws MCDException;

	public abstract MCDDbDiagVariables getDbDiagVariables() throws MCDException;

	/**
	 * Returns a String, while the by-name form below returns a response parameter for a table.
	 */
	public abstract String getDbDynDefinedSpecTableByDefinitionMode(
			String paramString) throws In2sMCDSystemException;

	public abstract MCDDbResponseParameter getDbDynDefinedSpecTableByName(
			String paramString) throws In2sMCDSystemException;

	/**
	 * List form of the dynamic spec tables, returned as ASCII strings, which can then be passed to
	 * getDbDynDefinedSpecTableByName.
	 */
	public abstract MCDDatatypeAsciiStrings getDbDynDefinedSpecTables()
			throws In2sMCDSystemException;

	public abstract MCDDbEcu getDbECU() throws In2sMCDDatabaseException;

	public abstract MCDDbEcuStateCharts getDbEcuStateCharts()
			throws MCDException;

	/**
	 * Takes a long trouble code and, unlike nearly every other getter here, declares no exception.
	 */
	public abstract MCDDbResponseParameters getDbEnvDataByTroubleCode(
			long paramLong);

	public abstract MCDDbEnvDataDescs getDbEnvDataDescs()
			throws In2sMCDSystemException;

	public abstract MCDDbFaultMemories getDbFaultMemories()
			throws In2sMCDSystemException;

	public abstract MCDDbFlashSessionClasses getDbFlashSessionClasses()
			throws MCDException;

	public abstract MCDDbFlashSessions getDbFlashSessions() throws MCDException;

	public abstract MCDDbFunctionalClasses getDbFunctionalClasses()
			throws MCDException;

	public abstract MCDDbJobs getDbJobs() throws MCDException;

	public abstract MCDDbPhysicalMemories getDbPhysicalMemories()
			throws MCDException;

	public abstract MCDDbSpecialDataGroups getDbSDGs() throws MCDException;

	public abstract MCDDbServices getDbServices() throws MCDException;

	public abstract MCDDbServices getDbServicesBySemanticAttribute(
			String paramString) throws MCDException;

	public abstract MCDDbSubComponents getDbSubComponents()
			throws In2sMCDSystemException;

	/**
	 * Returns a single table, whereas getDbTables and getDbTablesBySemanticAttribute return
	 * collections.
	 */
	public abstract MCDDbTable getDbTableByDefinitionMode(String paramString)
			throws In2sMCDSystemException;

	public abstract MCDDbTables getDbTables() throws In2sMCDSystemException;

	public abstract MCDDbTables getDbTablesBySemanticAttribute(
			String paramString) throws In2sMCDSystemException;

	public abstract MCDDbUnits getDbUnits() throws MCDException;

	public abstract MCDDbMatchingPatterns getDbVariantPatterns()
			throws In2sMCDSystemException;

	public abstract String getMostSpecificLayerFileName() throws MCDException;

	public abstract MCDValues getSupportedDynIds(String paramString)
			throws In2sMCDSystemException;

	/**
	 * The only getter here that declares parameterization and program-violation exceptions; it
	 * returns an int code.
	 */
	public abstract int getType() throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	public abstract MCDDbUnitGroups getUnitGroups() throws MCDException;
}
