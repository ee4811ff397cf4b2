/*
 * Builds and edits one node of a job request's parameter tree. A simple parameter gets a copy of
 * its database default. A complex parameter gets child parameters, and its own value then holds
 * the child count as an unsigned 32-bit number. Children take one of three shapes: a fixed list
 * mirrored from the database, an end-of-PDU field repeated a minimum number of times and extended
 * through addParameters, or a table structure rebuilt whenever a TABLE-KEY parameter gets a new
 * value. Each node keeps its owning request, which setValueUnchecked uses to reach the whole tree
 * and the request's paramsWithoutDefVals. Several layout methods are not supported and throw
 * system exceptions.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDataType;
import asam.d.MCDDbParameter;
import asam.d.MCDException;
import asam.d.MCDRequestParameter;
import asam.d.MCDRequestParameters;
import asam.d.MCDScaleConstraint;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbEndOfPDUFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbStructureDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbTable;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Implementation of MCDRequestParameter
 * 
 *  
 */
public class In2sMCDJobRequestParameter extends In2sMCDParameter implements MCDRequestParameter {

	private static final long serialVersionUID = 1L;

	/**
	 * Container with In2sMCDJobRequestParameters
	 */
    private In2sMCDJobRequestParameters myJobRequestParameters = null;
    
    /**
     * The owning request, possibly null. It connects this node to the whole tree for table-key
     * updates and to paramsWithoutDefVals.
     */
    private In2sMCDJobRequest myRequest = null;    

	/**
	 * Creates a MCDRequestParameter out of the given MCDDbRequestParameter.
	 * 
	 * @param aParent
	 * @param aDbParameter
	 * @throws In2sMCDDatabaseException
	 * @throws In2sMCDProgramViolationException
	 */
	public In2sMCDJobRequestParameter(In2sMCDObject aParent, In2sMCDJobRequest aRequest, 
			                          In2sMCDDbJobRequestParameter aDbParameter) throws In2sMCDDatabaseException, In2sMCDProgramViolationException {
		super(aParent, aDbParameter);
		this.myRequest = aRequest;		
		myJobRequestParameters = new In2sMCDJobRequestParameters();

        // set simple param
		if (myDbParameter.isSimpleParam()) {
			if (myDbParameter.getDefaultValueInternal() != null) { //Instance has a fixed DOP with default value 
				// The default is only copied in if myValue is still null after the superclass
				// constructor has run.
				if (myValue == null) {
					// The default is cloned, not shared, so editing this parameter's value leaves
					// the database default object alone.
					myValue = (In2sMCDValue) ((In2sMCDValue)myDbParameter.getDefaultValue()).clone();
				}
			} else { //Instance has indefinite DOP 
				if (myValue == null) {
					// A simple parameter with neither a database default nor a value cannot be
					// built, so construction fails.
					throw new In2sMCDDatabaseException(
							MCDErrorCodes.eDB_NO_DEFAULT_VALUE,
							In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,		
							"No valid default value for simple param available. (Not in database and not computable)");
				}
			}
		} else {
			//it's a complex param ...
			if (myDbParameter.getDOP() instanceof In2sDbEndOfPDUFieldDOP) {
				// An end-of-PDU field is expanded from its single item template. For example, with
				// min 2 and max 5, two children are created now and up to three more can be added
				// later through addParameters. If min exceeds max, or the template does not hold
				// exactly one item, the field starts empty.
				In2sDbEndOfPDUFieldDOP tmpDop = (In2sDbEndOfPDUFieldDOP)myDbParameter.getDOP();
				int minValue = tmpDop.getMinNumberOfItems();
				int maxValue = tmpDop.getMaxNumberOfItems();
				myJobRequestParameters = new In2sMCDJobRequestParameters();
				if (minValue <= maxValue) {
					int i;					
					In2sMCDDbParameters tmpInnerParams = tmpDop.getComplexParameters();
					if (tmpInnerParams.getCount() == 1) { 
					  In2sMCDDbJobRequestParameter tmpInnerDbParam = (In2sMCDDbJobRequestParameter)tmpInnerParams.getItemByIndex(0);
					  
                      //Create the requested Number of parameters
					  for (i = 0; i < minValue; i++) {
                          // Each copy gets this node as its parent but keeps the original request
                          // as its owner.
                          In2sMCDJobRequestParameter tmpInnerParam = new In2sMCDJobRequestParameter(this, aRequest, tmpInnerDbParam);
						  myJobRequestParameters.add(tmpInnerParam);					  
					  }					  

				    }
				}
			} else {			
				// other DOP's have fixed number of parameters. Therefore, the subparameters can be created fixed
                // too.
				int i, leng;
				// Other complex DOPs have a fixed child list, mirrored one to one. A child that is
				// not a job request parameter aborts construction.
				In2sMCDDbParameters tmpDbParams = myDbParameter.getComplexParameters();
				MCDDbParameter tmpDbParam;
				In2sMCDJobRequestParameter tmpParam;
				leng = (int)tmpDbParams.getCount();
				myJobRequestParameters = new In2sMCDJobRequestParameters();
	           
				for (i = 0; i < leng; i++) {
					tmpDbParam = tmpDbParams.getItemByIndex(i);
					if (tmpDbParam instanceof In2sMCDDbJobRequestParameter) {											
						//Create MCDJobRequestParameter (based on MCDDbParameter tmpDbParam)
						tmpParam = new In2sMCDJobRequestParameter(this,this.myRequest, (In2sMCDDbJobRequestParameter) tmpDbParam);
						myJobRequestParameters.add(tmpParam);
					}
					else
					{  
						// error during creation of complex param
						String errTxt = "Error during creation of complex request parameter. child parameter of type request parameter(JOB) expected.";
					    In2sLogger.log(this, In2sLogger.LEVEL_ERROR, errTxt);
						throw new In2sMCDProgramViolationException(
						MCDErrorCodes.eRT_INTERNAL_ERROR,
						In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE,
						errTxt);					
					}
				}
			}
			// In every complex shape the value is the number of children; for example, 3 children
			// give the value 3 of type eA_UINT32.
			myValue = new In2sMCDValue(new Long(myJobRequestParameters.getCount()), MCDDataType.eA_UINT32);
		}				
	}

	/**
	 * Appends copies of the field's item template; the argument is used as the number of items to
	 * append.
	 */
	public void addParameters(long index){
		try {
			// Only parameters whose type is 22 may grow; any other type is refused.
			if (this.getType() != 22)
				throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_MCD_NO_DYNAMIC_FIELD,
															 In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
															"Method addParameters() only possible for EndOfPduField");
			if (index < 0) {
				throw new In2sMCDParameterizationException(
						MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
						In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, 
						"Index must not be less than 0!");
			}
			// The count is narrowed to int below, so values above Integer.MAX_VALUE are refused
			// first.
			if (index > Integer.MAX_VALUE) {
				throw new In2sMCDParameterizationException(
						MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
						In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, 
						"Index >= Integer.MAX_VALUE not supported.");
			}
			int numberToAdd = (int) index;
			long maxItems = ((In2sMCDDbRequestParameter)this.myDbParameter).getMaxNumberOfItems();
			// The limit applies to the total after adding. With 2 children, max 5 and index 4, the
			// total of 6 exceeds 5, so the method throws and adds nothing.
			if (this.myJobRequestParameters.getCount() + numberToAdd > maxItems) {
				String errText = "Maximum number of items are: " + maxItems;
				throw new In2sMCDParameterizationException(
						MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
						In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, 
						errText);
			}
			
			In2sDbEndOfPDUFieldDOP tmpDop = (In2sDbEndOfPDUFieldDOP) ((In2sMCDDbRequestParameter) this.myDbParameter).getDOP();
			In2sMCDDbParameters tmpInnerParams = tmpDop.getComplexParameters();
			// As in the constructor, items are only created when the template holds exactly one
			// item. The count value is refreshed either way.
			if (tmpInnerParams.getCount() == 1) { 
				In2sMCDDbJobRequestParameter tmpInnerDbParam = (In2sMCDDbJobRequestParameter)tmpInnerParams.getItemByIndex(0);
				
				//Create the requested Number of parameters
				for (int i = 0; i < numberToAdd; i++) {
					In2sMCDJobRequestParameter tmpInnerParam = new In2sMCDJobRequestParameter(this, this.myRequest, tmpInnerDbParam);
					this.myJobRequestParameters.add(tmpInnerParam);					  
				}					  

			}
			this.myValue = new In2sMCDValue(new Long(this.myJobRequestParameters.getCount()), MCDDataType.eA_UINT32);
		} catch (Throwable e) {
			// Exceptions leave unchanged through rethrow, because this method declares no checked
			// exceptions.
			throw rethrow(e);
		}
	}

	public MCDValue createValue()  throws MCDException {
		// Type 255 is refused first. After that, a value can only be made for a simple parameter
		// with a physical type, and it takes that type's base data type.
		if (this.getType() == 255)						
			throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE,
					 In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
					"Method createValue() only possible for valid Param-Type");						  
		if (!this.myDbParameter.isSimpleParam()) 
			throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE,
					 In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
					"Method createValue() only possible for simple Param-Types");						  
		if (this.myDbParameter.getPhysicalType() == null)
			throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE,
					 In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
					"Method createValue() only possible for parameter with pyhsical data type");						  
		
		return new In2sMCDValue(this.myDbParameter.getPhysicalType().getBaseDataType());
	}


	public short getBitPos() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(
                MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public long getByteLength() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(
                MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public long getBytePos() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(
                MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDScaleConstraint getInternalScaleConstraint()  throws In2sMCDSystemException {
		throw new In2sMCDSystemException(
                MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDRequestParameter getLengthKey() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(
                MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
	}

	public MCDRequestParameters getParameters() {
		// Created on demand, so callers always get a container, even if it is empty.
		if (myJobRequestParameters == null)
			myJobRequestParameters = new In2sMCDJobRequestParameters();
		return myJobRequestParameters;
	}

	public MCDScaleConstraint getPhysicalScaleConstraint() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(
                MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public boolean isVariableLength() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(
                MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
	}

	public void setCodedValue(MCDValue codedValue) throws In2sMCDSystemException {
		throw new In2sMCDSystemException(
                MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	/**
	 * Synchronized, so concurrent sets on one parameter do not interleave the checks, the copy and
	 * the table rebuild.
	 */
	public synchronized void setValue(MCDValue value) {
		try
		{
			if (value == null) {
				throw new In2sMCDParameterizationException(
						MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, 
						In2sMCDErrorVendorCodes.PARAMETER_INVALID,
						"Parameter is null.");
			}

			if (!(value instanceof In2sMCDValue)) {
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
						In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
			}

			// The data type is checked before the unchecked path stores the value. Any failure,
			// checked or not, is passed on unchanged through rethrow.
			checkDataType(value);
			setValueUnchecked(value);
		} catch (Throwable t) {
		    throw rethrow(t);
		}
	}

	public void setValuePDUConform(MCDValue value) throws In2sMCDSystemException {
		throw new In2sMCDSystemException(
                MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public void setValueUnchecked(MCDValue value)  throws In2sMCDParameterizationException {
    	// A complex parameter holds a child count, not a value that can be set.
    	if (!this.myDbParameter.isSimpleParam())
			throw new In2sMCDParameterizationException(
						 MCDErrorCodes.ePAR_INVALID_TYPE,
						 In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, 
						"It's not possible to set a MCDValue for a complex param!");
		if (value == null || !(value instanceof In2sMCDValue))
			throw new In2sMCDParameterizationException(
							MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
							In2sMCDErrorVendorCodes.PARAMETER_INVALID);

		// Constant parameters keep their database value and refuse new ones.
		if ("PHYS-CONST".equals(this.getXSITypeOfParam()) || 
            "CODED-CONST".equals(this.getXSITypeOfParam())) {        	
			throw new In2sMCDParameterizationException(
							MCDErrorCodes.ePAR_INVALID_VALUE,
							In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, 
							"It's not possible to set a CODED-CONST or PHYS-CONST param!");
		}

		// The value is stored as a clone, so the caller can reuse its object. The parameter then
		// counts as set and is removed from the request's paramsWithoutDefVals.
		this.myValue = (In2sMCDValue)((In2sMCDValue)value).clone();
		if (myRequest != null) {			
		  myRequest.paramsWithoutDefVals.remove(this);
		}
		// Setting a TABLE-KEY rebuilds each TABLE-STRUCT in the whole request that depends on this
		// key, starting from the request's top-level parameters.
		if ("TABLE-KEY".equals(this.getXSITypeOfParam())) {
			if (myRequest != null) {
			  MCDRequestParameters params = myRequest.getRequestParameters();
			  if (params instanceof In2sMCDJobRequestParameters) {
				updateTableStructs((In2sMCDJobRequestParameters)params, this);  
			  }			  			  
			}
		}
	}

	/**
	 * Creates a MCDRequestParameter out of the given MCDDbRequestParameter and the key.
	 * 
	 * @param aParent
	 * @param aDbParameter
	 * @param keyParam
	 * @throws In2sMCDDatabaseException
	 * @throws In2sMCDProgramViolationException
	 */
	private In2sMCDJobRequestParameter(In2sMCDObject aParent, In2sMCDJobRequest aRequest, In2sMCDDbParameter aDbParameter, In2sMCDJobRequestParameter keyParam)
										throws In2sMCDDatabaseException, In2sMCDProgramViolationException {
		// Used only for rebuilt TABLE-STRUCT nodes. The children come from the table structure
		// that matches the key's current value, read as a string.
		super(aParent, aDbParameter);		
		this.myRequest = aRequest;
		myJobRequestParameters = new In2sMCDJobRequestParameters();
		int i, leng;
		
        In2sMCDJobRequestParameter tmpParam;
        
		// simple params need no children; only complex params are built from the matching structure
		if (!myDbParameter.isSimpleParam()) {
			//it's a complex param ...
			In2sMCDDbParameters tmpDbParams = new In2sMCDDbParameters();
			
			IDbDop tmpDbDop = aDbParameter.getDOP();
			if (tmpDbDop instanceof In2sDbTable) {
				In2sDbTable tmpDbTab = (In2sDbTable) tmpDbDop;
				In2sDbStructureDOP tmpStruct = null;				
				// If reading the key's value or finding the matching structure fails, the
				// exception is dropped. The node then gets no children, and its count value is
				// built from the empty container.
				try {
				  tmpStruct = tmpDbTab.getMatchingStructure(keyParam.getValue().getValueAsString());
				} catch (Exception ex) {		
				}
                
				if (tmpStruct != null) {
					tmpDbParams = tmpStruct.getComplexParameters();
				}
			}
			
			MCDDbParameter tmpDbParamTest;

			leng = (int) tmpDbParams.getCount();
			myJobRequestParameters = new In2sMCDJobRequestParameters();

			// Every child of the matching structure must be a job request parameter; any other
			// type aborts the rebuild.
			for (i = 0; i < leng; i++) {
				tmpDbParamTest = tmpDbParams.getItemByIndex(i);
				if (tmpDbParamTest instanceof In2sMCDDbJobRequestParameter) {
					// Create new In2sMCDJobRequestParameter with MCDDbParameter dbParam															
					tmpParam = new In2sMCDJobRequestParameter(this, this.myRequest, (In2sMCDDbJobRequestParameter) tmpDbParamTest);					
					myJobRequestParameters.add(tmpParam);
				} else {					
					String errTxt = "Error during creation of complex job request parameter " + 
					                getShortNameInt() + 
					                ". child parameter of type request job parameter expected.";
					In2sLogger.log(this, In2sLogger.LEVEL_ERROR, errTxt);
					throw new In2sMCDProgramViolationException(
							         MCDErrorCodes.eRT_INTERNAL_ERROR,
							         In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE,
							         errTxt);
				}
			}
			myValue = new In2sMCDValue(new Long(myJobRequestParameters.getCount()),
						MCDDataType.eA_UINT32);
		}
	}	
	
	/**
	 * Removes the node and all its descendants from the request's paramsWithoutDefVals, depth
	 * first. A node with no request is skipped together with its subtree.
	 */
	private void removeAllChildren(In2sMCDJobRequestParameter param) {
		if (param.myRequest != null) {
		  param.myRequest.paramsWithoutDefVals.remove(param);	
		  int count = (int)param.getParameters().getCount();
		  In2sMCDJobRequestParameter tmpParam = null;
          for (int i =0; i < count; i++) {
          	tmpParam = (In2sMCDJobRequestParameter) param.getParameters().getItemByIndex(i);
          	tmpParam.myRequest.paramsWithoutDefVals.remove(tmpParam);
          	removeAllChildren(tmpParam);    
          }
		}
	}
	
	/**
	 * Walks the whole tree depth-first and replaces each TABLE-STRUCT tied to the key's database
	 * parameter with one rebuilt from the key. A failure at one item stops the walk and is passed
	 * on to the caller.
	 */
	private void updateTableStructs(In2sMCDJobRequestParameters params, In2sMCDJobRequestParameter parent) {
		In2sMCDJobRequestParameter param = null;
		// getCount is read on each pass, and replace swaps items in place, so the indexes stay
		// aligned with the container.
		for (int i= 0; i < params.getCount(); i++) {
		try {
			param = (In2sMCDJobRequestParameter)params.getItemByIndex(i);
			if ("TABLE-STRUCT".equals(param.getXSITypeOfParam())) {      
				In2sMCDDbParameter dbParam = (In2sMCDDbParameter)param.getDbObject();
				In2sMCDDbParameter additionalDbParam = dbParam.getAdditionalDbParam();
				// A struct is rebuilt only when its database parameter points back to the key's
				// database parameter. Other structs are left as they are, but their children are
				// still searched.
				if (additionalDbParam != null && ((In2sMCDDbParameter)parent.getDbObject()).equals(additionalDbParam)) {    						
					// remove old trees referencing param
					removeAllChildren(param);
					// The replacement keeps the old node's parent and request, and takes its
					// children from the key.
					In2sMCDJobRequestParameter newParam = new In2sMCDJobRequestParameter((In2sMCDObject)param.getParent(), param.myRequest, dbParam, parent);				
					params.replace(i, newParam);					
					// The walk then continues into the new node's children, so nested structs tied
					// to the same key are rebuilt too.
					param = newParam;					
				} 
			}  		
			updateTableStructs((In2sMCDJobRequestParameters) param.getParameters(), parent);
		} catch (MCDException e) {
			e.printStackTrace();
			// The stack trace is printed and the exception is rethrown unchanged, which ends the
			// walk.
			throw rethrow(e);
		}
		}
    }
	
	/* (non-Javadoc)
	 * @see com.jalsazo.mcd3d.api.d.In2sMCDObject#getObjectType()
	 */
	public int getObjectType() {
		return MCDObjectType.eMCDREQUESTPARAMETER;
	}

	// Rethrows the given throwable unchanged, without declaring or wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception pass without being declared. The
		// RuntimeException return type exists only so callers can write throw rethrow(e).
		throw (T) thrown;
	}
}
