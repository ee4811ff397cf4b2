package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbLogicalLink;
import asam.d.MCDException;
import asam.d.MCDProtocolParameterSet;
import asam.d.MCDRequestParameter;
import asam.d.MCDRequestParameters;
import asam.d.MCDValue;

import com.jalsazo.interfaces.IComParam;
import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.utils.ComParamFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Control primitive holding the communication parameters of a logical link.
 */
public class In2sMCDProtocolParameterSet extends In2sMCDControlPrimitive implements
        MCDProtocolParameterSet
{

    private static final long serialVersionUID = 1L;

    /** Short name of the only parameter to apply overwrites to, or null for all parameters. */
    private transient String myResetParamName;

    /**
     * Link overwrites are applied once the base class has built the request, so the request
     * parameters already exist.
     */
    public In2sMCDProtocolParameterSet(In2sMCDDbProtocolParameterSet dbObject,
            In2sMCDLogicalLink producerLogicalLink) throws MCDException
    {
        super(dbObject, producerLogicalLink);

        this.handleLLinkComParams();
    }

    /**
     * Applies the com param values overwritten by the logical link to the request parameters.
     */
    private void handleLLinkComParams()
    {
        try
        {
            MCDDbLogicalLink dbLls = myProducerLogicalLink.getDbObject();
            // Only this database link type supplies the overwrite map. For any other type, the
            // database defaults stay in place.
            if (dbLls instanceof In2sMCDDbLogicalLink)
            {
                Hashtable comParamsRef = ((In2sMCDDbLogicalLink) dbLls)
                        .getLinkComParamRefs();
                if (comParamsRef != null && !comParamsRef.isEmpty())
                {
                    MCDRequestParameters reqParms = this.getRequest().getRequestParameters();
                    for (int i = 0; i < reqParms.getCount(); i++)
                    {
                        MCDRequestParameter reqParm = reqParms.getItemByIndex(i);
                        if (myResetParamName != null
                                && !myResetParamName.equals(reqParm.getShortName()))
                        {
                            continue;
                        }
                        if ((reqParm.getDbObject()) instanceof IDbComParam)
                        {
                            // Overwrites are looked up by ODX id, not by short name.
                            String paramSname = ((IDbComParam) reqParm.getDbObject()).getODXID();
                            // skip parameters without ODX id
                            if (paramSname == null || paramSname.isEmpty())
                            {
                                continue;
                            }
                            else
                            {
                                Object overwritten = comParamsRef.get(paramSname);
                                // handle simple comParam
                                if (overwritten instanceof String)
                                {
                                    MCDValue value = reqParm.getValue();
                                    // The changed value is written back with setValue, so this
                                    // also works where getValue hands out a copy, as
                                    // In2sMCDParameter.getValue does.
                                    value.setValueAsString((String) overwritten);
                                    reqParm.setValue(value);
                                }
                                // handle possible complex comParam
                                else if (overwritten instanceof Vector)
                                {
                                    Vector complexList = (Vector) overwritten;
                                    // possible simple value with overwritten value
                                    if (!complexList.isEmpty()
                                            && complexList.get(0) instanceof In2sDbSimpleValueWrapper)
                                    {
                                        MCDValue value = reqParm.getValue();
                                        value.setValueAsString(((In2sDbSimpleValueWrapper) complexList
                                                .get(0)).getValue());
                                        reqParm.setValue(value);
                                    }
                                    // possible complex value
                                    else if (!complexList.isEmpty()
                                            && complexList.get(0) instanceof In2sDbComplexValueWrapper)
                                    {
                                        // create a special clone according the values attributes
                                        // only for multiple value complex params
                                        In2sComplexComParam complexParam = (In2sComplexComParam) reqParm;
                                        // A parameter that allows multiple values is rebuilt: one
                                        // child is created per wrapper, each from a copy of the
                                        // first existing child's database com param. This takes
                                        // the copy before the children are cleared, so that child
                                        // must exist at that point.
                                        if (complexParam.isAllowMultipleValues())
                                        {
                                            try
                                            {
                                                In2sDbComplexComParam dbComParam = (In2sDbComplexComParam) ((In2sComplexComParam) complexParam
                                                        .getComParams().get(0)).getDbComParam();

                                                dbComParam = ComParamFactory
                                                        .copyComParam(dbComParam);
                                                complexParam.clearComParams();

                                                for (Object obj : complexList)
                                                {
                                                    In2sComplexComParam param = ComParamFactory
                                                            .createComplexComParam(
                                                                    myProducerLogicalLink
                                                                            .getInternalLogicalLink(),
                                                                    (In2sMCDRequest) getRequest(),
                                                                    dbComParam);
                                                    setOverwrittenComplexComParams(param,
                                                            (In2sDbComplexValueWrapper) obj);
                                                    complexParam.addComParam(param);
                                                }
                                            }
                                            catch (IOException e)
                                            {
                                                // no copied params, only log
                                                In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                                                        "Couldn't copy ComplexComparam!");
                                            }
                                        }
                                        else
                                        {
                                            // Without multiple values, every wrapper is applied to
                                            // the same parameter in order, so for each field the
                                            // last wrapper's value is the one that remains.
                                            for (Iterator iterator = complexList.iterator(); iterator
                                                    .hasNext();)
                                            {
                                                In2sDbComplexValueWrapper comParam = (In2sDbComplexValueWrapper) iterator
                                                        .next();
                                                setOverwrittenComplexComParams(reqParm, comParam);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (MCDException ex)
        {
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
            {
                String text = "Error while overwritting link Comparams inside ProtocolParameterSet";
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, text);
            }
        }
    }

    /**
     * Sets the overwritten values for a complex comparam according to the values of the given
     * complex value wrapper
     *
     * @param complexParam
     * @param complexValue
     * @throws MCDException
     */
    private void setOverwrittenComplexComParams(MCDRequestParameter complexParam,
            In2sDbComplexValueWrapper complexValue) throws MCDException
    {
        MCDRequestParameters params = complexParam.getParameters();
        List<ADbValueWrapper> values = complexValue.getValues();
        for (int i = 0; i < params.getCount(); i++)
        {
            MCDRequestParameter param = params.getItemByIndex(i);
            ADbValueWrapper value = values.get(i);
            // handle simple value
            if (param instanceof In2sComParam && value instanceof In2sDbSimpleValueWrapper)
            {
                MCDValue valueHolder = param.getValue();
                valueHolder.setValueAsString(((In2sDbSimpleValueWrapper) value).getValue());
                param.setValue(valueHolder);
            }
            // handle complex comParam - recursion
            else if (param instanceof In2sComplexComParam
                    && value instanceof In2sDbComplexValueWrapper)
            {
                setOverwrittenComplexComParams(param, (In2sDbComplexValueWrapper) value);
            }
            else
            {
                // On a kind mismatch between child and wrapper, the children already updated keep
                // their new values, and the exception stops the remaining ones.
                String text = "The type of ComParam does no match of ComParam '"
                        + param.getShortName()
                        + "' and '" + value.getID() + "'";
                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_ERROR))
                {
                    In2sLogger.log(this, In2sLogger.LEVEL_ERROR, text);
                }
                throw new In2sMCDProgramViolationException(MCDErrorCodes.ePAR_INVALID_VALUE, In2sMCDErrorVendorCodes.OBJECT_INVALID, text);
            }
        }
    }

    /**
     * Causes the interface to update the value of the specified parameter.
     *
     * @param parameterName
     * @throws In2sMCDDatabaseException If parameter is not found in ProtocolParameterSet.
     * @throws In2sMCDProgramViolationException
     * @throws In2sMCDParameterizationException
     */
    @Override
    public void fetchValueFromInterface(String parameterName) throws In2sMCDDatabaseException,
            In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
        // Check the state... must be INITIALIZED state
        if (getState() != 25089)
        {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
        }

        // Find the parameter in the collection of request parameters by short name
        MCDRequestParameters requestParameters = myRequest.getRequestParameters();

        // The given name is used both to find the request parameter and to look up the link's com
        // param.
        fetchValueFromInterface(requestParameters.getItemByName(parameterName), parameterName);
    }

    /**
     * Causes the interface to set the values of all parameters.
     *
     * @throws In2sMCDProgramViolationException
     * @throws In2sMCDParameterizationException
     * @throws In2sMCDDatabaseException If parameter is not found in ProtocolParameterSet.
     */
    @Override
    public void fetchValuesFromInterface() throws In2sMCDDatabaseException,
            In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
        // Check the state... must be INITIALIZED state
        if (getState() != 25089)
        {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
        }

        // Iterate through each request parameter, and request an update of their value
        MCDRequestParameters requestParameters = myRequest.getRequestParameters();
        // The first failure stops the loop. Parameters fetched before it keep their fetched
        // values.
        for (int i = 0; i < requestParameters.getCount(); i++)
        {
            MCDRequestParameter param = requestParameters.getItemByIndex(i);
            fetchValueFromInterface(param, param.getShortName());
        }
    }

    /**
     * Resets the given value to default value.
     *
     * @param rpShortName
     * @throws In2sMCDDatabaseException If parameter is not found in ProtocolParameterSet.
     * @throws In2sMCDParameterizationException
     * @throws In2sMCDProgramViolationException
     */
    @Override
    public void resetToDefaultValue(String rpShortName) throws In2sMCDDatabaseException,
            In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
        super.resetToDefaultValue(rpShortName);
        // Overwrites are applied again to the named parameter only after the reset, so link-level
        // values survive a reset.
        myResetParamName = rpShortName;
        try
        {
            this.handleLLinkComParams();
        }
        finally
        {
            myResetParamName = null;
        }
    }

    /**
     * Resets all values to default values and then handles the overwritten values of the
     * logical link.
     */
    @Override
    public void resetToDefaultValues() throws In2sMCDDatabaseException,
            In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
        super.resetToDefaultValues();
        this.handleLLinkComParams();
    }

    /**
     * Adds the values that have been changed by service function for this request to the link
     * parameter structure.
     *
     * @return error string
     */
    public String setChangedComParamsForLogicalLink()
    {
        Vector changedComParams = new Vector<>();
        try
        {
            MCDRequestParameters requestParameters = getRequest()
                    .getRequestParameters();

            for (int i = 0; i < requestParameters.getCount(); i++)
            {
                MCDRequestParameter reqParm = requestParameters.getItemByIndex(i);
                if (reqParm instanceof In2sComParam || reqParm instanceof In2sComplexComParam)
                {
                    changedComParams.add(reqParm);
                }
            }
        }
        catch (MCDException e)
        {
            // ignored, the parameters collected so far are used
        }
        changedComParams.trimToSize();

        String[] setComParamError = this.getProducerLogicalLink().getInternalLogicalLink()
                .setComParams(changedComParams);

        // Keep COMPARAM_NOT_SET_ERR
        StringBuffer errors = new StringBuffer();
        for (int i = 0; i < setComParamError.length; ++i)
        {
            if ("COMPARAM_NOT_SET_ERR".equals(setComParamError[i]))
            {
                errors.append(setComParamError[i] + ";");
            }
        }
        return errors.toString();
    }

    /*
     * Causes the interface to update the parameters value. @param param Request parameter to
     * update. @param parameterName Name of the com param in the logical link.
     */
    private void fetchValueFromInterface(MCDRequestParameter param, String parameterName)
            throws In2sMCDDatabaseException, In2sMCDParameterizationException,
            In2sMCDProgramViolationException
    {
        // find the MCDValue of the corresponding comParam in our LogicalLink
        IComParam comParam = this.getProducerLogicalLink().getInternalLogicalLink()
                .getComParam(parameterName);
        // handle simple comParams
        if (param instanceof In2sComParam)
        {
            // A simple com param that the link does not know is a parameterization error, not a
            // silent skip.
            if (comParam == null)
            {
                String msg = "Could not fetch value for COM-PARAM: " + parameterName
                        + ". The corresponding logical " + "link has no COM-PARAM with the given name!";
                throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.PARAMETER_UNEXPECTED_VALUE, msg);
            }
            param.setValue(comParam.getValue());
        }
        // handle complex params
        else if (param instanceof In2sComplexComParam)
        {
            // A complex com param that the link does not know is a parameterization error too.
            if (comParam == null)
            {
                String msg = "Could not fetch value for COM-PARAM: " + parameterName
                        + ". The corresponding logical " + "link has no COM-PARAM with the given name!";
                throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.PARAMETER_UNEXPECTED_VALUE, msg);
            }
            In2sComplexComParam compParam = (In2sComplexComParam) comParam;
            // set values
            In2sComplexComParam clonedCompParam = new In2sComplexComParam(this
                    .getProducerLogicalLink().getInternalLogicalLink(), compParam.myRequest,
                    (In2sDbComplexComParam) (compParam.myDbParameter));

            In2sMCDCollection requestParameters = compParam.myRequestParameters;
            Iterator iterator = requestParameters.iterator();
            // The link's child com params are copied, so changing them on the request leaves the
            // link's values as they are.
            List<IComParam> clone = new ArrayList<IComParam>();
            while (iterator.hasNext())
            {
                IComParam next = (IComParam) iterator.next();
                clone.add(copyLinkComParam(next));
            }
            clonedCompParam.addComParams(clone);
            // The new parameter is re-parented onto this request before it replaces the old one at
            // the same index.
            clonedCompParam.myRequest = (In2sMCDRequest) this.myRequest;

            // replace old value with the fetched one
            In2sMCDRequestParameters ownParameters = (In2sMCDRequestParameters) this.myRequest
                    .getRequestParameters();
            ownParameters.replace(ownParameters.indexOf(param), clonedCompParam);
        }
        else
        {
            // Parameters that are neither simple nor complex com params cannot be fetched.
            String msg = "Could not fetch value for COM-PARAM: " + parameterName
                    + ". This ProtocolParameterSet has " + "no COM-PARAM with the given name!";
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.PARAMETER_UNEXPECTED_VALUE, msg);
        }
    }

    /**
     * A copy of a com param of the logical link for this request, with copies of its children and
     * the link's values.
     */
    private IComParam copyLinkComParam(IComParam linkParam) throws In2sMCDDatabaseException,
            In2sMCDParameterizationException, In2sMCDProgramViolationException
    {
        IComParam copy = ComParamFactory.createComParam(this.getProducerLogicalLink()
                .getInternalLogicalLink(), (In2sMCDRequest) this.myRequest, (IDbComParam) linkParam.getDbObject());
        if (linkParam instanceof In2sComplexComParam)
        {
            for (IComParam child : ((In2sComplexComParam) linkParam).getComParams())
            {
                ((In2sComplexComParam) copy).addComParam(copyLinkComParam(child));
            }
        }
        else
        {
            copy.setValue(linkParam.getValue());
        }
        return copy;
    }

    /**
     * Gets the value of the enumeration type representing this class.
     *
     * @return
     * @see asam.d.MCDObject#getObjectType()
     */
    @Override
    public int getObjectType()
    {
        return MCDObjectType.eMCDPROTOCOLPARAMETERSET;
    }
}
