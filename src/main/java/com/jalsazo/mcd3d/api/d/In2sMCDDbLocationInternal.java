/*
 * Holds the database collections of one location: diag variables, trouble codes, com primitives,
 * services, jobs, units and more. Most getters create an empty collection on first use and store
 * it, so callers and later calls get that same non-null instance. writeExternal and readExternal
 * move the collections in one fixed order, and the reader must use exactly the writer's order.
 * Five generated com-primitive components are kept apart from the collections, set through
 * setDbDiagComPrimitiveByType, read through getGeneratedDbDiagComPrimitiveByType, and never
 * written to the stream.
 */
package com.jalsazo.mcd3d.api.d;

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

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.interfaces.MCDDbLocationInternal;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.adminData.In2sDbAdminData;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbEnvData;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
@SuppressWarnings({"rawtypes", "unused", "deprecation"})
public class In2sMCDDbLocationInternal implements IExternalizable, MCDDbLocationInternal {
    private static final long serialVersionUID = 1L;
    public In2sMCDDbDiagVariables myDiagVariables;
    public In2sMCDDbDiagTroubleCodes myDiagTroubleCodes;
    // Backs both getDbDiagComPrimitives and the semantic-attribute lookup, so both read from one
    // collection.
    public In2sMCDDbDiagComPrimitives uniqueComPrimitives;
    public In2sMCDDbDiagServices myDiagServices;
    public In2sMCDDbDataPrimitives myDataPrimitives;
    public In2sMCDDbControlPrimitives myControlPrimitives;
    public In2sMCDDbServices myServices;
    public In2sMCDDbJobs myJobs;
    public In2sMCDDbUnitGroups myUnitGroups;
    public In2sMCDDbPhysicalMemories myPhysicalMemories;
    public In2sMCDDbFunctionalClasses myFunctionalClasses;
    public In2sMCDDbFlashSessions myFlashSessions;
    // Scanned by getDbEnvDataByTroubleCode; only entries whose DOP is an In2sDbEnvData can ever
    // match.
    public In2sMCDDbResponseParameters myAllEnvDatas;

    // Kept as an int and turned into text by SerialHelper.formatKey on each getBVLocationAKey
    // call; the stream stores it as a variable-length int.
    public int myBVLocationAKey;

    // Has no getter here and is only moved by readExternal and writeExternal.
    public Vector myAccessLevels;
    public In2sMCDDatatypeAsciiStrings myDataAStrings;

    public In2sDbAdminData myAdminData;
    public In2sMCDDbSpecialDataGroups myDbSDGs;

    public In2sMCDDbEcuStateCharts myEcuStateCharts;
    /**
     * The generated Variant Identification component
     */
    private In2sMCDDbVariantIdentification myDbVariantIdentification;
    /**
     * The generated Variant Identification And/Or Selection Job component
     */
    private In2sMCDDbVariantIdentificationAndSelection myDbVariantIdentificationAndSelection;
    /**
     * The generated HexService component
     */
    private In2sMCDDbHexService myDbHexService;
    /**
     * The generated StartCommunication component
     */
    private In2sMCDDbStartCommunication myDbStartCommunication;
    /**
     * The generated StopCommunication component
     */
    private In2sMCDDbStopCommunication myDbStopCommunication;
    // In the stream this comes right after myDataAStrings, not next to the other collections, so
    // the field order here is not the stream order.
    public In2sMCDDbUnits myUnits;

    // Every collection and component starts as null, and the getters fill them in lazily.
    public In2sMCDDbLocationInternal() {
        super();
        myDiagVariables = null;
        myDiagTroubleCodes = null;
        uniqueComPrimitives = null;
        myDiagServices = null;
        myDataPrimitives = null;
        myControlPrimitives = null;
        myServices = null;
        myJobs = null;
        myUnitGroups = null;
        myPhysicalMemories = null;
        myFunctionalClasses = null;
        myFlashSessions = null;
        myAllEnvDatas = null;
        // The key starts at -2 rather than 0 and keeps that value until readExternal replaces it.
        myBVLocationAKey = -2;
        myAccessLevels = null;
        myDataAStrings = null;
        myAdminData = null;
        myDbSDGs = null;
        myEcuStateCharts = null;
        myDbVariantIdentification = null;
        myDbVariantIdentificationAndSelection = null;
        myDbHexService = null;
        myDbStartCommunication = null;
        myDbStopCommunication = null;
        myUnits = null;
    }

    @Override
    public MCDDatatypeAsciiStrings getAuthorizationMethods() {
        // The new collection is stored in the field, so writeExternal and toString later see it,
        // even if it is still empty.
        if (myDataAStrings == null) {
            myDataAStrings = new In2sMCDDatatypeAsciiStrings();
        }
        return myDataAStrings;
    }

    @Override
    public int getOID() {
        // Always 0.
        return 0;
    }

    @Override
    public String getBVLocationAKey() {
        return SerialHelper.formatKey(myBVLocationAKey);
    }

    @Override
    public MCDDbControlPrimitives getDbControlPrimitives() {
        if (myControlPrimitives == null) {
            myControlPrimitives = new In2sMCDDbControlPrimitives();
        }
        return myControlPrimitives;
    }

    @Override
    public MCDDbDiagTroubleCodes getDbDTCs(int iLevelLowLimit, int iLevelUpLimit)
            throws MCDException {
        // The collection is created before the range check, so even a call that throws leaves this
        // field non-null.
        if (myDiagTroubleCodes == null) {
            myDiagTroubleCodes = new In2sMCDDbDiagTroubleCodes();
        }
        boolean completeCollection;
        // (0,0) returns the whole collection. A range is accepted only if both ends lie in 1..255
        // and low <= up. So (3,7) and (4,4) give a subset, while (0,5), (8,2) and (1,300) throw an
        // out-of-range parameterization exception.
        if (iLevelLowLimit == 0 && iLevelUpLimit == 0) {
            completeCollection = true;
        } else if ((iLevelLowLimit <= iLevelUpLimit) && (iLevelLowLimit >= 1) && (iLevelLowLimit <= 255) && (iLevelUpLimit >= 1) && (iLevelUpLimit <= 255)) {
            completeCollection = false;
        } else {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE,
                "Parameter iLevelLowLimit must be smaller than iLevelUpLimit; both parameters must be 0 or in range 1...255!");
        }

        // Runs with mode 0 on every accepted call, before either return path; writeExternal calls
        // handleLoaded with the same 0, and toString reloads too.
        ExternalizerHelper.reloadEntries(myDiagTroubleCodes, 0);
        if (completeCollection) {
            return myDiagTroubleCodes;
        }
        // The subset is built by the collection itself from the reloaded entries.
        return myDiagTroubleCodes.getDTCsOfLevelRange(iLevelLowLimit, iLevelUpLimit);
    }

    @Override
    public MCDDbDataPrimitives getDbDataPrimitives() {
        if (myDataPrimitives == null) {
            myDataPrimitives = new In2sMCDDbDataPrimitives();
        }
        return myDataPrimitives;
    }

    @Override
    public MCDDbDiagComPrimitives getDbDiagComPrimitives() {
        if (uniqueComPrimitives == null) {
            uniqueComPrimitives = new In2sMCDDbDiagComPrimitives();
        }
        return uniqueComPrimitives;
    }

    @Override
    public MCDDbDiagComPrimitives getDbDiagComPrimitivesBySemanticAttribute(String iSemantic) {
        if (uniqueComPrimitives == null) {
            uniqueComPrimitives = new In2sMCDDbDiagComPrimitives();
        }
        return uniqueComPrimitives.getDbDiagComPrimitivesBySemanticAttribute(iSemantic);
    }

    @Override
    public MCDDbDiagServices getDbDiagServices() {
        if (myDiagServices == null) {
            myDiagServices = new In2sMCDDbDiagServices();
        }
        return myDiagServices;
    }

    @Override
    public MCDDbDiagVariables getDbDiagVariables() {
        if (myDiagVariables == null) {
            myDiagVariables = new In2sMCDDbDiagVariables();
        }
        return myDiagVariables;
    }

    @Override
    public MCDDbEcuStateCharts getDbEcuStateCharts() {
        if (myEcuStateCharts == null) {
            myEcuStateCharts = new In2sMCDDbEcuStateCharts();
        }
        return myEcuStateCharts;
    }

    @Override
    public MCDDbResponseParameters getDbEnvDataByTroubleCode(long iDtcCode) {
        // A new result collection is built on each call; it is empty when myAllEnvDatas is null or
        // nothing matches.
        In2sMCDDbResponseParameters myResults = new In2sMCDDbResponseParameters();

        if (myAllEnvDatas != null) {
            try {
                for (int i = 0; i < myAllEnvDatas.getCount(); i++) {
                    // The cast expects every entry to be an In2sMCDDbResponseParameter; any other
                    // type raises a ClassCastException, which this catch does not handle.
                    In2sMCDDbResponseParameter item = (In2sMCDDbResponseParameter) myAllEnvDatas.getItemByIndex(i);
                    IDbDop attachedDOP = item.getDOP();
                    if (attachedDOP instanceof In2sDbEnvData) {
                        // An EnvData marked as all-value matches every code. Otherwise
                        // containsDtcValue decides. Entries whose DOP is no In2sDbEnvData are
                        // skipped.
                        if (((In2sDbEnvData) attachedDOP).isAllValue()) {
                            myResults.add(item);
                        } else if (((In2sDbEnvData) attachedDOP).containsDtcValue(iDtcCode)) {
                            myResults.add(item);
                        }
                    }
                }
            } catch (MCDException exc) {
                // The loop stops at the first MCDException, and the items found before it are
                // still returned.
                In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "No EnvData for: " + iDtcCode, new Object[]{exc});
            }
        }
        return myResults;
    }

    @Override
    public MCDDbFlashSessions getDbFlashSessions() {
        if (myFlashSessions == null) {
            myFlashSessions = new In2sMCDDbFlashSessions();
        }
        return myFlashSessions;
    }

    @Override
    public MCDDbFunctionalClasses getDbFunctionalClasses() {
        if (myFunctionalClasses == null) {
            myFunctionalClasses = new In2sMCDDbFunctionalClasses();
        }
        return myFunctionalClasses;
    }

    @Override
    public MCDDbJobs getDbJobs() {
        if (myJobs == null) {
            myJobs = new In2sMCDDbJobs();
        }
        return myJobs;
    }

    @Override
    public MCDDbPhysicalMemories getDbPhysicalMemories() {
        if (myPhysicalMemories == null) {
            myPhysicalMemories = new In2sMCDDbPhysicalMemories();
        }
        return myPhysicalMemories;
    }

    @Override
    public MCDDbSpecialDataGroups getDbSDGs() {
        // Mode 3 is paired with handleLoaded(myDbSDGs, 3) in writeExternal. The reload runs before
        // the lazy creation, so it gets the field as it is at that moment.
        ExternalizerHelper.reloadEntries(myDbSDGs, 3);
        if (myDbSDGs == null) {
            myDbSDGs = new In2sMCDDbSpecialDataGroups();
        }
        return myDbSDGs;
    }

    @Override
    public MCDDbServices getDbServices() {
        if (myServices == null) {
            myServices = new In2sMCDDbServices();
        }
        return myServices;
    }

    @Override
    public MCDDbServices getDbServicesBySemanticAttribute(String iSemantic) {
        if (myServices == null) {
            myServices = new In2sMCDDbServices();
        }
        // The semantic filtering is done by the services collection; this method only makes sure
        // the collection exists first.
        return myServices.getDbServicesBySemanticAttribute(iSemantic);
    }

    @Override
    public MCDDbUnits getDbUnits() {
        if (myUnits == null) {
            myUnits = new In2sMCDDbUnits();
        }
        return myUnits;
    }

    @Override
    public MCDDbUnitGroups getUnitGroups() {
        if (myUnitGroups == null) {
            myUnitGroups = new In2sMCDDbUnitGroups();
        }
        return myUnitGroups;
    }

    /**
     * Replaces the related diag com short-name vectors of each data primitive
     * by collections of the referenced data primitives.
     */
    public void loadRelatedDCs() {
        // Seen through the base collection type only so it can be iterated; name lookups below
        // still go through myDataPrimitives.
        In2sMCDNamedCollection allDPs = myDataPrimitives;
        if (allDPs != null) {
            Iterator it = allDPs.iterator();
            while (it.hasNext()) {
                Object itDP = it.next();
                if (itDP instanceof In2sMCDDbDataPrimitive) {
                    In2sMCDDbDataPrimitive itDbDP = (In2sMCDDbDataPrimitive) itDP;
                    // A primitive with no related entries keeps its map unchanged.
                    if (itDbDP.relatedDiagComs == null || itDbDP.relatedDiagComs.size() <= 0) {
                        continue;
                    }
                    boolean ok = false;
                    // This fresh table keeps the old keys, but each Vector value is replaced by a
                    // collection of resolved primitives.
                    Hashtable newDCs = new Hashtable(0);
                    for (Map.Entry rd : (Set<Map.Entry>) itDbDP.relatedDiagComs.entrySet()) {
                        // Values that are not Vectors are not copied. For {A: [x, y], B: other},
                        // the new map holds only A, with x and y resolved. A map with no Vector
                        // values is left as it was.
                        if (!(rd.getValue() instanceof Vector)) {
                            continue;
                        }
                        // The names are resolved against this location's own data primitives, so
                        // each related entry becomes a data primitive of the same collection.
                        In2sMCDNamedCollection foundDbDCs = new In2sMCDDbDataPrimitives();
                        Vector vv = (Vector) rd.getValue();
                        for (int j = 0; j < vv.size(); j++) {
                            String dcName = (String) vv.get(j);
                            try {
                                // A name that cannot be found is left out. For example, [x,
                                // missing] yields a collection holding only x, and a trace line is
                                // logged when that level is on.
                                foundDbDCs.add(myDataPrimitives.getItemByName(dcName));
                            } catch (MCDException exc) {
                                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)) {
                                    In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                                        "Element with the given Shortname not found in MCDDbDataPrimitives collection. " + dcName);
                                }
                            }
                        }
                        newDCs.put(rd.getKey(), foundDbDCs);
                        ok = true;
                    }
                    if (ok) {
                        // The map is swapped only when at least one Vector value was processed.
                        itDbDP.relatedDiagComs = newDCs;
                    }
                }
            }
        }

    }

    @Override
    public void readExternal(ObjectInput main) throws IOException, ClassNotFoundException {
        // Each read must match the writeExternal call at the same position; adding, dropping or
        // reordering one entry shifts every later field and breaks the casts.
        this.myDiagVariables = (In2sMCDDbDiagVariables) SerialHelper.readObject(main);
        this.myDiagTroubleCodes = (In2sMCDDbDiagTroubleCodes) SerialHelper.readObject(main);
        this.uniqueComPrimitives = (In2sMCDDbDiagComPrimitives) SerialHelper.readObject(main);
        this.myDiagServices = (In2sMCDDbDiagServices) SerialHelper.readObject(main);
        this.myDataPrimitives = (In2sMCDDbDataPrimitives) SerialHelper.readObject(main);
        this.myControlPrimitives = (In2sMCDDbControlPrimitives) SerialHelper.readObject(main);

        this.myServices = (In2sMCDDbServices) SerialHelper.readObject(main);
        this.myJobs = (In2sMCDDbJobs) SerialHelper.readObject(main);
        this.myUnitGroups = (In2sMCDDbUnitGroups) SerialHelper.readObject(main);
        this.myPhysicalMemories = (In2sMCDDbPhysicalMemories) SerialHelper.readObject(main);
        this.myFunctionalClasses = (In2sMCDDbFunctionalClasses) SerialHelper.readObject(main);
        this.myFlashSessions = (In2sMCDDbFlashSessions) SerialHelper.readObject(main);

        this.myAllEnvDatas = (In2sMCDDbResponseParameters) SerialHelper.readObject(main);
        // The key sits between the env-data collection and the access-level vector in the stream.
        this.myBVLocationAKey = SerialHelper.readVarInt(main);

        this.myAccessLevels = SerialHelper.readVector(main);
        this.myDataAStrings = (In2sMCDDatatypeAsciiStrings) SerialHelper.readObject(main);
        this.myUnits = (In2sMCDDbUnits) SerialHelper.readObject(main);

        this.myAdminData = (In2sDbAdminData) SerialHelper.readObject(main);
        this.myDbSDGs = (In2sMCDDbSpecialDataGroups) SerialHelper.readObject(main);

        // The state charts are read only when the feature version comparator reports at least
        // ECUSTATE_FEATURE_BINARY_VERSION; otherwise the field keeps its current value.
        if (In2sStatics.getFeatureVersionComparator().isAtLeast(In2sMCDDbEcuStateCharts.ECUSTATE_FEATURE_BINARY_VERSION)) {
            this.myEcuStateCharts = (In2sMCDDbEcuStateCharts) SerialHelper.readObject(main);
        }
    }

    // The case label only picks where the chain 1167, 1182, 1183, 1180, 1181 begins, and the
    // object goes into the first field whose class matches. For example, type 1182 with a
    // StartCommunication object passes the 1182 and 1183 checks and is stored as
    // myDbStartCommunication, returning true. Type 1181 with a HexService object returns false.
    @Override
    public boolean setDbDiagComPrimitiveByType(int iComPrimitiveType, MCDDbDiagComPrimitive iServiceObj) {
        // Each type first tries its own component, then falls through to the following ones.
        switch (iComPrimitiveType) {
            case 1167:
                if (iServiceObj instanceof In2sMCDDbHexService) {
                    myDbHexService = (In2sMCDDbHexService) iServiceObj;
                    return true;
                }
                // fall through
            case 1182:
                if (iServiceObj instanceof In2sMCDDbVariantIdentification) {
                    myDbVariantIdentification = (In2sMCDDbVariantIdentification) iServiceObj;
                    return true;
                }
                // fall through
            case 1183:
                if (iServiceObj instanceof In2sMCDDbVariantIdentificationAndSelection) {
                    myDbVariantIdentificationAndSelection = (In2sMCDDbVariantIdentificationAndSelection) iServiceObj;
                    return true;
                }
                // fall through
            case 1180:
                if (iServiceObj instanceof In2sMCDDbStartCommunication) {
                    myDbStartCommunication = (In2sMCDDbStartCommunication) iServiceObj;
                    return true;
                }
                // fall through
            case 1181:
                if (iServiceObj instanceof In2sMCDDbStopCommunication) {
                    myDbStopCommunication = (In2sMCDDbStopCommunication) iServiceObj;
                    return true;
                }
                // No class in the chain matched the object, so nothing is stored.
                return false;
            default:
                // Type codes outside the five listed never store anything.
                return false;
        }
    }

    @Override
    public String toString() {
        // Lists the key and the authorization methods, then the com primitives in sorted name
        // order, then each other non-null collection in a fixed order.
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getName()).append("\n");
        sb.append(" BVLoc: ").append(getBVLocationAKey());
        if (myDataAStrings != null) {
            sb.append("\nAuthMeths: ");
            Iterator it = myDataAStrings.iterator();
            while (it.hasNext()) {
                Object dA = it.next();
                sb.append(dA).append(";");
            }
        }
        try {
            if (uniqueComPrimitives != null && uniqueComPrimitives.getCount() > 0) {
                String[] itA = uniqueComPrimitives.getNames();
                ArrayList itAL = new ArrayList();
                for (int i = 0; i < itA.length; i++) {
                    itAL.add(itA[i]);
                }
                // Sorting the names makes the output independent of the collection's internal
                // order.
                Collections.sort(itAL);
                for (int i = 0; i < itAL.size(); i++) {
                    String itDC = (String) itAL.get(i);
                    sb.append("\n").append(
                        uniqueComPrimitives.getItemByName(itDC).toString()).append(
                        "\n");
                }
            }
        } catch (MCDException exc) {
        }
        if (myDiagVariables != null) {
            sb.append(myDiagVariables.toString());
        }
        if (myDiagTroubleCodes != null) {
            // Reloads the trouble codes with mode 0 before printing them, the same way getDbDTCs
            // does.
            ExternalizerHelper.reloadEntries(myDiagTroubleCodes, 0);
            sb.append(myDiagTroubleCodes.toString());
        }
        if (myUnitGroups != null) {
            sb.append(myUnitGroups.toString());
        }
        if (myPhysicalMemories != null) {
            sb.append(myPhysicalMemories.toString());
        }
        if (myFunctionalClasses != null) {
            sb.append(myFunctionalClasses.toString());
        }
        if (myFlashSessions != null) {
            sb.append(myFlashSessions.toString());
        }
        if (myAllEnvDatas != null) {
            sb.append(myAllEnvDatas.toString());
        }
        if (myDbSDGs != null) {
            sb.append(myDbSDGs.toString());
        }
        if (myEcuStateCharts != null) {
            sb.append(myEcuStateCharts.toString());
        }

        return sb.toString();
    }

    @Override
    public void writeExternal(ObjectOutput main) throws IOException {
        SerialHelper.writeExternalizable(main, myDiagVariables);
        // handleLoaded with mode 0 runs just before the trouble codes are written, paired with
        // reloadEntries(…, 0) on the reading paths.
        ExternalizerHelper.handleLoaded(myDiagTroubleCodes, 0);
        SerialHelper.writeExternalizable(main, myDiagTroubleCodes);
        SerialHelper.writeExternalizable(main, uniqueComPrimitives);
        SerialHelper.writeExternalizable(main, myDiagServices);
        SerialHelper.writeExternalizable(main, myDataPrimitives);
        SerialHelper.writeExternalizable(main, myControlPrimitives);

        SerialHelper.writeExternalizable(main, myServices);
        SerialHelper.writeExternalizable(main, myJobs);
        SerialHelper.writeExternalizable(main, myUnitGroups);
        SerialHelper.writeExternalizable(main, myPhysicalMemories);
        SerialHelper.writeExternalizable(main, myFunctionalClasses);
        SerialHelper.writeExternalizable(main, myFlashSessions);

        SerialHelper.writeExternalizable(main, myAllEnvDatas);
        // The key is written as a variable-length int, which readExternal reads with readVarInt at
        // the same position.
        SerialHelper.writeVarInt(main, myBVLocationAKey);

        SerialHelper.writeVector(main, myAccessLevels);
        SerialHelper.writeExternalizable(main, myDataAStrings);
        SerialHelper.writeExternalizable(main, myUnits);

        SerialHelper.writeExternalizable(main, myAdminData);
        // handleLoaded with mode 3 runs right before the special data groups are written, matching
        // getDbSDGs.
        ExternalizerHelper.handleLoaded(myDbSDGs, 3);
        SerialHelper.writeExternalizable(main, myDbSDGs);
        // The state charts are written last, so readExternal can read them conditionally as the
        // final entry.
        SerialHelper.writeExternalizable(main, myEcuStateCharts);
    }

    /**
     * Returns the generated DbDiagComPrimitive component for the
     * specified type.
     *
     * @param iComPrimitiveType The type
     * @return The component, or null if none is available
     */
    @Override
    public In2sMCDDbDiagComPrimitive getGeneratedDbDiagComPrimitiveByType(int iComPrimitiveType) {
        // Each code maps to exactly one field. A component stored under another code by the
        // fall-through in setDbDiagComPrimitiveByType is found under its own field's code: after
        // set(1182, a StartCommunication), get(1180) returns it.
        switch (iComPrimitiveType) {
            case 1167:
                return myDbHexService;
            case 1180:
                return myDbStartCommunication;
            case 1181:
                return myDbStopCommunication;
            case 1182:
                return myDbVariantIdentification;
            case 1183:
                return myDbVariantIdentificationAndSelection;
        }
        // Unknown codes, and known codes whose field was never set, give null.
        return null;
    }

    @Override
    public void setOID(int iOID) {
    }

    /**
     * Returns the byte ID of this object.
     */
    @Override
    public byte getExtObjType() {
        // A fixed type byte for this class's externalized form; the locations collection returns
        // 65.
        return 64;
    }

}
