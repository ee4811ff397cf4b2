/*
 * Abstract base for database diagnostic-communication primitives. It holds the request, responses,
 * functional classes, communication parameters, COP control data, transmission mode and ECU state
 * charts loaded from a serialized database. Getters throw an MCDException when the request,
 * semantic or transmission mode is absent, and otherwise create and cache empty collections.
 * Communication parameters arrive as raw name/value pairs in comParams and become cloned parameter
 * objects on the first getDbComParams call. ECU state queries scan a chart's states or transitions
 * and keep those whose precondition or action names this primitive by short name.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbEcuState;
import asam.d.MCDDbEcuStateChart;
import asam.d.MCDDbEcuStateTransition;
import asam.d.MCDDbEcuStateTransitionAction;
import asam.d.MCDDbEcuStateTransitionActions;
import asam.d.MCDDbEcuStateTransitions;
import asam.d.MCDDbEcuStates;
import asam.d.MCDDbFunctionalClasses;
import asam.d.MCDDbPreconditionDefinition;
import asam.d.MCDDbPreconditionDefinitions;
import asam.d.MCDDbRequest;
import asam.d.MCDDbResponses;
import asam.d.MCDException;

import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.utils.ComParamFactory;
import com.jalsazo.mcd3d.pduApi220.PduCopCtrlData;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public abstract class In2sMCDDbDiagComPrimitive extends In2sMCDDbObject
        implements MCDDbDiagComPrimitive {

    /**
     * The serialVersionUID for this class.
     */
    private static final long serialVersionUID = 1L;
    
    private static final String DB_INCONSISTENT_MSG = "The collection cannot be determined because the database is inconsistent";

    public In2sMCDDbRequest myDbRequest = null;
    public In2sMCDDbResponses myDbResponses = null;
    /**
     * An int that getSemantic passes to SerialHelper.getString; getSemantic throws when that
     * lookup yields null.
     */
    public int mySemantic = -2;
    public In2sMCDDbFunctionalClasses myDbFunctionalClasses = null;
    public In2sDbComParams myDbComParams = null;

    /**
     * Reported by isApiExecutable; it stays true unless readExternal loads false.
     */
    public boolean isApiExec = true;
    public PduCopCtrlData myCopData = null;
    /**
     * -1 marks an unset mode, and getTransmissionMode throws instead of returning it.
     */
    public int myTransmissionMode = -1;
    public In2sMCDDbEcuStateCharts ecuStateCharts = null;
    
    /**
     * Raw communication parameter values, keyed by parameter short name with the value as a
     * string; getDbComParams consumes and clears them.
     */
    public Hashtable comParams = null;

    /**
     * Retrieves the MCDDbEcuStates that restrict this MCDDbDiagComPrimitive.
     * 
     * @param dbObj
     *            The MCDDbEcuStateChart included the collection of MCDDbEcuStates.
     * @return a collection of MCDDbEcuStates.
     * @throws In2sMCDProgramViolationException
     * @throws In2sMCDParameterizationException
     * @throws In2sMCDDatabaseException
     */
    private In2sMCDDbEcuStates getEcuStates(MCDDbEcuStateChart dbObj)
            throws In2sMCDDatabaseException, In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        // Walks every state of the chart and every precondition definition of that state; matching
        // is by short name, not identity, so any object with this primitive's short name matches.
        MCDDbEcuStates stateCol = dbObj.getDbEcuStates();
        In2sMCDDbEcuStates retCol = new In2sMCDDbEcuStates();
        for (long i = 0; i < stateCol.getCount(); i++) {
            MCDDbEcuState state = stateCol.getItemByIndex(i);
            MCDDbPreconditionDefinitions pcdCol = state
                    .getDbRestrictedDiagComPrimitives();
            for (long a = 0; a < pcdCol.getCount(); a++) {
                MCDDbPreconditionDefinition pcd = pcdCol.getItemByIndex(a);
                if (this.getShortName().equals(
                        pcd.getDbDiagComPrimitive().getShortName()))
                    retCol.add(state);
            }
        }
        return retCol;
    }

    /**
     * Retrieves the MCDDbEcuStateTransitions with an action for this
     * MCDDbDiagComPrimitive.
     * 
     * @param dbObj
     *            The MCDDbEcuStateChart that holds the transitions.
     * @return a collection of MCDDbEcuStateTransitions.
     * @throws In2sMCDProgramViolationException
     * @throws In2sMCDParameterizationException
     * @throws In2sMCDDatabaseException
     */
    private MCDDbEcuStateTransitions getStateTransitions(MCDDbEcuStateChart dbObj)
            throws In2sMCDDatabaseException, In2sMCDParameterizationException,
            In2sMCDProgramViolationException {
        // Same scan as getEcuStates, but over transitions and their actions: a transition is added
        // when one of its actions names this primitive by short name.
        MCDDbEcuStateTransitions stateTranCol = dbObj
                .getDbEcuStateTransitions();
        In2sMCDDbEcuStateTransitions retCol = new In2sMCDDbEcuStateTransitions();
        for (long i = 0; i < stateTranCol.getCount(); i++) {
            MCDDbEcuStateTransition sta = stateTranCol.getItemByIndex(i);
            MCDDbEcuStateTransitionActions stateTranActCol = sta
                    .getDbEcuStateTransitionActions();
            for (long a = 0; a < stateTranActCol.getCount(); a++) {
                MCDDbEcuStateTransitionAction act = stateTranActCol
                        .getItemByIndex(a);
                if (this.getShortName().equals(
                        act.getDbDiagComPrimitive().getShortName()))
                    retCol.add(sta);
            }
        }
        return retCol;
    }

    /**
     * Returns whatever readExternal loaded, possibly null, with no lazy creation.
     */
    public PduCopCtrlData getCopCtrlData() {
        return this.myCopData;
    }

    public In2sDbComParams getDbComParams(In2sMCDDbLocation loc)
            throws MCDException {
        
        // Built once and cached, so later calls return the cached collection whatever loc is
        // passed, and the first location decides the values.
        if (myDbComParams == null) {
            In2sDbComParams built = new In2sDbComParams();
            if (comParams != null && comParams.size() > 0) {
                for (Iterator it = comParams.entrySet().iterator(); it.hasNext();) {
                    Map.Entry me = (Map.Entry) it.next();
                    
                    // Each raw key is looked up by name among the location's communication
                    // parameter definitions.
                    IDbComParam dbCP = (IDbComParam) loc.getDbComParams().getItemByName((String) me.getKey());
                    
                    In2sDbComParam dbCParam = null;
                    // An NDV wrapper is unwrapped to its In2sDbComParam before cloning, and the
                    // clone takes the stored string as its default value.
                    if (dbCP instanceof In2sDbComParam)
                        dbCParam = (In2sDbComParam) dbCP;
                    else if (dbCP instanceof In2sDbComParamNDV)
                        dbCParam = ((In2sDbComParamNDV) dbCP).getCParam();

                    // Cloning uses the location's access key text; a null clone is skipped, so the
                    // built collection can hold fewer entries than comParams had.
                    dbCP = ExternalizerHelperCPs.cloneCPSetDefVal(loc.getAccessKey().getString(), dbCParam, (String) me.getValue());
                    if (dbCP != null)
                        built.add(dbCP);
                }
                // the values now live in myDbComParams
                comParams.clear(); 
            }
            // Assigned only after the loop finishes, so if a lookup throws, myDbComParams stays
            // null and comParams keeps its entries for a later retry; with no entries an empty
            // collection is cached.
            myDbComParams = built;
        }

        return myDbComParams;
    }

    public MCDDbEcuStateTransitions getDbEcuStateTransitionsByDbObject(
            MCDDbEcuStateChart dbObj) throws In2sMCDDatabaseException,
            In2sMCDParameterizationException, In2sMCDProgramViolationException,
            In2sMCDSystemException {

        // The feature version check comes before the null check, so it applies even when dbObj is
        // null.
        ComParamFactory.checkFeatureVersion("MCDDbEcuStateChart", In2sMCDDbEcuStateCharts.ECUSTATE_FEATURE_BINARY_VERSION);

        if (dbObj == null)
            throw new In2sMCDParameterizationException(
                    MCDErrorCodes.ePAR_INVALID_DB_OBJECT,
                    In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
                    "The MCDDbEcuStateChart object supplied as parameter is not valid in the current context.");

        return getStateTransitions(dbObj);
    }

    public MCDDbEcuStateTransitions getDbEcuStateTransitionsBySemantic(
            String semantic) throws In2sMCDDatabaseException,
            In2sMCDParameterizationException, In2sMCDProgramViolationException,
            In2sMCDSystemException {
        
        ComParamFactory.checkFeatureVersion("MCDDbEcuStateChart", In2sMCDDbEcuStateCharts.ECUSTATE_FEATURE_BINARY_VERSION);
        
        // Unlike the ByDbObject variants, the chart comes from ecuStateCharts, which stays null
        // when readExternal skipped it; that case is reported as an inconsistent database.
        In2sMCDDbEcuStateCharts charts = ecuStateCharts;
        if (charts == null)
            throw new In2sMCDDatabaseException(
                    MCDErrorCodes.eDB_INCONSISTENT_DATABASE,
                    In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED,
                    DB_INCONSISTENT_MSG);
        // The chart is chosen by its semantic attribute and then scanned exactly like a chart
        // passed in directly.
        MCDDbEcuStateChart chart = charts
                .getItemBySemanticAttribute(semantic);
        return getStateTransitions(chart);
    }

    public MCDDbFunctionalClasses getDbFunctionalClasses() {
        if (myDbFunctionalClasses == null)
            myDbFunctionalClasses = new In2sMCDDbFunctionalClasses();
        return myDbFunctionalClasses;
    }

    public MCDDbEcuStates getDbPreConditionStatesByDbObject(
            MCDDbEcuStateChart dbObj) throws In2sMCDDatabaseException,
            In2sMCDParameterizationException, In2sMCDProgramViolationException,
            In2sMCDSystemException {

        ComParamFactory.checkFeatureVersion("MCDDbEcuStateChart", In2sMCDDbEcuStateCharts.ECUSTATE_FEATURE_BINARY_VERSION);
        
        if (dbObj == null)
            throw new In2sMCDParameterizationException(
                    MCDErrorCodes.ePAR_INVALID_DB_OBJECT,
                    In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
                    "The MCDDbEcuStateChart object supplied as parameter is not valid in the current context.");

        return getEcuStates(dbObj);
    }

    public MCDDbEcuStates getDbPreConditionStatesBySemantic(String semantic)
            throws In2sMCDDatabaseException, In2sMCDParameterizationException,
            In2sMCDProgramViolationException, In2sMCDSystemException {
        
        ComParamFactory.checkFeatureVersion("MCDDbEcuStateChart", In2sMCDDbEcuStateCharts.ECUSTATE_FEATURE_BINARY_VERSION);
        
        // Same lookup path as getDbEcuStateTransitionsBySemantic, but ending in the state scan
        // instead of the transition scan.
        In2sMCDDbEcuStateCharts charts = ecuStateCharts;
        if (charts == null)
            throw new In2sMCDDatabaseException(
                    MCDErrorCodes.eDB_INCONSISTENT_DATABASE,
                    In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED,
                    DB_INCONSISTENT_MSG);
        MCDDbEcuStateChart chart = charts
                .getItemBySemanticAttribute(semantic);
        return getEcuStates(chart);
    }

    public MCDDbRequest getDbRequest() throws MCDException {
        // A missing request is an error here, unlike responses and functional classes, which are
        // created empty on demand.
        if (myDbRequest == null) {
            throw In2sLogger.createException(
                    MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
                    In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
                    "No Request found in Database for this DiagComPrimitive!");
        }
        return myDbRequest;
    }

    /**
     * Creates and caches an empty response collection on first use, so the same instance is
     * returned afterwards.
     */
    public MCDDbResponses getDbResponses() {
        if (myDbResponses == null)
            myDbResponses = new In2sMCDDbResponses();
        return myDbResponses;
    }

    public MCDDbResponses getDbResponsesByType(int responseType) {
        // Filters the stored responses by type; with no responses, a fresh empty collection is
        // returned and not stored, unlike getDbResponses.
        if (myDbResponses != null)
            return myDbResponses
                    .getItemByResponseType(responseType);
        return new In2sMCDDbResponses();
    }

    public String getSemantic() throws MCDException {
        String ret = SerialHelper.getString(mySemantic);
        if (ret == null)
            throw In2sLogger.createException(
                    MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
                    In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
                    "Could not determine Semantic in DiagComPrimitive: ");
        return ret;
    }

    public int getTransmissionMode() throws MCDException {
        if (myTransmissionMode == -1) {
            throw In2sLogger.createException(
                    MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
                    In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
                    "Could not determine TransmissonMode in DiagComPrimitive: ");
        } else {
            return myTransmissionMode;
        }

    }

    public boolean isApiExecutable() {
        return this.isApiExec;

    }

    /**
     * Fixed to false in this class; subclasses can override it.
     */
    public boolean isNoOperation() {
        return false;
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // Field order must match writeExternal: semantic, request, responses, functional classes,
        // API flag, COP data, com params, transmission mode, then ECU state charts.
        super.readExternal(in);
        mySemantic = SerialHelper.readVarInt(in);
        myDbRequest = (In2sMCDDbRequest) SerialHelper.readObject(in);
        myDbResponses = (In2sMCDDbResponses) SerialHelper.readObject(in);
        myDbFunctionalClasses = (In2sMCDDbFunctionalClasses) SerialHelper
                .readObject(in);
        isApiExec = in.readBoolean();
        this.myCopData = (PduCopCtrlData) SerialHelper.readObject(in);
        this.comParams = SerialHelper.readHashtable(in, 1, 1);
        myTransmissionMode = SerialHelper.readVarInt(in);
        
        // ecuStateCharts is read only when the feature version comparator reports at least the ECU
        // state feature version; below it the field stays null, and the semantic-based state
        // queries then throw.
        if (In2sStatics.getFeatureVersionComparator().isAtLeast(
                In2sMCDDbEcuStateCharts.ECUSTATE_FEATURE_BINARY_VERSION))
            ecuStateCharts = (In2sMCDDbEcuStateCharts) SerialHelper
                    .readObject(in);
    }

    public String toString() {
        String ret = super.toString();

        // getSemantic throws when the semantic is missing, and the catch simply leaves it out of
        // the text.
        try {
            ret += " Semantic: " + getSemantic();
        } catch (Exception e) {
        }

        ret += " APIExec: " + isApiExec;

        if (myDbRequest != null)
            ret += "\n\n" + myDbRequest.toString();
        if (myDbResponses != null)
            ret += myDbResponses.toString();
        if (myCopData != null)
            ret += "\n" + myCopData.toString();
        // myDbComParams is printed only after getDbComParams has built it; raw comParams entries
        // are never shown.
        if (this.myDbComParams != null)
            ret += this.myDbComParams.toString();
        if (myDbFunctionalClasses != null)
            ret += myDbFunctionalClasses.toString();
        return ret;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        SerialHelper.writeVarInt(out, mySemantic);
        SerialHelper.writeObject(out, myDbRequest);
        SerialHelper.writeObject(out, myDbResponses);
        SerialHelper.writeObject(out, myDbFunctionalClasses);
        out.writeBoolean(isApiExec);
        SerialHelper.writeObject(out, this.myCopData);
        // The arguments 1 and 1 match the readHashtable call in readExternal.
        SerialHelper.writeHashtable(out, comParams, 1, 1);
        SerialHelper.writeVarInt(out, myTransmissionMode);
        SerialHelper.writeObject(out, ecuStateCharts);
    }

}
