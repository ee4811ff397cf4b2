/*
 * Exposes an MCD database logical link as a database element: its location's diagnostic
 * primitives, flash sessions, protocol parameters, units, unit groups and trouble codes, and the
 * parts of the location's access key. Nearly every query first resolves the database location
 * through getDbLocation(), and access-key queries go on through getAccessKey(); both give null
 * instead of throwing. Collection methods either return an empty list or report through
 * DiagnosticUtils.logAndThrow with OBJ_NOT_AVAILABLE, depending on the method. Each wrapped child
 * gets this link's database object and the shared object manager, so children can reach the link
 * later. Name and flag queries are answered by LinkLogic and AccessKeyLogic.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDAccessKey;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbDiagComPrimitives;
import asam.d.MCDDbDiagTroubleCode;
import asam.d.MCDDbFlashSession;
import asam.d.MCDDbFlashSessions;
import asam.d.MCDDbLocation;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbRequestParameter;
import asam.d.MCDDbRequestParameters;
import asam.d.MCDDbUnit;
import asam.d.MCDDbUnitGroup;
import asam.d.MCDDbUnitGroups;
import asam.d.MCDDbUnits;
import asam.d.MCDObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.AccessKeyLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.LinkLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DbDatabase;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagService;
import com.quaterio.rtmanager.shared.core.data.elements.DbSubEntry;
import com.quaterio.rtmanager.shared.core.data.elements.DbUnit;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbUnitGroup;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.TreeSet;

/**
 * This class represent a logical link object from MCD database.<br>
 * <p/>
 * The corresponding MCD element is {@link MCDDbLogicalLink}.
 */
public class LocalLogicalLink2 extends ObjectInfo implements DbDatabase {

	private static final Logger log = LoggerFactory.getLogger(LocalLogicalLink2.class);
	/**
	 * Shared with every wrapper built here and returned by getObjectManager; the constructor
	 * rejects null.
	 */
	private LocalObjectManager objectManager;

	public LocalLogicalLink2(MCDObject mcdObject, MCDDbLogicalLink dbObject, LocalObjectManager objectManager) {
		super(mcdObject, dbObject);
		if (objectManager == null)
			throw new IllegalArgumentException();
		this.objectManager = objectManager;
	}

	/**
	 * Swallows any failure and returns null, so every caller must treat null as the location not
	 * being reachable.
	 */
	private MCDDbLocation getDbLocation() {
		MCDDbLocation dbLocation = null;
		try {
			dbLocation = ((MCDDbLogicalLink) getDbObject()).getDbLocation();
		} catch (Exception e) {
			log.error("Can not access db Location!", e);
		}
		return dbLocation;
	}

	/**
	 * Null when either the location or its key cannot be read; callers hand that null on to
	 * AccessKeyLogic unchanged.
	 */
	private MCDAccessKey getAccessKey() {
		MCDAccessKey dbAccessKey = null;
		try {
			MCDDbLocation dbLocation = getDbLocation();
			if (dbLocation == null) {
				log.warn("Can not access db Location!");
			} else {
				dbAccessKey = dbLocation.getAccessKey();
			}
		} catch (Exception e) {
			log.error("Can not access db Location!", e);
		}
		return dbAccessKey;
	}

	@Override
	public Connection2 findConnection(String ecuVariant, String functionalGroup, String baseVariant) {
		// The lookup is done by the object manager from this database link and the three variant
		// names.
		return objectManager.findLinkByDb((MCDDbLogicalLink) getDbObject(), ecuVariant, functionalGroup, baseVariant);
	}

	@Override
	public Collection<RtDbDiagCom> getDiagComs() {
		// A missing location is only logged as a warning and gives an empty collection, the same
		// result as a read failure.
		try {
			MCDDbLocation dbLocation = getDbLocation();
			if (dbLocation == null) {
				log.warn("Failed to get dbLocation!");
				return Collections.emptyList();
			}
			return toDiagComSet(dbLocation.getDbDiagComPrimitives());
		} catch (Exception e) {
			log.error("Failed to get Primitives!", e);
		}
		return Collections.emptyList();
	}

	@Override
	public Collection<DbDiagService> getServices() {
		// Unlike toDiagComSet, a failure on one session is not skipped; it ends the loop, and the
		// whole result becomes an empty list.
		try {
			MCDDbLocation dbLocation = getDbLocation();
			if (dbLocation == null)
				return Collections.emptyList();
			MCDDbFlashSessions collection = dbLocation.getDbFlashSessions();
			final long count = collection.getCount();
			final Collection<DbDiagService> list = new ArrayList<DbDiagService>((int) count);
			for (long i = 0; i < count; i++) {
				final MCDDbFlashSession session = collection.getItemByIndex(i);
				// Each session is tied to this link's database object, which later checks the
				// connection in LocalFlashSession.getResult.
				list.add(new LocalFlashSession(null, session, (MCDDbLogicalLink) getDbObject(), objectManager));
			}
			return list;
		} catch (Exception e) {
			log.error("Failed to get Flash Sessions!", e);
		}
		return Collections.emptyList();
	}

	@Override
	public Collection<RtDbParam> getParams() {
		try {
			// The location may be null here; LinkLogic receives it as is, and any failure is
			// reported through logAndThrow instead of an empty list.
			MCDDbRequestParameters collection = LinkLogic.getDbProtocolParameters(getDbLocation());
			final long count = collection.getCount();
			final Collection<RtDbParam> list = new ArrayList<RtDbParam>((int) count);
			for (long i = 0; i < count; i++) {
				final MCDDbRequestParameter param = collection.getItemByIndex(i);
				list.add(new LocalDbParameter(null, param, objectManager));
			}
			return list;
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamsFailed"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}
		// Reached only if logAndThrow returns without throwing.
		return null;
	}

	@Override
	public String getFileName() {
		// The file name and source name are taken from the access key's key string and protocol.
		return AccessKeyLogic.getKeyString(getAccessKey());
	}

	@Override
	public String getSourceName() {
		return AccessKeyLogic.getProtocol(getAccessKey());
	}

	@Override
	public String getFormatedString(int ident, int width, boolean hierarchy) {
		return RtResponseFormatter.formatNamedElement(this, ident, width, hierarchy);
	}

	@Override
	public String getFunctionalGroupName() {
		return AccessKeyLogic.getFunctionalGroup(getAccessKey());
	}

	@Override
	public String getBaseVariantName() {
		return AccessKeyLogic.getEcuBaseVariant(getAccessKey());
	}

	@Override
	public String getEcuVariantName() {
		return AccessKeyLogic.getEcuVariant(getAccessKey());
	}

	@Override
	public Collection<NameObject> getNameObjects() {
		return LinkLogic.getEcuVariants(getDbLocation());
	}

	@Override
	public boolean isFunctionalGroup() {
		// Each flag below tests the access key's location type through AccessKeyLogic, one test
		// per method.
		return AccessKeyLogic.isLocationType259(getAccessKey());
	}

	@Override
	public boolean isLoaded() {
		return AccessKeyLogic.isLocationType261(getAccessKey());
	}

	@Override
	public boolean isBaseVariant() {
		return AccessKeyLogic.isLocationType257(getAccessKey());
	}

	@Override
	public boolean isEcuVariant() {
		return AccessKeyLogic.isLocationType258(getAccessKey());
	}

	@Override
	public boolean isProtocol() {
		return AccessKeyLogic.isLocationType261(getAccessKey());
	}

	// The element attributes are the location's access key parts under their other names.
	@Override
	public String getOrigin() {
		return getFunctionalGroupName();
	}

	@Override
	public String getFormat() {
		return getBaseVariantName();
	}

	@Override
	public String getLanguage() {
		return getEcuVariantName();
	}

	@Override
	public boolean isReadOnly() {
		return isFunctionalGroup();
	}

	@Override
	public boolean isValid() {
		return isBaseVariant();
	}

	@Override
	public boolean isDeprecated() {
		return isEcuVariant();
	}

	@Override
	public Collection<NameObject> getAllNameObjects() {
		// Unlike getDiagComs, this gives only name objects from LinkLogic, not wrapped primitives.
		return LinkLogic.getDiagComs(getDbLocation());
	}

	@Override
	public Collection<String> getStates() {
		return LinkLogic.getAllDiagComNames(getDbLocation());
	}

	@Override
	public NameObject getDefaultName() {
		return LinkLogic.getLayerName(getDbLocation());
	}

	@Override
	public String getVersion() {
		// The version comes from the location and the revision from the link's own database
		// object, through the two overloads of getProtocolType.
		return LinkLogic.getProtocolType(getDbLocation());
	}

	@Override
	public String getRevision() {
		return LinkLogic.getProtocolType((MCDDbLogicalLink) getDbObject());
	}

	@Override
	public String toString() {
		// Hierarchy is off here, while the other elements show it in toString.
		return getFormatedString(0, 16, false);
	}

	/**
	 * No location gives an empty list; a read failure goes through logAndThrow.
	 */
	@Override
	public Collection<DbUnit> getUnitsList() {
		try {
			MCDDbLocation dbLocation = getDbLocation();
			if (dbLocation == null) {
				log.warn("Can not access db Location!");
				return Collections.emptyList();
			} else {
				final MCDDbUnits dbUnits = dbLocation.getDbUnits();
				final long count = dbUnits.getCount();
				final Collection<DbUnit> list = new ArrayList<DbUnit>((int) count);
				for (long i = 0; i < count; i++) {
					final MCDDbUnit dbUnit = dbUnits.getItemByIndex(i);
					list.add(new LocalUnit(null, dbUnit, objectManager));
				}
				return list;
			}
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamsFailed"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}
		return null;
	}

	@Override
	public Collection<RtDbUnitGroup> getUnitGroups() {
		try {
			final MCDDbLocation dbLocation = getDbLocation();
			if (dbLocation == null) {
				log.warn("Can not access db Location!");
				return Collections.emptyList();
			} else {
				final MCDDbUnitGroups dbUnitGroups = dbLocation.getUnitGroups();
				final long count = dbUnitGroups.getCount();
				final Collection<RtDbUnitGroup> list = new ArrayList<RtDbUnitGroup>((int) count);
				for (long i = 0; i < count; i++) {
					final MCDDbUnitGroup dbGroup = dbUnitGroups.getItemByIndex(i);
					list.add(new LocalUnitGroup(null, dbGroup, objectManager));
				}
				return list;
			}
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamsFailed"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}
		return null;
	}

	/**
	 * Lets holders of this link reach the manager that built its children.
	 */
	public LocalObjectManager getObjectManager() {
		return objectManager;
	}

	@Override
	public RtDbDiagCom findDiagCom(String datadiagcom) {
		try {
			MCDDbLocation dbLocation = getDbLocation();
			if (dbLocation == null) {
				log.warn("Failed to get dbLocation");
			} else {
				final MCDDbDiagComPrimitives dbPrimitives = dbLocation.getDbDiagComPrimitives();
				final MCDDbDiagComPrimitive dbPrime = dbPrimitives.getItemByName(datadiagcom);
				return new LocalDiagCom(null, dbPrime, (MCDDbLogicalLink) getDbObject(), objectManager);
			}
		} catch (Exception e) {
			log.error("Failed to get Primitives!", e);
		}
		return null;
	}

	/**
	 * Exceptions from getCount or getItemByIndex reach getDiagComs, which logs them and returns an
	 * empty list.
	 */
	private Collection<RtDbDiagCom> toDiagComSet(MCDDbDiagComPrimitives primes) throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		if (primes == null)
			return Collections.emptyList();
		// The result is a TreeSet subclass, so primitives that compare as equal under its ordering
		// are kept only once.
		final TreeSet<RtDbDiagCom> list = new DiagComSortedSet();
		final long count = primes.getCount();
		for (long i = 0; i < count; i++) {
			final MCDDbDiagComPrimitive prime = primes.getItemByIndex(i);
			// A primitive that cannot be wrapped is logged and left out; the others are kept.
			try {
				final LocalDiagCom localDiagCom = new LocalDiagCom(null, prime, (MCDDbLogicalLink) getDbObject(),
						objectManager);
				list.add(localDiagCom);
			} catch (Exception e) {
				log.error("Failed to get primitive Name! " + prime, e);
			}

		}
		return list;
	}

	/**
	 * Min and max are handed to LinkLogic unchanged to pick trouble codes; each found code is
	 * wrapped with the shared manager.
	 */
	@Override
	public Collection<DbSubEntry> getRange(int min, int max) {
		try {
			Collection<MCDDbDiagTroubleCode> troubleCodes = LinkLogic.getDbTroubleCodes(getDbLocation(), min, max);
			ArrayList<DbSubEntry> dbSubEntries = new ArrayList<DbSubEntry>(troubleCodes.size());
			for (MCDDbDiagTroubleCode troubleCode : troubleCodes) {
				dbSubEntries.add(new LocalDiagTroubleCode(troubleCode, objectManager));
			}
			return dbSubEntries;
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessDbParamsFailed"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}
		// Reached only if logAndThrow returns without throwing.
		return null;
	}
}
