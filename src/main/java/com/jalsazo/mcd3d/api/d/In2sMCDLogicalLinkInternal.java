/*
 * Keeps the shared runtime state of one diagnostic logical link, which every client-side
 * In2sMCDLogicalLink wrapper for the same database link delegates to; loadLogicalLink hands out
 * that shared instance from the server's runtime references. open and gotoOnline count the
 * wrappers: the first open creates a D-PDU API ComLogicalLink and the first online call connects
 * it, while close and deInitLink disconnect and delete it when the counts fall back to zero. On
 * the first open the com-parameters of the database location are built into myComParams, and those
 * of param class 6 feed the unique-response-ID (URID) table cached in myURID_Table. Diagnostic
 * primitives wait in an instruction queue and a repetition queue, which
 * getNextDiagComPrimForExecution serves in turn, with one primitive running at a time. Locking,
 * variant access keys, resets and wrapper callbacks live here as well, mostly behind the instance
 * monitor.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDAccessKey;
import asam.d.MCDAccessKeys;
import asam.d.MCDDbControlPrimitive;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbDiagComPrimitives;
import asam.d.MCDDbDiagVariable;
import asam.d.MCDDbDynIdClearComPrimitive;
import asam.d.MCDDbDynIdDefineComPrimitive;
import asam.d.MCDDbDynIdReadComPrimitive;
import asam.d.MCDDbEcuBaseVariants;
import asam.d.MCDDbFlashJob;
import asam.d.MCDDbFunctionalGroup;
import asam.d.MCDDbHexService;
import asam.d.MCDDbLocation;
import asam.d.MCDDbLocations;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbMultipleEcuJob;
import asam.d.MCDDbService;
import asam.d.MCDDbSingleEcuJob;
import asam.d.MCDDbUnitGroup;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDException;
import asam.d.MCDInterface;
import asam.d.MCDInterfaceResource;
import asam.d.MCDProtocolParameterSet;
import asam.d.MCDRequestParameter;
import asam.d.MCDRequestParameters;
import asam.d.MCDService;
import asam.d.MCDStartCommunication;
import asam.d.MCDStopCommunication;
import asam.d.MCDValue;
import asam.d.MCDValues;
import asam.d.MCDVariantIdentification;
import asam.d.MCDVariantIdentificationAndSelection;

import com.jalsazo.interfaces.IComParam;
import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDCommunicationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.dpdu.pduHandler.LogicalLinkEventHandler;
import com.jalsazo.mcd3d.api.dbParameter.In2sMCDDbValueComplexParameter;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterface;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterfaceResource;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterfaces;
import com.jalsazo.mcd3d.api.utils.ComParamFactory;
import com.jalsazo.mcd3d.pduApi220.Definitions;
import com.jalsazo.mcd3d.pduApi220.PduApi;
import com.jalsazo.mcd3d.pduApi220.PduEcuUniqueRespData;
import com.jalsazo.mcd3d.pduApi220.PduEventHandler;
import com.jalsazo.mcd3d.pduApi220.PduFlagData;
import com.jalsazo.mcd3d.pduApi220.PduHandle;
import com.jalsazo.mcd3d.pduApi220.PduObjectID;
import com.jalsazo.mcd3d.pduApi220.PduParamItem;
import com.jalsazo.mcd3d.pduApi220.PduPinData;
import com.jalsazo.mcd3d.pduApi220.PduRscData;
import com.jalsazo.mcd3d.pduApi220.PduRscIdItem;
import com.jalsazo.mcd3d.pduApi220.PduRscIdItemData;
import com.jalsazo.mcd3d.pduApi220.PduUniqueRespIdTableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Internes Abbild einer LogicalLink, eigentlicher Ansprechpartner 
 * aller MCDLogicalLinks im Client
 */
public class In2sMCDLogicalLinkInternal extends In2sMCDObject
{
    private          static final long serialVersionUID = 1L;

    /**
     * Com-parameters of this link keyed by database short name; the values are In2sComParam or
     * In2sComplexComParam objects. The table stays null until initComParams runs on the first
     * open, each rebuild replaces it with a new table, and setValid(false) empties it. getComParam
     * and getComParams check for the null case before reading.
     */
    private Hashtable myComParams;

    /**
     * URID table read lazily from the PDU API by getURID_Table. It stays null while either handle
     * is undefined or the read fails. open drops it when the interface resource changed, so the
     * next access fetches it again from the new ComLogicalLink.
     */
    private PduUniqueRespIdTableItem myURID_Table;

    /**
     * Instruction queue of this link. getNextDiagComPrimForExecution takes primitives from its
     * head, clearQueue, suspend and resume act on it, and its activity state decides whether
     * lockLink, unlockLink and execution proceed.
     */
    public In2sInstructionQueue myInstructionQueue = new In2sInstructionQueue(this);

    /**
     * Queue for repeated services; chechAndInsertDiagService fills it, and
     * getNextDiagComPrimForExecution takes turns between it and the instruction queue. reset and
     * softReset empty it.
     */
    public In2sRepetitionQueue  myRepetitionQueue  = new In2sRepetitionQueue(this);
    /**
     * Primitive currently handed out for execution, or null when none runs. It is taken from a
     * queue head and released by getNextDiagComPrimForExecution,
     * removeCurrentRunningDiagComPrimitive, reset and softReset. getDiagComPrimByHandle also
     * returns it.
     */
    public In2sMCDDiagComPrimitive myCurrentRunningDiagComPrimitive          = null;

    /**
     * Pending counter that the current primitive had when it was taken from a queue. If the
     * primitive later reports a different value, getNextDiagComPrimForExecution treats it as
     * having moved on and may release it. The field is reset to 0 whenever the primitive is
     * cleared.
     */
    public long myPendingCounterOfMyCurrentRunningDiagComPrimitive = 0;

    /* Instruction-Queue und Repetition-Queue kommen abwechselnd an die Reihe */
    public boolean isInstructionQueuesTurn = true;

    /**
     * ComLogicalLink handle from the PDU API; 0xffffffff means no link exists, the same value open
     * rejects as PDU_HANDLE_UNDEF. open sets it, and deInitLink, reset and softReset put it back
     * to 0xffffffff.
     */
    public long handleCLL = 0xffffffffl;
    /**
     * Module handle of the chosen interface, set only through setInterface. While it is still
     * 0xffffffff, getURID_Table does not query the API.
     */
    public long handleMod = 0xffffffffl;

    /**
     * Interface resource picked by selectInterfaceResource. When it is set, loadHardwareResource
     * uses its id and interface and skips the resource search.
     */
    private In2sMCDInterfaceResource myInterfaceRes = null;

    private In2sMCDInterface         myInterface    = null;

    /**
     * Counts calls to reset and softReset; nothing in this class reads it except getResetCounter.
     */
    private int myResetCounter = 0;

    /**
     * Wrapper that holds the lock, or null when the link is unlocked. getLockState compares it by
     * identity. initLLink, unlockLink and setValid(false) clear it.
     */
    private In2sMCDLogicalLink myWrapperWhoLockedThisLink = null;

    /**
     * Database link this instance was built for; setValid(false) sets it to null, after which
     * getDbObject returns null.
     */
    private In2sMCDDbLogicalLink myDbLogicalLink = null;

    /**
     * Number of wrappers that have opened this link. The step from 0 to 1 in open creates the
     * ComLogicalLink, and the step back to 0 in close deletes it through deInitLink.
     */
    private int numberOfOpenLogicalLinkWrapper   = 0;
    /**
     * Number of wrappers that are online. The first gotoOnline on an open link connects the
     * ComLogicalLink, and close disconnects it when this count reaches 0. close always lowers the
     * open count together with this one for an online wrapper.
     */
    private int numberOfOnlineLogicalLinkWrapper = 0;

    /**
     * Last control primitive of each kind created by createDiagComPrimitiveByDbObject; each new
     * primitive of the same kind replaces the reference kept here.
     */
    public MCDStartCommunication        myStartCommunication        = null;

    public MCDStopCommunication         myStopCommunication         = null;

    public MCDVariantIdentification     myVariantIdentification     = null;

    public MCDVariantIdentificationAndSelection myVariantIdentificationAndSelection = null;

    public MCDProtocolParameterSet      myProtocolParameterSet      = null;

    /**
     * Identified variant keys: indicateVariantIdentification clears the list on every call and
     * then adds at most one key.
     */
    private In2sMCDAccessKeys myIdentifiedVariantAccessKeys = null;

    /**
     * Selected variant keys, rebuilt by every getSelectedVariantAccessKeys call from the database
     * location's access key.
     */
    private In2sMCDAccessKeys mySelectedVariantAccessKeys   = null;

    /**
     * Created once in the constructor and kept for the instance's lifetime. open registers it with
     * the server and the processor under handleCLL. close, reset and deInitLink set its
     * deactivated flag when it is a LogicalLinkEventHandler.
     */
    private PduEventHandler myEventHandler = null;

    private boolean isValid = true;

    private boolean isInitialized = false;

    /**
     * True at first and again after selectInterfaceResource. open uses it to drop the cached URID
     * table before building com-parameters, then sets it back to false.
     */
    private boolean myinterfaceResourceChanged = true;

    /**
     * Services whose repetition is currently running. addCurrentRepeatedRunningDiagComm keeps
     * duplicates out, and stopCurrentRepeatedRunningDiagComms stops each of them during resets.
     */
    private Vector currentRepeatedRunningDiagComms;

    /**
     * Undoes the setup that open performed for the first wrapper. It unregisters the link from the
     * server, drops the handle mapping, removes the event callback and deletes the ComLogicalLink,
     * and only after that marks the handle as undefined, because those calls still need the old
     * value. close calls it only when the open count has dropped to 0.
     */
    private void deInitLink()
    {
        // unregister LL at server
        In2sMCDServer.getInstance().unRegisterLogicalLink(this);
        In2sMCDServer.getInstance().removeLinkHandle(this.handleCLL);

        In2sCommunicationProcessor.getInstance().unregisterEventCallBack(this.handleMod, this.handleCLL);
        In2sCommunicationProcessor.getInstance().deleteComLogicalLink(this.handleMod, this.handleCLL);

        this.handleCLL = 0xffffffffl;

        // close marked the handler deactivated before disconnecting; here it is set active again,
        // so a later open of the same instance receives events.
        if (this.myEventHandler instanceof LogicalLinkEventHandler)
            ((LogicalLinkEventHandler)this.myEventHandler).deactivated = false;

        this.isInitialized = false;
    }


    /**
     * @param myDbLogicalLink
     */
    private In2sMCDLogicalLinkInternal(In2sMCDDbLogicalLink myDbLogicalLink)
    {
        // Private: instances come only from loadLogicalLinkCore, which also registers them with
        // the server. Com-parameters are not built here; the first open does that through
        // initComParams.
        this.myDbLogicalLink = myDbLogicalLink;

        currentRepeatedRunningDiagComms = new Vector(3);

        this.myIdentifiedVariantAccessKeys = new In2sMCDAccessKeys();

        this.mySelectedVariantAccessKeys   = new In2sMCDAccessKeys();

        this.myEventHandler = new LogicalLinkEventHandler(this);
    }


    /**
    * @param resultList
    * @param comParam
    */
   private void addComParamsToVector(Vector resultList, IComParam comParam)
   {
       // Flattens a com-parameter tree into resultList depth first. A simple In2sComParam is added
       // as it is; anything else is treated as an In2sComplexComParam and its children are visited
       // recursively. As a result only leaf parameters end up in the vector.
       if (comParam instanceof In2sComParam)
           resultList.add(comParam);
       else
       {
           List<IComParam> complexParam = ((In2sComplexComParam)comParam).getComParams();
           for (IComParam param : complexParam)
               this.addComParamsToVector(resultList, param);
       }
   }


    /**
     * 
     * @param orderedByUri
     * 
     * @return
     */
    private List<List<In2sComParam>> createURIDTableBasis(Map<Integer, IComParam[]> orderedByUri)
    {
        // Turns the old/new pairs that setComParams collected into URID rows. Only element 1 of
        // each pair, the new parameter, is used, taken in the map's iteration order. One complex
        // value switches the whole list to the complex path, which casts every entry to
        // In2sComplexComParam. Otherwise a single row holding all simple values is produced.
        List<IComParam> comparams      = new ArrayList<IComParam>();

        boolean         areComplexSets = false;

        for (Map.Entry<Integer, IComParam[]> entry : orderedByUri.entrySet())
        {
            IComParam[] tempParams = entry.getValue();

            if (tempParams[1] instanceof In2sComParam)
                comparams.add((In2sComParam)tempParams[1]);
            else if (tempParams[1] instanceof In2sComplexComParam)
            {
                comparams.add((In2sComplexComParam)tempParams[1]);
                areComplexSets = true;
            }
        }

        return areComplexSets ? this.handleComplexComparams(comparams) : this.handleSimpleComparams(comparams);
    }


    /**
     * Builds the com-parameters of this link, applies the link specific values and collects the
     * URID parameters (class 6) into the given list.
     * 
     * @param LinkComParamRefs
     * @param uridParams
     * 
     * @throws MCDException
     */
    private void handleComParams(Hashtable LinkComParamRefs, List<List<In2sComParam>> uridParams)
            throws MCDException
    {
        // Runs only on the path for feature version 1.8.0 or later. The link-specific values in
        // LinkComParamRefs are applied through applyOverwrittenComParamOnLogicalLink as each
        // parameter is created.
        In2sMCDDbLocation dbLocation  = (In2sMCDDbLocation)this.myDbLogicalLink.getDbLocation();
        In2sDbComParams   dbComParams = dbLocation.getDbComParams();
        // Holds class 6 parameters of this link's own location only; handleFG collects the
        // parameters of the group members separately.
        List<IComParam>   uridComParams = new ArrayList<IComParam>();

        if (dbComParams != null)
        {
            boolean               uridOverwritten = false;
            List<List<IComParam>> fgComParams     = null;

            // Each database com-parameter becomes a runtime parameter and gets its link-specific
            // value if one exists. It is then stored under its short name, so a later parameter
            // with the same name replaces an earlier one.
            for (long x = 0; x < dbComParams.getCount(); ++x)
            {
                IDbComParam dbComParam = (IDbComParam)dbComParams.getItemByIndex(x);
                IComParam   comParam   = ComParamFactory.createComParam(this, null, dbComParam);
                String      cpName     = dbComParam.getShortName();
                boolean     overwritten = this.applyOverwrittenComParamOnLogicalLink(dbComParam, LinkComParamRefs, comParam);

                this.myComParams.put(cpName, comParam);

                // A single overwritten URID parameter is enough to skip the group-member lookup
                // below. The link's own URID values then stand for the whole group.
                if (dbComParam.getParamClass() == 6)
                {
                    uridComParams.add(comParam);

                    if (overwritten)
                        uridOverwritten = true;
                }
            }

            // functional group without link specific URID: use the URIDs of the group members
            if (dbLocation.getType() == 259 && !uridOverwritten)
                fgComParams = this.handleFG(dbLocation);

            // Rows from this location come first and rows from the members follow, so the row
            // index that setURIDTable assigns follows this order. Example: a local complex URID
            // with two sets plus two members with one simple row each gives four rows, numbered 0
            // to 3.
            uridParams.addAll(this.makeFlat(uridComParams));

            if (fgComParams != null)
            {
                for (List<IComParam> memberComParams : fgComParams)
                    uridParams.addAll(this.makeFlat(memberComParams));
            }
        }
    }


    private String handleComplexComParam(In2sComplexComParam newComParam, Map<Integer, IComParam[]> orderedByUri, int uriPosition)
            throws MCDException
    {
        // Looks up the stored parameter by the database short name of the new one. A missing
        // entry, or a stored simple parameter, gives COMPARAM_NOT_SET_ERR.
        IDbComParam dbComParam = (IDbComParam)newComParam.getDbObject();
        Object      temp       = this.myComParams.get(dbComParam.getShortName());

        if (temp instanceof In2sComplexComParam)
        {
            In2sComplexComParam comParam  = (In2sComplexComParam)temp;
            boolean             setLocaly = true;

            // Class 6 parameters are deferred: the stored/new pair is recorded under the caller's
            // index and the method reports not-set. setComParams later marks the pair as set, but
            // only if the PDU API accepts the new URID table.
            if (6 == dbComParam.getParamClass())
            {
                // URID parameters are set later via the URID table
                orderedByUri.put(uriPosition, new IComParam[]{comParam, newComParam});
                setLocaly = false;
            }
            else if (!In2sCommunicationProcessor.getInstance().isApplicationComparam(newComParam))
                setLocaly = In2sCommunicationProcessor.getInstance().setComParamData(this.getModuleHandle(), this.getComLogicalLinkHandle(), newComParam.getParamItem());

            if (setLocaly)
            {
                // Unlike the simple path, there is no check for equal values here, so the values
                // are copied even when nothing changed.
                this.setComParam(comParam, newComParam);

                return "COMPARAM_SET";
            }
        }

        return "COMPARAM_NOT_SET_ERR";
    }


    /**
     * @param comparams
     * @return
     */
    private List<List<In2sComParam>> handleComplexComparams(List<IComParam> comparams)
    {
        // Expands each complex URID parameter by two levels. Each child of the top parameter
        // becomes one row made of that child's own children, and these children are cast to
        // In2sComParam. Example: a parameter with children A and B, each holding three simple
        // values, gives two rows of three.
        List<List<In2sComParam>> toReturn = new ArrayList<List<In2sComParam>>();

        for (IComParam param : comparams)
        {
            List<IComParam> suParams = ((In2sComplexComParam)param).getComParams();

            for (IComParam param2 : suParams)
            {
                List<In2sComParam> ssuParams2 = new ArrayList<In2sComParam>();
                List<IComParam>    thirdParams = ((In2sComplexComParam)param2).getComParams();

                for (IComParam param3 : thirdParams)
                    ssuParams2.add((In2sComParam)param3);

                toReturn.add(ssuParams2);
            }
        }

        return toReturn;
    }


    /**
     * Collects the URID parameters of all group members using the same protocol.
     * 
     * @return
     * 
     * @throws MCDException
     */
    private List<List<IComParam>> handleFG(In2sMCDDbLocation dbLocation)
            throws MCDException
    {
        // Gives one list per member location whose access-key protocol equals this location's
        // protocol. A matching location without class 6 parameters still adds an empty list, which
        // makeFlat later turns into no rows.
        List<List<IComParam>> handledComparams = new ArrayList<List<IComParam>>();

        // handleComParams calls this only for location type 259; the ECU of that location is
        // treated as a functional group, and its group members are scanned.
        MCDDbFunctionalGroup  tempLL           = (MCDDbFunctionalGroup)((In2sMCDDbLocation)this.myDbLogicalLink.getDbLocation()).getDbECU();
        MCDDbEcuBaseVariants  tempECUBases     = tempLL.getGroupMembers();

        for (int x = 0; x < (int)tempECUBases.getCount(); ++x)
        {
            MCDDbLocations       dbLLs = tempECUBases.getItemByIndex(x).getDbLocations();

            for (int y = 0; y < (int)dbLLs.getCount(); ++y)
            {
                MCDDbLocation tempDbLL = dbLLs.getItemByIndex(y);

                // Protocols are compared with equals on the strings from both access keys, so the
                // match is on the exact protocol name.
                if (tempDbLL.getAccessKey().getProtocol().equals(dbLocation.getAccessKey().getProtocol()))
                {
                    List<IComParam> handledAtFG = new ArrayList<IComParam>();

                    handledComparams.add(handledAtFG);

                    In2sDbComParams tempComParams = ((In2sMCDDbLocation)tempDbLL).getDbComParams();

                    for (long z = 0; z < tempComParams.getCount(); ++z)
                    {
                        IDbComParam temp = (IDbComParam)tempComParams.getItemByIndex(z);

                        if (temp.getParamClass() == 6)
                            handledAtFG.add(ComParamFactory.createComParam(this, null, temp));
                    }
                }
            }
        }

        return handledComparams;
    }


    private String handleSimpleComParam(In2sComParam newComParam, Map<Integer, IComParam[]> orderedByUri, int uriPosition)
    {
        IDbComParam dbComParam        = (IDbComParam)newComParam.getDbObject();
        Object      temp              = this.myComParams.get(dbComParam.getShortName());
        String      toReturnIndicator = "COMPARAM_NOT_SET_ERR";

        // Only a stored simple parameter with the same short name can be updated; in every other
        // case the result stays COMPARAM_NOT_SET_ERR.
        if (temp instanceof In2sComParam)
        {
            In2sComParam   tempComParamToStore = (In2sComParam)temp;
            In2sMCDValue   tempValue1          = (In2sMCDValue)tempComParamToStore.getValue();
            In2sMCDValue   tempValue2          = (In2sMCDValue)newComParam.getValue();


            // Equal values end early with COMPARAM_NOT_SET_VAL_IDENT, so an unchanged setting
            // never reaches the PDU API.
            if (!tempValue1.equals(tempValue2))
            {
                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
                    In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "COM-PARAM " + dbComParam.getShortName() + " - set instruction routed to PDU-API.");

                boolean setLocaly = true;

                // Same deferral as in handleComplexComParam: the URID pair waits for the table
                // update in setComParams, and until then the result stays not-set.
                if (6 == dbComParam.getParamClass())
                {
                    // URID parameters are set later via the URID table
                    orderedByUri.put(uriPosition, new IComParam[]{tempComParamToStore, newComParam});
                    setLocaly = false;
                }
                else if (!In2sCommunicationProcessor.getInstance().isApplicationComparam(newComParam))
                    setLocaly = In2sCommunicationProcessor.getInstance().setComParamData(this.getModuleHandle(), this.getComLogicalLinkHandle(), newComParam.getParamItem());

                if (setLocaly)
                {
                    // The stored parameter takes the new value only after the PDU API accepted it,
                    // or right away for an application parameter, so the local value matches what
                    // was sent.
                    tempComParamToStore.setValue(tempValue2);
                    toReturnIndicator = "COMPARAM_SET";
                }
            }
            else
            {
                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
                    In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "COM-PARAM " + dbComParam.getShortName() + " - set instruction not routed to PDU-API due to equal values.");

                toReturnIndicator = "COMPARAM_NOT_SET_VAL_IDENT";
            }
        }

        return toReturnIndicator;
    }


    /**
     * @param comparams
     * @return
     */
    private List<List<In2sComParam>> handleSimpleComparams(List<IComParam> comparams)
    {
        // All simple values form one row, which means one URID table entry; for example, three new
        // class 6 values give a single row of three.
        List<List<In2sComParam>> toReturn = new ArrayList<List<In2sComParam>>();
        List<In2sComParam>       temp     = new ArrayList<In2sComParam>();

        for (IComParam param : comparams)
            temp.add((In2sComParam)param);

        toReturn.add(temp);

        return toReturn;
    }


    /**
     * 
     * @param LinkComParamRefs
     * 
     * @throws MCDException
     */
    private void handleURIDAsComplexComparams(Hashtable LinkComParamRefs)
            throws MCDException
    {
        // Path for feature version 1.8.0 and later: com-parameters and URID rows are built in one
        // pass, and the rows are then written into the local URID table.
        ArrayList<List<In2sComParam>> uridParams = new ArrayList<List<In2sComParam>>();
        this.handleComParams(LinkComParamRefs, uridParams);
        this.setURIDTable(uridParams);
    }


    /**
     * 
     * @param LinkComParamRefs
     */
    private void handleURIDAsSimpleComparams(Hashtable LinkComParamRefs)
    {
        // Older path: URID values are strings, taken from the link's "URID" entry split at
        // semicolons, or else from the first vector in the database link's urid map.
        String[] splitLinkURID = null;

        // A null reference table is replaced by an empty one, so the lookups further down need no
        // null checks.
        if (LinkComParamRefs == null)
            LinkComParamRefs = new Hashtable();
        else
        {
            String linkURID = (String)LinkComParamRefs.get("URID");

            if (linkURID != null)
            {
                // Example: "1;2;3" gives three strings, which the class 6 parameters of a location
                // take in the order they come.
                splitLinkURID = linkURID.split(";");
            }
        }

        Hashtable<String, Vector<String>> prot  = this.myDbLogicalLink.urid;

        Collection<Vector<String>>        set = null;
        
        if (prot != null)
        {
            set = prot.values();

            // The first vector fills splitLinkURID only when the link gave no URID string. The
            // vectors themselves are used again by overwriteComparamswithLinkComparams. toArray
            // into a length-8 array gives at least 8 slots, and the slots past the vector's size
            // are null.
            for (Iterator<Vector<String>> iter = set.iterator() ; iter.hasNext() ;)
    		{
                Vector<String> v = iter.next();

                if (splitLinkURID == null)
                {
                    splitLinkURID = v.toArray(new String[8]);
                }
    		}
        }

        try
        {
            ArrayList<In2sComParam> utilizedLinkComParam;
            List<List<In2sComParam>> toReturn = new ArrayList<List<In2sComParam>>();

            In2sMCDDbLocation             dbLocation      = (In2sMCDDbLocation)myDbLogicalLink.getDbLocation();

            // Locations to scan: this link's own location first, then, for location type 259,
            // every member location with the same protocol.
            ArrayList<MCDDbLocation> utilizedDbLocations = new ArrayList<MCDDbLocation>();
            utilizedDbLocations.add(dbLocation);

            // dbLogicalLinks
            if (dbLocation.getType() == 259)
            {
                MCDDbFunctionalGroup tempLL       = (MCDDbFunctionalGroup)((In2sMCDDbLocation)this.myDbLogicalLink.getDbLocation()).getDbECU();
                MCDDbEcuBaseVariants tempECUBases = tempLL.getGroupMembers();

                for (int x = 0; x < (int)tempECUBases.getCount(); ++x)
                {
                    MCDDbLocations       dbLLs = tempECUBases.getItemByIndex(x).getDbLocations();

                    for (int y = 0; y < (int)dbLLs.getCount(); ++y)
                    {
                        MCDDbLocation tempDbLL = dbLLs.getItemByIndex(y);

                        if (tempDbLL.getAccessKey().getProtocol().equals(dbLocation.getAccessKey().getProtocol()))
                            utilizedDbLocations.add(tempDbLL);
                    }
                }
            }

            In2sMCDDbLocation link2 = null;

            for (int y = 0; y < utilizedDbLocations.size(); ++y)
            {
                link2 = (In2sMCDDbLocation)utilizedDbLocations.get(y);

                In2sDbComParams dbComParams = link2.getDbComParams();

                if (dbComParams != null)
                {
					utilizedLinkComParam = new ArrayList<In2sComParam>();

                    // uridIndex starts again at 0 for each location, so every location takes URID
                    // strings from the beginning of splitLinkURID.
                    int uridIndex = 0;

                    for (long x = 0; x < dbComParams.getCount(); ++x)
                    {
                        IDbComParam  dbComParam;
                        In2sComParam comParam;
                        String       cpName;

                        // A parameter that cannot be built, or is not a simple In2sComParam, is
                        // skipped with a debug log and does not end up in myComParams.
                        try
                        {
                            dbComParam = (IDbComParam)dbComParams.getItemByIndex(x);
                            comParam   = (In2sComParam)ComParamFactory.createComParam(this, null, dbComParam);
                            cpName     = dbComParam.getShortName();
                        }
                        catch (Exception e)
                        {
                            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                                In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Exception while building comParamCollection for internal LogicalLink. 1");

                            continue;
                        }

                        try
                        {
                            // link specific value, otherwise next value of the URID list
                            try
                            {
                                // A link-specific string keyed by ODX id takes priority; only when
                                // there is none does a class 6 parameter take the next URID
                                // string. A parameter without an ODX id keeps its default value.
                                String odxId = dbComParam.getODXID();

                                if (odxId != null && !"".equals(odxId))
                                {
                                    Object value = LinkComParamRefs.get(odxId);

                                    if (value instanceof String)
                                    {
                                        MCDValue value2 = comParam.getValue();
                                        value2.setValueAsString((String)value);
                                        comParam.setValue(value2);
                                    }
                                    else if (splitLinkURID != null && dbComParam.getParamClass() == 6)
                                    {
                                        MCDValue value2 = comParam.getValue();
                                        value2.setValueAsString(splitLinkURID[uridIndex ++]);
                                        comParam.setValue(value2);
                                    }
                                }
                            }
                            catch (Throwable e)
                            {
                                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                                    In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Problems while building comParamCollection for internal LogicalLink. Update with link specific value failed for COM-PARAM: " + cpName);
                            }

                            /**
                             * Unterscheiden zwischen FG und anderen Fällen
                             */
                            if (link2.equals(dbLocation))
                                this.myComParams.put(cpName, comParam);

                            // Only parameters of this link's own location go into myComParams. For
                            // a type 259 location that has matching members, its own class 6
                            // parameters are left out of the rows because the members supply them.
                            // Otherwise each class 6 parameter joins the row of its location.
                            if (link2.equals(dbLocation) && (259 == dbLocation.getType()) && (utilizedDbLocations.size() > 1))
                            {
                                // URID parameters of the functional group itself are taken from its members
                            }
                            else if (6 == dbComParam.getParamClass())
                            {
                                utilizedLinkComParam.add(comParam);
                            }
                        }
                        catch (Exception e)
                        {
                            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                                In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Exception while building comParamCollection for internal LogicalLink. 1");
                        }
                    }

                    // Locations without class 6 parameters add no row, so the row count can be
                    // smaller than the number of scanned locations.
                    if (utilizedLinkComParam.size() > 0)
                        toReturn.add(utilizedLinkComParam);
                }
            }

            // When the database link has a urid map, the rows built above serve only as a
            // template: each vector in the map replaces them with a row of its own.
            this.setURIDTable(set != null ? this.overwriteComparamswithLinkComparams(toReturn, set) : toReturn);
        }
        catch (Exception e)
        {
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Exception while building comParamCollection for internal LogicalLink. 2");
        }
    }


    private void initComParams()
    {
        Hashtable LinkComParamRefs;

        // A new table replaces the old one on every call, so values set through an earlier open
        // are discarded.
        this.myComParams = new Hashtable();
        LinkComParamRefs = this.myDbLogicalLink.getLinkComParamRefs();

        try
        {
            // The feature version reported by In2sStatics chooses the URID scheme: 1.8.0 or later
            // uses complex com-parameters, earlier versions use semicolon-separated strings.
            if (In2sStatics.getFeatureVersionComparator().isAtLeast(new In2sMCDVersion(1, 8, 0)))
                this.handleURIDAsComplexComparams(LinkComParamRefs);
            else
                this.handleURIDAsSimpleComparams(LinkComParamRefs);
        }
        catch (Exception e)
        {
            // Failures are only logged at debug level; myComParams keeps whatever entries were
            // stored before the exception.
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Exception while building comParamCollection for internal LogicalLink. 2");
        }
    }


    /**
	 * Returns internal LogicalLink for the given DbLogicalLink.
	 * 
	 * @param dbLogicalLink 
	 * the given DbLogicalLink.
	 * 
	 * @return internal LogicalLink.
	 */
	public synchronized static In2sMCDLogicalLinkInternal loadLogicalLink(In2sMCDDbLogicalLink dbLogicalLink, MCDInterface interf)
	{
	    // Passes the interface to the shared lookup as identificator, together with the database
	    // link.
	    return loadLogicalLinkCore(dbLogicalLink, interf);
	}


    /**
     * 
     * @param dbLogicalLink
     * @param identificator
     * 
     * @return
     */
    private synchronized static In2sMCDLogicalLinkInternal loadLogicalLinkCore(In2sMCDDbLogicalLink dbLogicalLink, Object identificator)
    {
        // A null database link gives null instead of an instance.
        if (dbLogicalLink == null)
            return null;

        // Reuses the registered instance for this database link and identificator. A missing or
        // invalidated one is removed and replaced by a new instance, so callers never get an
        // instance after setValid(false) has run on it. Both public overloads synchronize on the
        // class, so two callers cannot create duplicates at the same time.
        In2sMCDLogicalLinkInternal toReturn = In2sMCDServer.getInstance().getRuntimeReference(dbLogicalLink, identificator);

        if (toReturn == null || !toReturn.isValid())
        {
            In2sMCDServer.getInstance().deleteRuntimeReference(dbLogicalLink, identificator);
            toReturn = new In2sMCDLogicalLinkInternal(dbLogicalLink);
            In2sMCDServer.getInstance().addRuntimeReference(dbLogicalLink, toReturn, identificator);
        }

        return toReturn;
    }


    /**
     * @param actual
     * 
     * @return
     */
    private List<List<In2sComParam>> makeFlat(List<IComParam> actual)
    {
        // The type of the first element decides the shape. A complex list expands exactly like
        // handleComplexComparams, a simple list becomes one row, and an empty list gives no rows
        // at all.
        List<List<In2sComParam>> toReturn = new ArrayList<List<In2sComParam>>();

        if (!actual.isEmpty() && actual.get(0) instanceof In2sComplexComParam)
        {
            for (IComParam param : actual)
            {
                List<IComParam> suParams = ((In2sComplexComParam)param).getComParams();

                for (IComParam param2 : suParams)
                {
                    List<In2sComParam> ssuParams2 = new ArrayList<In2sComParam>();
                    List<IComParam>    thirdParams = ((In2sComplexComParam)param2).getComParams();

                    for (IComParam param3 : thirdParams)
                        ssuParams2.add((In2sComParam)param3);

                    toReturn.add(ssuParams2);
                }
            }
        }
        else if (!actual.isEmpty() && actual.get(0) instanceof In2sComParam)
        {
            List<In2sComParam> ssuParams2 = new ArrayList<In2sComParam>();

            for (IComParam param : actual)
                ssuParams2.add((In2sComParam)param);

            toReturn.add(ssuParams2);
        }

        return toReturn;
    }


    /**
     * @param inputList 
     * 
     * @param linkSpecifListafterFunctionalGroup
     * @return
     */
    private List<List<In2sComParam>> overwriteComparamswithLinkComparams(List<List<In2sComParam>> inputList, Collection<Vector<String>> linkSpecifListafterFunctionalGroup)
    {
        // Uses the first row only as a template of database parameters and then builds one new row
        // per string vector, giving the x-th string to the x-th template parameter. Example: a
        // template of two parameters with vectors ["a","b"] and ["c","d"] gives two rows, with
        // values a,b and c,d.
        try
        {
            List<In2sComParam> template = inputList.get(0);

            // The input list is cleared and filled again, so the list returned is the caller's own
            // list object.
            inputList.clear();

            for (Iterator<Vector<String>> iter2 = linkSpecifListafterFunctionalGroup.iterator() ; iter2.hasNext() ;)
            {
                Vector<In2sComParam> Temp                        = new Vector<In2sComParam>();
                Vector<String>       linkSpecifListafterFunctionalGroupFirstLevel = iter2.next();

                for (int x = 0; x < template.size(); ++x)
                {
                    In2sComParam comParam = (In2sComParam)ComParamFactory.createComParam(this, null, (IDbComParam)template.get(x).getDbObject());

                    MCDValue     value2    = comParam.getValue();

                    value2.setValueAsString(linkSpecifListafterFunctionalGroupFirstLevel.get(x));
                    comParam.setValue(value2);

                    Temp.add(comParam);
                }

                inputList.add(Temp);
            }
        }
        catch (Exception e)
        {
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_ERROR))
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Exception while overwritting urid for internal LogicalLink with LL values.");

            // Any failure, such as an empty input list, a vector shorter than the template or a
            // string that cannot be parsed, gives an empty list of rows instead.
            inputList = new ArrayList<List<In2sComParam>>();
        }

        return inputList;
    }


    /**
     * 
     * @param toOverwriteWith
     * @param overwriteValue
     * 
     * @throws In2sMCDParameterizationException
     * @throws In2sMCDProgramViolationException
     */
    private void overwriteComplexComParamValues(In2sComplexComParam toOverwriteWith, In2sDbComplexValueWrapper overwriteValue) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
        String     tempValue;
        String     messageText;

        // Walks the runtime tree and the database value tree side by side. The child counts must
        // match at every level, or a program violation is thrown.
        List<?> temp  = toOverwriteWith.getComParams();
        List<?> temp2 = overwriteValue.getValues();

        if (temp.size() != temp2.size())
        {
            messageText = "The amount of params of the ComplexComparam '" + toOverwriteWith.getShortName() + "' don't match with the amount of overwitten params.";

            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_ERROR))
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR, messageText);

            throw new In2sMCDProgramViolationException(MCDErrorCodes.ePAR_INVALID_VALUE, In2sMCDErrorVendorCodes.OBJECT_INVALID, messageText);
        }

        for (int position = 0; position < temp.size(); ++position)
        {
            IComParam      tempComParam = (IComParam)temp.get(position);
            ADbValueWrapper tempComParam2 = (ADbValueWrapper)temp2.get(position);

            // Simple parameter with simple wrapper: the string is written. Complex with complex:
            // the method recurses. Any other pairing is a type mismatch. Values written before a
            // mismatch further along stay written.
            if (tempComParam instanceof In2sComParam && tempComParam2 instanceof In2sDbSimpleValueWrapper)
            {
                tempValue = ((In2sDbSimpleValueWrapper)tempComParam2).getValue();

                MCDValue value = tempComParam.getValue();
                value.setValueAsString(tempValue);
                tempComParam.setValue(value);
            }
            else if (tempComParam instanceof In2sComplexComParam && tempComParam2 instanceof In2sDbComplexValueWrapper)
            {
                this.overwriteComplexComParamValues((In2sComplexComParam)tempComParam, (In2sDbComplexValueWrapper)tempComParam2);
            }
            else
            {
                messageText = "The type of ComParam does no match of ComParam '" + tempComParam.getShortName() + "' and '" + tempComParam2.getID() + "'";

                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_ERROR))
                    In2sLogger.log(this, In2sLogger.LEVEL_ERROR, messageText);

                throw new In2sMCDProgramViolationException(MCDErrorCodes.ePAR_INVALID_VALUE, In2sMCDErrorVendorCodes.OBJECT_INVALID, messageText);
            }
        }
    }


    /**
     * @param toStore
     * @param newValues
     * 
     * @throws MCDException
     */
    private void setComParam(In2sComplexComParam toStore, In2sComplexComParam newValues)
            throws MCDException
    {
        // Copies values index by index from newValues into toStore, recursing into nested complex
        // parameters; both trees are expected to have the same layout. Nothing is copied when
        // toStore allows multiple values.
        if (!toStore.isAllowMultipleValues())
        {
            MCDRequestParameters comParams = toStore.getParameters();

            for (int x = 0; x < comParams.getCount(); ++x)
            {
                MCDRequestParameter temp = comParams.getItemByIndex(x);

                if (temp instanceof In2sComParam)
                    temp.setValue(newValues.getParameters().getItemByIndex(x).getValue());
                else if (temp instanceof In2sComplexComParam)
                    this.setComParam((In2sComplexComParam)temp, (In2sComplexComParam)newValues.getParameters().getItemByIndex(x));
            }
        }
    }


    /**
     * @param uridParams
     */
    private void setURIDTable(List<List<In2sComParam>> uridParams)
    {
		 // Makes sure the table has been fetched. Without both handles, or after a failed read, it
		 // stays null and the method does nothing.
		 getURID_Table();

        if (this.myURID_Table != null)
        {
            // An empty table is left alone, because entry 0 is the template for every new entry.
            if (this.myURID_Table.getMyNumEntries() > 0)
            {
                // The new table has exactly one entry per row, whatever the number of entries
                // before; for example, two rows replace five old entries with two.
                PduEcuUniqueRespData[] tempPduEcuUniqueRespData = new PduEcuUniqueRespData[uridParams.size()];

                for (int x = 0; x < uridParams.size(); x++)
                {
                    List<In2sComParam> sets = uridParams.get(x);
                    
                    // First copy urid tabels from existing items to new items
                    tempPduEcuUniqueRespData[x] = this.myURID_Table.getMypUniqueData()[0].copy();
                    tempPduEcuUniqueRespData[x].setMyUniqueRespIdentifier(x);

                    if (sets.size() > 0)
                    {
                        long myNumParamItems = tempPduEcuUniqueRespData[x].getMyNumParamItems();
                        
                        // Every item of the entry is compared with every parameter of the row by
                        // com-parameter id, and a match copies the row's item over it. If an id
                        // appears twice in a row, the later parameter wins.
                        for (int c = 0; c < myNumParamItems; c++)
                        {
                            PduParamItem p = tempPduEcuUniqueRespData[x].getMypParams()[c];
                            
                            for (int v = 0; v < sets.size(); v++)
                            {
                                try
                                {
                                    In2sComParam    comParam     = sets.get(v);
                                    PduParamItem paramItem = comParam.getParamItem();
                                    
		                            if (p.getComParamId() == paramItem.getComParamId())
		                            {
		                                p.copy(paramItem);
		                            }
                                }
                                catch (Exception e)
                                {
                                    // parameters that cannot be copied are skipped
                                }
                            }
                        }
                    }
                }

                // Only the local table object changes here; sending it to the PDU API is up to the
                // caller, as setComParams does.
                this.myURID_Table.setMypUniqueData(tempPduEcuUniqueRespData);
            }
        }
    }


    /**
     * @param call
     */
    public synchronized boolean addCurrentRepeatedRunningDiagComm(In2sMCDDiagService call)
    {
        // Returns false only for null. A service already in the list is not added again, and the
        // call still returns true.
        if (call == null)
            return false;

        if (!this.currentRepeatedRunningDiagComms.contains(call))
            this.currentRepeatedRunningDiagComms.add(call);

        return true;
    }

    /**
     * Applies the link specific value of the given com-parameter, if there is one.
     * 
     * @param dbComParam
     * @param value
     * @param icomparam
     * 
     * @return true, if a link specific value was applied
     */
    public boolean applyOverwrittenComParamOnLogicalLink(IDbComParam dbComParam, Hashtable value, IComParam icomparam)
    {
        // The link's reference table maps ODX ids to either a String or a Vector of value
        // wrappers; other value types are only logged.
        try
        {
            String odxId = dbComParam.getODXID();
            
            // An empty ODX id means there is no link-specific value, so the method returns false.
            if (!"".equals(odxId))
            {
            	Object value2 = value.get(odxId);

                if (value2 != null)
                {
                    if (value2 instanceof String)
                    {
                        MCDValue value3 = icomparam.getValue();
                        value3.setValueAsString((String)value2);
                        icomparam.setValue(value3);
                        return true;
                    }
                    else if (value2 instanceof Vector)
                    {
                        Vector value4 = (Vector)value2;
                        
                        // For a vector of simple wrappers, only the first element's value is used.
                        if (!value4.isEmpty() && value4.get(0) instanceof In2sDbSimpleValueWrapper)
                        {
                            MCDValue value3 = icomparam.getValue();
                            value3.setValueAsString(((In2sDbSimpleValueWrapper)value4.get(0)).getValue());
                            icomparam.setValue(value3);
                            return true;
                        }
                        else if (!value4.isEmpty() && value4.get(0) instanceof In2sDbComplexValueWrapper)
                        {
                            In2sComplexComParam  parent = (In2sComplexComParam)icomparam;
                            
                            // For URID parameters the sets of the complex parameter are rebuilt,
                            // one per complex wrapper in the vector. Other classes only get their
                            // existing values overwritten in place.
                            if (6 == dbComParam.getParamClass())
                            {
                                // Generate rt parameters
                                In2sDbComplexComParam parent2   = null;
                                
                                // create Decorator
                                In2sMCDDbParameter toClone = ComParamFactory.cloneDbComplexComParam((In2sDbComplexComParam)parent.myDbParameter);
                                
                                // Generated sets are named with this prefix plus a running number;
                                // for a parameter named X the names are #RtGen_X_0, #RtGen_X_1 and
                                // so on.
                                String namePrefix = "#RtGen_" + dbComParam.getShortName() + "_";
                                
                                // The first existing set is the template. If the parameter has no
                                // set, nothing is rebuilt, and the method still returns true.
                                if (!parent.getComParams().isEmpty())
                                {
                                    parent2 = ComParamFactory.cloneDbComplexComParam((In2sDbComplexComParam)((In2sComplexComParam)parent.getComParams().get(0)).myDbParameter);

                                    // Clear parameters, because must be recreated
                                    ((In2sMCDDbValueComplexParameter)toClone.myDbParameter).createParameters().clear();
                                    // Clearing before the loop makes parent.getComParams().size()
                                    // the running index used for the generated names.
                                    parent.getComParams().clear();

                                    for (Iterator<?> iter = value4.iterator() ; iter.hasNext() ;)
                                    {
                                        // Every wrapper gets its own clone of the template, so the
                                        // generated sets do not share database objects.
                                        In2sDbComplexComParam parent3 = ComParamFactory.cloneDbComplexComParam(parent2);
                                        
                                        parent3.myShortName = SerialHelper.internString(namePrefix + parent.getComParams().size());
                                        
                                        List<?> values = ((In2sDbComplexValueWrapper)iter.next()).getValues();
                                        
                                        // Fetch parameters of parent3 and iterate
                                        In2sMCDDbParameters        params       = (In2sMCDDbParameters)parent3.getDbParameters();
                                        
                                        List<In2sDbComParamNDV>    templateNDVs = new LinkedList<In2sDbComParamNDV>();
                                        
                                        In2sDbComParamNDV temp2;
                                                
                                        // The x-th simple value of the wrapper becomes the new
                                        // default of the x-th database parameter. An existing NDV
                                        // is unwrapped first so that NDVs do not nest. The wrapper
                                        // needs at least as many values as the set has parameters.
                                        for (long x = 0 ; x < params.getCount() ; ++x)
                                        {
                                            
	                                        IDbComParam tempDbParam = (IDbComParam)params.getItemByIndex(x);
	                                                
	                                        if (tempDbParam instanceof In2sDbComParamNDV)
	                                            tempDbParam = ((In2sDbComParamNDV)tempDbParam).getCParam();
	                                        
	                                        // new default value for each parameter of the set
	                                        temp2 = new In2sDbComParamNDV();
	                                        temp2.overwriteDefaultValue((In2sDbComParam)tempDbParam, ((In2sDbSimpleValueWrapper)values.get((int)x)).getValue());
	                                                
	                                        templateNDVs .add(temp2);
                                        }
                                        
                                        // The database parameter list is emptied only after all
                                        // NDVs were built from it. It is then filled with them in
                                        // the same order, while matching runtime parameters are
                                        // added to tempA.
                                        params.clear();
                                        
                                        In2sComplexComParam tempA = new In2sComplexComParam(this, null, parent3);
                                        
                                        for (Iterator<In2sDbComParamNDV> c = templateNDVs.iterator() ; c.hasNext() ;)
                                        {
                                            temp2 = c.next();
                                            
                                            params.add(temp2);
                                            
                                            tempA.addComParam(new In2sComParam(this, null, temp2.getCParam(), temp2));
                                        }

                                        // Incarcate changed default values of value regarding reference, because this 
                                        // should reflect current selection of value
                                        In2sMCDValue dv = (In2sMCDValue)parent3.getDefaultValue();
                                        
                                        // The default value of each set holds its parameter count;
                                        // for example, 3 for a set of three parameters.
                                        dv.setUint32(params.getCount());
                                        
                                        parent3.setDefaultValue(dv);
                                        
                                        ((In2sMCDDbValueComplexParameter)toClone.myDbParameter).createParameters().add(parent3);
                                        
                                        parent.addComParam(tempA);
                                    }
                                    
                                    // The parent's default becomes the number of generated sets;
                                    // for example, 2 when the vector held two complex wrappers.
                                    In2sMCDValue dv = (In2sMCDValue)parent.getDefaultValue();
                                    
                                    dv.setUint32(parent.getComParams().size());
                                    
                                    ((In2sDbComplexComParam)parent.myDbParameter).setDefaultValue(dv);
                                }
                            }
                            else
                            {
                                // Each complex wrapper is applied to the same parent in turn, so
                                // with several wrappers the values of the last one remain.
                                for (Iterator<?> iter = value4.iterator() ; iter.hasNext() ;)
                                    this.overwriteComplexComParamValues(parent, (In2sDbComplexValueWrapper)iter.next());
                            }
                            
                            return true;
                        }
                    }
                    else
                    {
                        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                             In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Unknown data format for COM-PARAM: " + odxId);
                    }
                }
            }
        }
        catch (Throwable e)
        {
            // Any failure, including a runtime cast error, is logged at debug level, and the
            // method reports false.
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) 
                In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Problems while building comParamCollection for internal LogicalLink. Update with link specific value failed for COM-PARAM: " + dbComParam.getShortName());
        }

        // False means no link-specific value was applied, so the parameter keeps its database
        // default.
        return false;
    }


    /**
     * Inserts the service into the repetition queue, if it is not queued yet and its repetition cycle is finished.
     */
    public void chechAndInsertDiagService(In2sMCDDiagService tempComService)
    {
        // A service already waiting in either queue, or whose repetition cycle is not finished, is
        // not queued again; this keeps a repeated service from piling up.
        boolean flag;
        
        synchronized(this)
        {
            flag = (   !this.myInstructionQueue.contains(tempComService) 
                    && !this.myRepetitionQueue.contains(tempComService))
    			    && tempComService.isRepetitionCycleFinished();
        }

        if (flag)
    	{
            this.myRepetitionQueue.addInstruction(tempComService);
    	}
    }


    /**************************************************************************************************************************
     *  OBJEKT METHODEN
     **************************************************************************************************************************/


    /************************************************************************************************************************** 
     * LogicalLink.clearQueue
     **************************************************************************************************************************/

    public synchronized void clearQueue(In2sMCDLogicalLink logicalLink) throws MCDException
    {
        // Precondition Anfang
        // Prfe ob LogicalLink angegeben
        if (logicalLink == null)
        {
            // The checks run in this order: null wrapper, invalid internal link, invalid wrapper,
            // then wrapper not at least open. Only then is the instruction queue cleared with
            // argument true, whereas reset and softReset pass false.
            throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "The given MCDLogicalLink must not be null!");
        }

        // Prfe ob Instanz gltig.
        if (!this.isValid())
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The internal LogicalLink is invalid.");

        // Prfe ob LogicalLink gltig
        if (!logicalLink.isValid())
        {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The LogicalLink is already invalid.");
        }

        // Prfe ob LogicalLink geffnet.
        if (!logicalLink.isAtLeastOpen())
        {
            throw In2sLogger.createException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_CREATED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "ClearQueue failed cause the MCDLogicalLink is closed.");
        }

        // Precondition Ende

        this.myInstructionQueue.clearQueue(true);
    }

    /**************************************************************************************************************************
     * LogicalLink.close
     **************************************************************************************************************************/

    public synchronized void close(In2sMCDLogicalLink logicalLink) throws In2sMCDCommunicationException
    {
	    // An online wrapper leaves both counts. The last online wrapper disconnects the
	    // ComLogicalLink and, if it was also the last open one, deletes it through deInitLink.
	    // Example: two open wrappers, one of them online; closing the online one gives open 1 and
	    // online 0, so the link is disconnected but not deleted.
	    if (logicalLink.isAtLeastOnline())
	    {
	    	this.numberOfOpenLogicalLinkWrapper --;
	    	
	    	this.numberOfOnlineLogicalLinkWrapper --;
	    	
	    	if (this.numberOfOnlineLogicalLinkWrapper == 0)
	    	{
		        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)) 
		        	In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "close LL");
	            
                // Events are silenced before disconnecting only when no open wrapper remains,
                // because in that case deInitLink follows.
                if (this.numberOfOpenLogicalLinkWrapper == 0)
                    if (this.myEventHandler instanceof LogicalLinkEventHandler)
                        ((LogicalLinkEventHandler)this.myEventHandler).deactivated = true;

		        int errorCode = In2sCommunicationProcessor.getInstance().closeComLogicalLink(this.handleMod, this.handleCLL);

		        // On failure both counts are restored and events are enabled again, so the wrapper
		        // stays online and close can be called once more.
		        if (errorCode != 0)
		        {
                    this.numberOfOpenLogicalLinkWrapper ++;
                    this.numberOfOnlineLogicalLinkWrapper ++;

                    // activate event handler
                    if (this.myEventHandler instanceof LogicalLinkEventHandler)
                        ((LogicalLinkEventHandler)this.myEventHandler).deactivated = false;
			    
		        	String addInfo = Definitions.parseErrorCodetoString(errorCode) + " (" + errorCode + ")"; 
		            throw new In2sMCDCommunicationException(MCDErrorCodes.eCOM_DISCONNECTION_FAILED, In2sMCDErrorVendorCodes.LOGICAL_CONNECTION_RELEASE_FAILED, addInfo);
		        }
		    
		    	if (this.numberOfOpenLogicalLinkWrapper == 0)
		    		this.deInitLink();
	    	}
	    }
	    else if (logicalLink.getState() == 770)
    	{
	    	// A wrapper in state 770 only leaves the open count, and the last one deletes the
	    	// link. Wrappers in any other state leave the counts unchanged.
	    	this.numberOfOpenLogicalLinkWrapper --;
	    	
	    	if (this.numberOfOpenLogicalLinkWrapper == 0)
	    		this.deInitLink();
    	}
    }

    /**************************************************************************************************************************
     * LogicalLink.createDVServiceByRelationType
     **************************************************************************************************************************/

    public MCDService createDVServiceByRelationType(String relationType, In2sMCDLogicalLink logicalLink) throws In2sMCDSystemException
    {
    	// Not supported: every call throws a system exception.
    	throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED, "Not yet implemented, because semantik need for discussion!");
    }

    /**************************************************************************************************************************
     * LogicalLink.createDVServiceByRelationType
     **************************************************************************************************************************/

    public MCDService createDVServiceByRelationType(MCDDbDiagVariable dbDiagVariable, String relationType, In2sMCDLogicalLink logicalLink) throws MCDException
    {
        // Looks up the comm relation by relationType on the variable and creates the primitive of
        // its DV service through createDiagComPrimitiveByDbObject. The result is cast to
        // In2sMCDService, so the relation has to lead to a service.
        if (!(dbDiagVariable instanceof In2sMCDDbDiagVariable))
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);

        // retrieve commrelation
        In2sMCDDbDiagVariable temp = (In2sMCDDbDiagVariable)dbDiagVariable;
    	
        return (In2sMCDService)createDiagComPrimitiveByDbObject(temp.getCommRelations().getItemByName(relationType).getDbDVService(), logicalLink);
    }

    /**************************************************************************************************************************
     * LogicalLink.createDiagComPrimitiveByDbObject
     **************************************************************************************************************************/

    public synchronized MCDDiagComPrimitive createDiagComPrimitiveByDbObject(MCDDbDiagComPrimitive  dbDiagComPrimitive, In2sMCDLogicalLink logicalLink) throws MCDException
    {
        // Dispatches on the type of the database primitive: control primitives first, then data
        // primitives such as services, hex services, dynamic-id primitives and jobs. Runs under
        // the link monitor and needs a valid internal link.
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "MCDLogicalLinkInternal createDiagComPrimitiveByDbObject Enter");

        MCDDiagComPrimitive toReturnDiagComPrimitive = null;

        // Preconditions Anfang
        if (!this.isValid())
        {
            // invalider internalLogicalLink
            In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "The internal LogicalLink is invalid.");

            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The internal LogicalLink is invalid.");
        }
        // Precondition Ende 

        /*****************************************************************************************************************
         * Control Primitives
         *****************************************************************************************************************/
        if (dbDiagComPrimitive instanceof MCDDbControlPrimitive)
    	{
    	    // Control primitives are also stored in the matching public field, replacing any
    	    // earlier one. A control primitive of another kind leaves the result null.
    	    if (dbDiagComPrimitive instanceof In2sMCDDbStartCommunication)
                toReturnDiagComPrimitive = this.myStartCommunication        = new In2sMCDStartCommunication((In2sMCDDbStartCommunication)dbDiagComPrimitive, logicalLink);
    	    else if (dbDiagComPrimitive instanceof In2sMCDDbStopCommunication)
                toReturnDiagComPrimitive = this.myStopCommunication         = new In2sMCDStopCommunication((In2sMCDDbStopCommunication)dbDiagComPrimitive, logicalLink);
    	    else if (dbDiagComPrimitive instanceof In2sMCDDbProtocolParameterSet)
                toReturnDiagComPrimitive = this.myProtocolParameterSet      = new In2sMCDProtocolParameterSet((In2sMCDDbProtocolParameterSet)dbDiagComPrimitive, logicalLink);
    	    else if (dbDiagComPrimitive instanceof In2sMCDDbVariantIdentification)
                toReturnDiagComPrimitive = this.myVariantIdentification     = new In2sMCDVariantIdentification((In2sMCDDbVariantIdentification)dbDiagComPrimitive, logicalLink);
    	    else if (dbDiagComPrimitive instanceof In2sMCDDbVariantIdentificationAndSelection)
                toReturnDiagComPrimitive = this.myVariantIdentificationAndSelection = new In2sMCDVariantIdentificationAndSelection((In2sMCDDbVariantIdentificationAndSelection)dbDiagComPrimitive, logicalLink);
    	}
    	/*****************************************************************************************************************
    	 * Data primitives
    	 *****************************************************************************************************************/
    	else if (dbDiagComPrimitive instanceof In2sMCDDbDataPrimitive)
    	{
    	    // Services
    	    if (dbDiagComPrimitive instanceof MCDDbService)
    		{
    		    // Each data primitive must be the implementation class of its interface type; a
    		    // different implementation of the interface is a conversion error.
    		    if (dbDiagComPrimitive instanceof In2sMCDDbService)
    		        toReturnDiagComPrimitive = new In2sMCDService((In2sMCDDbService)dbDiagComPrimitive, logicalLink);
    		    else
    		        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
    		}

    	    // HexServices
    	    else if (dbDiagComPrimitive instanceof MCDDbHexService)
    		{
    		    if (dbDiagComPrimitive instanceof In2sMCDDbHexService)
    		    {
    		        toReturnDiagComPrimitive = new In2sMCDHexService((In2sMCDDbHexService)dbDiagComPrimitive, logicalLink);
    		    }
    		    else
    		    {
    		        // nicht mglich
    		        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
    		    }
    		}
    	    else if (dbDiagComPrimitive instanceof MCDDbDynIdClearComPrimitive)
			{
                if (dbDiagComPrimitive instanceof In2sMCDDbDynIdClearComPrimitive)
                {
                    toReturnDiagComPrimitive = new In2sMCDDynIdClearComPrimitive((In2sMCDDbDynIdClearComPrimitive)dbDiagComPrimitive, logicalLink);
                }
                else
                {
                    // nicht mglich
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
                }
			}
    	    else if (dbDiagComPrimitive instanceof MCDDbDynIdDefineComPrimitive)
			{
                if (dbDiagComPrimitive instanceof In2sMCDDbDynIdDefineComPrimitive)
                {
                    toReturnDiagComPrimitive = new In2sMCDDynIdDefineComPrimitive((In2sMCDDbDynIdDefineComPrimitive)dbDiagComPrimitive, logicalLink);
                }
                else
                {
                    // nicht mglich
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
                }
			}
    	    else if (dbDiagComPrimitive instanceof MCDDbDynIdReadComPrimitive)
			{
                if (dbDiagComPrimitive instanceof In2sMCDDbDynIdReadComPrimitive)
                {
                    toReturnDiagComPrimitive = new In2sMCDDynIdReadComPrimitive((In2sMCDDbDynIdReadComPrimitive)dbDiagComPrimitive, logicalLink);
                }
                else
                {
                    // nicht mglich
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
                }
			}
    	    // SingleEcuJobs
    	    else if (dbDiagComPrimitive instanceof MCDDbSingleEcuJob)
    	    {
    	        if (dbDiagComPrimitive instanceof In2sMCDDbSingleEcuJob)
    	        {
                    // Jobs get the server's job-loader disposer registered before they are
                    // returned.
                    In2sMCDJob job = new In2sMCDSingleEcuJob((In2sMCDDbSingleEcuJob)dbDiagComPrimitive, logicalLink);
                    job.registerJobloaderDisposer(In2sMCDServer.getInstance().getJobLoaderDisposer());
                    toReturnDiagComPrimitive = job;
    	        }
		        else
		        {
		            // nicht mglich
		            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
		        }
			}
    	    // Multiple Ecu Jobs
    	    else if (dbDiagComPrimitive instanceof MCDDbMultipleEcuJob)
    	    {
    	    	// MCDDbMultiple Ecu Job nicht mglich --> SystemException
    	    	throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
    	    }
    	    else if (dbDiagComPrimitive instanceof MCDDbFlashJob)
            {
    			// Flash jobs, like single-ECU jobs, get the server's job-loader disposer
    			// registered.
    			In2sMCDJob job = new In2sMCDFlashJob((In2sMCDDbFlashJob)dbDiagComPrimitive, logicalLink);
    			job.registerJobloaderDisposer(In2sMCDServer.getInstance().getJobLoaderDisposer());
    			toReturnDiagComPrimitive = job;
            }
    	}

        // A null input, or any type that produced no primitive, ends in ePAR_INVALID_TYPE.
        if (toReturnDiagComPrimitive != null)
    	{
    	    return toReturnDiagComPrimitive;
    	}

        throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE);
    }

    /**************************************************************************************************************************
     * LogicalLink.createDiagComPrimitiveByName
     **************************************************************************************************************************/

    public MCDDiagComPrimitive createDiagComPrimitiveByName(String logicalLinkName, In2sMCDLogicalLink logicalLink) throws MCDException
    {
        // logicalLinkName is looked up as a short name among the primitives of the database
        // location, and the match is created through createDiagComPrimitiveByDbObject.
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "MCDLogicalLinkInternal createDiagComPrimitiveByName Enter");

        // Preconditions Anfang
        if (logicalLinkName == null)
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_SHORTNAME_INVALID, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Short-Name must not be null!");

        // Precondition Ende
        return this.createDiagComPrimitiveByDbObject(this.myDbLogicalLink.getDbLocation().getDbDiagComPrimitives().getItemByName(logicalLinkName), logicalLink);
    }

    /**************************************************************************************************************************
     * LogicalLink.createDiagComPrimitiveBySemanticAttribute
     **************************************************************************************************************************/

    public MCDDiagComPrimitive createDiagComPrimitiveBySemanticAttribute(String semanticAttribute, In2sMCDLogicalLink logicalLink) throws MCDException
    {
        // Preconditions Anfang
        // Semantic attribute must not be null or "".
        if (semanticAttribute == null || "".equals(semanticAttribute))
        {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Semantic attribute must not be null or \"\".");
        }

        // Precondition Ende

        MCDDbDiagComPrimitives dbDiagComPrimitives = this.getDbObject().getDbLocation().getDbDiagComPrimitives();

        // The count is a long, so it is checked against Integer.MAX_VALUE before being used as an
        // int index.
        long                   collectionSize      = dbDiagComPrimitives.getCount();

        if (collectionSize > Integer.MAX_VALUE)
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_OUT_OF_RANGE, "Collections with a size > Integer.MAX_VALUE not supported!");

        int                    intCollectionSize   = (int)collectionSize;
        MCDDbDiagComPrimitive  diagComPrim         = null;
        MCDDbDiagComPrimitive  innerDiagComPrim    = null;
        String                 semantic;
        int                    index               = 0;
        boolean                semanticWasFound    = false;

        // search for first item with semantic
        while (index < intCollectionSize)
    	{
            // The first loop stops at the first primitive whose semantic equals the attribute and
            // leaves index one past it. If getSemantic fails, the semantic counts as empty.
            diagComPrim = dbDiagComPrimitives.getItemByIndex(index);

            if (diagComPrim instanceof In2sMCDDbDiagComPrimitive)
            {
            	semantic    = "";
                
                try
                {
                    semantic = ((In2sMCDDbDiagComPrimitive)diagComPrim).getSemantic();
                }
                catch (MCDException e)
                {
                }

                if (semanticAttribute.equals(semantic))
                {
                    semanticWasFound = true;
                    ++index;
                    break;
                }

                ++index;
            }
            else
    		{
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
    		}
    	}

        // search if there are more items with same semantic
        while (index < intCollectionSize)
    	{
        	// The second loop scans the rest, and a second match throws
        	// eRT_NO_UNIQUE_SEMANTIC_ATTRIBUTE. Example: matches at positions 1 and 4 out of six;
        	// the first loop stops with index 2, and the second finds position 4 and throws.
        	innerDiagComPrim    = dbDiagComPrimitives.getItemByIndex(index);

            if (innerDiagComPrim instanceof In2sMCDDbDiagComPrimitive)
            {
            	semantic = "";
                
                try
                {
                    semantic = ((In2sMCDDbDiagComPrimitive)innerDiagComPrim).getSemantic();
                }
                catch (MCDException e)
                {
                }

                if (semanticAttribute.equals(semantic))
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NO_UNIQUE_SEMANTIC_ATTRIBUTE, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED);
            }
            else
    		{
            	throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
    		}

            index++;
    	}

        // Without a match, diagComPrim holds the last item examined, so the flag, not the
        // variable, decides whether anything was found.
        if (!semanticWasFound)
        {
        	String errorMessage = "There is no DiagComPrimitive with semantic: " + semanticAttribute + ".";
        	
            throw new In2sMCDProgramViolationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, errorMessage);
        }

        return this.createDiagComPrimitiveByDbObject(diagComPrim, logicalLink);
    }


    /*****************************************************************************************************************
     * LogicalLink.createDiagComPrimitiveByType
     ****************************************************************************************************************/

    public MCDDiagComPrimitive createDiagComPrimitiveByType(int objectType, In2sMCDLogicalLink logicalLink) throws MCDException
    {
        // Preconditions Anfang
        if (objectType != 3238 && objectType != 3217 && objectType != 3218 && objectType != 1190 && objectType != 1205
                && objectType != 1206 && objectType != 1201 && objectType != 1202 && objectType != 1193)
        {
            // Only nine runtime object type codes are accepted, and the message lists the allowed
            // kinds. A valid code is mapped to its database type before the lookup by type.
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "The following" +
                    " types are allowed: eMCDDYNIDCLEARCOMPRIMITIVE," +
                    "eMCDDYNIDDEFINECOMPRIMITIVE, eMCDDYNIDREADCOMPRIMITIVE, eMCDHEXSERVICE, eMCDPROTOCOLPARAMETERSET, eMCDSTARTCOMMUNICATION, eMCDSTOPCOMMUNICATION," +
                    " eMCDVARIANTIDENTIFICATION, eMCDVARIANTIDENTIFICATIONANDSELECTION.");
        }

        // Precondition Ende
        return this.createDiagComPrimitiveByDbObject(this.getDbObject().getDbLocation().getDbDiagComPrimitives().getItemByType(In2sMCDObjectType.getDbTypeOfRuntimeType(objectType)), logicalLink);
    }

    /*****************************************************************************************************************
     * LogicalLink.disableReducedResults
     ****************************************************************************************************************/

    public void disableReducedResults() throws In2sMCDSystemException
    {
    	// Reduced results are not supported; this method and enableReducedResults always throw.
    	throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    /*****************************************************************************************************************
     * LogicalLink.enableReducedResults
     ****************************************************************************************************************/

    public void enableReducedResults() throws In2sMCDSystemException
    {
    	throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    /*****************************************************************************************************************
     * LogicalLink.getComLogicalLinkHandle
     ****************************************************************************************************************/

    public long getComLogicalLinkHandle()
    {
        // 0xffffffff while no ComLogicalLink exists.
        return this.handleCLL;
    }

    /*****************************************************************************************************************
     * LogicalLink.getComParam
     ****************************************************************************************************************/

    public synchronized IComParam getComParam(String comParamName)
    {
        IComParam toReturn;

        // A null table or name gives null, and so does an unknown name.
        if (this.myComParams == null || comParamName == null  )
            return null;
        
        toReturn = null;
        
        try 
        {
            toReturn = (IComParam)this.myComParams.get(comParamName);
        }
        catch (Exception e)
        {
        }

        return toReturn;
    }

    /*****************************************************************************************************************
     * LogicalLink.getComParamByClass
     ****************************************************************************************************************/

    public synchronized IComParam getComParamByClass(int comParamClass)
    {
        // Returns the first parameter of that class in the Hashtable's iteration order, which is
        // not defined. When several parameters share a class, which one comes back is not fixed.
        for (Iterator<?> iter = this.myComParams.values().iterator() ; iter.hasNext() ;)
        {
            Object value = iter.next();

            if (((IComParam)value).getParamClass() == comParamClass)
                return (IComParam)value;
        }

        return null;
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.getComParamData
     ****************************************************************************************************************/

    public synchronized boolean getComParamData(IDbComParam dbComParam, PduParamItem paramItem)
    {
        // Delegates to the processor with the short name and class; the processor fills paramItem,
        // and the boolean reports the outcome.
        return In2sCommunicationProcessor.getInstance().getComParamData(this, dbComParam.getShortName(), dbComParam.getParamClass(), paramItem);
    }

    /*****************************************************************************************************************
     * LogicalLink.getComParams
     ****************************************************************************************************************/
    public synchronized Vector getComParams()
    {
        // Returns a new Vector of the current values, so later changes to the table do not change
        // its membership; it is empty before the first open.
        Vector toReturn = new Vector(0);

        if (this.myComParams != null)
        	toReturn = new Vector(this.myComParams.values());
        return toReturn;
    }

    /**
     * @return the currentRepeatedRunningDiagComm
     */
    public Vector getCurrentRepeatedRunningDiagComms()
    {
        // Returns the live vector, not a copy.
        return this.currentRepeatedRunningDiagComms;
    }

    /*****************************************************************************************************************
     * DbLink Object
     ****************************************************************************************************************/
    public MCDDbLogicalLink getDbObject()
    {
        // After setValid(false) this is null; that case is printed to System.err, and null is
        // still returned.
        if (this.myDbLogicalLink == null)
            System.err.println("LogicalLink without DbLogicalLink");
        
        return this.myDbLogicalLink;
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.getDefinableDynIds
     ****************************************************************************************************************/

    public MCDValues getDefinableDynIds() throws In2sMCDSystemException
    {
        // Not supported: always throws.
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    /**
     * @param clientHandle
     * 
     * @return
     */
    public In2sMCDDiagComPrimitive getDiagComPrimByHandle(long clientHandle)
    {
        // Returns the primitive that getNextDiagComPrimForExecution last handed out, or null when
        // none is running.
        return this.myCurrentRunningDiagComPrimitive;
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.getIdentifiedVariants
     ****************************************************************************************************************/

    public MCDAccessKeys getIdentifiedVariantAccessKeys()
    {
        // Recreated empty if it was ever set to null, so the result is never null.
        if (this.myIdentifiedVariantAccessKeys == null)
            this.myIdentifiedVariantAccessKeys = new In2sMCDAccessKeys();

        return this.myIdentifiedVariantAccessKeys;
    }

      public synchronized In2sInstructionQueue getInstructionQueue()
      {
        return this.myInstructionQueue;
      }

    /**
     * Gibt das In2sMCDInterface zurck, mit dem die LogicalLink
     * erzeugt wurde.
     * 
     * @return 
     * Gibt das MCDInterface zurck, mit dem die LogicalLink
     * erzeugt wurde.
     */
    public synchronized MCDInterface getInterface()
    {
        return this.myInterface;
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.getLockState
     ****************************************************************************************************************/
    public synchronized int getLockState(In2sMCDLogicalLink logicalLink)
    {
        // Prfe ob LogicalLink angegeben
        if (logicalLink == null)
        {
            // sneakyThrow lets the checked exception from createException leave this method, which
            // declares none. The throw keyword tells the compiler that the method does not return
            // here.
            throw sneakyThrow(In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "The given MCDLogicalLink must not be null!"));
        }
        
        // Locked ?
        if (this.myWrapperWhoLockedThisLink == null)
            return 513;

        // Locked by itself ?
        if (this.myWrapperWhoLockedThisLink == logicalLink)
            return 514;
        
        // Locked by other
        return 515;
    }

    /**
     * 
     * @return
     */
    public long getModuleHandle()
    {
        return this.handleMod;
    }

    /**
     * @return the next DiagComPrimitive to be executed
     */
    public synchronized In2sMCDDiagComPrimitive getNextDiagComPrimForExecution()
    {
        // suspended queue
        if (this.myInstructionQueue.getActivityState() == 25859)
            return null;

        // The current primitive is released when it is in state 25089 or its pending counter
        // changed since it was taken, and it is not in the PDU-API queue. A primitive in
        // repetition state 26370 is released only once its cycle is finished. Otherwise it keeps
        // running and is returned again.
        if(this.myCurrentRunningDiagComPrimitive != null)
        {
            if ((this.myCurrentRunningDiagComPrimitive.getState() == 25089) 
                || (this.myPendingCounterOfMyCurrentRunningDiagComPrimitive != this.myCurrentRunningDiagComPrimitive.getPendingCounter()))
            {
                if (!this.myCurrentRunningDiagComPrimitive.isInPDUAPIQueue())
                {
                    // If State of aktuelliem Running Service == REPETITION, dann hat dieser auf jeden Fall Vorrang
                    if (this.myCurrentRunningDiagComPrimitive.getRepetitionStateWithoutException() == 26370)
                    {
                        if (this.myCurrentRunningDiagComPrimitive.isRepetitionCycleFinished())
                        {
                            this.myCurrentRunningDiagComPrimitive       = null;
                            this.myPendingCounterOfMyCurrentRunningDiagComPrimitive = 0;
                        }
                    }
                    else
                    {
                        this.myCurrentRunningDiagComPrimitive       = null;
                        this.myPendingCounterOfMyCurrentRunningDiagComPrimitive = 0;
                    }
                }
            }
        }

        // wenn aktuelles ComService zu Ende bzw kein ComService vorhanden ist
        if (this.myCurrentRunningDiagComPrimitive == null)
        {
            // Erkunde wer dran ist
            if (this.isInstructionQueuesTurn)
            {
                // The queues take turns: after an instruction the repetition queue goes first, and
                // the other way round. If the preferred queue is empty, the other one is served
                // without switching the turn. Example: it is the instruction queue's turn, that
                // queue is empty and a repetition is waiting; the repetition is taken, and
                // isInstructionQueuesTurn stays true.
                if (!this.myInstructionQueue.isEmpty())
                {
                    this.myCurrentRunningDiagComPrimitive       = this.myInstructionQueue.removeFirst();

                    // The counter is noted when the primitive is taken, so a later change can be
                    // detected on the next call.
                    this.myPendingCounterOfMyCurrentRunningDiagComPrimitive = this.myCurrentRunningDiagComPrimitive.getPendingCounter();
                    this.isInstructionQueuesTurn                = false;

                    return this.myCurrentRunningDiagComPrimitive;
                }
                else
                {
                    if (!this.myRepetitionQueue.isEmpty())
                    {
                        this.myCurrentRunningDiagComPrimitive   = this.myRepetitionQueue   .removeFirst();

                        this.myPendingCounterOfMyCurrentRunningDiagComPrimitive = this.myCurrentRunningDiagComPrimitive.getPendingCounter();

                        return this.myCurrentRunningDiagComPrimitive;
                    }
                }
            }
            else
            {
                if (!this.myRepetitionQueue.isEmpty())
                {
                    this.myCurrentRunningDiagComPrimitive   = this.myRepetitionQueue   .removeFirst();

                    this.myPendingCounterOfMyCurrentRunningDiagComPrimitive = this.myCurrentRunningDiagComPrimitive.getPendingCounter();
                    this.isInstructionQueuesTurn                = true;

                    return this.myCurrentRunningDiagComPrimitive;
                }
                else
                {
                    if (!this.myInstructionQueue.isEmpty())
                    {
                        this.myCurrentRunningDiagComPrimitive       = this.myInstructionQueue.removeFirst();

                        this.myPendingCounterOfMyCurrentRunningDiagComPrimitive = this.myCurrentRunningDiagComPrimitive.getPendingCounter();

                        return this.myCurrentRunningDiagComPrimitive;
                    }
                }
            }
        }

        // Returns the primitive that is still running, or null when nothing runs and both queues
        // are empty.
        return this.myCurrentRunningDiagComPrimitive;
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.getObjectType
     ****************************************************************************************************************/
    @Override
    public int getObjectType() throws In2sMCDSystemException
    {
        // Not to be called on this object: always throws.
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
    }

    /**
     * @return
     */
    public PduEventHandler getPduApiEventHandler()
    {
        return this.myEventHandler;
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.getQueueErrorMode
     ****************************************************************************************************************/

    public synchronized int getQueueErrorMode() throws In2sMCDProgramViolationException
    {
        // Precondition Anfang    
        // Prfe ob Instanz gltig.
        if (!this.isValid())
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The internal LogicalLink is invalid.");

        // Precondition Ende

        return this.myInstructionQueue.getQueueErrorMode();
    }

    /*****************************************************************************************************************
     * LogicalLink.getQueueFillingLevel
     ****************************************************************************************************************/
    public long getQueueFillingLevel() throws In2sMCDProgramViolationException
    {
        if (!this.isValid())
        {
            // invalider internalLogicalLink
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The internal LogicalLink is invalid.");
        }
    	
        return this.myInstructionQueue.getQueueFillingLevel();
    }
	
    /**
     *  getQueueSize
     * 
     * @return
     */
    public synchronized long getQueueSize() throws In2sMCDProgramViolationException
    {
        if (!this.isValid())
        {
            // invalider internalLogicalLink
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The internal LogicalLink is invalid.");
        }

        return this.myInstructionQueue.getQueueSize();
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.getQueueState
     ****************************************************************************************************************/

    public synchronized int getQueueState(In2sMCDLogicalLink logicalLink) throws MCDException
    {
        // Precondition Anfang    
        // Prfe ob Instanz gltig.
        if (!this.isValid())
        {
            // invalider internalLogicalLink
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The internal LogicalLink is invalid.");
        }

        // Prfe ob LogicalLink geffnet
        if (!logicalLink.isAtLeastOpen())
        {
            // bei geschlossenem oder invalidem logicalLink
            throw In2sLogger.createException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_CREATED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "The LogicalLink is closed.");
        }

        // Precondition Ende

        return this.myInstructionQueue.getActivityState();
    }

    /**
     * @return the repetitionQueue
     */
    public synchronized In2sRepetitionQueue getRepetitionQueue()
    {
        return this.myRepetitionQueue;
    }

    /*****************************************************************************************************************
     * getResetCounter
     ****************************************************************************************************************/

    public int getResetCounter()
    {
        return this.myResetCounter;
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.getSelectedInterfaceResource
     ****************************************************************************************************************/

    public MCDInterfaceResource getSelectedInterfaceResource()
    {
        return this.myInterfaceRes;
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.getSelectedVariant
     ****************************************************************************************************************/

    public MCDAccessKeys getSelectedVariantAccessKeys() throws In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
        // Rebuilt on every call: the list is cleared and filled again only if the access key could
        // be read. When reading fails, the previous contents are returned unchanged.
        MCDAccessKey key = null;
        
        {
            try
            {
                key = this.getDbObject().getDbLocation().getAccessKey();
            }
            catch (Exception e)
            {
                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                    In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "No valid access-key for dbLogicalLink object found while creation of internal logical link.");
            }
        }

        if (key != null)
        {
            this.mySelectedVariantAccessKeys.clear();

            int locationType = this.getDbObject().getDbLocation().getType();

            // Only location types 257 and 258 add the key; for any other type the list comes back
            // empty.
            if (locationType == 257 || locationType == 258)
                this.mySelectedVariantAccessKeys.add(key);
        }

        return this.mySelectedVariantAccessKeys;
    }

    /*****************************************************************************************************************
     * Update UrID Table
     ****************************************************************************************************************/

    public synchronized PduUniqueRespIdTableItem getURID_Table()
    {
        // Fetched once and cached. A non-zero return code from the processor discards the object,
        // so the next call tries again. Returns null while either handle is undefined.
        if (this.myURID_Table == null)
        {
            if (this.handleMod != 0xffffffffl && this.handleCLL != 0xffffffffl)
            {
                this.myURID_Table = new PduUniqueRespIdTableItem();
                
                if (In2sCommunicationProcessor.getInstance().getURID_Table(this.handleMod, this.handleCLL, this.myURID_Table) != 0)
                {
                    this.myURID_Table = null;
                }
            }
        }

        return this.myURID_Table;
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.getUnitGroup
     ****************************************************************************************************************/

    public MCDDbUnitGroup getUnitGroup() throws In2sMCDSystemException
    {
    	// Not supported: always throws.
    	throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    /**********************************************************************************************************************************
     * In2sLogicalLink.gotoOnline
     **********************************************************************************************************************************/
    public synchronized void gotoOnline(In2sMCDLogicalLink logicalLink) throws In2sMCDProgramViolationException, In2sMCDShareException
    {
        // Prfe ob LogicalLink gesperrt
        if (this.getLockState(logicalLink) == 515)
            throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER, "GotoOnline failed. Link is locked by another object!");

        // Ist der logicalLink nicht mindestens online, so soll er es werden
        if (!logicalLink.isAtLeastOnline())
        {
            // The online count rises even when no wrapper has the link open, and then no
            // connection is made. The first online wrapper of an open link connects the
            // ComLogicalLink. Example: open count 2 and online 0; the first gotoOnline makes
            // online 1 and calls openComLogicalLink, the second only raises online to 2.
            this.numberOfOnlineLogicalLinkWrapper ++;

            if (this.numberOfOpenLogicalLinkWrapper > 0)
            {
                if (this.numberOfOnlineLogicalLinkWrapper == 1)
                {
                    // Each failure path undoes the increment, so the count matches the wrappers
                    // that are actually online.
                    if (!(this.myDbLogicalLink.getDbLocation() instanceof In2sMCDDbLocation))
                    {
                        // This is a specific internal check, is this dbLink allowed for sending messages
                    	this.numberOfOnlineLogicalLinkWrapper --;

                        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
                    }

                    int errorCode = In2sCommunicationProcessor.getInstance().openComLogicalLink(this.handleMod, this.handleCLL);

                    if (errorCode != 0)
                    {
                    	this.numberOfOnlineLogicalLinkWrapper --;
                    	
                        // The PDU error code is added as text and as a number to the exception.
                        String addInfo = Definitions.parseErrorCodetoString(errorCode)+" ("+errorCode+")";

                        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.LOGICAL_CONNECTION_FAILED, addInfo);
                    }
                }
            }
        }
    }

    /**
     * Gibt zurck, ob diese LinkIntern es diagComPrimitiv in einer Warteschlange gibt, die noch
     * kommunizieren muessen.
     * @return
     * true, wenn diese LinkIntern es diagComPrimitiv in einer Warteschlange gibt, die noch
     * kommunizieren muessen.
     */
    public synchronized boolean hasDiagCommsToBeExecuted()
    {
        // A suspended instruction queue (25859) means nothing is to be executed, even when the
        // repetition queue holds entries.
        if (this.myInstructionQueue.getActivityState() == 25859)
            return false;
		
        return !( this.myInstructionQueue.isEmpty() && this.myRepetitionQueue.isEmpty());
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.hasIdentifiedVariants
     ****************************************************************************************************************/
    public boolean hasIdentifiedVariants()
    {
        return this.myIdentifiedVariantAccessKeys != null && !this.myIdentifiedVariantAccessKeys.isEmpty();
    }

    /**
     * @return the hasLinkCurrentRepeatedRunningDiagComm
     */
    public synchronized boolean hasLinkCurrentRepeatedRunningDiagComms()
    {
        return !this.currentRepeatedRunningDiagComms.isEmpty();
    }

    /**
     * Informs all LogicalLink wrappers of this link about the start of communication.
     */
    public synchronized void indicateStartCommunication()
    {
        // Iterates over a copy of the server's wrapper list, so callbacks that change the list do
        // not upset the iteration; entries that are not wrappers are skipped.
        for (Iterator<?> iter = new ArrayList<Object>(In2sMCDServer.getInstance().getLinkWrapperList(this)).iterator() ; iter.hasNext() ;)
        {
            Object temp = iter.next();

            if (temp instanceof In2sMCDLogicalLink)
                ((In2sMCDLogicalLink)temp).startCommmunicationCallback();
        }
    }

    /**
     * Informs all LogicalLink wrappers of this link about the stop of communication.
     */
    public synchronized void indicateStopCommunication()
    {
        // Same copy-and-notify pattern as indicateStartCommunication, with the stop callback.
        for (Iterator<?> iter = new ArrayList<Object>(In2sMCDServer.getInstance().getLinkWrapperList(this)).iterator() ; iter.hasNext() ;)
        {
            Object temp = iter.next();

            if (temp instanceof In2sMCDLogicalLink)
                ((In2sMCDLogicalLink)temp).stopCommmunicationCallback();
        }
    }

    /**
     * Stores the access key of the identified variant and informs all LogicalLink wrappers of this link.
     * 
     * @param ecuVariant
     * the identified variant, null if none was identified
     * @param withSelection
     * true, if the identified variant is also selected for this link
     */
    public synchronized void indicateVariantIdentification(In2sMCDDbEcuVariant ecuVariant, boolean withSelection)
            throws In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
        // The previous identification is always discarded first, so a null variant leaves the list
        // empty.
        if (this.myIdentifiedVariantAccessKeys == null)
            this.myIdentifiedVariantAccessKeys = new In2sMCDAccessKeys();

        this.myIdentifiedVariantAccessKeys.clear();

        if (ecuVariant != null)
        {
            MCDAccessKey accessKey = this.myDbLogicalLink.getDbLocation().getAccessKey();

            if (accessKey instanceof In2sMCDAccessKey)
            {
                In2sMCDAccessKey key = (In2sMCDAccessKey)accessKey;

                // Location types 257 and 258 store one key, types 259 to 261 are only logged, and
                // other types are ignored.
                switch (accessKey.getLocationType())
                {
                    case 257:
                    case 258:
                    {
                        MCDAccessKey identifiedKey;

                        // With selection, the variant is set on the database link, and the updated
                        // access key of the location is taken. Without selection, a key is built
                        // from the current key's protocol, functional group and base variant plus
                        // the variant's short name, and any part that cannot be read becomes null.
                        if (withSelection)
                        {
                            this.myDbLogicalLink.setEcuVariantForThisLink(ecuVariant.getShortName(), true);
                            identifiedKey = this.myDbLogicalLink.getDbLocation().getAccessKey();
                        }
                        else
                        {
                            String ecuBaseVariant  = null;
                            String protocol        = null;

                            try
                            {
                                protocol = key.getProtocol();
                            }
                            catch (MCDException e)
                            {
                            }

                            String functionalGroup = null;

                            try
                            {
                                functionalGroup = key.getFunctionalGroup();
                            }
                            catch (MCDException e)
                            {
                            }

                            try
                            {
                                ecuBaseVariant = key.getEcuBaseVariant();
                            }
                            catch (MCDException e)
                            {
                            }

                            identifiedKey = new In2sMCDAccessKey(protocol, functionalGroup, ecuBaseVariant, ecuVariant.getShortName(), null);
                        }

                        // Wrappers are notified only when a key was actually stored.
                        if (identifiedKey != null)
                        {
                            this.myIdentifiedVariantAccessKeys.add(identifiedKey);

                            for (Iterator<?> iter = new ArrayList<Object>(In2sMCDServer.getInstance().getLinkWrapperList(this)).iterator() ; iter.hasNext() ;)
                            {
                                Object temp = iter.next();

                                if (temp instanceof In2sMCDLogicalLink)
                                    ((In2sMCDLogicalLink)temp).variantIdentCallback(withSelection);
                            }
                        }

                        break;
                    }

                    case 259:
                    case 260:
                    case 261:
                        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                            In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Identified Accesskeys not yet implemented for locations of type eFUNCTIONAL_GROUP, ePROTOCOL and eMULTIPLE_ECU_JOB!");
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Hebt die Sperre der LogicalLink auf.
     */
    public void initLLink()
    {
        this.myWrapperWhoLockedThisLink = null;
    }

    /**
     * @return the isInitialized
     */
    public boolean isInitialized()
    {
        return this.isInitialized;
    }

    /**
     * @return the isValid
     */
    public boolean isValid()
    {
        return this.isValid;
    }

    /**
     * Fordert die HardwareRessource ueber die D-PDU API an. Ist keine Ressource ausgewaehlt, wird mit dem
     * Interface der LogicalLink (bzw. dem Default-Interface) gesucht; wird dabei nichts gefunden, wird mit
     * fortlaufend nummerierten Pins erneut gesucht. Wird immer noch nichts gefunden, wird 0xfffffffe
     * zurueckgegeben.
     * 
     * @return
     * the found Harware Resource
     * 
     * @throws In2sMCDDatabaseException
     * @throws In2sMCDProgramViolationException
     * @throws In2sMCDParameterizationException
     */
    public long loadHardwareResource()
    throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
        long toReturn;

        MCDInterface icommunication;

        // A preselected interface resource skips the search: its id and interface are used as they
        // are.
        if (this.myInterfaceRes != null)
        {
            toReturn = this.myInterfaceRes.getId();

            icommunication = this.myInterfaceRes.getInterface();
        }
        else
        {
            // Otherwise the link's own interface, or else the server's default interface, supplies
            // the module handle; the handle stays 0xffffffff if that interface is not an
            // In2sMCDInterface.
            if ((icommunication = this.myInterface) == null)
                icommunication = In2sMCDServer.getInstance().getCurrentDefaultInterface();

            long modNumber = 0xffffffffl;

            if (icommunication instanceof In2sMCDInterface)
                modNumber = ((In2sMCDInterface)icommunication).getModuleHandle();

            PduPinData[] pins = new PduPinData[0];
            PduPinData[] pins2 = new PduPinData[0];
            PduObjectID idObject3 = new PduObjectID();

            // get protocol object id
            String protocolType = this.myDbLogicalLink.getProtocolType();
            // An empty or null protocol type falls back to ISO_15765_3_on_ISO_15765_2. idObject3
            // is reused for every lookup, so each id is read right after its call.
            PduApi.pduGetObjectId(32801L, protocolType == null || "".equals(protocolType) ? "ISO_15765_3_on_ISO_15765_2" : protocolType, idObject3);
            long protocolId = idObject3.getObjectID();

            // get bus type object id
            In2sMCDDbPhysicalVehicleLinkOrInterface physicalVehicleLinkOrInterface = (In2sMCDDbPhysicalVehicleLinkOrInterface)this.myDbLogicalLink.getDbPhysicalVehicleLinkOrInterface();
            PduApi.pduGetObjectId(32802L, physicalVehicleLinkOrInterface.getType(), idObject3);
            long busTypeId = idObject3.getObjectID();

            // Two pin arrays are built side by side. pins carries the connector's real pin
            // numbers, and pins2 carries the same pin types renumbered from 1. Example: pins 6 and
            // 14 become 1 and 2 in pins2.
            int noPins = (int)physicalVehicleLinkOrInterface.getDbVehicleConnectorPins().getCount();

            // add pins if necessary
            if (noPins > 0)
            {
                pins = new PduPinData[noPins];
                pins2 = new PduPinData[noPins];
                for (int x = 0; x < noPins; ++x)
                {
                    In2sMCDDbVehicleConnectorPin vehicleConnectorPin = (In2sMCDDbVehicleConnectorPin)physicalVehicleLinkOrInterface.getDbVehicleConnectorPins().getItemByIndex(x);

                    // get id of vehicleConnectorPin
                    PduApi.pduGetObjectId(32805L, vehicleConnectorPin.getPinType(), idObject3);
                    long pinTypeId = idObject3.getObjectID();
                    pins[x] = new PduPinData(vehicleConnectorPin.getPinNumber(), pinTypeId);
                    pins2[x] = new PduPinData(x + 1, pinTypeId);
                }
            }

            PduRscData pduRsc = new PduRscData(busTypeId, protocolId);
            pduRsc.setDLCPinData(pins);
            PduRscIdItem pduRscIdItemData = new PduRscIdItem();

            // fetch resourceIds of desired properties over PDU-API
            if (PduApi.pduGetResourceIds(modNumber, pduRsc, pduRscIdItemData) == 0)
            {
                int                numModules          = (int)pduRscIdItemData.getNumModules();
                PduRscIdItemData[] resourceIdDataArray = pduRscIdItemData.getResourceIdDataArray();
                PduRscIdItemData   foundData           = null;

                // look if there is any desired resource
                for (int posModule = 0; posModule < numModules; ++posModule)
                {
                    if (resourceIdDataArray[posModule].getModHandle() == modNumber)
                    {
                        if ((int)resourceIdDataArray[posModule].getNumIds() > 0)
                        {
                            foundData = resourceIdDataArray[posModule];
                            break; // found any
                        }
                    }
                    else if ((int)resourceIdDataArray[posModule].getNumIds() > 0)
                    {
                        // not the API chosen icommunication
                        foundData = resourceIdDataArray[posModule];
                        icommunication = ((In2sMCDInterfaces)In2sMCDServer.getInstance().getCurrentInterfaces()).findInterfaceById(resourceIdDataArray[posModule].getModHandle());
                        break; // found any
                    }
                }

                // get first id
                if (foundData != null)
                    toReturn = foundData.getResourceIdArray()[0];
                else
                    toReturn = 0xfffffffel;
            }
            else
                toReturn = 0xfffffffel;

            // Second attempt with the renumbered pins, using the same selection rules; if that
            // also fails, the result stays 0xfffffffe.
            if (toReturn == 0xfffffffel)
            {// try again with modified pdupinData
                PduRscData pduRsc2 = new PduRscData(busTypeId, protocolId);
                pduRsc2.setDLCPinData(pins2);
                PduRscIdItem pduRscIdItemData2 = new PduRscIdItem();

                // fetch resourceIds of desired properties over PDU-API
                if (PduApi.pduGetResourceIds(modNumber, pduRsc2, pduRscIdItemData2) == 0)
                {
                    int                numModules          = (int)pduRscIdItemData2.getNumModules();
                    PduRscIdItemData[] resourceIdDataArray = pduRscIdItemData2.getResourceIdDataArray();
                    PduRscIdItemData   foundData           = null;

                    // look if there is any desired resource
                    for (int posModule = 0; posModule < numModules; ++posModule)
                    {
                        if (resourceIdDataArray[posModule].getModHandle() == modNumber)
                        {
                            if ((int)resourceIdDataArray[posModule].getNumIds() > 0)
                            {
                                foundData = resourceIdDataArray[posModule];
                                break; // found any
                            }
                        }
                        else if ((int)resourceIdDataArray[posModule].getNumIds() > 0)
                        {
                            // not the API chosen icommunication
                            foundData = resourceIdDataArray[posModule];
                            icommunication = ((In2sMCDInterfaces)In2sMCDServer.getInstance().getCurrentInterfaces()).findInterfaceById(resourceIdDataArray[posModule].getModHandle());
                            break; // found any
                        }
                    }

                    // get first id
                    toReturn = foundData != null ? foundData.getResourceIdArray()[0] : toReturn;
                }
            }
        }
        // setInterface also updates handleMod, which open uses right afterwards for
        // createComLogicalLink. A null interface, or one that is not an In2sMCDInterface, leaves
        // both unchanged.
        this.setInterface(icommunication);

        return toReturn;
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.lock
     ****************************************************************************************************************/

    public synchronized void lockLink(In2sMCDLogicalLink logicalLink) throws MCDException
    {
        // Precondition Anfang
        if (logicalLink == null)
        {
            throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "The given MCDLogicalLink must not be null!");
        }

        if (!this.isValid())
        {
            // invalider internalLogicalLink
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The internal LogicalLink is invalid.");
        }

        int activityState = this.myInstructionQueue.getActivityState();

        // Precondition Ende

        // running or suspended queue: nothing to do
        if (activityState != 25858 && activityState != 25859)
        {
            // Only an unlocked link can be locked; locking again, whether by the same wrapper or
            // by another, throws a share exception.
            switch (this.getLockState(logicalLink))
            {
                case 513:
                    this.myWrapperWhoLockedThisLink = logicalLink;
                    break;

                case 514:
                    throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_THIS_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_SELF);

                case 515:
                    throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER);

                default:
                    break;
            }
        }
    }

    /**
     * @param logicalLink
     */
    public synchronized void open(In2sMCDLogicalLink logicalLink) 
              throws In2sMCDDatabaseException, In2sMCDParameterizationException,
            In2sMCDProgramViolationException, In2sMCDShareException
    {
        // Precondition Anfang
        // Prfe ob LogicalLink Gesperrt
        if (this.getLockState(logicalLink) == 515)
            throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER, "Could not open LogicalLink cause the link is locked by another object!");
        
        // Precondition Ende
        
        // open not more than one time
        if (!logicalLink.isAtLeastOpen())
        {
            // Only the first open wrapper creates the ComLogicalLink; later ones only raise the
            // count. Each failure below lowers the count again before throwing, so a failed open
            // leaves the count as it was.
            this.numberOfOpenLogicalLinkWrapper ++;
            
            if (this.numberOfOpenLogicalLinkWrapper == 1)
            {
                if (!(this.myDbLogicalLink.getDbLocation() instanceof In2sMCDDbLocation))
                {
                    this.numberOfOpenLogicalLinkWrapper --;
                    
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
                }

                long resourceID;

                try
                {
                    // Catching Throwable and rethrowing it compiles because Java's precise rethrow
                    // lets only the checked types that the try block can throw escape, and all of
                    // those are declared.
                    resourceID = this.loadHardwareResource();
                }
                catch (Throwable t)
                {
                    this.numberOfOpenLogicalLinkWrapper --;
                    throw t;
                }

                if (resourceID == 0xfffffffel)
                {
                    // keine HardwareResource vorhanden
                	this.numberOfOpenLogicalLinkWrapper --;
                	
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.LOGICAL_LINK_CREATION_FAILED, "Requested Resource not available in D-PDU API!");
                }

                PduHandle tempHandle = new PduHandle();
                short[]   flags      = new short[]{0,0,0,0};
                PduFlagData flags2     = new PduFlagData(flags);

                // The module handle passed here is the one that setInterface set during
                // loadHardwareResource.
                int errorCode = In2sCommunicationProcessor.getInstance().createComLogicalLink(this.handleMod, null, resourceID, new Object(), tempHandle, flags2);
                if (errorCode != 0)
                {
                    this.numberOfOpenLogicalLinkWrapper --;
                    
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, errorCode);
                }

                // From here on handleCLL is valid, which initComParams needs: the URID table can
                // only be fetched once both handles are defined.
                this.handleCLL = tempHandle.toLongValue();

                if (this.handleCLL == 0xffffffffl)
                {
                        this.numberOfOpenLogicalLinkWrapper --;

                 throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.LOGICAL_LINK_CREATION_FAILED, "PDU_HANDLE_UNDEF received");
                }

                // register LL at server
                In2sMCDServer.getInstance().addLinkHandle(this.handleCLL, this.myEventHandler);
                In2sCommunicationProcessor.getInstance().registerEventCallBack(this.handleMod, this.handleCLL, this.myEventHandler);
                
                // A changed interface resource makes the cached URID table stale, so it is fetched
                // again from the new link.
                if (this.myinterfaceResourceChanged)
                	this.myURID_Table = null;

                this.initComParams();

                this.myinterfaceResourceChanged = false;

                In2sCommunicationProcessor.getInstance().initialize(this);

                // The link is registered with the server only after com-parameters were built and
                // the processor initialized it.
                In2sMCDServer.getInstance().registerLogicalLink(this);
            }
        }
    }

    /**
     * @param call
     */
    public synchronized boolean removeCurrentRepeatedRunningDiagComm(In2sMCDDiagService call)
    {
        // Returns false only for null; removing a service that is not listed is not an error.
        if (call == null)
            return false;

        if (this.currentRepeatedRunningDiagComms != null && this.currentRepeatedRunningDiagComms.contains(call))
        {
            this.currentRepeatedRunningDiagComms.remove(call);
            this.currentRepeatedRunningDiagComms.trimToSize();
        }

        return true;
    }

    public synchronized void removeCurrentRunningDiagComPrimitive()
    {
        this.myCurrentRunningDiagComPrimitive       = null;
        this.myPendingCounterOfMyCurrentRunningDiagComPrimitive = 0;
    }

    public void removeDiagComPrimitive(MCDDiagComPrimitive diagComPrimitive) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
        if (diagComPrimitive == null)
        	throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Invalid parameter: null");

        if (!(diagComPrimitive instanceof In2sMCDDiagComPrimitive))
        	throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);

        ((In2sMCDDiagComPrimitive)diagComPrimitive).delete();
    }

    public synchronized void reset()
    {
        // Hard reset: raises the reset counter, unregisters, stops repetitions, cancels the
        // running primitive, empties both queues and notifies the wrappers. It then closes and
        // deletes the ComLogicalLink with events silenced. The counts drop to zero and the lock is
        // released, while myComParams and the URID table are kept.
        In2sLogger.log(this.getClass(), In2sLogger.LEVEL_ERROR, "Reseting");

        this.myResetCounter ++;

        In2sMCDServer.getInstance().unRegisterLogicalLink(this);

        this.stopCurrentRepeatedRunningDiagComms();
        this.myRepetitionQueue.clearQueue();

        if (this.myCurrentRunningDiagComPrimitive != null)
        {
            this.myCurrentRunningDiagComPrimitive.cancelUnchecked();
            // Unlike softReset, the running primitive also gets notifySyncFinished.
            this.myCurrentRunningDiagComPrimitive.notifySyncFinished();
        }

        this.removeCurrentRunningDiagComPrimitive();

        try
        {
            this.getInstructionQueue().clearQueue(false);
        }
        catch (MCDException e)
        {
        }

        for (Iterator<?> iter = new ArrayList<Object>(In2sMCDServer.getInstance().getLinkWrapperList(this)).iterator() ; iter.hasNext() ;)
        {
            Object temp = iter.next();
            
            if (temp instanceof In2sMCDLogicalLink)
                ((In2sMCDLogicalLink)temp).resetCallback();
        }
        
        In2sMCDServer.getInstance().removeLinkHandle(this.handleCLL);

        // The PDU calls are made only when a handle exists; events are enabled again afterwards so
        // the instance can be opened later.
        if (this.handleCLL != 0xffffffffl)
        {
            if (this.myEventHandler instanceof LogicalLinkEventHandler)
                ((LogicalLinkEventHandler)this.myEventHandler).deactivated = true;

            In2sLogger.log(this.getClass(), In2sLogger.LEVEL_ERROR, "closing logical link");
            In2sCommunicationProcessor.getInstance().closeComLogicalLink(this.handleMod, this.handleCLL);
            In2sLogger.log(this.getClass(), In2sLogger.LEVEL_ERROR, "logical link closed. Trying to delete it now");
            In2sCommunicationProcessor.getInstance().deleteComLogicalLink(this.handleMod, this.handleCLL);
            In2sLogger.log(this.getClass(), In2sLogger.LEVEL_ERROR, "logical link deleted successfully");

            if (this.myEventHandler instanceof LogicalLinkEventHandler)
                ((LogicalLinkEventHandler)this.myEventHandler).deactivated = false;
        }
    	
        this.handleCLL = 0xffffffffl;
        this.numberOfOpenLogicalLinkWrapper = 0;
        this.numberOfOnlineLogicalLinkWrapper = 0;
        
        // Reinitialisierung
        In2sLogger.log(this.getClass(), In2sLogger.LEVEL_ERROR, "Initializing link");
        this.initLLink();
        In2sLogger.log(this.getClass(), In2sLogger.LEVEL_ERROR, "Link initialized");

        // Cleared so that the processor's initialization is done again after the next open.
        this.isInitialized = false;
        
        In2sLogger.log(this.getClass(), In2sLogger.LEVEL_ERROR, "Reseting done");
    }

    /***************************************************************************************************************************
     * In2sLogicalLink.resume
     ***************************************************************************************************************************/
    public synchronized void resume(In2sMCDLogicalLink logicalLink) throws MCDException
    {
        // Prfe ob LogicalLink Gesperrt
        if (this.getLockState(logicalLink) == 515)
            throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER, "Resume failed cause the link is locked by another object!");
        
        // Prfe ob LogicalLink geffnet
        if (!logicalLink.isAtLeastOnline())
        {
            // State 770 is reported with the offline-state error, and any other state that is not
            // online with the created-state error.
            if (logicalLink.getState() == 770)
            {
                throw In2sLogger.createException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_OFFLINE, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "The LogicalLink is closed.");
            }

            throw In2sLogger.createException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_CREATED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "The LogicalLink is closed.");
        }

        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
            In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "RESUME Mechanismus funktioniert fr FD branch noch nicht.");
        
        this.myInstructionQueue.resume();
    }

    /***************************************************************************************************************************
     * In2sLogicalLink.selectInterfaceResource
     ***************************************************************************************************************************/

    public synchronized void selectInterfaceResource(MCDInterfaceResource interfaceResource)
    {
        // Ignored while any wrapper has the link open, and for null. The new resource takes effect
        // at the next first open, which also fetches the URID table again.
        if (this.numberOfOpenLogicalLinkWrapper == 0)
        {
            if (interfaceResource != null)
            {
                this.myInterfaceRes       = (In2sMCDInterfaceResource)interfaceResource;
                
                this.myinterfaceResourceChanged = true;
            }
        }
    }

    /**
     * Sets the given com-parameters and returns a result indicator for each of them.
     */
    public synchronized String[] setComParams(Vector newParams)
    {
        // Returns one indicator per input, in the same order; null or empty input gives an empty
        // array.
        String[] resultStringArray = new String[0];
        
        if (newParams != null)
            if (newParams.size() > 0)
            {
                resultStringArray = new String[newParams.size()];

                Map<Integer, IComParam[]> orderByUri = new HashMap<Integer, IComParam[]>();

                for (int x = 0; x < newParams.size(); x += 1)
                {
                    // The error indicator is the default, so an entry that is neither simple nor
                    // complex keeps it.
                    resultStringArray[x] = "COMPARAM_NOT_SET_ERR";
                    
                    Object tempParam = newParams.get(x);

                    try
                    {
                        if (tempParam instanceof In2sComParam)
                            resultStringArray[x] = this.handleSimpleComParam((In2sComParam)tempParam, orderByUri, x);
                        else if (tempParam instanceof In2sComplexComParam)
                            resultStringArray[x] = this.handleComplexComParam((In2sComplexComParam)tempParam, orderByUri, x);
                    }
                    catch (MCDException e)
                    {
                    	// When a parameter fails, its indicator stays COMPARAM_NOT_SET_ERR and the
                    	// remaining parameters are still processed.
                    	String name = ((In2sMCDParameter)tempParam).getShortName();

                        In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Error during processing ComParam '" + name + "'", new Object[]{e});
                    }
                }

                // Deferred class 6 parameters are applied together through the URID table, but
                // only if the table exists and has entries; otherwise they keep
                // COMPARAM_NOT_SET_ERR.
                if (orderByUri.size() > 0)
                {
                    getURID_Table();

                    if (this.myURID_Table != null)
                        if (this.myURID_Table.getMyNumEntries() > 0)
                            this.setComParams(orderByUri, resultStringArray);
                }
            }

        return resultStringArray;
    }

    public synchronized void setInterface(MCDInterface iCom)
    {
        // Only an In2sMCDInterface is accepted, and with it the module handle is taken over as
        // well.
        if (iCom instanceof In2sMCDInterface)
        {
            this.myInterface = (In2sMCDInterface)iCom;
            
            this.handleMod   = ((In2sMCDInterface)iCom).getModuleHandle();
        }
    }

    /*****************************************************************************************************************
     * LogicalLink.setQueueErrorMode
     ****************************************************************************************************************/
    public synchronized void setQueueErrorMode(int comQueueHandlingMode, In2sMCDLogicalLink logicalLink) throws In2sMCDParameterizationException, In2sMCDShareException
    {
        // Prfe ob LogicalLink Gesperrt
        if (this.getLockState(logicalLink) == 515)
            throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER, "SetQueueErrorMode failed cause the link is locked by another object!");

        this.myInstructionQueue.setQueueErrorMode(comQueueHandlingMode);
    }

    /**
     * setQueueSize
     * 
     * @param size
     */
    public synchronized void setQueueSize(long size, In2sMCDLogicalLink logicalLink) throws MCDException
    {
        // Prfe ob LogicalLink Gesperrt
        if (this.getLockState(logicalLink) == 515)
            throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER, "SetQueueErrorMode failed cause the link is locked by another object!");

        // Prfe ob LogicalLink geffnet
        if (!logicalLink.isAtLeastOpen())
            throw In2sLogger.createException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_CREATED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "The LogicalLink is closed.");

        // The long is narrowed by the cast, so only its low 32 bits reach the queue.
        this.myInstructionQueue.setQueueSize((int)size);
    }

    /*****************************************************************************************************************
     * In2sLogicalLink.setUnitGroup
     ****************************************************************************************************************/

    public void setUnitGroup(String shortName) throws In2sMCDSystemException
    {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    /**********************************************************************************************************************************
     * In2sLogicalLink.setValid
     **********************************************************************************************************************************/
    public synchronized void setValid(boolean fromInternalAsBoolean)
    {
        // Invalidation releases the lock, resets the variant selection on the database link and
        // drops the link, and empties repeated services and com-parameters. The next
        // loadLogicalLinkCore then replaces this instance. Passing true only sets the flag.
        if (!fromInternalAsBoolean)
        {
            this.myWrapperWhoLockedThisLink = null;

            if (this.myDbLogicalLink != null)
            {
                this.myDbLogicalLink.setEcuVariantForThisLink(null, false);
                this.myDbLogicalLink = null;
            }

            this.currentRepeatedRunningDiagComms.clear();

            if (this.myComParams != null)
                this.myComParams.clear();
        }

        this.isValid = fromInternalAsBoolean;
    }

    public synchronized void softReset()
    {
        // Like reset, but it neither closes nor deletes the ComLogicalLink in the PDU API, and it
        // does not call notifySyncFinished. The handle is simply forgotten, and isInitialized
        // stays as it is.
        this.myResetCounter ++;

        In2sMCDServer.getInstance().unRegisterLogicalLink(this);

        this.stopCurrentRepeatedRunningDiagComms();
        
        this.myRepetitionQueue.clearQueue();

        if (this.myCurrentRunningDiagComPrimitive != null)
            this.myCurrentRunningDiagComPrimitive.cancelUnchecked();

        this.removeCurrentRunningDiagComPrimitive();

        try
        {
            this.getInstructionQueue().clearQueue(false);
        }
        catch (MCDException e)
        {
        }

        for (Iterator<?> iter = new ArrayList<Object>(In2sMCDServer.getInstance().getLinkWrapperList(this)).iterator() ; iter.hasNext() ;)
        {
            Object temp = iter.next();

            if (temp instanceof In2sMCDLogicalLink)
                ((In2sMCDLogicalLink)temp).resetCallback();
        }

        In2sMCDServer.getInstance().removeLinkHandle(this.handleCLL);

        this.handleCLL = 0xffffffffl;
        
        this.numberOfOpenLogicalLinkWrapper = 0;
        
        this.numberOfOnlineLogicalLinkWrapper = 0;

        this.initLLink();
    }

    public synchronized boolean stopCurrentRepeatedRunningDiagComms()
    {
        if (this.hasLinkCurrentRepeatedRunningDiagComms())
        {
            // Iterates over a copy, so the live vector may change during stopRepetition without
            // disturbing the loop.
            Vector tempRepetitionVector = new Vector(this.currentRepeatedRunningDiagComms.size());
            tempRepetitionVector.addAll(this.currentRepeatedRunningDiagComms);
            
            for (Iterator<?> iter = tempRepetitionVector.iterator() ; iter.hasNext() ;)
            {
                Object value = iter.next();
                
                if (value instanceof In2sMCDDiagService)
                {
                    try
                    {
                        ((In2sMCDDiagService)value).stopRepetition();
                    }
                    catch (Exception e) 
                    {
                        // If stopRepetition fails, the repetition thread is stopped directly as a
                        // fallback.
                        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                            In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Error during forced stopRepetition in server. Trying to stop Thread...");
                            
                        ((In2sMCDDiagService)value).stopRepetitionThread();
                    }
                }
            }
        }

        // Always true, including when nothing was running.
        return true;
    }

    /*****************************************************************************************************************
     * SuspendLogicalLink
     ****************************************************************************************************************/

    public synchronized void suspend(In2sMCDLogicalLink logicalLink) throws MCDException
    {
        // Precondition Anfang
        // Prfe ob LogicalLink Gesperrt
        if (this.getLockState(logicalLink) == 515)
            throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER, "Suspend failed cause the link is locked by another object!");
        
        // Prfe ob LogicalLink geffnet
        if (!logicalLink.isAtLeastOnline())
        {
            // State 770 is reported with the offline-state error, and any other state that is not
            // online with the created-state error.
            if (logicalLink.getState() == 770)
            {
                throw In2sLogger.createException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_OFFLINE, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "The LogicalLink is closed.");
            }

            throw In2sLogger.createException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_CREATED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, "The LogicalLink is closed.");
        }

        // Precondition End

        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
            In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "SUSPEND Mechanismus funktioniert fr FD branch noch nicht.");
        
        this.myInstructionQueue.suspend();
    }

    /***************************************************************************************************************************
     * In2sLogicalLink.unlock
     ***************************************************************************************************************************/
    public synchronized void unlockLink(In2sMCDLogicalLink logicalLink) throws MCDException
    {
        // Precondition Anfang
        // Prfe ob LogicalLink angegeben
        if (logicalLink == null)
        {
            throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "The given MCDLogicalLink must not be null!");
        }
        // Prfe ob funktionsaufruf valide ist
        if (!this.isValid())
        {
            // invalider internalLogicalLink
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The internal LogicalLink is invalid.");
        }

        int iqstate = this.myInstructionQueue.getActivityState();

        // running or suspended queue: nothing to do
        if (iqstate != 25858 && iqstate != 25859)
        {
            // Unlocked: nothing happens. Locked by this wrapper: the lock is released. Locked by
            // another wrapper: a share exception. The same queue-state guard as in lockLink
            // applies.
            switch (this.getLockState(logicalLink))
            {
                case 513:
                {
                }
                break;
                case 514:
                {
                    this.myWrapperWhoLockedThisLink = null;
                    break;
                }
                case 515:
                {
                    throw new In2sMCDShareException(MCDErrorCodes.eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.LINK_LOCKED_BY_OTHER, "Could not unlock LogicalLink cause this link is locked by another object.");
                }
            }
        }
    }

    /**
     * Accepting unsupported com-parameters is not supported.
     * 
     * @param doAccept
     */
    public void unsupportedComParametersAccepted(boolean doAccept) throws In2sMCDSystemException
    {
        // Not supported: always throws, and isUnsupportedComParametersAccepted reports false.
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    /**
     * @param dbLogicalLink
     * @param hRes
     * 
     * @return
     */
    public synchronized static In2sMCDLogicalLinkInternal loadLogicalLink(In2sMCDDbLogicalLink dbLogicalLink, MCDInterfaceResource hRes)
    {
        // Same as the interface overload, but the interface resource is passed to the shared
        // lookup as identificator.
        return loadLogicalLinkCore(dbLogicalLink, hRes);
    }


    /***************************************************************************************************************************
     * Interne Methoden
     ***************************************************************************************************************************/

    public void isInitialized(boolean value)
    {
        this.isInitialized = value;
    }


    /**
     * Transfers the URID parameters into the URID table and, if the PDU-API accepted it,
     * stores the new values.
     * 
     * @param orderByUri
     * @param resultStringArray
     */
    private void setComParams(Map<Integer, IComParam[]> orderByUri, String[] resultStringArray)
    {
        // The previous entries are kept so the table can be restored if the PDU API rejects the
        // new one.
        PduEcuUniqueRespData[] previousUniqueData = this.myURID_Table.getMypUniqueData();

        this.setURIDTable(this.createURIDTableBasis(orderByUri));

        // Only a return code of 0 counts as accepted.
        boolean configured = In2sCommunicationProcessor.getInstance().setURID_Table(handleMod, handleCLL, this.myURID_Table) == 0;

        if (!configured)
            this.myURID_Table.setMypUniqueData(previousUniqueData);

        // alle parameter so überführen
        if (configured)
        {
            // Only after acceptance do the stored parameters take the new values and their
            // indicators become COMPARAM_SET. If one entry fails, its indicator stays as it was
            // and the others are still processed.
            for (Map.Entry<Integer, IComParam[]> entry : orderByUri.entrySet())
            {
                try
                {
                    IComParam[]     tempParams = entry.getValue();

                    if (tempParams[0] instanceof In2sComParam)
                        tempParams[0].setValue(tempParams[1].getValue());
                    else if (tempParams[0] instanceof In2sComplexComParam)
                    {
                        In2sComplexComParam fromParam = (In2sComplexComParam)tempParams[0];

                        In2sComplexComParam tempParam = (In2sComplexComParam)tempParams[1];

                        // For a complex parameter, the stored parameter's children are replaced by
                        // those of the new parameter.
                        fromParam.clearComParams();

                        for (Iterator<IComParam> iter2 = tempParam.getComParams().iterator() ; iter2.hasNext() ;)
                            fromParam.addComParam(iter2.next());
                    }

                    resultStringArray[entry.getKey().intValue()] = "COMPARAM_SET";
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    public int getType()
    {
        return 2818;
    }

    public boolean isUnsupportedComParametersAccepted()
    {
        return false;
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The unchecked cast to T is erased at runtime, so any throwable, checked or not, is
        // thrown as it is. The RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T)thrown;
    }

}
