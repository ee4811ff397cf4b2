/*
 * Builds the child response parameters of a job response at run time, according to the database
 * DOP of the owning parameter. A field parent gets elements from its first complex parameter, a
 * multiplexer parent gets the parameters of one case, and an environment-data-description parent
 * gets the env-data entries that match a DTC. Each add path requires the parent to be an
 * In2sMCDJobResponseParameter and writes a derived value into that parent's myValue: the element
 * count for fields and env data, and the switch value for multiplexers. The add methods are
 * synchronized on this collection, so concurrent adds on one collection do not interleave.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDataType;
import asam.d.MCDException;
import asam.d.MCDObject;
import asam.d.MCDResponseParameter;
import asam.d.MCDResponseParameters;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbEnvData;
import com.jalsazo.mcd3d.api.dops.In2sDbEnvDataDesc;
import com.jalsazo.mcd3d.api.dops.In2sDbFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxCase;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxDOP;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDJobResponseParameters extends In2sMCDResponseParameters implements MCDResponseParameters {
    /**
     * Selectors for how addMuxBranch looks up the case: the key is a String short name, a Short
     * index or an In2sMCDValue switch value, respectively.
     */
    private final static int MODE_ADD_MUXBRANCH_BY_SHORTNAME = 0;
    private static final int MODE_ADD_MUXBRANCH_BY_INDEX = 1;
    private static final int MODE_ADD_MUXBRANCH_BY_SWITCHVALUE = 2;
    private static final long serialVersionUID = 1L;


    public In2sMCDJobResponseParameters(In2sMCDObject parent) {
        super(parent);
    }

       
/*
 * ADD ELEMENT ---------------------------------------------------------------------------------------------
 */
    /**
     * 
     * @param withValue
     *            true, if the pattern should be used for value initialization
     * @param pattern
     *            ResponseParameter to use for value initialization
     * @return the added element, or null if the parent is no job response parameter
     * @throws MCDException
     */
    private MCDResponseParameter addElement(boolean withValue,
                                            MCDResponseParameter pattern) throws MCDException {
        In2sMCDJobResponseParameter result = null;
        MCDObject owner = getParent();

        // Any other parent leaves result null, so the method returns null without adding anything.
        if (owner instanceof In2sMCDJobResponseParameter) {
        	In2sMCDJobResponseParameter parameter = (In2sMCDJobResponseParameter) owner;
            IDbDop dop = ((In2sMCDDbParameter) parameter.getDbObject()).getDOP();

            // Only a field DOP can host elements; a job parameter with any other DOP is rejected.
            if (!(dop instanceof In2sDbFieldDOP)) {
                throw new In2sMCDProgramViolationException(
                    MCDErrorCodes.eRT_INVALID_PARENT,
                    In2sMCDErrorVendorCodes.OBJECT_INVALID,
                    "Call of method addElementXXX failed. Parent object is no response parameter of type eFIELD!");
            }

            In2sMCDDbParameters parameters = ((In2sDbFieldDOP) dop).getComplexParameters();

            // A field without complex parameters has no element template, so no element can be
            // built.
            if (parameters.getCount() <= 0) {
                throw new In2sMCDProgramViolationException(
                    MCDErrorCodes.eRT_INVALID_PARENT,
                    In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                    "Call of method addElementXXX failed. Could neither determine a structure nor a env-data-desc for this field!");

            }

            // the first complex parameter of the field describes the element
            if (withValue) {
                result = new In2sMCDJobResponseParameter(
                    parameter, (In2sMCDDbResponseParameter) parameters.getItemByIndex(0), pattern);
            }
            else {
                result = new In2sMCDJobResponseParameter(
                    parameter, (In2sMCDDbResponseParameter) parameters.getItemByIndex(0));
            }

            // The element is added before the count is taken, so the parent's value includes it:
            // after the third call on an empty collection the parent holds 3 as eA_UINT32.
            add(result);

            // update object value of this field to the element count
            parameter.myValue = new In2sMCDValue( new Long( this.getCount()), MCDDataType.eA_UINT32);

        }

        return result;

    }

/*
 * ADD MUX BRANCH ------------------------------------------------------------------------------------------
 */
    /**
     * 
     * @param mode
     *            the mode (MODE_ADD_MUXBRANCH_BY_SHORTNAME, MODE_ADD_MUXBRANCH_BY_INDEX,
     *            MODE_ADD_MUXBRANCH_BY_SWITCHVALUE)
     * @param key
     *            the search key [String | Short | MCDValue]
     * @param withValue
     *            true, if values should be added too
     * @param pattern
     *            the ResponseParameters to use for value initialization
     * @return the added branch
     * @throws MCDException
     */
    private MCDResponseParameter addMuxBranch(int mode,
                                              Object key,
                                              boolean withValue,
                                              MCDResponseParameters pattern) throws MCDException {
    	
    	In2sMCDJobResponseParameter result = null;
    	
        MCDObject owner = getParent();

        // As in addElement, a parent that is not a job response parameter yields null without
        // error.
        if (!(owner instanceof In2sMCDJobResponseParameter)) {
        	return result;
        }
        
        In2sMCDJobResponseParameter parameter = (In2sMCDJobResponseParameter) owner;
        IDbDop dop = ((In2sMCDDbParameter) parameter.getDbObject()).getDOP();
        
        if (!(dop instanceof In2sDbMuxDOP)) {

            throw new In2sMCDProgramViolationException(
                MCDErrorCodes.eRT_INVALID_PARENT,
                In2sMCDErrorVendorCodes.OBJECT_INVALID,
                "Call of method addMuxXXX failed. Parent object is no eMULTIPLEXER!");
        }

        In2sDbMuxDOP muxDOP = (In2sDbMuxDOP) dop;
        In2sDbMuxCase muxCase = null;
        In2sMCDValue targetSwitchValue = null;

        // Any lookup failure, including a key of the wrong class for the mode or an index out of
        // range, is treated like a missing case.
        try {

            switch (mode) {

                case MODE_ADD_MUXBRANCH_BY_SHORTNAME:
                    muxCase = (In2sDbMuxCase) muxDOP.getCases().getItemByShortName((String) key);
                    break;

                case MODE_ADD_MUXBRANCH_BY_INDEX:
                    muxCase = (In2sDbMuxCase) muxDOP.getCases().getItemByIndex(
                        ((Short) key).intValue());
                    break;

                case MODE_ADD_MUXBRANCH_BY_SWITCHVALUE:
                    muxCase = (In2sDbMuxCase) muxDOP.getCases().getItemBySwitchVal(
                        (In2sMCDValue) key);
                    // Only this mode fixes the target switch value up front; the other modes
                    // derive it from the chosen case further down.
                    targetSwitchValue = (In2sMCDValue) ((In2sMCDValue) key).clone();
                    break;
            }

        }
        catch (Exception e) {
            muxCase = null;
        }
		
        // Falling back to the default case means an unknown name, index or value still builds a
        // branch when the multiplexer has a default; without one nothing is added and null is
        // returned.
        if (muxCase == null) {
            // no case found, try to use default
            muxCase = muxDOP.getDefaultCase();
        }

        if (muxCase != null) {

            // find the according dbObject
            In2sMCDDbParameters parameters = null;

            // The global mux220Handling flag selects the layout: either wrap the case structure in
            // one dummy parameter, or place the structure's parameters directly in this
            // collection.
            if (In2sStatics.mux220Handling) {
                In2sMCDDbParameter structure = muxCase.getStructure();

                // Clearing first means a multiplexer holds only its most recently added branch, so
                // a second call replaces the first.
                clear();

                if (withValue) {

                    // create a dummy mux structure
                    result = new In2sMCDJobResponseParameter(
                        parameter, (In2sMCDDbResponseParameter) structure, false);
                    parameters = structure.getComplexParameters();

                    // With content, the pattern must match the structure one to one, because child
                    // i takes its value from pattern item i.
                    if (pattern.getCount() != parameters.getCount()) {
                        throw new In2sMCDProgramViolationException(
                            MCDErrorCodes.eRT_INTERNAL_ERROR,
                            In2sMCDErrorVendorCodes.OBJECT_INVALID,
                            "Call of method addMuxBranchXXXWithContent failed. Given MCDResponseParameter pattern does not fit (Number of parameters of determined dbObject and given pattern are not equal!)");
                    }

                    // add the children to the dummy
                    for (long i = 0; i < parameters.getCount(); i++) {
                        ((In2sMCDJobResponseParameters) result.getParameters()).add(
                            new In2sMCDJobResponseParameter(
                                parameter, (In2sMCDDbResponseParameter) parameters.getItemByIndex(i), pattern.getItemByIndex(i)));
                    }
                }
                else {
                    // create a dummy mux structure 
                    // without children
                    result = new In2sMCDJobResponseParameter(
                    	parameter, (In2sMCDDbResponseParameter) structure);
                }

                // In this layout the returned object is the dummy, whereas the other layout
                // returns the owning multiplexer parameter itself.
                add(result);
            }
            else {
                parameters = muxCase.getStructure().getComplexParameters();

                clear();

                if (withValue) {

                    // add the structure's parameters directly to 'this' (instead of a dummy)
                    if (pattern.getCount() != parameters.getCount()) {
                        throw new In2sMCDProgramViolationException(
                            MCDErrorCodes.eRT_INTERNAL_ERROR,
                            In2sMCDErrorVendorCodes.OBJECT_INVALID,
                            "Call of method addMuxBranchXXXWithContent failed. Given MCDResponseParameter pattern does not fit (Number of parameters of determined dbObject and given pattern are not equal!)");
                    }

                    for (long i = 0; i < parameters.getCount(); i++) {
                        add(
                            new In2sMCDJobResponseParameter(
                            	parameter, (In2sMCDDbResponseParameter) parameters.getItemByIndex(i), pattern.getItemByIndex(i)));
                    }
                    
                    result = parameter;
                    
                }
                else {
                    for (long i = 0; i < parameters.getCount(); i++) {
                        add(
                            new In2sMCDJobResponseParameter(
                            	parameter, (In2sMCDDbResponseParameter) parameters.getItemByIndex(i)));
                    }
                    result = parameter;
                }
                
            }                    

	        /*
	         * determine value (by given switch value OR by determined case)
	         */
	        if (targetSwitchValue == null) {
	        	// If the case's valid switch key cannot be computed, the exception is dropped and
	        	// the parent keeps its current value.
	        	try {
					// The key is produced in the base data type of the physical type of the switch
					// key's simple DOP.
					targetSwitchValue = muxCase.getValidSwitchKey(
						muxDOP.getSwitchKey().getSimpleDop().getBaseDataTypeOfPhysicalType());
				}
				catch (Exception e) {
				}
	        }
	        
	        // The parent's value is set only when a switch value was found, either the caller's
	        // value or the one derived from the case.
	        if (targetSwitchValue != null) {
		        parameter.myValue = targetSwitchValue;
	        }	        
        }

        return result;    	
    }

    
    
    /*
     * (non-Javadoc)
     * 
     * @see asam.d.MCDResponseParameters#addElementWithContent(asam.d.MCDResponseParameter)
     */
    @Override
    public synchronized MCDResponseParameter addElementWithContent(MCDResponseParameter pattern) throws MCDException {
        // Same path as addElement(), except that the new element is initialised from pattern.
        return addElement(true, pattern);
    }

	/**
     * adds parameters by a dtc key
     * 
     * @param dtcKey
     * @throws MCDException
     */
    @Override
    public synchronized MCDResponseParameter addEnvDataByDTC(long dtcKey) throws MCDException {

        In2sMCDJobResponseParameter ownerParameter = null;
        In2sMCDJobResponseParameter result = null;
        MCDObject owner = getParent();

        // A parent that is not a job response parameter yields null and leaves everything
        // unchanged.
        if (!(owner instanceof In2sMCDJobResponseParameter)) {
        	return result; // nothing to do
        }
    	ownerParameter = (In2sMCDJobResponseParameter) owner;
        IDbDop dop = ((In2sMCDDbParameter) ownerParameter.getDbObject()).getDOP();
        
        if (!(dop instanceof In2sDbEnvDataDesc)) {

            throw new In2sMCDProgramViolationException(
                MCDErrorCodes.eRT_INVALID_PARENT,
                In2sMCDErrorVendorCodes.OBJECT_INVALID,
                "Call of method addEnvDataByDTC failed. Parent object is no response parameter of type eENV_DATA_DESC!");
        }
        In2sDbEnvDataDesc dataDesc = (In2sDbEnvDataDesc) dop;

        // parameters = complex parameters
        In2sMCDDbParameters parameters = dataDesc.getComplexParameters();
        // Each env-data entry of the description is checked: an entry flagged for all values is
        // added for every DTC, and any other entry only when its DTC list contains dtcKey. Several
        // entries can match, and all of them are added.
        for (long i = 0; i < parameters.getCount(); i++) {
            In2sMCDDbJobResponseParameter dbParam = ((In2sMCDDbJobResponseParameter) parameters.getItemByIndex(i));
            
            IDbDop dbParamDop = dbParam.getDOP();
            
            // check if dbDOP == In2sDbEnvData ...
            if (dbParamDop instanceof In2sDbEnvData) {

                if (((In2sDbEnvData) dbParamDop).isAllValue()
                    || ((In2sDbEnvData) dbParamDop).containsDtcValue(dtcKey)) {
                    // result ends as the last matching entry, or null if none matched.
                    result = new In2sMCDJobResponseParameter(ownerParameter, dbParam);
                    add(result);
                }
            }
            
            
        }

        // update object value of this object to the element count
        ownerParameter.myValue = new In2sMCDValue( new Long( this.getCount()), MCDDataType.eA_UINT32);

        // The owner's value was set to the full count of this collection, which includes entries
        // from earlier calls because nothing is cleared here; two matches on an empty collection
        // give 2.
        return result;
    }
    

    /*
     * (non-Javadoc)
     * 
     * @see asam.d.MCDResponseParameters#addMuxBranchByIndex(short)
     */
    @Override
    public synchronized MCDResponseParameter addMuxBranchByIndex(short muxCaseIndex) throws MCDException {
        // The index is boxed because addMuxBranch takes its key as Object and casts it back by
        // mode.
        return addMuxBranch(MODE_ADD_MUXBRANCH_BY_INDEX, new Short(muxCaseIndex), false, null);

    }

    /*
     * (non-Javadoc)
     * 
     * @see asam.d.MCDResponseParameters#addMuxBranchByIndexWithContent(short,
     * asam.d.MCDResponseParameters)
     */
    @Override
    public synchronized MCDResponseParameter addMuxBranchByIndexWithContent(short muxCaseIndex,
                                                            MCDResponseParameters pattern) throws MCDException {
        return addMuxBranch(MODE_ADD_MUXBRANCH_BY_INDEX,
            new Short(muxCaseIndex),
            true,
            pattern);
    }

    /*
     * (non-Javadoc)
     * 
     * @see asam.d.MCDResponseParameters#addMuxBranchByMuxValue(asam.d.MCDValue)
     */
    @Override
    public synchronized MCDResponseParameter addMuxBranchByMuxValue(MCDValue muxValue) throws MCDException {

        // muxValue must be an In2sMCDValue; any other implementation fails the cast inside the
        // lookup and falls back to the default case.
        return addMuxBranch(MODE_ADD_MUXBRANCH_BY_SWITCHVALUE, muxValue, false, null);

    }

    /*
     * (non-Javadoc)
     * 
     * @see asam.d.MCDResponseParameters#addMuxBranchWithContent(java.lang.String,
     * asam.d.MCDResponseParameters)
     */
    @Override
    public synchronized MCDResponseParameter addMuxBranchWithContent(String muxCaseShortname,
                                                     MCDResponseParameters pattern) throws MCDException {
        return addMuxBranch(MODE_ADD_MUXBRANCH_BY_SHORTNAME,
            muxCaseShortname,
            true,
            pattern);
    }

	@Override
	public MCDResponseParameter setParameterWithName(String shortName, MCDValue value) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		
		MCDResponseParameter retval = null;
		// A lookup error is treated as absent, so an unknown name returns null rather than
		// throwing.
		try {
			retval = getItemByName(shortName);
		} catch (MCDException e) {
			// Parameter nicht vorhanden
			retval = null;
		}		

		// Only a job response parameter gets the value; an item of another class is returned
		// without being changed.
		if (retval instanceof In2sMCDJobResponseParameter) {
			((In2sMCDJobResponseParameter) retval).setValue(value);
		}
		return retval;
	}


	@Override
	public synchronized MCDResponseParameter addElement() throws MCDException {
        return addElement(false, null);
    }

	@Override
	public synchronized MCDResponseParameter addMuxBranch(String muxCaseShortname)
		throws MCDException {
		return addMuxBranch(MODE_ADD_MUXBRANCH_BY_SHORTNAME, muxCaseShortname, false, null);
	}




	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDRESPONSEPARAMETERS;
	}

}
