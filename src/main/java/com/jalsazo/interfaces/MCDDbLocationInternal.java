/*
 * Gives access to the contents of a database location. This covers collections of services, jobs,
 * primitives, DTCs, variables, units and unit groups, state charts, flash sessions, physical
 * memories, functional classes and special data groups. It also offers lookups by semantic
 * attribute, by trouble code and by generated primitive type.
 */
package com.jalsazo.interfaces;

import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDDbControlPrimitives;
import asam.d.MCDDbDataPrimitives;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbDiagComPrimitives;
import asam.d.MCDDbDiagServices;
import asam.d.MCDDbDiagTroubleCodes;
import asam.d.MCDDbDiagVariables;
import asam.d.MCDDbEcuStateCharts;
import asam.d.MCDDbFlashSessions;
import asam.d.MCDDbFunctionalClasses;
import asam.d.MCDDbJobs;
import asam.d.MCDDbPhysicalMemories;
import asam.d.MCDDbResponseParameters;
import asam.d.MCDDbServices;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDDbUnitGroups;
import asam.d.MCDDbUnits;
import asam.d.MCDException;

public interface MCDDbLocationInternal {
	public MCDDatatypeAsciiStrings getAuthorizationMethods();
	public String getBVLocationAKey();
	public MCDDbControlPrimitives getDbControlPrimitives();
	/**
	 * getDbDTCs takes int type and scope selectors and is the only method in this interface that
	 * declares MCDException.
	 */
	public MCDDbDiagTroubleCodes getDbDTCs(int type, int scope) throws MCDException;
	public MCDDbDataPrimitives getDbDataPrimitives();
	public MCDDbDiagComPrimitives getDbDiagComPrimitives();
	/**
	 * The BySemanticAttribute lookups take a String reference and return a collection rather than
	 * a single object, so more than one match can come back.
	 */
	public MCDDbDiagComPrimitives getDbDiagComPrimitivesBySemanticAttribute(
			String ref);
	public MCDDbDiagServices getDbDiagServices();
	public MCDDbDiagVariables getDbDiagVariables();
	public MCDDbEcuStateCharts getDbEcuStateCharts();
	/**
	 * The trouble code is passed as a long, and the result is a collection of response parameters.
	 */
	public MCDDbResponseParameters getDbEnvDataByTroubleCode(long testTroub);
	public MCDDbFlashSessions getDbFlashSessions();
	public MCDDbFunctionalClasses getDbFunctionalClasses();
	public MCDDbJobs getDbJobs();
	public MCDDbPhysicalMemories getDbPhysicalMemories();
	public MCDDbSpecialDataGroups getDbSDGs();
	public MCDDbServices getDbServices();
	public MCDDbServices getDbServicesBySemanticAttribute(String ref);
	public MCDDbUnits getDbUnits();
	/**
	 * The generated getter and setDbDiagComPrimitiveByType share the same int diagComType key, and
	 * the setter reports its outcome as a boolean rather than by throwing.
	 */
	public MCDDbDiagComPrimitive getGeneratedDbDiagComPrimitiveByType(int diagComType);
	public MCDDbUnitGroups getUnitGroups();
	public boolean setDbDiagComPrimitiveByType(int diagComType,
			MCDDbDiagComPrimitive dComPrimitive);
}
