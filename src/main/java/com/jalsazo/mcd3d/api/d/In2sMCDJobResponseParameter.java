/*
 * Builds the parameter tree of a job response from database parameter descriptions, either from
 * database defaults or by copying a pattern parameter with the same database object. Simple
 * parameters hold a value. A complex parameter whose DOP is a structure, environment data or table
 * row gets a child collection built recursively, and its own value is its number of children. Each
 * parameter finds its owning response by climbing parent links. Setting a TABLE-KEY value searches
 * upward for the collection that holds the key. Every TABLE-STRUCT in that collection, at any
 * depth, whose additional database parameter is the key is rebuilt from the table structure that
 * matches the new key value.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDataType;
import asam.d.MCDDbParameter;
import asam.d.MCDException;
import asam.d.MCDObject;
import asam.d.MCDResponse;
import asam.d.MCDResponseParameter;
import asam.d.MCDResponseParameters;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbEnvData;
import com.jalsazo.mcd3d.api.dops.In2sDbStructureDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbTable;
import com.jalsazo.mcd3d.api.dops.In2sDbTableRow;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * See ASAM MCD-3D standard,
 * annex B, clause B.37, characteristics 23 of the ODX element PARAM,
 * annex A, clause A.29 of detailed description of the corresponding base class.
 */
public class In2sMCDJobResponseParameter extends In2sMCDResponseParameter implements asam.d.MCDResponseParameter {

    private static final long serialVersionUID = 1L;

    //Collection of parameter
    public In2sMCDJobResponseParameters myCollection = null;

    /**
     * Creates a job response parameter that takes over the values of the given pattern.
     */
    public In2sMCDJobResponseParameter(In2sMCDObject pParentObject,
                                       In2sMCDDbResponseParameter pDbResponseParameter,
                                       asam.d.MCDResponseParameter pResponseParameterPattern
    ) throws asam.d.MCDException {
        super(pParentObject, null, pDbResponseParameter, null);
        // The response at the top of the parent chain, or null when the chain ends in something
        // other than a response.
        myResponse = determineResponse();

        //Master Data
        if (pDbResponseParameter == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_INVALID,
                    "Creation of MCDResponseParameter (Job) failed. Given dbObject must not be null!");
        } else if (!pDbResponseParameter.equals(pResponseParameterPattern.getDbObject())) {
            // The pattern must describe the same database parameter, because its value and child
            // count are copied one to one below. A null pattern fails at this call.
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_INVALID,
                    "Creation of MCDResponseParameter (Job) failed. Given MCDResponseParameter pattern does not fit (Given dbObject and dbObject of given pattern are not equal!)");
        }

        //Value(s)
        IDbDop lDop = pDbResponseParameter.getDOP();
        if (pDbResponseParameter.isSimpleParam()) {
            // Constant parameters never take the pattern's value, since setValue rejects
            // PHYS-CONST and CODED-CONST. They keep the database default instead.
            if ("PHYS-CONST".equals(this.getXSITypeOfParam()) || "CODED-CONST".equals(this.getXSITypeOfParam())) {
                myValue = (In2sMCDValue) pDbResponseParameter.getDefaultValue();
            } else {
                try {
                    // If this is a TABLE-KEY, setValue also rebuilds matching TABLE-STRUCT
                    // parameters in the enclosing collection. Only those already added there are
                    // reached, because this parameter is added to its collection by the caller
                    // after construction.
                    this.setValue(pResponseParameterPattern.getValue());

                } catch (Exception ex) {
                    // Any failure from the pattern's getValue or from setValue ends up as this one
                    // generic error.
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_INVALID,
                            "Creation of MCDResponseParameter (Job) failed. Could not set Value of given MCDResponseParameter pattern.");
                }
            }
        } else {
            // Ensures a collection exists even when the DOP is none of the three kinds below, so
            // the value computed at the end is 0.
            if (myCollection == null)
                myCollection = new In2sMCDJobResponseParameters(this);

            if (lDop instanceof In2sDbStructureDOP || lDop instanceof In2sDbEnvData ||
                    lDop instanceof In2sDbTableRow) {
                this.myCollection = new In2sMCDJobResponseParameters(this);

                In2sMCDDbParameters lComplexParams = pDbResponseParameter.getComplexParameters();

                //Parameters
                asam.d.MCDResponseParameters parameterPattern = pResponseParameterPattern.getParameters();
                // Children are matched by index, so both sides need the same count. For example, a
                // structure with 3 database parameters and a pattern with 2 fails here.
                if (parameterPattern.getCount() != lComplexParams.getCount()) {
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_INVALID,
                            "Creation of MCDResponseParameter (Job) failed. Given MCDResponseParameter pattern does not fit (Number of parameters of given dbObject and given pattern are not equal!)");
                }

                for (int l = 0; l < lComplexParams.getCount(); l++) {
                    //Get DbResParam
                    In2sMCDDbResponseParameter dbParam = (In2sMCDDbResponseParameter) lComplexParams.getItemByIndex(l);
                    // Each child copies the pattern child at the same index, recursing through
                    // nested structures.
                    In2sMCDJobResponseParameter param = new In2sMCDJobResponseParameter(this, dbParam, parameterPattern.getItemByIndex(l));
                    myCollection.add(param);
                }
            }
            // A complex parameter's value is its child count as an unsigned 32-bit value. For
            // example, a structure with 4 members gives 4.
            myValue = new In2sMCDValue(new Long(this.myCollection.getCount()), MCDDataType.eA_UINT32);
        }
    }

    /**
     * Initializes value and sub parameters from the given DB parameter.
     */
    private void initJobResponseParameter(
            In2sMCDDbResponseParameter pDbResponseParameter,
            boolean pEvaluteSublevels
    ) throws asam.d.MCDException {
        IDbDop lDop = null;
        if (pDbResponseParameter == null) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_INVALID,
                    "Creation of MCDResponseParameter (Job) failed. Given dbObject must not be null!");
        } else {
            lDop = pDbResponseParameter.getDOP();
        }

        //Value
        if (pDbResponseParameter.isSimpleParam()) {
            // Every simple parameter takes the database default here, constants included. No value
            // is copied on this path.
            myValue = (In2sMCDValue) pDbResponseParameter.getDefaultValue();
        } else {
            if (myCollection == null) {
                myCollection = new In2sMCDJobResponseParameters(this);
            }

            // When sublevels are not evaluated, the collection stays empty and the value below is
            // 0.
            if (pEvaluteSublevels) {
                if (lDop instanceof In2sDbStructureDOP || lDop instanceof In2sDbEnvData ||
                        lDop instanceof In2sDbTableRow) {
                    this.myCollection = new In2sMCDJobResponseParameters(this);

                    In2sMCDDbParameters lComplexParams = pDbResponseParameter.getComplexParameters();

                    for (int l = 0; l < lComplexParams.getCount(); l++) {
                        //Get DbResParam
                        In2sMCDDbResponseParameter dbParam = (In2sMCDDbResponseParameter) lComplexParams.getItemByIndex(l);

                        // Children use the two-argument constructor, so every level below the
                        // first always evaluates its own sublevels.
                        In2sMCDJobResponseParameter param = new In2sMCDJobResponseParameter(this, dbParam);
                        myCollection.add(param);
                    }
                }
            }
            // The child count becomes the value, as in the pattern constructor.
            myValue = new In2sMCDValue(new Long(myCollection.getCount()), MCDDataType.eA_UINT32);
        }
    }

    /**
     * Erzeugt ein JobResponseParameter für einen exestierenden ResponseParamter mit
     * gleichem Namen. Somit werden sublevel-Daten aus
     * PROGRAMMCODE-Promotionen auch eingelesen.
     *
     * @param pParentObject
     * @param pDbResponseParameter
     * @throws asam.d.MCDException
     */
    public In2sMCDJobResponseParameter(In2sMCDObject pParentObject, In2sMCDDbResponseParameter pDbResponseParameter) throws asam.d.MCDException {
        super(pParentObject, null, pDbResponseParameter, null);
        myResponse = determineResponse();

        // Always evaluates sublevels, building the full child tree from the database.
        initJobResponseParameter(pDbResponseParameter, true);
    }

    /**
     * Erzeugt ein JobResponseParameter, wobei sublevel-Daten aus
     * PROGRAMMCODE-Promotions nicht übernommen werden.
     *
     * @param pParentObject
     * @param pDbResponseParameter
     * @throws asam.d.MCDException
     */
    public In2sMCDJobResponseParameter(In2sMCDObject pParentObject, In2sMCDDbResponseParameter pDbResponseParameter, boolean pEvaluteSublevels) throws asam.d.MCDException {
        super(pParentObject, null, pDbResponseParameter, null);
        myResponse = determineResponse();

        // With false, only this level is built: a complex parameter gets an empty collection and
        // value 0.
        initJobResponseParameter(pDbResponseParameter, pEvaluteSublevels);
    }

    /**
     * Creates a TABLE-STRUCT parameter whose sub parameters follow the structure
     * matching the value of the given table key parameter.
     */
    private In2sMCDJobResponseParameter(In2sMCDObject pParentObject,
                                        In2sMCDDbParameter pDbParameter,
                                        In2sMCDJobResponseParameter pKeyParameter
    ) throws MCDException {
        super(pParentObject, null, pDbParameter, null);
        In2sDbStructureDOP lStructure = null;
        myResponse = determineResponse();
        // Created before the checks, so a simple parameter or a key without a matching structure
        // still ends up with an empty collection.
        myCollection = new In2sMCDJobResponseParameters(this);

        if (!myDbParameter.isSimpleParam()) {
            In2sMCDDbParameters lParams = new In2sMCDDbParameters();
            IDbDop lDop = pDbParameter.getDOP();
            if (lDop instanceof In2sDbTable) {
                try {
                    // The structure is chosen by the key's current value as a string. Any failure
                    // in the lookup leaves the structure null.
                    lStructure = ((In2sDbTable) lDop).getMatchingStructure(pKeyParameter.getValue().getValueAsString());
                } catch (Exception ex) {
                    // no matching structure: no sub parameters
                }
                // With no structure, lParams stays the empty collection created above and no
                // children are made.
                if (lStructure != null) {
                    lParams = lStructure.getComplexParameters();
                }
            }

            long lCount = lParams.getCount();
            for (int i = 0; i < lCount; i++) {
                MCDDbParameter lItem = lParams.getItemByIndex(i);
                // A matching structure may only contain job response database parameters. Any
                // other entry is logged and stops construction.
                if (!(lItem instanceof In2sMCDDbJobResponseParameter)) {
                    String lMessage = "Error during creation of complex job response parameter " + getShortNameInt()
                            + ". child parameter of type response job parameter expected.";
                    In2sLogger.log(this, In2sLogger.LEVEL_ERROR, lMessage);
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, lMessage);
                }
                // Each structure member is built with full sublevel evaluation.
                In2sMCDJobResponseParameter lParam = new In2sMCDJobResponseParameter(this, (In2sMCDDbJobResponseParameter) lItem);
                myCollection.add(lParam);
            }
        }
    }


    /**
     * Method to search for a valid object to insert a new ResponseParameter.
     *
     * @param startObject
     * @return the found parameter collection or null
     */
    private In2sMCDJobResponseParameters searchForValidParentObj(In2sMCDObject startObject) {
        // Reached when climbing has arrived at the response itself. The key lives in the top-level
        // collection.
        if (startObject instanceof In2sMCDJobResponse) {
            return (In2sMCDJobResponseParameters) ((In2sMCDJobResponse) startObject).getResponseParameters();
        } else if (startObject instanceof In2sMCDJobResponseParameter) {
            In2sMCDJobResponseParameter parObj = (In2sMCDJobResponseParameter) startObject;
            //Prüfen ob der Parent dieses ResponseParameters ein Structure- oder TableRow-Parameter ist.
            //Falls ja, Parameters auslesen.
            if (parObj.myParentObject instanceof In2sMCDJobResponseParameter) {
                int lType = ((In2sMCDJobResponseParameter) parObj.myParentObject).getType();
                // Per the existing note, types 22 and 15 mark an enclosing structure or table-row
                // parameter. In that case parObj's own children, the collection holding the key,
                // are searched.
                if (lType == 22 || lType == 15) {
                    MCDResponseParameters params = parObj.getParameters();
                    return (In2sMCDJobResponseParameters) params;
                }
            }
            // Otherwise climbs one level and tries again. Reaching an object that is neither a
            // response nor a job response parameter yields null, which updateTableStructs ignores.
            return searchForValidParentObj(parObj.myParentObject);
        } else {
            return null;
        }
    }

    /**
     * Method to update TableStruct-Parameters for a new RowTable
     *
     * @param parameters
     * @param rowParam
     */
    private void updateTableStructs(In2sMCDJobResponseParameters parameters, In2sMCDJobResponseParameter rowParam) {
        //den Inhalt dieser Collection durchsuchen und nach
        //TABLE-STRUCT-Parametern Ausschau halten. Deren secondary
        //mit dem dbObject von rowParam vergleichen. Sind sie ident,
        //wurde dieser Table-Struct für das rowParam erzeugt und
        //muss ersetzt werden.

        if (parameters == null || rowParam == null)
            return;

        In2sMCDJobResponseParameter param = null;
        for (int i = 0; i < parameters.getCount(); i++) {
            try {
                param = (In2sMCDJobResponseParameter) parameters.getItemByIndex(i);

                // Only TABLE-STRUCT entries are candidates. Every entry, rebuilt or not, is still
                // searched below for nested ones.
                if ("TABLE-STRUCT".equals(param.getXSITypeOfParam())) {
                    In2sMCDDbParameter dbParam = (In2sMCDDbParameter) param.getDbObject();
                    In2sMCDDbParameter secondaryMCDParam = dbParam.getAdditionalDbParam();

                    if (secondaryMCDParam != null) {
                        // A TABLE-STRUCT belongs to this key when its additional database
                        // parameter equals the key's database object.
                        if (((In2sMCDDbParameter) rowParam.getDbObject()).equals(secondaryMCDParam)) {
                            // Rebuilt under the same parent using the new key value, then swapped
                            // in at the same index so collection order is kept.
                            In2sMCDJobResponseParameter newParam = new In2sMCDJobResponseParameter((In2sMCDObject) param.getParent(), dbParam, rowParam);
                            parameters.replace(i, newParam);
                            // The search continues in the rebuilt parameter's children rather than
                            // the old ones.
                            param = newParam;
                        }
                    }
                }

                // getParameters never returns null here, because it creates an empty collection on
                // demand, so the recursion ends at leaves.
                updateTableStructs((In2sMCDJobResponseParameters) param.getParameters(), rowParam);
            } catch (asam.d.MCDException e) {
                // A failure on one entry stops the update and is passed on to the caller.
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    /**
     * Determine response.
     *
     * @return MCDResponse
     */
    public asam.d.MCDResponse determineResponse() {
        MCDObject obj = this;
        // Skips over all enclosing parameters. The first non-parameter ancestor decides the
        // result.
        while (obj instanceof In2sMCDResponseParameter) {
            obj = ((In2sMCDResponseParameter) obj).getParent();
        }
        if (obj instanceof MCDResponse) {
            return (MCDResponse) obj;
        } else {
            return null;
        }
    }

    @Override
    public asam.d.MCDResponseParameters getParameters() {
        // Created lazily so callers always get a collection, even for simple parameters.
        if (myCollection == null) {
            myCollection = new In2sMCDJobResponseParameters(this);
        }

        return myCollection;
    }

    @Override
    public void setValue(asam.d.MCDValue pValue) throws
            In2sMCDParameterizationException, In2sMCDProgramViolationException {
        //common check
        if (pValue == null)
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                    "Parameter is null.");

        // Checks run in order: null value, complex parameter, constant parameter, then value type.
        // The first one that fails decides the error.
        if (!myDbParameter.isSimpleParam())
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
                    "It's not possible to set a MCDValue for a complex param!");

        if ("PHYS-CONST".equals(this.getXSITypeOfParam()) || "CODED-CONST".equals(this.getXSITypeOfParam()))
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
                    "It's not possible to set a CODED-CONST or PHYS-CONST param!");

        if (pValue instanceof In2sMCDValue) {
            // The value's data type is checked against this parameter before anything is stored.
            this.checkDataType(pValue);

            //clone value
            myValue = (In2sMCDValue) ((In2sMCDValue) pValue).clone();

            // Only a TABLE-KEY change has side effects. It rebuilds the TABLE-STRUCT parameters
            // that depend on this key, using the value just stored.
            if ("TABLE-KEY".equals(this.getXSITypeOfParam())) {
                //update TABLE-STRUCT Parameters

                //Referenz auf die ResponseParameters in welcher sich der mit dem Key korrespondierende
                //TableKey-Parameter befindet.
                In2sMCDJobResponseParameters table = searchForValidParentObj(myParentObject);

                //den Inhalt dieser Collection mit den TABLE-STRUCT-Parametern füllen
                try {
                    updateTableStructs(table, this);
                } catch (IllegalStateException e) {
                    // Converts the unchecked wrapper raised by updateTableStructs back into a
                    // declared MCD exception, keeping its message.
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, e.getMessage());
                }
            }
        } else {
            // Values of any other MCDValue implementation are rejected.
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
        }
    }
}
