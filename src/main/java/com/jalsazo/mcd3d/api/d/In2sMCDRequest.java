/*
 * Builds and holds the request side of a diagnostic primitive: a collection of request parameters
 * and the PDU bytes encoded from them. The database-backed constructor creates one parameter per
 * database request parameter, puts them in the order returned by PduUtils.collectParams and
 * encodes an initial PDU. Later reads of the PDU re-encode only when hasValueChanged is set, while
 * enterPDU stores caller bytes directly and enterPDUNeu decodes caller bytes and writes the values
 * back into the parameters. Both enter methods require a non-null owner in the state and
 * repetition state they check.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDataType;
import asam.d.MCDDbParameters;
import asam.d.MCDDbRequest;
import asam.d.MCDDbRequestParameter;
import asam.d.MCDDbRequestParameters;
import asam.d.MCDDiagService;
import asam.d.MCDException;
import asam.d.MCDNamedCollection;
import asam.d.MCDRequest;
import asam.d.MCDRequestParameters;
import asam.d.MCDResponseParameter;
import asam.d.MCDResponseParameters;
import asam.d.MCDValue;

import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.utils.ResponseParameterUtils;
import com.jalsazo.mcd3d.api.utils.PduUtils;
import com.jalsazo.mcd3d.api.utils.ComParamFactory;

import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Several accessors are synchronized on this instance, so PDU encoding, the change flag and setPDU
 * do not interleave across threads; the reentrant lock lets getPDU call getMyPDU twice.
 */
public class In2sMCDRequest extends In2sMCDObject implements MCDRequest
{
    private static final long serialVersionUID = 1L;
    /**
     * Stays null when the one-argument constructor is used, so getDbObject throws and every name
     * or description lookup depends on that.
     */
    private In2sMCDDbRequest myDbRequest = null;
    /**
     * Top-level parameters in encoding order; PduUtils.buildPdu reads them in this order to
     * produce the PDU.
     */
    private In2sMCDRequestParameters myRequestParameters = null;
    /**
     * Cached encoding, returned as is until hasValueChanged asks for a rebuild; null only if the
     * database constructor's first encoding failed.
     */
    private byte[] myPDU = null;

    /**
     * Has value of any Parameter changed since last PDU-Encoding?
     */
    private boolean hasValueChanged = false;

	/**
	 * Only stored and returned here through hasSysParams and setHasSysParams; no method shown
	 * reads it otherwise.
	 */
	private boolean hasSysParams = false;

	/**
     * Vector of request parameters without default values.
     */
    public Vector paramsWithoutDefVals = new Vector();

    /**
     * Must be non-null for enterPDU and enterPDUNeu to succeed; the constructors accept null and
     * only log it at INFO level.
     */
    public In2sMCDDiagComPrimitive myOwnerDiagComPrimitive = null;

    /**
     * Creates a request without a database object. Otherwise use
     * {@link In2sMCDRequest#In2sMCDRequest(In2sMCDDiagComPrimitive, In2sMCDDbRequest)} instead.
     */
    public In2sMCDRequest(In2sMCDDiagComPrimitive myOwnerDiagComPrimitive)
    {
        // A null owner is logged, not rejected.
        if ((myOwnerDiagComPrimitive == null) && (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO)))
        {
            In2sLogger.log(this, In2sLogger.LEVEL_INFO,
                           "Parent is null. Probably, this is a result of a call to getDefaultPDU()");
        }
        this.myOwnerDiagComPrimitive = myOwnerDiagComPrimitive;
        // Without a database object there are no parameters to create, so the collection starts
        // empty and the PDU is an empty array rather than null.
        this.myRequestParameters = new In2sMCDRequestParameters();
        this.myPDU = new byte[0];
    }

    public In2sMCDRequest(In2sMCDDiagComPrimitive myOwnerDiagComPrimitive, In2sMCDDbRequest dbObject)
            throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
        if ((myOwnerDiagComPrimitive == null) && (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO)))
        {
            In2sLogger.log(this, In2sLogger.LEVEL_INFO,
                           "Parent is null. Probably, this is a result of a call to getDefaultPDU()");
        }

        this.myOwnerDiagComPrimitive = myOwnerDiagComPrimitive;

        // Unlike a null owner, a null database object is fatal, because every parameter is derived
        // from it.
        if (dbObject == null)
        {
            In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                           "Creation of MCDRequest failed. Given dbObject must not be null!");
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                       In2sMCDErrorVendorCodes.OBJECT_INVALID,
                                                       "Creation of MCDRequest failed. Given dbObject must not be null!");
        }

        this.myDbRequest = dbObject;

        // One request parameter is created per database parameter, by index from 0 to getCount
        // minus 1.
        MCDDbRequestParameters dbRequestParameters = myDbRequest.getDbRequestParameters();
        long noOfParams = dbRequestParameters.getCount();

        myRequestParameters = new In2sMCDRequestParameters();

        for (long i = 0; i < noOfParams; i++)
        {
            MCDDbRequestParameter dbParam = dbRequestParameters.getItemByIndex(i);
            In2sMCDRequestParameter requestParammeter = null;
            // getItemByIndex already returns MCDDbRequestParameter, so this test fails only for a
            // null item, which is reported as a wrong type.
            if (!(dbParam instanceof MCDDbRequestParameter))
            {
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                               "Error during creation of complex request parameter. child parameter of type request parameter expected.");
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                		In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE,
                                                           "Error during creation of complex request parameter. child parameter of type request parameter expected.");
            }
            
            // ComParams are built by ComParamFactory with the producer's internal logical link;
            // when the owner is null the link passed is null.
            if (dbParam instanceof IDbComParam)
            {
                // Own Creation of ComParam
            	In2sMCDLogicalLinkInternal lLink = null ;
            	if (myOwnerDiagComPrimitive != null){
            		lLink = myOwnerDiagComPrimitive.getProducerLogicalLink().getInternalLogicalLink();
            	}	
            	// A ComParam whose database entry carries the inconsistent-database error is not
            	// created; only a trace message is logged.
            	if (dbParam.getDbMCDError().getCode() != MCDErrorCodes.eDB_INCONSISTENT_DATABASE)
            	{
                    try
                    {
                        requestParammeter = (In2sMCDRequestParameter) ComParamFactory.createComParam(lLink, this,
                                (IDbComParam) dbParam);
                    }
                    catch (MCDException e)
                    {
                        In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "ComParam "+ dbParam.getShortName() + " could not be generated.");
                        // A ComParam the factory cannot build is skipped with a debug log and not
                        // added, so the collection can have fewer entries than the database.
                        continue;
                    }
            	} else {
                	In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Creation of Comparam skipped, because of odx error!");
            	}        	
            }
            else
            {
                // Ordinary parameters take this request both as parent and as owning request; the
                // final true is the same createValue flag copyRespToReqParams passes when no
                // response value exists.
                requestParammeter = new In2sMCDRequestParameter(this, this, (In2sMCDDbRequestParameter) dbParam, true);
            }
            myRequestParameters.add(requestParammeter);
        }
        // The collection is rebuilt from the list PduUtils.collectParams returns, so the stored
        // order is that list's order, not the database index order.
        Vector orderedParamList = PduUtils.collectParams(myRequestParameters);
        this.myRequestParameters.clear();
        long numParams = orderedParamList.size();
        for (int i = 0; i < numParams; i++)
        {
            myRequestParameters.add((In2sMCDRequestParameter) orderedParamList.get(i));
        }

        try
        {
            // A failed first encoding is only logged; myPDU then stays null and getPDU throws
            // until a value change or setPDU supplies bytes.
            myPDU = PduUtils.buildPdu(myRequestParameters);
        }
        catch (MCDException e)
        {
            In2sLogger.logMcdError(e.getError());
        }
    }

    /**
     * This method copies all values from respParams into the In2sMCDRequestParameters reqParams. Existing complex
     * request parameters are reused, all others are replaced.
     * 
     * @param respParams
     *            The response parameters
     * @param dbParamsOfResps
     *            The data base (db) objects of respParams
     * @param parentOfRespParams
     *            The parent of all respParams
     * @param parentOfReqParams
     *            The parent of all reqParams
     * @param reqParams
     *            Request parameters at the same level as response parameter.
     */
    private void copyRespToReqParams(MCDResponseParameters respParams, MCDNamedCollection dbParamsOfResps,
            In2sMCDObject parentOfRespParams, In2sMCDRequest parentOfReqParams,
            In2sMCDRequestParameters reqParams)
            throws In2sMCDParameterizationException, In2sMCDProgramViolationException, In2sMCDSystemException
    {
        // Iterates over the larger of the two counts so database parameters with no decoded
        // response still get a request parameter; for example with 2 response items and 3 database
        // items, index 2 uses the database prototype and a freshly created value.
        int noOfRespParams = (int) Math.max(respParams.getCount(), dbParamsOfResps.getCount());
        for (int i = 0; i < noOfRespParams; i++)
        {
            In2sMCDRequestParameter requestParameterSimple = null;
            // Get simple response parameters
            MCDResponseParameter rspSimple = null;
            In2sMCDDbRequestParameter dbObjectPrototype = null;
            // The prototype comes from the response item when one exists at this index, otherwise
            // from the database collection, whose type decides which getItemByIndex is used.
            if (respParams.getCount() > i)
            {
                rspSimple = respParams.getItemByIndex(i);
                dbObjectPrototype = (In2sMCDDbRequestParameter) rspSimple.getDbObject();
            }
            else if (dbParamsOfResps instanceof MCDDbRequestParameters)
            {
                dbObjectPrototype = (In2sMCDDbRequestParameter) ((MCDDbRequestParameters) dbParamsOfResps).getItemByIndex(i);
            }
            else if (dbParamsOfResps instanceof MCDDbParameters) {
                dbObjectPrototype = (In2sMCDDbRequestParameter) ((MCDDbParameters) dbParamsOfResps).getItemByIndex(i);
            }
            
            // Without a prototype nothing can be created, so the index is logged and skipped;
            // reqParams keeps whatever it held there.
            if (dbObjectPrototype == null) {
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                			   "Unable to set In2sMCDDbRequestParameter object.");
                continue;
            }
            // Constant parameters are skipped, so the request parameter at this index is left
            // unchanged.
            if (dbObjectPrototype.isConstant())
            {
                // do not create request parameters, if the coded value is constant
                continue;
            }
            boolean isSimpleParam = true;
            // If isSimpleParam throws, the exception is swallowed and the parameter is treated as
            // simple, so a new parameter is created.
            try
            {
            	isSimpleParam = dbObjectPrototype.isSimpleParam();
            } catch (MCDException mcd) {
            }
            
            // get the request parameter of the request that might already exist
            if ((!isSimpleParam) && (reqParams.getCount() > i)) 
            // complex parameter and in request there exists a parameter, then reuse it 
            {
                // Existing complex parameters are reused so their identity survives; when the
                // reused one has type 22 and a response item exists, its children are cleared and
                // recreated with the same count as the response's children.
                requestParameterSimple = (In2sMCDRequestParameter) reqParams.getItemByIndex(i);
                if ((rspSimple != null) && (requestParameterSimple.getType() == 22))
                {
                    // we need to clean eventual wrong entries in this request parameter
                    requestParameterSimple.myRequestParameters.clear();
                    // Call addParameter to add the num of entries of respParams simple to In2sMCDRequest complex
                    requestParameterSimple.addParameters(rspSimple.getParameters().getCount());
                }
            }
            else
            // simple or complex parameter, so let's create a request parameter with createValue or enterValue
            {
                // A value is created from the database default only when no decoded response value
                // exists for this index.
                boolean createValue = (rspSimple == null);
                try
                {
                    requestParameterSimple = new In2sMCDRequestParameter(parentOfRespParams, parentOfReqParams,
                                                                  dbObjectPrototype, createValue);
                    // Only simple parameters receive the decoded value here; complex ones are
                    // filled by the recursive call below.
                    if ((rspSimple != null) && isSimpleParam)
                        requestParameterSimple.setValueUnchecked(rspSimple.getValue());
                    // Replaces the entry at the same index i, so reqParams positions must match
                    // the response and database positions.
                    reqParams.replace(i, requestParameterSimple);
                }
                catch (MCDException e)
                {
                    // A creation failure is logged and the loop continues; requestParameterSimple
                    // stays null, so the recursion below is skipped for this index.
                    In2sLogger.logMcdError(e.getError());
                }
            }

            // Call this for complex parameters of response. (Nested complex response parameters are handled recursively)
            if ((rspSimple != null) && (rspSimple.getParameters().getCount() > 0) && (requestParameterSimple != null))
            {
                // Recurses one level down with the child response parameters, the prototype's
                // database children and the new or reused parameter's own child collection,
                // keeping the top-level request as the owning request at every depth.
                copyRespToReqParams(rspSimple.getParameters(), dbObjectPrototype.getDbParameters(), requestParameterSimple,
                               parentOfReqParams, 
                               (In2sMCDRequestParameters) requestParameterSimple.getParameters());
            }
        }
    }

    @Override
    public MCDValue createValue() throws In2sMCDProgramViolationException
    {
        // Returns the current encoded PDU, rebuilding it first if a parameter value changed.
        return getPDU();
    }

    @Override
    public synchronized void enterPDU(MCDValue pdu) throws In2sMCDParameterizationException,
            In2sMCDProgramViolationException, In2sMCDSystemException
    {
        // Null and non-bytefield values are rejected before any state check.
        if (pdu == null)
        {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
                                                       In2sMCDErrorVendorCodes.PARAMETER_INVALID);
        }

        if (!(pdu.getDataType() == MCDDataType.eA_BYTEFIELD))
        {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE,
                                                       In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE);
        }

        // The instanceof test is false only when the owner is null, so this branch runs for every
        // non-null owner.
        if ((this.myOwnerDiagComPrimitive instanceof In2sMCDDiagComPrimitive))
        {
            // Any owner state other than 25089 is rejected with the service-state-pending error
            // code.
            if ((myOwnerDiagComPrimitive.getState() != 25089))
            {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING,
                                                           In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
                                                           "DiagComPrimitive must be in state IDLE for enterPDU()!");
            }

            if (myOwnerDiagComPrimitive instanceof MCDDiagService)
            {
                // The repetition check applies only when the owner is a diag service; any
                // repetition state other than 26369 is rejected.
                if ((((MCDDiagService) myOwnerDiagComPrimitive).getRepetitionState() != 26369))
                {
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_REPEATING,
                                                               In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
                                                               "DiagComPrimitive must be in repetition state NOT_REPEATING for enterPDU()!");
                }
            }
        }
        else
        {
            // The short name only enriches the message; it is empty when getShortName throws, for
            // example when no database object exists.
            String name = "";
            try
            {
                name = getShortName();
            }
            catch (Exception e)
            {
                // ignore, name will not be found
            }
            String msg = "Request with parent != MCDDiagComPrimitve found." + name;
            In2sLogger.log(this, In2sLogger.LEVEL_ERROR, msg);
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                       In2sMCDErrorVendorCodes.OBJECT_INVALID, msg);
        }

        // The bytes are stored as they are, without decoding into parameters, and the change flag
        // is cleared so getPDU returns them instead of re-encoding.
        setPDU(pdu.getBytefield());
        
    }

    /**
     * Same checks as enterPDU, but the bytes are decoded against the current parameters' database
     * objects and the decoded values are copied into the existing request parameters instead of
     * stored as the PDU.
     */
    public synchronized void enterPDUNeu(MCDValue pdu) throws MCDException
    {
	    if (pdu == null)
	    {
	        throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
	                                                   In2sMCDErrorVendorCodes.PARAMETER_INVALID);
	    }
	
	    if (!(pdu.getDataType() == MCDDataType.eA_BYTEFIELD))
	    {
	        throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE,
	                                                   In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE);
	    }
	
	    // Here the owner is tested directly for null; the state and repetition checks match
	    // enterPDU.
	    if ((this.myOwnerDiagComPrimitive != null))
	    {
	        if ((myOwnerDiagComPrimitive.getState() != 25089))
	        {
	            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING,
	                                                       In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
	                                                       "DiagComPrimitive must be in state IDLE for enterPDU()!");
	        }
	
	        if (myOwnerDiagComPrimitive instanceof MCDDiagService)
	        {
	            if ((((MCDDiagService) myOwnerDiagComPrimitive).getRepetitionState() != 26369))
	            {
	                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_REPEATING,
	                                                           In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
	                                                           "DiagComPrimitive must be in repetition state NOT_REPEATING for enterPDU()!");
	            }
	        }
	    }
	    else
	    {
	        String name = "";
	        try
	        {
	            name = getShortName();
	        }
	        catch (Exception e)
	        {
	            // ignore, name will not be found
	        }
	        String msg = "Request with parent != MCDDiagComPrimitve found." + name;
	        In2sLogger.log(this, In2sLogger.LEVEL_ERROR, msg);
	        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
	                                                   In2sMCDErrorVendorCodes.OBJECT_INVALID, msg);
	    }
	   	    
        // Collects the database object of each current top-level parameter, in current order, so
        // decoding follows the same layout used for encoding.
        In2sMCDNamedCollection dbRequestParams = new In2sMCDDbRequestParameters();
        for (int i = 0; i < myRequestParameters.getCount(); i++)
            {
	            dbRequestParams.add(myRequestParameters.getItemByIndex(i).getDbObject());
            }
	        					
        // A temporary response owned by the same primitive receives the decoded parameters; it
        // serves as both parents of the created response parameters.
        In2sMCDResponse r = new In2sMCDResponse(this.myOwnerDiagComPrimitive, null,null,null);
        ResponseParameterUtils.createResponseParameters(pdu.getBytefield(),r, r, dbRequestParams, r.myResponseParameters);
       	// Writes the decoded values into this request's own collection, index by index, reusing
       	// existing complex parameters.
       	copyRespToReqParams(r.myResponseParameters, dbRequestParams, this, this, this.myRequestParameters);
    }
    
    @Override
    public MCDDbRequest getDbObject() throws In2sMCDProgramViolationException
    {
        // Only the one-argument constructor leaves this null.
        if (myDbRequest == null)
        {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                       In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                       "The DbRequest object could not be determined.");
        }

        return myDbRequest;
    }

    public String getDescription()
    {
        try
        {
            // getDescription and getLongName return an empty string instead of propagating the
            // exception when no database object is available.
            return getDbObject().getDescription();
        }
        catch (MCDException e)
        {
            return "";
        }
    }

    /**
     * Has value of any Parameter changed since last PDU-Encoding?
     * 
     * @return FALSE if none of the Parameters values have changed since the last creation of the PDU. TRUE if at least
     *         one Parameter value has been changed since the last PDU creation.
     */
    public synchronized boolean getFlagHasValueChanged()
    {
        return hasValueChanged;
    }

    public String getLongName()
    {
        try
        {
            return getDbObject().getLongName();
        }
        catch (MCDException e)
        {
            return "";
        }
    }

    private synchronized byte[] getMyPDU() throws In2sMCDProgramViolationException
    {
        // Lazy re-encoding: the parameters are encoded only when the flag reports a change since
        // the last build or setPDU.
        if (getFlagHasValueChanged())
        {
            try
            {
                this.myPDU = PduUtils.buildPdu(myRequestParameters);
            }
            catch (MCDException e)
            {
                // On failure the cache is reset to an empty array and the flag cleared before
                // rethrowing, so the next read returns the empty array rather than retrying.
                this.myPDU = new byte[0];
                setFlagHasValueChanged(false);
                throw e;
            }
            setFlagHasValueChanged(false);
        }
        return this.myPDU;
    }

    @Override
    public synchronized MCDValue getPDU() throws In2sMCDProgramViolationException
    {
        // The first call may re-encode; the second call in the return finds the flag cleared and
        // returns the cached bytes.
        if (this.getMyPDU() == null)
        {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                       In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                       "The PDU could not be determined.");
        }

        // Wraps the cached array itself, not a copy.
        return new In2sMCDValue(this.getMyPDU(), MCDDataType.eA_BYTEFIELD);
    }

    /**
     * Returns the requestParameters owned by this request as {@link asam.d.MCDRequestParameters}
     * @return the request parameters of this request
     * @throws In2sMCDProgramViolationException
     */
    public In2sMCDRequestParameters getParametersComplex() throws In2sMCDProgramViolationException
    {
        // Both constructors assign this field, so the check fails only if it is set to null
        // elsewhere.
        if (myRequestParameters == null)
        {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                       In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                       "The RequestParameters object could not be determined.");
        }
        return this.myRequestParameters;
    }

	@Override
	public MCDRequestParameters getRequestParameters() throws In2sMCDProgramViolationException
	{
	    // Same collection as getParametersComplex, exposed through the ASAM interface type.
	    return getParametersComplex();
	}
	
    public String getShortName() throws In2sMCDProgramViolationException
    {
        // Throws when no database object exists, because the short name comes only from it.
        return getDbObject().getShortName();
    }
    
    public boolean hasSysParams() {
    	return this.hasSysParams;
    }

    public synchronized void setFlagHasValueChanged(boolean hasValueChanged)
    {
        // Setting true makes the next getPDU, createValue or getMyPDU re-encode from the
        // parameters.
        this.hasValueChanged = hasValueChanged;
    }
    
    public void setHasSysParams(boolean value) {
    	this.hasSysParams = value;
    }

    public synchronized boolean setPDU(byte[] pdu)
    {
        // A null argument changes nothing and returns false; any non-null array, including an
        // empty one, replaces the cached PDU.
        if ((pdu != null))
        {
            this.myPDU = new byte[pdu.length];
            System.arraycopy(pdu, 0, this.myPDU, 0, pdu.length); // create separate copy of "pdu", to avoid changes of the
                                                                 // PDU outside.
            setFlagHasValueChanged(false);
            return true;
        }
        return false;
    }

    @Override
    public int getObjectType()
    {
        // Identifies this object as an ASAM request in type queries.
        return MCDObjectType.eMCDREQUEST;
    }
}
