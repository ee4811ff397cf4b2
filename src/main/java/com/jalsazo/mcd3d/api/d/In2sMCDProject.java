/*
 * Turns database logical links from the selected vehicle information into runtime logical links. A
 * link can be chosen by object, by short name, by access key plus physical vehicle link name, or
 * by base link plus ECU variant, and each can be bound to an interface or interface resource. Each
 * create path checks its parameters, then calls checkPreConditions, which resets and sets three
 * variant-signal flags; postNewLogicalLink reads those flags to fire at most one variant event, so
 * the two must run in that order inside the same synchronized call. Created links are registered
 * with the In2sMCDServer singleton and counted in myValidLogicalLinkCount. removeLogicalLink
 * reverses both steps and moves the producer system to state 2306 once the count reaches zero or
 * below, while creation moves it to 2308. The selected vehicle information lives in In2sStatics,
 * and CAN and DoIP monitoring links are built on logical links that the counter does not track.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDDbEcu;
import asam.d.MCDDbEcuBaseVariant;
import asam.d.MCDDbEcuVariant;
import asam.d.MCDDbEcuVariants;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbLogicalLinks;
import asam.d.MCDDbProject;
import asam.d.MCDDbProjectDescription;
import asam.d.MCDDbVehicleInformation;
import asam.d.MCDException;
import asam.d.MCDInterface;
import asam.d.MCDInterfaceResource;
import asam.d.MCDLogicalLink;
import asam.d.MCDMonitoringLink;
import asam.d.MCDProject;
import asam.d.MCDValue;
import asam.d.MCDValues;

import com.jalsazo.mcd3d.ExtendedModeControl;
import com.jalsazo.mcd3d.api.d.busmonitoring.MonitoringLink;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.d.mcdEvents.SystemVehicleInfoDeselectedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkClosedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkVariantIdentifiedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkVariantSelectedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkVariantSetEvent;
import com.quaterio.d3server.busmonitoring.data.BusType2;

import lombok.SneakyThrows;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Stellt <code>MCDProject</code> dar.
 * <p>
 * Erzeugt und entfernt logische Verbindungen und Monitoring-Links und
 * verwaltet die ausgewaehlte Fahrzeuginformation.
 */
public class In2sMCDProject extends In2sMCDObject implements MCDProject {

    /**
     * Shared error text for every check that needs a vehicle information selected in In2sStatics.
     */
    private static final String VI_NOT_SELECTED_MSG = "Method needs a selected vehicle information.";
    private static final long serialVersionUID = 1L;

    /**
     * Set by checkPreConditions when the link location type is 257, or 258 without selection after
     * VIS. postNewLogicalLink then asks the new link whether it has identified variants before
     * choosing an event.
     */
    private boolean checkForVariantIdentified;
    private MCDDbProjectDescription projectDescription;
    /**
     * Starts true; setValid(false) also drops myDbProject and projectDescription, and
     * setValid(true) does not restore them.
     */
    private boolean isValid = true;
    /**
     * Number of registered logical-link handles, raised in postNewLogicalLink and lowered in
     * removeLogicalLink. When it drops to zero or below, the system state is reset to 2306.
     */
    private int myValidLogicalLinkCount;
    private In2sMCDSystem myProducerSystem;
    /**
     * Set for location type 258 when the database link has isEcuVariantSelectedAfterVIS. It wins
     * over the other two flags when the event is chosen.
     */
    private boolean signalVariantSelected;
    /**
     * Set for location type 258 without selection after VIS. It only yields a LinkVariantSetEvent
     * if no identified variants are found.
     */
    private boolean signalVariantSet;
    /**
     * Loaded once in the constructor; getDbProject throws while it is null.
     */
    private In2sMCDDbProject myDbProject;

    public In2sMCDProject(
        MCDDbProjectDescription projectDescription,
        In2sMCDSystem producerSystem
    ) throws In2sMCDDatabaseException, In2sMCDProgramViolationException {
        this.projectDescription = projectDescription;
        this.myProducerSystem = producerSystem;

        // The names start as null, so a failed read is only logged and loadDbProject is still
        // called, with null names.
        String shortName = null;
        String longName = null;
        try {
            shortName = projectDescription.getShortName();
            longName = projectDescription.getLongName();
        } catch (MCDException mcdEX) {
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_INFO, "Issue in getting shortname or longname.", new Object[]{mcdEX});
        }
        // The serialized-project flag and version comparator in In2sStatics are set before
        // loadDbProject runs, and only for this implementation's description type.
        if (projectDescription instanceof In2sMCDDbProjectDescription) {
            In2sMCDDbProjectDescription pd = (In2sMCDDbProjectDescription) projectDescription;
            In2sStatics.setLoadSerializedProject(pd.isSerializedPrj());
            In2sStatics.initializeFeatureVersionComparator(pd.getProjectBinaryVersion());
        }
        myDbProject = (In2sMCDDbProject)In2sMCDDbProject.loadDbProject(shortName, longName, In2sStatics.getProjectPath());
    }

    /**
     * @param accessKey   Zugriffsschluessel der logischen Verbindung
     * @param phyVeLiName Bezeichner des PhysicalVehicleLink
     * @return <code>MCDDbLogicalLink</code>-Objekt
     * @throws In2sMCDDatabaseException Ungueltige Datenbank.
     * @throws In2sMCDParameterizationException Ungueltiger Parameter.
     * @throws In2sMCDProgramViolationException Erforderliche Voraussetzungen nicht gegeben.
     */
    private MCDDbLogicalLink basePostConditionForLogicalLinkByAccessKey(String accessKey, String phyVeLiName)
            throws In2sMCDDatabaseException,
            In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        // Reads the static vehicle information, so callers run checkBasePreConditions first to
        // make sure one is selected.
        MCDDbLogicalLinks dbLogicalLinks = In2sStatics.getVehicleInformation().getDbLogicalLinks();
        if (!(dbLogicalLinks instanceof In2sMCDDbLogicalLinks))
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
        In2sMCDDbLogicalLink dbLogicalLink = null;
        // Separates "no link has this access key" from "the key exists but not with this physical
        // link". With links (K1,P1) and (K1,P2), the query (K1,P3) sets accessKeyFound but matches
        // nothing, which gives eRT_NO_PHYSICALVEHICLELINK. The query (K2,P1) gives
        // ePAR_DB_INVALID_ACCESSKEY.
        boolean accessKeyFound = false;
        for (int i = 0; i < dbLogicalLinks.getCount(); i++) {
            In2sMCDDbLogicalLink tmpDbLogicalLink = (In2sMCDDbLogicalLink) dbLogicalLinks.getItemByIndex((long) i);
            String tmpAccessKey = tmpDbLogicalLink.getOriginAccessKey();
            String tmpPhyVeLiName = tmpDbLogicalLink.getDbPhysicalVehicleLinkOrInterface().getShortName();
            if (!accessKeyFound && accessKey.equals(tmpAccessKey))
                accessKeyFound = true;
            // The first link matching both the key and the physical link short name wins, and the
            // loop stops there.
            if (accessKey.equals(tmpAccessKey) && phyVeLiName.equals(tmpPhyVeLiName)) {
                dbLogicalLink = tmpDbLogicalLink;
                break;
            }
        }
        if (!accessKeyFound)
            throw new In2sMCDProgramViolationException(MCDErrorCodes.ePAR_DB_INVALID_ACCESSKEY, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "AccessKey is invalid.");
        if (dbLogicalLink == null)
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NO_PHYSICALVEHICLELINK, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "The PhysicalVehicleLink cannot be determined.");
        return dbLogicalLink;
    }


	/**
	 * Refuses to create a variant link when a runtime link already exists for the base link, with
	 * one exception described below. It then checks that the base variant really has an ECU
	 * variant named variantName and sets that variant on the database link, which it returns as
	 * the same object. SneakyThrows lets the checked program-violation and database exceptions
	 * escape undeclared.
	 */
	@SneakyThrows
	private In2sMCDDbLogicalLink basePostConditionForLogicalLinkByVariant(String baseLinkName, String variantName, In2sMCDDbLogicalLink dbLogicalLink, In2sMCDLogicalLinkInternal logLinkRun) {
    	boolean foundIt = false;
    	boolean isSelect = false;
    	MCDDbEcuBaseVariant baseVariant = null;
    	MCDDbEcuVariants ecuVariants = null;
		// The ECU kind at the link's location decides where the variant collection comes from:
		// directly from a base variant, or via the base variant of an ECU variant.
		MCDDbEcu dbEcu = dbLogicalLink.getDbLocation().getDbECU();
		if (dbEcu instanceof MCDDbEcuBaseVariant) {
			baseVariant = (MCDDbEcuBaseVariant) dbEcu;
			ecuVariants = baseVariant.getDbEcuVariants();
			// Without a runtime reference there is no existing link, so creation goes ahead with
			// isSelect false.
			if (logLinkRun == null)
				foundIt = false;
			else {
				isSelect = false;
				foundIt = true;
			}
		} else if (dbEcu instanceof MCDDbEcuVariant) {
			MCDDbEcuVariant ecuVariant = (MCDDbEcuVariant) dbEcu;
			baseVariant = ecuVariant.getDbEcuBaseVariant();
			ecuVariants = baseVariant.getDbEcuVariants();
			if (logLinkRun == null) {
				foundIt = false;
			} else {
				// A link already running on ECU variant V may be created again for variantName V;
				// this path sets isSelect. Any other name on a running link counts as already
				// existing.
				if (variantName.equals(((In2sMCDDbEcuVariant) ecuVariant).getShortName())) {
					foundIt = false;
					isSelect = true;
				} else
					foundIt = true;
			}
		} else
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_LL_CREATION_FAILED, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, "ECU of dbLogicalLink is neither a Base-Variant nor an Ecu-Variant!");
		if (foundIt) {
			throw new In2sMCDProgramViolationException(MCDErrorCodes.ePAR_INVALID_VALUE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Logical Link already exists!");
		}
		MCDDbEcuVariant dbEcuVariant = null;
		try {
			// A lookup that throws becomes eDB_OBJECT_NOT_FOUND, while a lookup that returns null
			// becomes eRT_LL_CREATION_FAILED below.
			dbEcuVariant = ecuVariants.getItemByName(variantName);
		} catch (MCDException mcdEX) {
			In2sLogger.logFormatted(this, In2sLogger.LEVEL_INFO, "no variant name found in the collection with the specified short-name ", new Object[]{mcdEX});
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_OBJECT_NOT_FOUND, In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
					"EcuVariant cannot be found in the selected VehicleInformationTable for shortname " + variantName);
		}
		if (dbEcuVariant == null)
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_LL_CREATION_FAILED, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "Base-Variant of given Logical-Link (" + baseLinkName + ") has no ECU-Variant with the specified name: " + variantName);
		// The selected-after-VIS flag passed on is false unless isSelect is set; in that case the
		// link keeps its current isEcuVariantSelectedAfterVIS value.
		dbLogicalLink.setEcuVariantForThisLink(variantName, (isSelect ? dbLogicalLink.isEcuVariantSelectedAfterVIS : isSelect));
		return dbLogicalLink;
	}

	/**
	 * Rejects a null or blank access key or physical link name before anything touches the vehicle
	 * information. It also clears the three variant-signal flags.
	 */
	private void basePreConditionForLogicalLinkByAccessKey(String accessKey, String phyVeLiName)
            throws In2sMCDParameterizationException {
        /* Prueft die Parameter auf Gueltigkeit */
        if (null == accessKey || accessKey.trim().isEmpty()) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_SHORTNAME_INVALID, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "AccessKey is null or \"\".");
        }
        if (null == phyVeLiName || phyVeLiName.trim().isEmpty()) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_SHORTNAME_INVALID, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Short-Name of PhysicalVehicleLink is null or \"\".");
        }
        /* Setze Flags */
        signalVariantSet = false;
        signalVariantSelected = false;
        checkForVariantIdentified = false;
    }

    /**
     * @param baseLinkName
     * @param variantName
     * @return gefundene <code>In2sMCDDbLogicalLink</code> der Basisvariante.
     * @throws In2sMCDParameterizationException Ungueltiger Parameter.
     */
    @SneakyThrows
    private In2sMCDDbLogicalLink basePreConditionForLogicalLinkByVariant(String baseLinkName, String variantName) {
        if (null == baseLinkName || baseLinkName.trim().isEmpty())
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_SHORTNAME_INVALID,
                                                        In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                                                        "Short-Name of Base-Variant Logical-Link is null or \"\".");
        if (null == variantName || variantName.trim().isEmpty())
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_SHORTNAME_INVALID,
                                                        In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                                                        "Short-Name of Ecu-Variant is null or \"\".");
        // Passing a null object with the base link name makes checkPreConditions look the link up
        // by name. This also computes the variant-signal flags from the base link, before the
        // variant is applied in the post-condition step.
        return checkPreConditions(null, baseLinkName);
        }

    /**
     * Prueft ob die grundlegenden Voraussetzungen fuer eine erfolgreiche
     * Ausfuehrung methodenuebergreifend gegeben sind.
     *
     * @throws In2sMCDProgramViolationException Erforderliche Voraussetzungen nicht gegeben.
     */
    @SneakyThrows
    private void checkBasePreConditions() throws In2sMCDProgramViolationException {
        // Checks project validity before the vehicle-information selection, so an invalid project
        // always reports OBJECT_WRONG_STATE with eRT_INTERNAL_ERROR.
        if (!isValid()) {
            // invalid
            throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "MCDProject is already invalid.");
        }
        if (!In2sStatics.isVehicleInformationSelected()) {
            // there is no selected VI
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NO_VEHICLEINFORMATION_SELECTED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, VI_NOT_SELECTED_MSG);
        }
    }

    /**
     * Prueft ob die Voraussetzungen fuer das Erzeugen/Oeffnen von
     * <code>MCDLogicalLink</code> gegeben sind. D.h.
     * <ul>
     * <li>Basis-Voraussetzungen ueberpruefen (siehe
     * {@link #checkBasePreConditions()}).
     * <li>Pruefen, ob Parameter-Vorbedingungen gegeben sind (Parameter
     * gueltig).
     * </ul>
     *
     * @param dbLogicalLink MCDDbLogicalLink
     * @param shortName     Bezeichner einer MCDDbLogicalLink
     * @throws In2sMCDDatabaseException         Ungueltige Datenbank.
     * @throws In2sMCDParameterizationException Ungueltiger Parameter.
     * @throws In2sMCDProgramViolationException Erforderliche Voraussetzungen nicht gegeben.
     */
    private In2sMCDDbLogicalLink checkPreConditions(MCDDbLogicalLink dbLogicalLink, String shortName)
            throws In2sMCDDatabaseException,
            In2sMCDParameterizationException,
            In2sMCDProgramViolationException {

        // Flags zuruecksetzen
        signalVariantSet = false;
        signalVariantSelected = false;
        checkForVariantIdentified = false;

        /* Pruefe grundlegende Voraussetzungen */
        checkBasePreConditions();

        /* Suche bei Bedarf eine LogicalLink mit entsprechendem Namen */
        MCDDbLogicalLinks logLinks = In2sStatics.getVehicleInformation().getDbLogicalLinks();
        // All lookups below cast to the implementation collection, so any other collection type is
        // rejected as a conversion failure.
        if (!(logLinks instanceof In2sMCDDbLogicalLinks))
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
        // In name mode the passed object is replaced by the lookup result. In object mode the
        // object must belong to the selected vehicle information's collection.
        if (null != shortName) {
            // es wurde ein Name uebergeben
            try {
                dbLogicalLink = ((In2sMCDDbLogicalLinks) logLinks).getItemByName(shortName);
            } catch (MCDException mcdEX) { // default MCDException from the api
                In2sLogger.logFormatted(this, In2sLogger.LEVEL_INFO, "No LL name found in the collection with the specified short-name ", new Object[]{mcdEX});
                throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_OBJECT_NOT_FOUND, In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
                        "LogicalLink cannot be found in the selected VehicleInformationTable for shortname " + shortName);
            }
        } else { // es wurde ein DbLogicalLink-Objekt uebergeben
            if (!((In2sMCDDbLogicalLinks) logLinks).contains(dbLogicalLink)) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.ePAR_LL_NOT_IN_VEHICLEINFORMATION, In2sMCDErrorVendorCodes.OBJECT_INVALID,
                        "The dbLogicalLink isn't from selected VehicleInfo.");
            }
        }
        // Also catches a null result from getItemByName, and any foreign implementation of
        // MCDDbLogicalLink.
        if (!(dbLogicalLink instanceof In2sMCDDbLogicalLink)) {
            // wrong class
            throw new In2sMCDProgramViolationException(MCDErrorCodes.ePAR_INVALID_DB_OBJECT, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                    "The passed MCDDbLogicalLink object is invalid.");
        }

        // Pruefen, ob Server in einem Zustand ist, in dem Aufruf erlaubt ist
        checkSystemStatePreCondition();

        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
            In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "ueberpruefung ob Server Protokoll unterstuetzt ausgelassen");
        }

        // Typ des Ortes der logischen Verbindung bestimmt, welche Varianten-Ereignisse gemeldet werden
        int logLinkTypeValue = dbLogicalLink.getDbLocation().getType();
        // Location types other than 257 and 258 leave all three flags false, so no variant event
        // follows creation.
        if (logLinkTypeValue == 257) {
            /*
             * signal variant identified after creation if logical link
             * contains identified variants
             */
            checkForVariantIdentified = true;
        } else if (logLinkTypeValue == 258) {
            /* Logische Verbindung hat als Parameter eine Variante angegeben. */
            if (((In2sMCDDbLogicalLink) dbLogicalLink).isEcuVariantSelectedAfterVIS)
                signalVariantSelected = true;
            else {
                signalVariantSet = true;
                checkForVariantIdentified = true;
            }
        }
        return (In2sMCDDbLogicalLink) dbLogicalLink;
    }

    /**
     * Runs the null check first, then the system state, then project and vehicle-information
     * checks, and the interface status last. The first failing check decides which exception is
     * thrown.
     */
    @SneakyThrows
    private void checkPreConditionsForInterface(MCDInterface mcdInterface) {
        if (null == mcdInterface)
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Parameter mcdInterface is null.");
        checkSystemStatePreCondition();
        checkBasePreConditions();
        int mcdInterfaceStatus = mcdInterface.getStatus();
        // Only status 29440 passes, which the error raised here treats as eREADY.
        if (29440 != mcdInterfaceStatus) {
            //mcdInterface is not in state eReady
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_ONLY_ALLOWED_IN_STATE_READY, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "The MCDInterface is not in state eREADY.");
        }
    }

    /**
     * Checks the interface resource by checking the interface that owns it.
     */
    @SneakyThrows
    private void checkPreConditionsForInterfaceResource(MCDInterfaceResource interfaceRessource) {
        if (null == interfaceRessource) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Parameter interfaceRessource is null.");
        } else {
            checkPreConditionsForInterface(interfaceRessource.getInterface());
        }
    }

    /**
     * Rejects only system states 2305 and 2307, each with its own error code; every other state
     * passes.
     */
    private void checkSystemStatePreCondition() throws In2sMCDProgramViolationException {
        // get system state
        int systemState = getProducerSystem().getSystemState();
        if (systemState == 2305) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_STATE_INITIALIZED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "Only possible in system state are PROJECT_SELECTED or LOGICALLY_CONNECTED.");
        } else if (systemState == 2307) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_STATE_DBPROJECT_CONFIGURATION, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "Only possible in system state are PROJECT_SELECTED or LOGICALLY_CONNECTED.");
        }
    }

    /**
     * Erstellt und meldet <code>MCDLogicalLink</code>.
     *
     * @param dbLogicalLink - In2sMCDDbLogicalLink
     * @return MCDLogicalLink
     */
    private MCDLogicalLink createLogicalLinkCore(In2sMCDDbLogicalLink dbLogicalLink) {
        // Yields null when the server is not valid, unless both the configuration's isVersion and
        // ExtendedModeControl.isCaValid are true. For example, isbValid false with isVersion true
        // and isCaValid false returns null.
        if (!In2sMCDServer.isbValid() && (!In2sMCDSystemConfiguration.getInstance().isVersion() || !ExtendedModeControl.isCaValid()))
            return null;
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Aufruf MCDProject::createLogicalLinkCore()");
        // Wraps the database link for this project without binding an interface; the overloads at
        // the end of the file bind one.
        In2sMCDLogicalLink inLogLink = new In2sMCDLogicalLink(dbLogicalLink, this);
        return postNewLogicalLink(inLogLink);
    }

    /**
     * Announces and registers a freshly built handle, updates the system state and counter, and
     * fires at most one variant event chosen from the flags set by checkPreConditions.
     */
    private MCDLogicalLink postNewLogicalLink(In2sMCDLogicalLink inLogLink) {
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO))
            In2sLogger.log(this, In2sLogger.LEVEL_INFO, "After new LogicalLink");
        LinkClosedEvent linkEvent0 = new LinkClosedEvent(inLogLink);
        In2sMCDServer.getInstance().getEventLogic().informHandler(linkEvent0);
        // The first link moves the system to state 2308; later links find it already there and
        // skip the setter.
        if (getProducerSystem().getSystemState() != 2308)
            getProducerSystem().setSystemState(2308);
        // Registration maps the shared internal link to this handle. removeLogicalLink later uses
        // the same map to tell whether other handles still use that internal link.
        In2sMCDServer.getInstance().addLinkWrapper(inLogLink.getInternalLogicalLink(), inLogLink);
        // count registered logical links
        myValidLogicalLinkCount++;
        /* Signal MCDLINKVARIANTIDENTIFIED */
        boolean signalVariantIdentified = false;
        // Example: location type 258 without selection after VIS sets signalVariantSet and
        // checkForVariantIdentified. If the new link has identified variants, a
        // LinkVariantIdentifiedEvent is sent instead of a LinkVariantSetEvent.
        if (checkForVariantIdentified)
            signalVariantIdentified = inLogLink.getInternalLogicalLink().hasIdentifiedVariants();
        LinkEvent variantEvent = null;
        // Priority is selected, then identified, then set; only one event is sent.
        if (signalVariantSelected)
            variantEvent = new LinkVariantSelectedEvent(inLogLink, inLogLink.getState());
        else if (signalVariantIdentified)
            variantEvent = new LinkVariantIdentifiedEvent(inLogLink, inLogLink.getState());
        else if (signalVariantSet)
            variantEvent = new LinkVariantSetEvent(inLogLink, inLogLink.getState());
        if (variantEvent != null)
            In2sMCDServer.getInstance().getEventLogic().informHandler(variantEvent);
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO)) {
            In2sLogger.log(this, In2sLogger.LEVEL_INFO, "CreateLogicalLink Exit");
        }
        return inLogLink;
    }

    /**
     * Null is rejected here, because checkPreConditions with a null name would take the object
     * path and fail less clearly.
     */
    @Override
    @SneakyThrows
    public synchronized MCDLogicalLink createLogicalLink(MCDDbLogicalLink dbLogicalLink) {
        if (null == dbLogicalLink) {
            /* Parameter dbLogicalLink gehoert der Typenklasse
             * In2sMCDParameterizationException an. Ist der Parameter 'null',
             * dann liegt eine fehlerhafte Parametrisierung vor. */
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Parameter is null.");
        }
        /* Prüfe Vorbedingungen */
        In2sMCDDbLogicalLink inDbLogicalLink = checkPreConditions(dbLogicalLink, null);
        return createLogicalLinkCore(inDbLogicalLink);
    }

    /**
     * checkBasePreConditions must run before the access-key lookup, because that lookup reads the
     * selected vehicle information. checkPreConditions repeats those checks and adds the
     * system-state check.
     */
    @Override
    public synchronized MCDLogicalLink createLogicalLinkByAccessKey(
            String accessKey,
            String phyVeLiName)
            throws In2sMCDDatabaseException,
            In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        /* Prueft die Parameter auf Gueltigkeit */
        basePreConditionForLogicalLinkByAccessKey(accessKey, phyVeLiName);
        /* Prueft Vorbedingungen fuer gleiche Methoden */
        checkBasePreConditions();
        /* Ermittelt Parameter */
        MCDDbLogicalLink dbLogicalLink = basePostConditionForLogicalLinkByAccessKey(accessKey, phyVeLiName);
        /* Prueft die Vorbedingungen */
        In2sMCDDbLogicalLink inDbLogicalLinkByAccessKey = checkPreConditions(dbLogicalLink, null);
        return createLogicalLinkCore(inDbLogicalLinkByAccessKey);
    }

    /**
     * checkPreConditionsForInterface already runs the base checks, so no separate
     * checkBasePreConditions call is needed before the access-key lookup.
     */
    @Override
    public synchronized MCDLogicalLink createLogicalLinkByAccessKeyAndInterface(String accessKey, String phyVeLiName, MCDInterface mcdInterface)
            throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
        /* Prueft die Parameter auf Gueltigkeit */
        basePreConditionForLogicalLinkByAccessKey(accessKey, phyVeLiName);
        /* Prueft Vorbedingungen fuer ...AndInterface */
        checkPreConditionsForInterface(mcdInterface);
        /* Ermittelt Parameter */
        MCDDbLogicalLink dbLogicalLink = basePostConditionForLogicalLinkByAccessKey(accessKey, phyVeLiName);
        /* Prueft die Vorbedingungen */
        In2sMCDDbLogicalLink inDbLogicalLinkByAccessKey = checkPreConditions(dbLogicalLink, null);
        return createLogicalLinkCore(inDbLogicalLinkByAccessKey, mcdInterface);
    }

    @Override
    public synchronized MCDLogicalLink createLogicalLinkByAccessKeyAndInterfaceResource(String accessKey, String phyVeLiName,
            MCDInterfaceResource interfaceRessource) throws In2sMCDDatabaseException,
            In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        /* Prueft die Parameter auf Gueltigkeit */
        basePreConditionForLogicalLinkByAccessKey(accessKey, phyVeLiName);
        /* Prueft Vorbedingungen fuer ...AndInterfaceRessource */
        checkPreConditionsForInterfaceResource(interfaceRessource);
        /* Ermittelt Parameter */
        MCDDbLogicalLink dbLogicalLink = basePostConditionForLogicalLinkByAccessKey(accessKey, phyVeLiName);
        /* Prueft die Vorbedingungen */
        In2sMCDDbLogicalLink inDbLogicalLinkByAccessKey = checkPreConditions(dbLogicalLink, null);
        // The resource is only selected on a handle that was really created; when creation returns
        // null, null goes back to the caller.
        MCDLogicalLink mcdLogicalLink = createLogicalLinkCore(inDbLogicalLinkByAccessKey, interfaceRessource);
        if (mcdLogicalLink != null) {
            mcdLogicalLink.selectInterfaceResource(interfaceRessource);
            return mcdLogicalLink;
        } else
            return null;
    }

    /**
     * The interface is checked before the null test on dbLink, so a bad interface is reported even
     * when dbLink is also null.
     */
    @Override
    public synchronized MCDLogicalLink createLogicalLinkByInterface(MCDDbLogicalLink dbLink, MCDInterface mcdInterface)
            throws In2sMCDDatabaseException,
            In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        /* Prueft Vorbedingungen fuer ..AndInterface */
        checkPreConditionsForInterface(mcdInterface);
        if (null == dbLink) {
            /* Parameter dbLink gehoert der Typenklasse
             * In2sMCDParameterizationException an. Ist der Parameter 'null',
             * dann liegt eine fehlerhafte Parametrisierung vor. */
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Parameter is null.");
        }
        /* Prueft die Vorbedingungen */
        In2sMCDDbLogicalLink inLogicalLink = checkPreConditions(dbLink, null);
        /* Erzeugt und meldet MCDLogicalLink & setzt das Interface */
        return createLogicalLinkCore(inLogicalLink, mcdInterface);
    }

    @Override
    public synchronized MCDLogicalLink createLogicalLinkByInterfaceResource(MCDDbLogicalLink dbLink, MCDInterfaceResource interfaceRessource)
            throws In2sMCDDatabaseException,
            In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        /* Prueft Vorbedingungen fuer ..AndInterfaceRessource */
        checkPreConditionsForInterfaceResource(interfaceRessource);
        if (null == dbLink) {
            /* Parameter dbLink gehoert der Typenklasse
             * In2sMCDParameterizationException an. Ist der Parameter 'null',
             * dann liegt eine fehlerhafte Parametrisierung vor. */
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Parameter is null.");
        }
        /* Prueft die Vorbedingungen */
        In2sMCDDbLogicalLink inLogicalLink = checkPreConditions(dbLink, null);
        /* Erzeugt und meldet MCDLogicalLink & setzt das Interface */
        MCDLogicalLink mcdLogicalLink = createLogicalLinkCore(inLogicalLink, interfaceRessource);
        if (mcdLogicalLink != null) {
            mcdLogicalLink.selectInterfaceResource(interfaceRessource);
            return mcdLogicalLink;
        } else
            return null;
    }

    /**
     * A blank name is rejected here with ePAR_SHORTNAME_INVALID; an unknown name fails later in
     * checkPreConditions with eDB_OBJECT_NOT_FOUND.
     */
    @Override
    @SneakyThrows
    public synchronized MCDLogicalLink createLogicalLinkByName(String shortName) {
        if (null == shortName || shortName.trim().isEmpty()) {
            /* Parameter shortName gehoert der Typenklasse
             * In2sMCDParameterizationException an. Ist der Parameter 'null',
             * dann liegt eine fehlerhafte Parametrisierung vor. */
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_SHORTNAME_INVALID, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Short-Name is null or \"\".");
        }
        /* Prüfe Vorbedingungen */
        In2sMCDDbLogicalLink inLogicalLinkByName = checkPreConditions(null, shortName);
        return createLogicalLinkCore(inLogicalLinkByName);
    }

    @Override
    @SneakyThrows
    public synchronized MCDLogicalLink createLogicalLinkByNameAndInterface(String shortName, MCDInterface mcdInterface) {
        /* Prueft Vorbedingungen fuer ..AndInterface */
        checkPreConditionsForInterface(mcdInterface);
        if (null == shortName || shortName.trim().isEmpty()) {
            /* Parameter shortName gehoert der Typenklasse
             * In2sMCDParameterizationException an. Ist der Parameter 'null',
             * dann liegt eine fehlerhafte Parametrisierung vor. */
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_SHORTNAME_INVALID, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Short-Name is null or \"\".");
        }
        /* Prueft die Vorbedingungen */
        In2sMCDDbLogicalLink logicalLinkByDbName = checkPreConditions(null, shortName);
        /* Erzeugt und meldet MCDLogicalLink & setzt das Interface */
        return createLogicalLinkCore(logicalLinkByDbName, mcdInterface);
    }

    @Override
    @SneakyThrows
    public synchronized MCDLogicalLink createLogicalLinkByNameAndInterfaceResource(String shortName, MCDInterfaceResource interfaceRessource) {
        /* Prueft Vorbedingungen fuer ..AndInterfaceRessource */
        checkPreConditionsForInterfaceResource(interfaceRessource);
        if (null == shortName || shortName.trim().isEmpty()) {
            /* Parameter shortName gehoert der Typenklasse
             * In2sMCDParameterizationException an. Ist der Parameter 'null',
             * dann liegt eine fehlerhafte Parametrisierung vor. */
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_SHORTNAME_INVALID, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Short-Name is null or \"\".");
        }
        /* Prueft die Vorbedingungen */
        In2sMCDDbLogicalLink logicalLinkByDbName = checkPreConditions(null, shortName);
        /* Erzeugt und meldet MCDLogicalLink & setzt das Interface */
        MCDLogicalLink mcdLogicalLink = createLogicalLinkCore(logicalLinkByDbName, interfaceRessource);
        if (mcdLogicalLink != null) {
            mcdLogicalLink.selectInterfaceResource(interfaceRessource);
            return mcdLogicalLink;
        } else
            return null;
    }

    /**
     * Without an explicit interface, the server's last connected interface is used to look up an
     * existing runtime link for the base link.
     */
    @Override
    public synchronized MCDLogicalLink createLogicalLinkByVariant(String baseLinkName, String variantName) {
        In2sMCDDbLogicalLink dbLink = basePreConditionForLogicalLinkByVariant(baseLinkName, variantName);
        In2sMCDServer instance = In2sMCDServer.getInstance();
        MCDInterface interf = instance.getLastConnectedInterface();
        // A null runtime reference means no link is open yet, which lets the post-condition step
        // create one.
        In2sMCDLogicalLinkInternal logLinkRun = instance.getRuntimeReference(dbLink, interf);
        In2sMCDDbLogicalLink ecuDbLink = basePostConditionForLogicalLinkByVariant(baseLinkName, variantName, dbLink, logLinkRun);
        return createLogicalLinkCore(ecuDbLink);
    }

    @Override
    public synchronized MCDLogicalLink createLogicalLinkByVariantAndInterface(String baseLinkName, String variantName, MCDInterface mcdInterface) {
        /* Prueft Vorbedingungen fuer ..AndInterface */
        checkPreConditionsForInterface(mcdInterface);
        In2sMCDDbLogicalLink dbLink = basePreConditionForLogicalLinkByVariant(baseLinkName, variantName);
        In2sMCDLogicalLinkInternal logLinkRun = In2sMCDServer.getInstance().getRuntimeReference(dbLink,
                                                                                                mcdInterface);
        In2sMCDDbLogicalLink ecuDbLink = basePostConditionForLogicalLinkByVariant(baseLinkName, variantName, dbLink, logLinkRun);
        return createLogicalLinkCore(ecuDbLink, mcdInterface);
    }

    @Override
    public synchronized MCDLogicalLink createLogicalLinkByVariantAndInterfaceResource(String baseLinkName, String variantName,
            MCDInterfaceResource interfResource) {
        checkPreConditionsForInterfaceResource(interfResource);
        In2sMCDDbLogicalLink dbLink = basePreConditionForLogicalLinkByVariant(baseLinkName, variantName);
        In2sMCDLogicalLinkInternal logLinkRun = In2sMCDServer.getInstance().getRuntimeReference(dbLink,
                                                                                                interfResource);
        In2sMCDDbLogicalLink ecuDbLink = basePostConditionForLogicalLinkByVariant(baseLinkName, variantName, dbLink, logLinkRun);
        MCDLogicalLink mcdLogicalLink = createLogicalLinkCore(ecuDbLink, interfResource);
        if (mcdLogicalLink != null) {
            mcdLogicalLink.selectInterfaceResource(interfResource);
            return mcdLogicalLink;
        } else
            return null;
    }

    /**
     * Needs a prepared VCI access layer. The resource's physical interface link type picks the
     * bus, and the monitoring link wraps a logical link that has no owning project and is not
     * counted in myValidLogicalLinkCount.
     */
    @Override
    public MCDMonitoringLink createMonitoringLink(MCDInterfaceResource linkInterfaceResource)
            throws In2sMCDProgramViolationException, In2sMCDSystemException {
        if (!In2sMCDServer.getInstance().isVCILayerPrepared()) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_VCI_ACCESS_LAYER_NOT_PREPARED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
        }
        if (linkInterfaceResource != null) {

            // Only the exact strings compared below are supported; any other type is logged and
            // then ends in the unsupported exception.
            String busType = linkInterfaceResource.getDbPhysicalInterfaceLink().getType();

				//CAN-Bustype
				if (("ISO_11898_2_DWCAN").equals(busType)) {
					In2sMCDDbLogicalLink in2sMCDDbLogicalLink = GenerateMonitor_CMD.createCanMonitoringLink();
					// A null project is passed, so this handle belongs to no project, and
					// postNewLogicalLink and its events are not used.
					In2sMCDLogicalLink extMonLink = new In2sMCDLogicalLink(in2sMCDDbLogicalLink, null);
					In2sMCDServer.getInstance().addLinkWrapper(extMonLink.getInternalLogicalLink(), extMonLink);

					// The resource is selected before MonitoringLink is built around the handle; a
					// constructor MCDException becomes eRT_OBJECT_DISCONNECTED.
					extMonLink.selectInterfaceResource(linkInterfaceResource);
					try {
						return new MonitoringLink(extMonLink, linkInterfaceResource, BusType2.CAN);
					} catch (MCDException e) {
						throw new In2sMCDSystemException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID);
					}
				}

				//DOIP-Bustype
				else if ("DOIP bustype".equals(busType)) {
					In2sMCDDbLogicalLink in2sMCDDbLogicalLink = GenerateMonitor_CMD.createDoipMonitoringLink();
					In2sMCDLogicalLink extMonLink = new In2sMCDLogicalLink(in2sMCDDbLogicalLink, null);
					In2sMCDServer.getInstance().addLinkWrapper(extMonLink.getInternalLogicalLink(), extMonLink);

					extMonLink.selectInterfaceResource(linkInterfaceResource);
					try {
						return new MonitoringLink(extMonLink, linkInterfaceResource, BusType2.DOIP);
					} catch (MCDException e) {
						throw new In2sMCDSystemException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID);
					}
				} else {
					if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_ERROR)) {
						In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Not any busType found");
					}
				}

        }
        // Reached for a null resource and for any bus type other than the two handled above.
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_MONITORING_NOT_SUPPORTED, In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE);
    }

    /**
     * Always throws eSYSTEM_METHOD_NOT_SUPPORTED; so do execIOCtrl, getClampState,
     * getIOControlNames and getStringID.
     */
    @Override
    public MCDValue createValue(int type) throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    /**
     * Requires a selected project and a selected vehicle information. It clears the static
     * selection and then notifies handlers with the producer system as source.
     */
    @Override
    public synchronized void deselectVehicleInformation() throws MCDException {
        if (!In2sMCDServer.getInstance().isProjectSelected()) {
            throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "Method needs a selected Project.");
        } else if (!In2sStatics.isVehicleInformationSelected()) {
            // there is no selected VI
            throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, VI_NOT_SELECTED_MSG);
        }
        In2sStatics.setVehicleInformation(null);
        SystemVehicleInfoDeselectedEvent ssie = new SystemVehicleInfoDeselectedEvent(getProducerSystem());
        In2sMCDServer.getInstance().getEventLogic().informHandler(ssie);
    }

    @Override
    public MCDValues execIOCtrl(String name, MCDValue data, long timeStamp, long ioCtrlTimeout)
            throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    /**
     * Returns the shared selection from In2sStatics, not state kept in this object.
     */
    @Override
    public MCDDbVehicleInformation getActiveDbVehicleInformation() throws MCDException {
        if (!In2sStatics.isVehicleInformationSelected()) {
            throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
                               VI_NOT_SELECTED_MSG);
        } else
            return In2sStatics.getVehicleInformation();
    }

    @Override
    public int getClampState(String name) throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    /**
     * Throws after setValid(false), and also when the constructor's load produced null.
     */
    @Override
    public MCDDbProject getDbProject()
            throws In2sMCDProgramViolationException {
        if (myDbProject == null)
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "The data base project could not be determined.");
        return myDbProject;
    }

    /**
     * Like getLongName and getShortName, this reads projectDescription, which setValid(false) sets
     * to null.
     */
    @Override
    public String getDescription() {
        return projectDescription.getDescription();
    }

    @Override
    public MCDDatatypeAsciiStrings getIOControlNames() throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    @Override
    public String getLongName() {
        return projectDescription.getLongName();
    }

    /**
     * The system whose state the create and remove paths read and change.
     */
    public In2sMCDSystem getProducerSystem() {
        return myProducerSystem;
    }

    @Override
    public String getShortName() {
        return projectDescription.getShortName();
    }

    public long getStringID() throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDPROJECT;
    }

    public boolean isValid() {
        return isValid;
    }

    /**
     * Only a valid handle of this implementation in state 769 can be removed. The internal link is
     * released only when no other handle wraps it, while the counter and the handle's validity
     * change on every successful call.
     */
    @Override
    public synchronized void removeLogicalLink(MCDLogicalLink ll)
            throws In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        if (null == ll) {
            /* Parameter ll gehoert der Typenklasse
             * In2sMCDParameterizationException an. Ist der Parameter 'null',
             * dann liegt eine fehlerhafte Parametrisierung vor. */
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Invalid Parameter null.");
        } else if (!(ll instanceof In2sMCDLogicalLink)) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
        }
        In2sMCDLogicalLink inLink = (In2sMCDLogicalLink) ll;
        if (!inLink.isValid()) {
            /* logical link is invalid +
             * programmers fault => throw program violation */
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
                    "Parameter LogicalLink is invalid. Maybe it's already removed.");
        }

        // only state 769 allows removal
        int llState = inLink.getState();
        // Any state other than 769 throws before anything changes: 770 to 772 with their own error
        // codes, any other value as an unknown state.
        switch (llState) {
            case 769:
                break;
            case 770:
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_OFFLINE, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
            case 771:
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_ONLINE, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
            case 772:
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_COMMUNICATION, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
            default:
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_ENUM_NO_MATCH,
                        "Unknown LogicalLink state: " + llState);
        }

        // Several handles can share one internal link, so the wrapper is removed first and the
        // release decision follows from what is left.
        In2sMCDLogicalLinkInternal ill = inLink.getInternalLogicalLink();

        In2sMCDServer.getInstance().removeLinkWrapper(ill, inLink);
        // Example: two handles on one internal link. Removing the first leaves a wrapper list, so
        // the internal link stays valid; removing the second finds none and releases it.
        if (In2sMCDServer.getInstance().getLinkWrapperList(ill) == null) {
            // no wrapper attached to internal link anymore
            // => release all references
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)) {
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "remove LL");
            }
            // release runtime reference of the link
            MCDInterfaceResource interfRes = ill.getSelectedInterfaceResource();
            // The runtime reference is keyed by the database object plus the selected resource
            // when there is one, otherwise plus the interface.
            if (interfRes != null)
                In2sMCDServer.getInstance().deleteRuntimeReference(ill.getDbObject(), interfRes);
            else
                In2sMCDServer.getInstance().deleteRuntimeReference(ill.getDbObject(), ill.getInterface());
            // signal that logical link is invalid
            ill.setValid(false);
        }
        // signal that handle is now invalid
        inLink.setValid(false);
        // With the counter at zero or below, the system falls back to state 2306.
        myValidLogicalLinkCount--;

        In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                "New amount of registered logical links is " + myValidLogicalLinkCount);
        // system state has to be set correctely
        if (myValidLogicalLinkCount <= 0)
            getProducerSystem().setSystemState(2306);
    }

    @Override
    public void removeMonitoringLink(MCDMonitoringLink mcdML) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        if (mcdML == null) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Invalid Parameter null.");
        } else if (!(mcdML instanceof MonitoringLink)) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
        }
        MonitoringLink inLink = (MonitoringLink) mcdML;
        In2sMCDLogicalLink ml = (In2sMCDLogicalLink) inLink.getLogicalLink();
        if (ml == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "LogicalLink not found");
        }
        // Monitoring links go through the same state checks as ordinary logical links, but are not
        // counted as registered logical links.
        synchronized (this) {
            // The count is raised first so that removeLogicalLink's decrement leaves it unchanged.
            // If removal throws, the raise is undone and the same exception is rethrown. The lock
            // is reentrant, so the synchronized removeLogicalLink can run inside it.
            myValidLogicalLinkCount++;
            try {
                removeLogicalLink(ml);
            } catch (Throwable t) {
                myValidLogicalLinkCount--;
                throw t;
            }
        }
    }

    @Override
    public synchronized void selectDbVehicleInformation(MCDDbVehicleInformation dbVehicleInformation)
            throws MCDException {
        In2sMCDServer.getInstance().selectVehicleInformation(dbVehicleInformation, this);
    }

    @Override
    public synchronized MCDDbVehicleInformation selectDbVehicleInformationByName(String name)
            throws MCDException {
        return In2sMCDServer.getInstance().selectDbVehicleInformationByName(name, this);
    }

    /**
     * Selects nothing itself. When ExtendedModeControl.isCaValid is false it logs, and if the
     * configuration's isVersion is true it ends the JVM with exit code 0.
     */
    public synchronized void select_DbVehicleInformation(MCDDbVehicleInformation dbVehicleInformation) {
        boolean b = ExtendedModeControl.isCaValid();
        if (!b) {
            In2sLogger.log(this, 30, "**********************INFO: CA failed!");
            if (In2sMCDSystemConfiguration.getInstance().isVersion())
                System.exit(0);
        }
    }

    /**
     * Invalidation also releases the database project and description, so their getters fail
     * afterwards.
     */
    public void setValid(boolean isValid) {
        if (!isValid) {
            myDbProject = null;
            projectDescription = null;
        }
        this.isValid = isValid;
    }

    /**
     * Same guard and registration as the plain overload, but the handle is built with the given
     * interface.
     */
    private MCDLogicalLink createLogicalLinkCore(In2sMCDDbLogicalLink dbLogicalLink, MCDInterface mcdInterface) {
        if (!In2sMCDServer.isbValid() && (!In2sMCDSystemConfiguration.getInstance().isVersion() || !ExtendedModeControl.isCaValid()))
            return null;
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Aufruf MCDProject::createLogicalLinkCore()");
        In2sMCDLogicalLink inLogLink = new In2sMCDLogicalLink(dbLogicalLink, this, mcdInterface);
        return postNewLogicalLink(inLogLink);
    }

    /**
     * Same guard and registration as the plain overload, but built with the resource; callers
     * still call selectInterfaceResource on the result.
     */
    private MCDLogicalLink createLogicalLinkCore(In2sMCDDbLogicalLink dbLogicalLink, MCDInterfaceResource interfResource) {
        if (!In2sMCDServer.isbValid() && (!In2sMCDSystemConfiguration.getInstance().isVersion() || !ExtendedModeControl.isCaValid()))
            return null;
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Aufruf MCDProject::createLogicalLinkCore()");
        In2sMCDLogicalLink inLogLink = new In2sMCDLogicalLink(dbLogicalLink, this, interfResource);
        return postNewLogicalLink(inLogLink);
    }

}
