/*
 * Static helpers around the ASAM MCD-3 D API (asam.d) for one logical link and its database
 * location. They create and run diagnostic communication primitives, read names, access keys,
 * variants, trouble codes and protocol parameters, and map link and queue states onto this
 * application's enums. Most read helpers catch failures, log them and return a fallback such as an
 * empty string, an empty collection, null or a default state. Methods that create or run services
 * report failures through DiagnosticUtils.logAndThrow with an MCERROR code. Variant lookups go
 * from a location's ECU up to its base variant, then down to a named variant's locations, matching
 * by access key text.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDAccessKey;
import asam.d.MCDAccessKeys;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbDiagComPrimitives;
import asam.d.MCDDbDiagTroubleCode;
import asam.d.MCDDbDiagTroubleCodes;
import asam.d.MCDDbEcu;
import asam.d.MCDDbEcuBaseVariant;
import asam.d.MCDDbEcuVariant;
import asam.d.MCDDbEcuVariants;
import asam.d.MCDDbLocation;
import asam.d.MCDDbLocations;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbObject;
import asam.d.MCDDbRequestParameters;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDError;
import asam.d.MCDErrorCodes;
import asam.d.MCDException;
import asam.d.MCDLogicalLink;
import asam.d.MCDNamedObject;
import asam.d.MCDProtocolParameterSet;
import asam.d.MCDRequestParameters;
import asam.d.MCDResult;
import asam.d.MCDSystem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveExecution;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.ComEventForwarder;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.EventHandler;
import com.quaterio.rtmanager.shared.core.data.LinkState;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.QueueState;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Holds no instance state: every method is static and the logger is the only field.
 */
@Keep
@KeepClassMembers
public class LinkLogic {

	public static final Logger logger = LoggerFactory.getLogger(LinkLogic.class);

	/**
	 * Creates a primitive of the given type on the link, runs it synchronously and returns the
	 * execution after checking its first result. The name argument is used only in messages and in
	 * the helper thread's name.
	 */
	public static McdPrimitiveExecution _executeCompPrimitive(McdLogicalLink logicalLink, int type, String name,
			MCDSystem resultManager, ComEventForwarder mcdEventsForwarder) {
		// Single-element arrays give final references that the CancelTimeoutTask shares with this
		// method; the flag is written only while holding the array's own monitor.
		final McdPrimitiveExecution[] mcdPrimitiveExecution = new McdPrimitiveExecution[] { null };
		final boolean[] waitDone = new boolean[] { false };
		try {
			MCDDiagComPrimitive primitive = logicalLink.getLink().createDiagComPrimitiveByType(type);
			// A null primitive is reported with EXECUTE_SERVICE_FAILED before any execution object
			// or helper thread is created.
			if (primitive == null) {
				String errMsg = name + " failed: "
						+ I18NRTManager.getString("CommPrimitiveNotAvailable");
				logger.warn(errMsg);
				DiagnosticUtils.logAndThrow(
						I18NRTManager.getString("CommPrimitiveNotAvailable"),
						null, MCERROR.EXECUTE_SERVICE_FAILED);
				return null;

			}
			mcdPrimitiveExecution[0] = new McdPrimitiveExecution(resultManager, logicalLink, primitive,
					mcdEventsForwarder);

			// Helper thread, notified through waitDone once the execution has finished
			Thread t = new Thread(new CancelTimeoutTask(waitDone, mcdPrimitiveExecution[0]),
					"Stop " + name + "Communication Thread");
			// Daemon, so a helper that is still waiting cannot keep the JVM alive.
			t.setDaemon(true);
			t.start();

			// Blocks until the execution ends; the helper thread is already running during this
			// call.
			mcdPrimitiveExecution[0].executeSync();

			// Execution is done (notify the helper thread!)
			synchronized (waitDone) {
				// Setting the flag and notifying under the same monitor the helper waits on lets
				// it leave its wait once the synchronous run has returned.
				waitDone[0] = true;
				waitDone.notifyAll();
			}

			// Check the first result for errors
			List<MCDResult> list = mcdPrimitiveExecution[0].takeResults(false);
			// Only the first result of the list is passed to ResultChecker; later results are not
			// inspected here.
			if (list != null && !list.isEmpty()) {
				ResultChecker.checkResult(primitive, list.iterator().next());
			}

			return mcdPrimitiveExecution[0];
		} catch (Exception e) {
			// Any exception, including one raised by ResultChecker, is reported as
			// EXECUTE_SERVICE_FAILED with the name in the message.
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("FailedToExecute") + name + "!",
					e, MCERROR.EXECUTE_SERVICE_FAILED);
			return null;
		}
	}

	/**
	 * Creates a primitive of type 1193 and casts it to a protocol parameter set; a creation
	 * failure or a failed cast is logged and gives null.
	 */
	public static MCDProtocolParameterSet createComPrimitive(McdLogicalLink logicalLink) {
		try {
			return (MCDProtocolParameterSet) logicalLink.getLink().createDiagComPrimitiveByType(1193);
		} catch (Exception e) {
			logger.error(I18NRTManager.getString("PPSNotAvailable"), e);
			return null;
		}
	}

	/**
	 * Six reserved names map to fixed primitive types; any other name, or a typed attempt that
	 * throws or yields null, falls back to createDiagComPrimitiveByName. For example
	 * "#RT_GEN_DS_HEXSERVICE" gives type 1190, while "SomeService" goes straight to the by-name
	 * call.
	 */
	public static McdPrimitiveExecution createDiagCom(McdLogicalLink logicalLink, String name,
			MCDSystem resultManager, ComEventForwarder mcdEventsForwarder) {
		MCDDiagComPrimitive primitive = null;
		try {
			MCDLogicalLink link = logicalLink.getLink();
			try {
				if ("#RT_GEN_DS_STARTCOMM".equals(name)) {
					primitive = link.createDiagComPrimitiveByType(1201);
				} else if ("#RT_GEN_DS_STOPCOMM".equals(name)) {
					primitive = link.createDiagComPrimitiveByType(1202);
				} else if ("#RT_GEN_DS_HEXSERVICE".equals(name)) {
					primitive = link.createDiagComPrimitiveByType(1190);
				} else if ("#RT_GEN_DS_VARIANTIDENTIFICATION".equals(name)) {
					primitive = link.createDiagComPrimitiveByType(1205);
				} else if ("#RT_GEN_DS_VARIANTIDENTIFICATIONANDSELECTION".equals(name)) {
					primitive = link.createDiagComPrimitiveByType(1206);
				} else if ("#RT_GEN_DS_PROTOCOLPARAMETERSET".equals(name)) {
					// For the parameter-set name, the new primitive also loads its current values;
					// if that load fails, the primitive is discarded and the name is tried by name
					// instead.
					primitive = link.createDiagComPrimitiveByType(1193);
					// load the current values into the parameter set
					((MCDProtocolParameterSet) primitive).fetchValuesFromInterface();
				}
			} catch (Exception e) {
				// Logged only at debug level because the by-name attempt still follows.
				logger.debug("Failed to get Comprimitive by type!", e);
				primitive = null;
			}

			if (primitive == null) {
				primitive = link.createDiagComPrimitiveByName(name);
			}
		} catch (Exception e) {
			// Failures getting the link or creating by name are reported as CREATE_SERVICE_FAILED.
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("FailedToCreate") + name + "!", e,
					MCERROR.CREATE_SERVICE_FAILED);
		}

		// Checked separately because creation by name can return null without throwing.
		if (primitive == null) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("FailedToCreate") + name + "!",
					null, MCERROR.CREATE_SERVICE_FAILED);
		}
		return new McdPrimitiveExecution(resultManager, logicalLink, primitive, mcdEventsForwarder);
	}

	/**
	 * Same reporting as the name-based overload, but the primitive comes from a database object,
	 * whose string form is put into the message.
	 */
	public static McdPrimitiveExecution createDiagCom(McdLogicalLink logicalLink,
			MCDDbDiagComPrimitive comPrimitive, MCDSystem resultManager, ComEventForwarder mcdEventsForwarder) {
		MCDDiagComPrimitive primitive = null;
		try {
			primitive = logicalLink.getLink().createDiagComPrimitiveByDbObject(comPrimitive);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("FailedToCreate") + comPrimitive
							+ "!",
					e, MCERROR.CREATE_SERVICE_FAILED);
		}
		if (primitive == null) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("FailedToCreate") + comPrimitive
							+ "!",
					null, MCERROR.CREATE_SERVICE_FAILED);
		}
		return new McdPrimitiveExecution(resultManager, logicalLink, primitive, mcdEventsForwarder);
	}

	/**
	 * The name argument is used as the semantic attribute value to look up; failures and a null
	 * primitive are reported as CREATE_SERVICE_FAILED.
	 */
	public static McdPrimitiveExecution createDiagComBySemantic(McdLogicalLink logicalLink, String name,
			MCDSystem resultManager, ComEventForwarder mcdEventsForwarder) {
		MCDDiagComPrimitive primitive = null;
		try {
			primitive = logicalLink.getLink().createDiagComPrimitiveBySemanticAttribute(name);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("FailedToCreate") + name + "!", e,
					MCERROR.CREATE_SERVICE_FAILED);
		}
		if (primitive == null) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("FailedToCreate") + name + "!",
					null, MCERROR.CREATE_SERVICE_FAILED);
		}
		return new McdPrimitiveExecution(resultManager, logicalLink, primitive, mcdEventsForwarder);
	}

	/**
	 * Returns the untrimmed access key text, or an empty string on any exception, including a null
	 * location or key.
	 */
	public static String getAccessKey(MCDDbLocation location) {
		try {
			return location.getAccessKey().getString();
		} catch (Exception e) {
			logger.error("Failed to get AccessKey", e);
			return "";
		}
	}

	/**
	 * Trimmed form used for comparisons in getSuitableLocation; only MCDException is caught here,
	 * so other exceptions reach that method's per-item catch.
	 */
	private static String getAccessKeyString(MCDDbLocation location) {
		try {
			return location.getAccessKey().getString().trim();
		} catch (MCDException e) {
			logger.warn("Failed to get Access key", e);
			return "";
		}
	}

	/**
	 * An MCDException gives an empty immutable list; otherwise Arrays.asList returns a fixed-size
	 * view of the names array.
	 */
	public static Collection<String> getAllDiagComNames(MCDDbLocation dbLocation) {
		try {
			return Arrays.asList(dbLocation.getDbDataPrimitives().getNames());
		} catch (MCDException e) {
			logger.error("Failed to get Names from DB!", e);
		}
		return Collections.emptyList();
	}

	/**
	 * get DbEcu or null (null when the server reports error code 57362):
	 * 
	 * @param location
	 * @throws In2sMCDDatabaseException
	 */
	private static MCDDbEcu getDbEcuOrNull(MCDDbLocation location) throws In2sMCDDatabaseException {
		try {
			return location.getDbECU();
		} catch (MCDException e) {
			try {
				// Reading the error can itself fail; that is ignored and the original exception is
				// rethrown.
				MCDError mcdError = e.getError();
				if (mcdError != null && mcdError.getCode() == MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE) {
					return null;
				}
			} catch (Exception e2) {
				// Do nothing
			}
			throw e;
		}
	}

	/**
	 * Requires exactly one database primitive of type 1171 at the location and returns its request
	 * parameters. A count of 0 raises NoPPSFound; a count of 2 raises MoreThan1PPSFound with 2
	 * appended. Both are caught below and reported as OBJ_NOT_AVAILABLE, as is any API failure.
	 */
	public static MCDDbRequestParameters getDbProtocolParameters(MCDDbLocation dbLocation) {
		try {
			MCDDbDiagComPrimitives dbDiagComPrimitivesByType = dbLocation.getDbDiagComPrimitivesByType(1171);
			long count = dbDiagComPrimitivesByType.getCount();
			if (count != 0) {
				if (count == 1) {
					return dbDiagComPrimitivesByType.getItemByIndex(0).getDbRequest().getDbRequestParameters();
				}
				throw new MCDRMException(
						I18NRTManager.getString("MoreThan1PPSFound") + count);
			} else {
				throw new MCDRMException(I18NRTManager.getString("NoPPSFound"));
			}
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("CreateDbParamFailed"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}
		return null;
	}

	/**
	 * timeout and retries go to getDbDTCs unchanged. Codes are collected into a TreeSet ordered by
	 * TroubleCodeComparator, so the result is sorted rather than in server order, and codes the
	 * comparator treats as equal are kept once.
	 */
	public static Collection<MCDDbDiagTroubleCode> getDbTroubleCodes(MCDDbLocation dbLocation, int timeout,
			int retries) {
		try {
			MCDDbDiagTroubleCodes detectedDTCs = dbLocation.getDbDTCs(timeout, retries);
			Collection<MCDDbDiagTroubleCode> dbDTCs = new TreeSet<MCDDbDiagTroubleCode>(new TroubleCodeComparator());
			long count = detectedDTCs.getCount();
			for (long i = 0; i < count; i++) {
				dbDTCs.add(detectedDTCs.getItemByIndex(i));
			}
			return dbDTCs;
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("CreateDbParamFailed"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
		}
		return null;
	}

	/**
	 * A primitive whose name cannot be read is logged and skipped. A failure while listing returns
	 * whatever was collected so far, possibly an empty set, and entries equal under
	 * NameObjectComparator collapse into one.
	 */
	public static Collection<NameObject> getDiagComs(MCDDbLocation dbLocation) {
		Collection<NameObject> find = new TreeSet<NameObject>(new NameObjectComparator());
		try {
			MCDDbDiagComPrimitives dbDiagComPrimitives = dbLocation.getDbDiagComPrimitives();
			long count = dbDiagComPrimitives.getCount();
			MCDDbDiagComPrimitive item = null;
			for (long i = 0; i < count; i++) {
				item = dbDiagComPrimitives.getItemByIndex(i);
				try {
					find.add(getName(item));
				} catch (Exception e) {
					logger.error("Failed to get primitive Name! " + item, e);
				}
			}
		} catch (Exception e) {
			logger.error("Failed to get Primitives!", e);
		}
		return find;
	}

	/**
	 * Moves from a variant ECU to its base variant, then lists every variant of that base. A
	 * location without an ECU, which getDbEcuOrNull reports as null, or with an ECU of neither
	 * kind yields an empty set. This set uses NameObject's natural ordering, unlike getDiagComs.
	 */
	public static Collection<NameObject> getEcuVariants(MCDDbLocation dbLocation) {
		Collection<NameObject> ret = new TreeSet<NameObject>();
		try {
			MCDDbEcu dbEcu = getDbEcuOrNull(dbLocation);
			if (dbEcu instanceof MCDDbEcuVariant) {
				dbEcu = ((MCDDbEcuVariant) dbEcu).getDbEcuBaseVariant();
			}
			if (dbEcu instanceof MCDDbEcuBaseVariant) {
				MCDDbEcuVariants dbEcuVariants = ((MCDDbEcuBaseVariant) dbEcu).getDbEcuVariants();
				long count = dbEcuVariants.getCount();
				for (long i = 0; i < count; i++) {
					try {
						ret.add(getName(dbEcuVariants.getItemByIndex(i)));
					} catch (Exception e2) {
						logger.error("Failed to get dbEcu instance.", e2);
					}
				}
			}
		} catch (Exception e) {
			logger.error("Failed to get dbEcu", e);
		}
		return ret;
	}

	/**
	 * Returns the location itself when its access key already names srvLocation as the ECU
	 * variant. Otherwise it finds the variant named srvLocation under the base variant and picks
	 * that variant's location whose key equals this location's key with the variant part replaced.
	 * Returns null when nothing matches or on failure.
	 */
	public static MCDDbLocation getEvLocation(MCDDbLocation dbLocation, String srvLocation) {
		try {
			if (srvLocation.equals(dbLocation.getAccessKey().getEcuVariant())) {
				return dbLocation;
			}
		} catch (Exception e) {
			logger.error("Failed to get AccessKey", e);
		}

		try {
			MCDDbEcu dbEcu = getDbEcuOrNull(dbLocation);
			if (dbEcu instanceof MCDDbEcuVariant) {
				dbEcu = ((MCDDbEcuVariant) dbEcu).getDbEcuBaseVariant();
			}
			if (dbEcu instanceof MCDDbEcuBaseVariant) {
				MCDDbEcuVariants dbEcuVariants = ((MCDDbEcuBaseVariant) dbEcu).getDbEcuVariants();
				// If getItemByName throws or returns null, the catch below logs it and the method
				// returns null.
				MCDDbEcuVariant dbEcuVariant = dbEcuVariants.getItemByName(srvLocation);
				return getSuitableLocation(dbEcuVariant.getDbLocations(), getAccessKey(dbLocation), srvLocation);
			}
		} catch (Exception e) {
			logger.error("Failed to get dbEcu", e);
		}

		return null;
	}

	/**
	 * Uses the ECU's names when the location has an ECU. Otherwise the short name, with a leading
	 * "[Protocol]" marker removed, serves as both short and long name. For example "[Protocol]ABC"
	 * becomes "ABC", because the marker is ten characters long.
	 */
	public static NameObject getLayerName(MCDDbLocation dbLocation) {
		try {
			MCDDbEcu dbEcuOrNull = getDbEcuOrNull(dbLocation);
			if (dbEcuOrNull != null) {
				return getName(dbEcuOrNull);
			}
			String shortName = dbLocation.getShortName();
			if (shortName.startsWith("[Protocol]")) {
				shortName = shortName.substring(10);
			}
			return new NameObject(shortName, shortName, "", "", "");
		} catch (Exception e) {
			logger.error("Can not access name!", e);
		}
		// Any failure yields a NameObject whose short name is the localized UnknownName text and
		// whose other fields are empty.
		return new NameObject(I18NRTManager.getString("UnknownName"), "", "", "", "");
	}

	public static LinkState getLinkState(McdLogicalLink mcdLogicalLink) {
		try {
			int state = mcdLogicalLink.getLink().getState();
			LinkState resultState = LinkState.Created;
			// Any value other than 770 to 772, and any failure reading the state, maps to Created.
			switch (state) {
			case 770:// offline
				resultState = LinkState.Offline;
				break;
			case 771:// online
				resultState = LinkState.Online;
				break;
			case 772:// communication
				resultState = LinkState.Communication;
				break;
			default:// any other state
				resultState = LinkState.Created;
				break;
			}
			return resultState;
		} catch (Exception e) {
			logger.error(I18NRTManager.getString("LinkStateNotAvailable"), e);
		}
		return LinkState.Created;
	}

	/**
	 * Each of the five fields is read on its own, and a failing read leaves that field as an empty
	 * string, so a null argument gives all-empty fields. The two ID fields need an MCDDbObject;
	 * for other named objects the cast fails and they stay empty.
	 */
	public static NameObject getName(MCDNamedObject namedObject) {
		String shortName = "";
		try {
			shortName = namedObject.getShortName();
		} catch (Exception e) {
			// Do nothing!
		}
		String longName = "";
		try {
			longName = namedObject.getLongName();
		} catch (Exception e) {
			// Do nothing!
		}
		String description = "";
		try {
			description = namedObject.getDescription();
		} catch (Exception e) {
			// Do nothing!
		}
		String longNameId = "";
		try {
			longNameId = ((MCDDbObject) namedObject).getLongNameID();
		} catch (Exception e) {
			// Do nothing!
		}
		String descriptionId = "";
		try {
			descriptionId = ((MCDDbObject) namedObject).getDescriptionID();
		} catch (Exception e) {
			// Do nothing!
		}
		return new NameObject(shortName, longName, description, longNameId, descriptionId);
	}

	/**
	 * A null parameter set becomes an exception that is reported like any other failure; a
	 * non-null linkName is appended to the message.
	 */
	public static MCDRequestParameters getProtocolParameters(McdLogicalLink mcdLogicalLink,
			MCDProtocolParameterSet parameterSet, String linkName) {
		try {
			if (parameterSet == null) {
				throw new IllegalArgumentException(I18NRTManager.getString("PPSNotAvailable"));
			}
			if (mcdLogicalLink.isOnline()) {
				// values are only fetched while online
				parameterSet.fetchValuesFromInterface();
			}
			return parameterSet.getRequest().getRequestParameters();
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("CreateDbParamFailed")
					+ (linkName == null ? "" : linkName), e, MCERROR.OBJ_NOT_AVAILABLE, false);
		}
		return null;
	}

	/**
	 * Delegates to In2sMCDServerApi.getProtocol; any failure gives an empty string, as in the
	 * overload for a database logical link.
	 */
	public static String getProtocolType(MCDDbLocation dbLocation) {
		try {
			return In2sMCDServerApi.getProtocol(dbLocation);
		} catch (Exception e) {
			logger.error("Can not access protocol Type!", e);
		}
		return "";
	}

	/**
	 * Any failure defaults to QueueState.Idle.
	 */
	public static QueueState getQueueState(McdLogicalLink mcdLogicalLink) {
		try {
			return mcdLogicalLink.getQueueState();
		} catch (Exception e) {
			logger.error("Can not access link QueueState(default:Idle)!", e);
		}
		return QueueState.Idle;
	}

	/**
	 * Cuts the original key at a ".[EcuVariant]" marker, appends the marker and variantName, and
	 * returns the first location whose trimmed key equals that text. For example key
	 * "P.E.[EcuVariant]V1" with variant "V2" seeks "P.E.[EcuVariant]V2". The cut happens only when
	 * the marker is found past index 0.
	 */
	private static MCDDbLocation getSuitableLocation(MCDDbLocations dbLocations, String originalAccessKey,
			String variantName) {
		try {
			if (originalAccessKey != null) {
				final int indexOf = originalAccessKey.indexOf(".[EcuVariant]");
				if (indexOf > 0) {
					originalAccessKey = originalAccessKey.substring(0, indexOf);
				}
			}
			final String seek = originalAccessKey + ".[EcuVariant]" + variantName;
			final long count = dbLocations.getCount();
			MCDDbLocation dbLocation;
			for (long i = 0; i < count; i++) {
				try {
					dbLocation = dbLocations.getItemByIndex(i);
					if (seek.equals(getAccessKeyString(dbLocation))) {
						return dbLocation;
					}
				} catch (Exception e2) {
					// A location that cannot be read or compared is skipped, and the search goes
					// on with the next index.
					logger.warn("Failed to create DBLocation.", e2);
				}
			}

		} catch (Exception e) {
			logger.warn("Failed to iterate over DBLocation.", e);
		}
		return null;
	}

	/**
	 * Registers a PrimitiveCancelListener with the result manager, then calls cancel up to five
	 * times. It stops once the listener has set waitDone or the primitive reports state 25089.
	 * Each round waits at most 300 ms, about 1.5 s in total plus the cancel calls. The handler is
	 * released in finally on every path, early returns included; all failures are only logged.
	 */
	public static void performCancelInternal(MCDDiagComPrimitive primitive, MCDSystem resultManager) {
		try {
			final boolean[] waitDone = new boolean[] { false };
			final EventHandler eventHandler = new PrimitiveCancelListener("CancelService", waitDone,
					primitive);

			try {
				eventHandler.setHandlerId(resultManager.setEventHandler(eventHandler));
			} catch (Exception e) {
				logger.warn("Failed to register EventHandler!", e);
			}

			try {
				for (int i = 0; i < 5;) {
					// do cancel
					primitive.cancel();

					// wait for the cancel event (max 300ms)
					synchronized (waitDone) {
						// Checked under the monitor before waiting, so a flag that was already set
						// is seen instead of waiting a full round.
						if (waitDone[0]) {
							return;
						}
						if (primitive.getState() == 25089) {
							return;
						}
						waitDone.wait(300);
					}

					// Checked again because the wait can end by timeout without the flag being
					// set.
					if (primitive.getState() == 25089) {
						return;
					}
					// The counter advances only after a round in which the cancel was not
					// confirmed.
					i++;
					logger.info("Failed to cancel Srv(" + i + "),.. Sleep 500ms and try again!");
				}
				logger.error("Failed to cancel Srv!");
			} finally {
				resultManager.releaseEventHandler(eventHandler.getHandlerId());
			}
		} catch (Exception e) {
			logger.error("Failed to cancel Srv Execution by Command!", e);
		}
	}

	/**
	 * true runs type 1206 and false runs type 1205, the same types createDiagCom uses for the
	 * identification-and-selection and identification-only names. Afterwards it returns the ECU
	 * variant of the first identified access key, or an empty string when none is reported. With a
	 * count of 3, only index 0 is used and the count is only logged.
	 */
	public static String performVariantIdentification(McdLogicalLink mcdLogicalLink, boolean variantIdentification,
			MCDSystem resultManager, ComEventForwarder mcdEventsForwarder) {
		_executeCompPrimitive(mcdLogicalLink, variantIdentification ? 1206 : 1205,
				variantIdentification ? I18NRTManager.getString("VariantIdentificationAndSelection")
						: I18NRTManager.getString("VariantIdentification"),
				resultManager, mcdEventsForwarder);
		try {
			MCDAccessKeys identifiedVariantAccessKeys = mcdLogicalLink.getLink().getIdentifiedVariantAccessKeys();
			if (identifiedVariantAccessKeys != null) {
				long count = identifiedVariantAccessKeys.getCount();
				if (0 < count) {
					MCDAccessKey item = identifiedVariantAccessKeys.getItemByIndex(0);
					String ecuVariant = item.getEcuVariant();
					logger.info("Variant found(" + count + "): " + ecuVariant);
					return ecuVariant;
				}
			}
			logger.info("No Variant found!");
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("FailedToGetVariant"), e,
					MCERROR.EXECUTE_SERVICE_FAILED);
		}
		return "";
	}

	/**
	 * Failures are only logged, so callers are not told whether the reset happened.
	 */
	public static void reset(McdLogicalLink mcdLogicalLink) {
		try {
			mcdLogicalLink.getLink().reset();
		} catch (Exception e) {
			logger.error("Failed to reset!", e);
		}
	}

	/**
	 * Reads the state from the raw link but resumes through the McdLogicalLink wrapper; other
	 * failures are reported with RESUME_LiNK_FAILED.
	 */
	public static void resumeQueue(McdLogicalLink mcdLogicalLink) {
		try {
			int state = mcdLogicalLink.getLink().getState();
			if (state == 769 || state == 770) {
				// created or offline state!
				// ignore resume!
				return;
			}
			mcdLogicalLink.resume();
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("ResumeLinkFailed"), e,
					MCERROR.RESUME_LiNK_FAILED);
		}
	}

	/**
	 * start selects type 1201 and stop 1202, the types createDiagCom uses for the STARTCOMM and
	 * STOPCOMM names.
	 */
	public static McdPrimitiveExecution sendStartStopCom(McdLogicalLink mcdLogicalLink, boolean start,
			MCDSystem resultManager, ComEventForwarder mcdEventsForwarder) {
		return _executeCompPrimitive(mcdLogicalLink, start ? 1201 : 1202,
				I18NRTManager.getString(start ? "Start" : "Stop"),
				resultManager, mcdEventsForwarder);
	}

	/**
	 * Mirrors resumeQueue: skipped in the same two states, and failures are reported with
	 * SUSPEND_LiNK_FAILED.
	 */
	public static void suspendQueue(McdLogicalLink mcdLogicalLink) {
		try {
			int state = mcdLogicalLink.getLink().getState();
			if (state == 769 || state == 770) {
				// created or offline state!
				// ignore suspend!
				return;
			}
			mcdLogicalLink.suspend();
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("SuspendLinkFailed"), e,
					MCERROR.SUSPEND_LiNK_FAILED);
		}
	}

	/**
	 * Reads the protocol type from a database logical link rather than a location; any failure
	 * gives an empty string.
	 */
	public static String getProtocolType(MCDDbLogicalLink mcdDbLogicalLink) {
		try {
			return mcdDbLogicalLink.getProtocolType();
		} catch (Exception e) {
			logger.error("Can not access protocol Type!", e);
		}
		return "";
	}

}
