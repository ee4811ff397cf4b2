/*
 * Adapts an MCD database parameter, optionally paired with its runtime parameter, to the RtDbParam
 * interface. Each getter hands the database object to a static helper class and returns that
 * result; nothing is cached, so every call reads the database object again. The only state is the
 * inherited object pair and a LocalObjectManager, which every child wrapper built here receives,
 * so mux cases, environment data, nested parameters, table rows, units and SD groups all share one
 * manager. Collection getters pass failures to DiagnosticUtils.logAndThrow, except SD groups,
 * which log the failure and return an empty list.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbParameter;
import asam.d.MCDDbRequestParameter;
import asam.d.MCDDbResponseParameter;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDDbUnit;
import asam.d.MCDObject;
import asam.d.MCDParameter;
import asam.d.MCDTextTableElement;
import asam.d.MCDTextTableElements;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.dm.IDbEnvData;
import com.jalsazo.interfaces.dm.IDbMuxCase;
import com.jalsazo.interfaces.dm.IDbTableRow;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.EnvDataDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.MuxCaseDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdTableRow;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdTextElement;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.DataTypeLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.LimitLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.ParameterUtils;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SpecialDataReader;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtParamUtils;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.DataType;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.elements.DbEntity;
import com.quaterio.rtmanager.shared.core.data.elements.DbEnvEntity;
import com.quaterio.rtmanager.shared.core.data.elements.DbTableRow;
import com.quaterio.rtmanager.shared.core.data.elements.DbUnit;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbTexttableEntry;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * 
 *RtDbParam implementation based on local database for parameter.
 *
 */
public class LocalDbParameter extends ObjectInfo implements RtDbParam {

	/**
	 * Used by getDbSDGroups to record failures it swallows, and by getDbTableRows to warn about a
	 * missing table parameter.
	 */
	private static final Logger log = LoggerFactory
			.getLogger(LocalDbParameter.class);

	/**
	 * Never null after construction, because the constructor rejects null; passed unchanged to
	 * every wrapper this class creates.
	 */
	private LocalObjectManager objectManager = null;

	public LocalDbParameter(MCDParameter object, MCDDbParameter dbObject,
			LocalObjectManager localObjectManager) {

		// The runtime parameter may be null when the wrapper is built from database data only;
		// getDbSDGroups checks for that case, and the other getters read only the database object.
		super(object, dbObject);

		// A null manager is rejected here, before any child wrapper could receive it; the
		// exception carries no message.
		if (localObjectManager == null)
			throw new IllegalArgumentException();
		this.objectManager = localObjectManager;
	}

	public LocalObjectManager getObjectManager() {

		return this.objectManager;
	}

	/**
	 * Almost every getter casts getDbObject() to MCDDbParameter. A database object of another
	 * type therefore fails with a ClassCastException on first access, not at construction.
	 */
	@Override
	public long getByteLength() {

		return ParameterUtils.getByteLength((MCDDbParameter) getDbObject());
	}

	@Override
	public DataType getDataType() {

		return DataTypeLogic.getDataType((MCDDbParameter) getDbObject());
	}

	@Override
	public Collection<DbEntity> getDbCases() {

		try {

			// Each mux case is wrapped twice: MuxCaseDbObject adapts the IDbMuxCase, and
			// LocalParamContainer exposes it as a DbEntity with no runtime object and this
			// manager. The list is presized, and it stays empty when there are no cases.
			Collection<IDbMuxCase> iCases = ParameterUtils
					.getMuxCases((MCDDbParameter) getDbObject());
			Collection<DbEntity> cases = new ArrayList<DbEntity>(iCases.size());
			Iterator<IDbMuxCase> ii = iCases.iterator();

			while (ii.hasNext()) {

				IDbMuxCase iCase = ii.next();
				MuxCaseDbObject mdo = new MuxCaseDbObject(iCase);
				cases.add(new LocalParamContainer(null, mdo, objectManager));
			}

			return cases;

		} catch (Exception e) {

			// Any failure while fetching or wrapping is reported with OBJ_NOT_AVAILABLE.
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("AccessDbCasesFailed"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}

		// Reached only if logAndThrow returns normally; callers then get null, not an empty list.
		return null;
	}

	@Override
	public Collection<DbEnvEntity> getDbEnvDatas() {

		try {

			// Uses the same pattern as getDbCases: each IDbEnvData goes through EnvDataDbObject
			// into a LocalDbParams with no runtime object, and a failure is reported under the
			// same message key as the cases.
			Collection<IDbEnvData> iEds = ParameterUtils
					.getEnvDatas((MCDDbParameter) getDbObject());
			Collection<DbEnvEntity> eds = new ArrayList<DbEnvEntity>(iEds.size());
			Iterator<IDbEnvData> iei = iEds.iterator();

			while (iei.hasNext()) {

				IDbEnvData ied = iei.next();
				EnvDataDbObject edo = new EnvDataDbObject(ied);
				eds.add(new LocalDbParams(null, edo, objectManager));
			}

			return eds;

		} catch (Exception e) {

			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("AccessDbCasesFailed"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}

		return null;
	}

	@Override
	public RtDbParam getDbParamByIdx(long index) {

		// Lookups by index, name or semantic are delegated to LocalParamAccessor together with
		// this manager, so the returned parameters share it.
		return LocalParamAccessor.getDbParamByIndex((MCDDbParameter) getDbObject(),
				objectManager, index);
	}

	@Override
	public RtDbParam getDbParamByName(String name) {

		return LocalParamAccessor.getDbParamByName((MCDDbParameter) getDbObject(),
				objectManager, name);
	}

	@Override
	public RtDbParam getDbParamBySemantic(String sem) {

		return LocalParamAccessor.findDbParamBySemantic((MCDDbParameter) getDbObject(),
				objectManager, sem);
	}

	@Override
	public long getDbParamCount() {

		// The count takes no manager because it creates no wrappers.
		return LocalParamAccessor.countNestedDbParams((MCDDbParameter) getDbObject());
	}

	@Override
	public long getDbParameterMcdParameterType() {

		return ParameterUtils.getParameterTypeCode((MCDDbParameter) getDbObject());
	}

	@Override
	public Collection<RtDbParam> getDbParams() {

		return LocalParamAccessor.listNestedDbParams((MCDDbParameter) getDbObject(),
				objectManager);
	}

	@Override
	public Collection<SdGroup> getDbSDGroups() {
		
		try {
			
			// 1. lets try database group
			MCDDbSpecialDataGroups dbSDGs = ((MCDDbParameter) getDbObject()).getDbSDGs();
			// Database SD groups are used when at least one exists. An empty set triggers the
			// fallback: without a runtime parameter, the database parameter itself is read as an
			// MCDObject. A null set fails on getCount and ends in the empty list below.
			if (dbSDGs.getCount() == 0) {
				
				// 2. if we have no database SD groups, wrapp normal SD groups
				if (getObject()==null) {
					
					// if the parameter got only from database
					dbSDGs = SpecialDataReader.getSpecialDataGroupsOf((MCDObject) (MCDDbParameter) getDbObject());
				} else {
					
					// When a runtime parameter is present, its special data replaces that of the
					// database object.
					dbSDGs = SpecialDataReader.getSpecialDataGroupsOf((MCDParameter) getObject());	
				}
				
				
			}
			
			// Each wrapped group receives this manager.
			return SpecialDataReader.wrapGroups(dbSDGs, objectManager);
			
		} catch (Exception e) {
			
			// Unlike the other collection getters, a failure here is only logged, so callers
			// cannot tell a failure apart from having no groups.
			log.error("Failed to get SDGroups!", e);
		}
		
		return Collections.emptyList();
	}

	@Override
	public Collection<DbTableRow> getDbTableRows() {

		try {
			
			// Cast to In2sMCDDbParameter rather than MCDDbParameter, because getAdditionalDbParam
			// is called on it; a database object of another type fails here and goes to the catch
			// block.
			In2sMCDDbParameter dbParam = (In2sMCDDbParameter) getDbObject();
			
			MCDTextTableElements tableElements = null;
			
			// in case we have a parameter from type table. we need to get the table from its additional parameter
			In2sMCDDbParameter tableParam = dbParam.getAdditionalDbParam();
			
			// Without an additional parameter the rows are still built, each with null table
			// elements; only a warning is logged.
			if (tableParam==null) {
				
				log.warn("Parameter do not refer to a Table param, additional Parameters are absent");
			} else {
				
				tableElements = tableParam.getTextTableElements();
			}
			
			// Rows come from dbParam itself, not from the additional parameter, and every row gets
			// the same tableElements.
			Collection<IDbTableRow> ixs = ParameterUtils.getTableRows(dbParam);
			Collection<DbTableRow> rxs = new ArrayList<DbTableRow>(ixs.size());
			Iterator<IDbTableRow> ii = ixs.iterator();

			while (ii.hasNext()) {

				IDbTableRow ix = ii.next();
				McdTableRow tx = new McdTableRow(ix);
				rxs.add(new LocalTableRow(null, tx, objectManager, tableElements));
			}

			return rxs;

		} catch (Exception e) {

			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("AccessDbCasesFailed"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}

		return null;
	}

	@Override
	public Collection<RtDbTexttableEntry> getDbTextTableEntries() {

		try {

			// Text table elements become LocalTexttableEntry objects, which take no manager.
			Collection<MCDTextTableElement> ixs = ParameterUtils
					.getTextTable((MCDDbParameter) getDbObject());
			Collection<RtDbTexttableEntry> rxs = new ArrayList<RtDbTexttableEntry>(
					ixs.size());
			Iterator<MCDTextTableElement> ii = ixs.iterator();

			while (ii.hasNext()) {

				MCDTextTableElement ix = ii.next();
				McdTextElement tx = new McdTextElement(ix);
				rxs.add(new LocalTexttableEntry(null, tx));
			}

			return rxs;

		} catch (Exception e) {

			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("FailedDbParamAccess"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}

		// Unlike the sibling getters, this one falls back to an empty list if logAndThrow returns.
		return Collections.emptyList();
	}

	@Override
	public DbUnit getDbUnit() {

		try {

			MCDDbParameter dbo = (MCDDbParameter) getDbObject();
			String unit = dbo.getUnit();

			// An empty unit string counts as no unit, so getDbUnit is never called; for example, a
			// unit of "" returns null and no LocalUnit is created.
			if (unit == null || unit.isEmpty())
				return null;
			else {

				MCDDbUnit mdu = dbo.getDbUnit();
				// The unit wrapper gets no runtime object and this manager.
				return new LocalUnit(null, mdu, objectManager);
			}

		} catch (Exception e) {

			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("AccessDbCasesFailed"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}

		return null;
	}

	@Override
	public Object getDefaultValue() {

		return ParameterUtils.getDefaultValueObject((MCDDbParameter) getDbObject());
	}

	@Override
	public String getDefaultValueFormated(int radix) {

		// Calls formatValue with a null value argument, exactly as getFormatedValue does, so for
		// the same radix both methods return the same text.
		return ParameterUtils.formatValue(radix, null, (MCDDbParameter) getDbObject());
	}

	@Override
	public NameObject getDopName() {

		return ParameterUtils.getNameObject((MCDDbParameter) getDbObject());
	}

	@Override
	public String getFormatedString(int margin, int lineWidth,
			boolean serializedBytes) {

		// RtResponseFormatter receives this wrapper and builds its text from it.
		return RtResponseFormatter.formatParam(this, margin, lineWidth,
				serializedBytes);
	}

	@Override
	public String getFormatedValue(int radix) {

		return ParameterUtils.formatValue(radix, null, (MCDDbParameter) getDbObject());
	}

	@Override
	public String getIntervalString(int intervalValue) {

		return LimitLogic.intervalStringOfParameter((MCDDbParameter) getDbObject(),
				intervalValue);
	}

	@Override
	public Object getLowerLimit() {

		return LimitLogic.lowerLimitOfParameter((MCDDbParameter) getDbObject());
	}

	@Override
	public RtDbTexttableEntry.RtLimitType getLowerLimitType() {

		return LimitLogic.lowerLimitTypeOfParameter((MCDDbParameter) getDbObject());
	}

	@Override
	public int[] getMinMaxLength() {

		// The range comes back as an int array; getMinMaxNumberOfItems returns the result of this
		// same call.
		return ParameterUtils.getLengthRange((MCDDbParameter) getDbObject());
	}

	@Override
	public int[] getMinMaxNumberOfItems() {

		return getMinMaxLength();
	}

	@Override
	public RtParamClass getParamClass() {

		return DataTypeLogic.getParamClass((MCDDbParameter) getDbObject());
	}

	@Override
	public int getParameterDataType() {

		return DataTypeLogic.getParamTypeCore((MCDDbParameter) getDbObject());
	}

	@Override
	public int getParameterDecimalPlaces() throws MCDRMException {

		// Receives the uncast database object, unlike most getters here; getSDValueBySementic does
		// the same.
		return ParameterUtils.getDecimalPlaces(getDbObject());
	}

	@Override
	public int getPrecision() {

		return ParameterUtils.getPrecision((MCDDbParameter) getDbObject());
	}

	@Override
	public int getRadix() throws MCDRMException {

		return ParameterUtils.getRadix((MCDDbParameter) getDbObject());
	}

	@Override
	public String getSDValueBySementic(String sementic) {

		return SpecialDataReader.findSpecialDataValue(getDbObject(), sementic);
	}

	@Override
	public String getSemantic() {

		return ParameterUtils.getSemantic((MCDDbParameter) getDbObject());
	}

	@Override
	public RtParamType getType() {

		return DataTypeLogic.getParamType((MCDDbParameter) getDbObject());
	}

	@Override
	public String getUnit() throws MCDRMException {

		return ParameterUtils.getUnit((MCDDbParameter) getDbObject());
	}

	@Override
	public Object getUpperLimit() {

		return LimitLogic.upperLimitOfParameter((MCDDbParameter) getDbObject());
	}

	@Override
	public RtDbTexttableEntry.RtLimitType getUpperLimitType() {

		return LimitLogic.upperLimitTypeOfParameter((MCDDbParameter) getDbObject());
	}

	@Override
	public boolean hasDefaultValue() {

		// A null default means no default. Each call reads the default again through
		// ParameterUtils.
		return getDefaultValue() != null;
	}

	@Override
	public boolean isConstant() {

		return ParameterUtils.isConstant((MCDDbParameter) getDbObject());
	}

	@Override
	public boolean isRequestParameter() {

		// An instanceof check does not cast, so this cannot throw. A database object of neither
		// type, or a null one, makes both this and isResponseParameter false.
		return getDbObject() instanceof MCDDbRequestParameter;
	}

	@Override
	public boolean isResponseParameter() {

		return getDbObject() instanceof MCDDbResponseParameter;
	}

	@Override
	public boolean isWritable() {
		
		// RtParamUtils works from this wrapper, so the answer depends on the getters above.
		return RtParamUtils.isWritable(this);
	}

	@Override
	public String toString() {

		// Uses margin 0, line width 16 and serialized bytes, so printing or logging the wrapper
		// runs the full formatter.
		return this.getFormatedString(0, 16, true);
	}
	
	
}
