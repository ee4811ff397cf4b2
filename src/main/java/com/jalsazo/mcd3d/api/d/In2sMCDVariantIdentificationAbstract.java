package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbEcu;
import asam.d.MCDDbResponseParameter;
import asam.d.MCDException;
import asam.d.MCDResponse;
import asam.d.MCDResponseParameter;
import asam.d.MCDResponseParameters;
import asam.d.MCDResult;

import com.jalsazo.interfaces.dm.IDbMuxCase;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxCase;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxDOP;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Shared logic for both identification primitives. It runs every identification service and merges
 * their responses into one result, with one generated parameter per service. It then picks the
 * first ECU variant of the base variant that has a pattern whose matching parameters all equal
 * their expected values.
 */
public abstract class In2sMCDVariantIdentificationAbstract extends In2sMCDControlPrimitive
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Services keyed by short name, in the order the database lists them. That order is the run
	 * order and the order of the generated parameters.
	 */
	public LinkedHashMap variantIdentServices = null;
	public In2sMCDDbEcuVariants myDbEcuVariants = null;
	public In2sMCDDbEcuVariant myIdentifiedVariant = null;
	    
    public In2sMCDVariantIdentificationAbstract(In2sMCDDbVariantIdentificationAbstract dbParent, In2sMCDLogicalLink a_mcdProducer) throws MCDException
    {
        super(dbParent, a_mcdProducer);
        
        // fill collection with object by shortname instead of indexed
		Vector vec=dbParent.getDbVariantIdentificationServices();
		
		// Stays null when the database returns no service vector.
		if (vec != null)
		{
		    variantIdentServices = new LinkedHashMap<Object, Object>(vec.size());
		    for (int i=0;i<vec.size();i++)
			{
		        In2sMCDDiagComPrimitive diagComPrimitive = null;
                String shortName = null;
				// A service that cannot be created or has no short name is skipped without notice,
				// so the map can hold fewer entries than the database lists.
				try
				{
					diagComPrimitive = (In2sMCDDiagComPrimitive) a_mcdProducer.createDiagComPrimitiveByDbObject((MCDDbDiagComPrimitive) vec.get(i)); 
					shortName = diagComPrimitive.getDbObject().getShortName();
				}
				catch(Exception e)
				{
					//nothing to do here
				}
				
				if(shortName!=null && !"".equals(shortName))
				{
					// A duplicate short name replaces the earlier service but keeps the earlier
					// position, because LinkedHashMap keeps insertion order on re-put.
					variantIdentServices.put(diagComPrimitive.getDbObject().getShortName(), diagComPrimitive);
				}
			}
		}
		
		// get ECU-Variants from Collection of Base-Variant
		MCDDbEcu myDbEcu = a_mcdProducer.getDbObject().getDbLocation().getDbECU();
		// Whether the link's location is the base variant or one of its ECU variants, the
		// candidates are always the ECU variants of the base variant. For any other ECU type
		// myDbEcuVariants stays null, and no variant can ever be identified.
		In2sMCDDbEcuBaseVariant ecuBaseVar = null;
		if (myDbEcu instanceof In2sMCDDbEcuBaseVariant) // default variant
		    ecuBaseVar = (In2sMCDDbEcuBaseVariant)myDbEcu;
		else if (myDbEcu instanceof In2sMCDDbEcuVariant) // subsequent variant
			ecuBaseVar = (In2sMCDDbEcuBaseVariant)((In2sMCDDbEcuVariant)myDbEcu).getDbEcuBaseVariant();
		else
		    if ( In2sLogger.isLevelEnabled( In2sLogger.LEVEL_DEBUG ) )
	        {
		        In2sLogger.log( this, In2sLogger.LEVEL_DEBUG, "Variant identification has no affect. Variant identification only for base-variants or ecu-variants implemented!");
	        }
		if(ecuBaseVar != null)
		    myDbEcuVariants = (In2sMCDDbEcuVariants)ecuBaseVar.getDbEcuVariants();
    }
	
	/**
	 * Creates one MCDResult from the results of the variant identification services.
	 * For every service a parameter "#RT_GEN_VarIdent"+<ServiceShortName> of the first db-response
	 * is created, carrying the structure and values of the service's response or its error.
	 *  
	 * @param vec map of variant identification services to their results
	 * @return the collected values in one result, or null if even the error result could not be created
	 */
	private In2sMCDResult createResultNew(LinkedHashMap vec)
	{
		// Keys of vec are the service primitives and values their results. Everything goes into a
		// single response built on the first db response, with an empty raw payload.
		In2sMCDResult result;
        try
        {
            In2sMCDResponses responses = new In2sMCDResponses(this);
            In2sMCDDbResponse dbResponse = (In2sMCDDbResponse)myDbObject.myDbResponses.getItemByIndex(0);
            In2sMCDResponse response = new In2sMCDResponse(null, dbResponse, new byte[0], null);
            responses.add(response);
            
            // add new fake-parameters under root
            // + rebuilt root-structures for Jobs

            for(Iterator iter = vec.entrySet().iterator();iter.hasNext();)  
            {
                // search for simulated results (which parameters will later have short-names "#RT_GEN_VarIdent"+<SubServicesShortName>
                Map.Entry entry = (Map.Entry)iter.next();
                In2sMCDDiagComPrimitive myDiagComPrimitive 	= (In2sMCDDiagComPrimitive)entry.getKey();
                In2sMCDResult mcdResult 					= (In2sMCDResult)entry.getValue();
                // searchEcuVarPattern looks up this same generated name, so both places must build
                // it identically.
                String searchParamName = "#RT_GEN_VarIdent"+myDiagComPrimitive.getDbObject().getShortName();
                In2sMCDResponseParameter parameterToAdd = null;
                
                // get dbParam to create Parameter from
                In2sMCDDbResponseParameter dbParam = (In2sMCDDbResponseParameter)dbResponse.getDbResponseParameters().getItemByName(searchParamName);
                if (!mcdResult.hasError())
                { 
                    MCDResponse rs = mcdResult.getResponses().getItemByIndex(0);
                    // Job responses are copied level by level with their values. Other responses
                    // hand their parameter collection to the generated child structure.
                    if (rs instanceof In2sMCDJobResponse )
                    {
	                   try
	                   {
	                       // create new structure (really necessary?)
	                       // create the fake-parameters
		            	   parameterToAdd = new In2sMCDResponseParameter(dbParam, response,  null ,dbParam.getShortName(), null);
		            	   
		            	   // evtl. Multiplexer aufloesen
		             	   In2sMCDDbResponseParameter dbChildParameter = getDbStructParam(dbParam,rs);
		            	   
		            	   // create new child as first structure
		            	   In2sMCDResponseParameter firstChildParameter = new In2sMCDResponseParameter(dbChildParameter, response,  null ,dbChildParameter.getShortName(), null);
		            	   	
		            	   
		            	   // add this child to parent
		            	   parameterToAdd.addChild(firstChildParameter);
		            	   
		                   // if it has children, iterate and create them again (recursively through all levels)
		                   handleJobChildParams(rs.getResponseParameters(), dbChildParameter, firstChildParameter, response);
	                      
	                   }
					    catch (MCDException ex)
					    {
		                       // parameter could not be found!!
					       	   In2sMCDError errorPar = new In2sMCDError(MCDErrorCodes.eRT_INVALID_RESPONSE, In2sMCDErrorVendorCodes.RESPONSE_NO_MATCH);
					       	   // A failure for one service becomes an error parameter, so the
					       	   // other services still appear in the result.
					       	   parameterToAdd = new In2sMCDResponseParameter(dbParam, response, null, null, errorPar);
					    }
                    }
                    else
                    {
                        // use old method, add child-parameters "manually"
                        try
                        {
                            // manage parameter
                            parameterToAdd = new In2sMCDResponseParameter(dbParam, response, null, dbParam.getShortName(), null);
                            In2sMCDResponseParameter parameterToAddChild;	                        
                            
                            // evtl. Multiplexer aufloesen 
                            In2sMCDDbResponseParameter dbChildParameter = getDbStructParam(dbParam,rs);

                            // create child
                            parameterToAddChild = new In2sMCDResponseParameter(dbChildParameter, response, null, dbChildParameter.getShortName(), null);
                            parameterToAdd.addChild(parameterToAddChild);
                            ((In2sMCDResponseParameters)rs.getResponseParameters()).addAllToCol((In2sMCDResponseParameters)parameterToAddChild.getParameters());
                        }
                        catch (MCDException erin)
                        {
	                       // parameter could not be found!!
	                   	   In2sMCDError errorPar = new In2sMCDError(MCDErrorCodes.eRT_INVALID_RESPONSE, In2sMCDErrorVendorCodes.RESPONSE_NO_MATCH);
	                   	   parameterToAdd = new In2sMCDResponseParameter(dbParam, response, null, null, errorPar);
                        }
                    }
                }
                else
                {
                   // there is a result, but it has an error.
                   // forward error to collection
                   In2sMCDError myError = (In2sMCDError)mcdResult.getError();
                   // The service's own error is kept on its generated parameter, so its matching
                   // parameters cannot be found later.
                   parameterToAdd = new In2sMCDResponseParameter(dbParam, response, null, null, myError);
                }

                ((In2sMCDResponseParameters)response.getResponseParameters()).add(parameterToAdd);
            }

            result = new In2sMCDResult(this, 1795, myDbObject.getShortName(), responses, null);		            
        }
        catch (MCDException erout)
        {
        	// Returns a result that carries only the error. It returns null only if even that
        	// result cannot be built.
        	In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Exception occured during creation of result-object: ", new Object[] {erout});
        	try
            {				
				result = new In2sMCDResult(this, 1795, myDbObject.getShortName(), null, (In2sMCDError)erout.getError());
			}
        	catch (MCDException erout2) { erout2.printStackTrace();	result = null; };
        }

        return result;
    }
	
	/**
	 * This method returns an DbResponseParameter which is a structure to be one of the substructures
	 * of a case when a multiplexer is used in the result.
	 * 
	 * @param dbResponseParameter the db parameter of the generated result parameter
	 * @param rs the response whose short name selects the structure
	 * @return In2sMCDDbResponseParameter a dbResponseParameter which is a structure in a case of a multiplexer
	 * @throws In2sMCDParameterizationException if no structure with the response's short name is found
	 */
	private In2sMCDDbResponseParameter getDbStructParam(In2sMCDDbResponseParameter dbResponseParameter, MCDResponse rs) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		
		In2sMCDDbResponseParameter dbChildParameter = null;
    	// With mux220Handling, the structure is taken directly from the db parameter's children by
    	// the response short name and may be null. Otherwise the DOP must be a multiplexer whose
    	// case with that name has a structure, or a parameterization exception is thrown.
    	if(In2sStatics.mux220Handling)
    	{
    		dbChildParameter = (In2sMCDDbResponseParameter) dbResponseParameter.getDbParameters().getItemByName(rs.getShortName());
    		return dbChildParameter;
    	}
			
		IDbDop dop = dbResponseParameter.getDOP();
		
		if(dop instanceof In2sDbMuxDOP)
		{
	        IDbMuxCase curDbMuxCase = ((In2sDbMuxDOP)dop).getCases().getItemByShortName(rs.getShortName());
	        if (curDbMuxCase instanceof In2sDbMuxCase)
	        {
	            dbChildParameter = (In2sMCDDbResponseParameter)((In2sDbMuxCase)curDbMuxCase).getStructure();
	            if(dbChildParameter != null)
	            {
	            	return dbChildParameter;
	            }
	        }
		}
		else
		{
			String msg = "No NamedObject found in the collection with the specified short-name. " + rs.getShortName();
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,  msg);
		}
		
		// short name of the result is not in the db parameters
		String msg = "No NamedObject found in the collection with the specified short-name. " + rs.getShortName();
		throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,  msg);
	}
	
	/**
	 * Finds a response parameter by short name, or returns null when none is found.
	 */
	private In2sMCDResponseParameter getResponseParameterByName(In2sMCDResponseParameters vecResParams, String matchingParameterShortName) throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// get the parameters with given short name
		if(!matchingParameterShortName.contains(".")) // short name for structural response parameters
		{
			In2sMCDResponseParameters parameters;
			
			Stack<In2sMCDResponseParameters> vecToProof = new Stack<In2sMCDResponseParameters>();	                          
			vecToProof.push(vecResParams);
        
			while(vecToProof.size() > 0)
			{	                             
				parameters = vecToProof.pop();
            
				for(long it = 0;it < parameters.getCount();it++)
				{   
					Object parameter = parameters.getNamedObjectByIndex(it); 
                
					if(parameter instanceof In2sMCDResponseParameter)
					{
						if(!((In2sMCDResponseParameter)parameter).myDbParameter.isSimpleParam())
						{					
							vecToProof.push((In2sMCDResponseParameters)((In2sMCDResponseParameter)parameter).getParameters());
						}		                    
						else
						{
							if(((In2sMCDResponseParameter)parameter).myDbParameter.getShortName().equals(matchingParameterShortName))
							{
								return (In2sMCDResponseParameter)parameter;
							}
						}
					}                	                   
				}	                   
			}                
		}
		else
		{
			// A dotted name is a path starting inside the first parameter. For "A.B" the search
			// goes to child A of the first parameter, then to A's child B. A missing part is
			// logged and gives null.
			String[] structures = matchingParameterShortName.split("\\.");
			try
			{
				MCDResponseParameter respParam = vecResParams.getItemByIndex(0);
				
				for(int i = 0;i < structures.length;i++) // descend one structure level per name part
				{
					respParam = respParam.getParameters().getItemByName(structures[i]);					
				}
				if(respParam  instanceof In2sMCDResponseParameter)
					return (In2sMCDResponseParameter)respParam;
		           
			}
			catch(MCDException e)
			{
				// no action because a responseparameter with this name could not be found
				In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Exception occured during VariantIdentification (could not find MATCHING-PARAMETER): ", new Object[] {e});
			}
	        
		}
	
		// there is no parameter with given short name found
		return null;
	}
	
	/**
	 * Pairs each source parameter with the db child at the same index. The db structure must
	 * therefore list its children in the same order as the response. An index beyond the db
	 * children throws, and the caller records an error parameter.
	 */
	private void handleJobChildParams(MCDResponseParameters responseParameters, MCDDbResponseParameter dbParam, In2sMCDResponseParameter parentParameter, In2sMCDResponse response) throws MCDException
	{
		// build structure and forward each child
		for(long i = 0;i < responseParameters.getCount();i++)
		{
			// get next responseparameter from simulation-result
			MCDResponseParameter currentResponseParam = responseParameters.getItemByIndex(i);
			
			// create response parameter
			In2sMCDDbResponseParameter dbStructParam = (In2sMCDDbResponseParameter) dbParam.getDbParameters().getItemByIndex(i);
			In2sMCDResponseParameter structParam = new In2sMCDResponseParameter(dbStructParam, response,  null ,dbStructParam.getShortName(), null);
			
			
			// set Value
			structParam.myValue = (In2sMCDValue) currentResponseParam.getValue();
			
			// add this structure-parameter to parent
			parentParameter.addChild(structParam);

			// check, if this structure has sub-parameters and add them as well from simulation-result
			if (currentResponseParam.getParameters().getCount() > 0)
			{
				// recursively handle subsequent parameters
				handleJobChildParams(currentResponseParam.getParameters(), dbStructParam, structParam, response);				
			}
		}
	}
    
    /**
     * First match wins. Variants are tried in database order, and within a variant its patterns in
     * order. A pattern matches only if every matching parameter is fully filled and equal, so a
     * pattern with no matching parameters matches at once. As a side effect it sets
     * myIdentifiedVariant.
     */
    private In2sMCDDbEcuVariantPattern searchEcuVarPattern(MCDResult result) throws MCDException
    {
    	In2sMCDDbEcuVariantPattern dbEcuVarPattern = null;
    	
        // A null result or an empty variant list gives null and leaves myIdentifiedVariant
        // unchanged.
        if ((result != null) && (myDbEcuVariants != null) && (myDbEcuVariants.getCount() > 0))
        {
            // fetch all DbEcuVariantPattern of the current searched ECUVariant
            // for each pattern
                //      execute all MatchingParameter-subpatterns 
                //      (find in incoming result the associated Responseparameter, compare VALUE attribute with expected value)
                // if no value found, or value does not match: go to next EcuVariantPattern
            // if all EcuVariantPatterns were checked and no match: take the next EcuVariant
        	
        	MCDResponseParameters resParams = result.getResponses().getItemByIndex(0).getResponseParameters();
            
            // fetch ECUVariants of Basevariant
            for (long i = 0; i < myDbEcuVariants.getCount(); i++)
            {
                In2sMCDDbEcuVariant curDbEcuVariant = (In2sMCDDbEcuVariant)myDbEcuVariants.getItemByIndex(i);
                In2sMCDDbEcuVariantPatterns myDbEcuVariantPatterns = curDbEcuVariant.getDbEcuVariantPatterns();
                
                for (long curEcuVarPattern = 0; curEcuVarPattern < myDbEcuVariantPatterns.getCount(); curEcuVarPattern++)
                {
                    In2sMCDDbEcuVariantPattern curDbEcuVarPattern = myDbEcuVariantPatterns.getItemByIndex(curEcuVarPattern);
                    boolean allPatParametersMatch = true;
                    In2sMCDDbMatchingParameters myDbMatchingParameters = curDbEcuVarPattern.getDbMatchingParameters();

                    // for each MatchingParameter in this EcuVariantPattern
                    for (long j = 0; j < myDbMatchingParameters.getCount(); j++)
                    {
                        In2sMCDDbMatchingParameter curDbMatchingParam = myDbMatchingParameters.getItemByIndex(j);
                        
                        // get search "descriptors"
                        String curDbMatchingParameterDbDiagComPrimitiveName = curDbMatchingParam.getDbDiagComPrimitiveName();
                        String curDbMatchingParameterDbResponseName = curDbMatchingParam.getDbResponseParameterName();
                        String curDbMatchingParameterExpectedValue = curDbMatchingParam.getExpectedValue();
                        
                        // check search "descriptors" isn't null or empty
                        if (curDbMatchingParameterDbDiagComPrimitiveName != null && curDbMatchingParameterDbResponseName != null && curDbMatchingParameterExpectedValue != null && !"".equals(curDbMatchingParameterDbDiagComPrimitiveName) && !"".equals(curDbMatchingParameterDbResponseName) && !"".equals(curDbMatchingParameterExpectedValue))
                        {
                            // check if responseResult has this parameter and compare it's value with expected value
                            try
                            {
                            	// fetch ResponseParameters with associated Name out of the response of simulation-result
                            	MCDResponseParameter resParamToTest = resParams.getItemByName("#RT_GEN_VarIdent"+curDbMatchingParameterDbDiagComPrimitiveName);
                        		boolean mux220Handling = In2sStatics.mux220Handling;
                        		
                        		MCDResponseParameters parameters;
                        		if(mux220Handling){
                        			// Under mux220Handling the generated parameter has one extra
                        			// structure level, so the search starts in its first child.
                        			parameters = resParamToTest.getParameters().getItemByIndex(0).getParameters();
                        		}
                        		else
                        			parameters = resParamToTest.getParameters();                   
                        		                    	
                        		In2sMCDParameter matched = getResponseParameterByName((In2sMCDResponseParameters) parameters, curDbMatchingParameterDbResponseName);

	                            // The expected text is converted to the found value's data type,
	                            // so the comparison is typed rather than textual.
	                            if (matched != null && (new In2sMCDValue(matched.getValue().getDataType(), curDbMatchingParameterExpectedValue)).equals(matched.getValue()))
                                {
                                    // found match, nothing to do here
                                    // allPatParametersMatch is already set to true
                                }
                                else
                                {
                                    // didn't match, break this loop
                                    
                                    // set all Parameters match to false
                                    allPatParametersMatch = false;
                                    
                                    // break this loop, we have finished this pattern
                                    break;
                                }
							}
                            catch (Exception e)
                            {
                                // set allParameterMatch to false, because mandatory parameters weren't filled
                                allPatParametersMatch = false;
                                if ( In2sLogger.isLevelEnabled( In2sLogger.LEVEL_DEBUG ) )
                                {
                                    In2sLogger.log( this, In2sLogger.LEVEL_DEBUG, "Error while finding matching Ecu-Variant Pattern!");
                                }
                                // break this loop, we have finished this pattern
                                break;
                            }
                        }
                        else
                        {
                            // curDbMatchingParameter or one of it's references was empty => error => cannot match
                            allPatParametersMatch = false;
                            
                            // break this loop, we have finished this pattern
                            break;
                        }
                    } 
                       
                    if (allPatParametersMatch)
                    {
                        // all parameter of this Variantpattern matched
                        dbEcuVarPattern = curDbEcuVarPattern;
                        //  We have found the matchingparameter collection. Break pattern loop.
                        break;
                    }
                    else
                    {
                        // at least one MatchingParamMatchparameter was not equal => End of check
                        // => do nothing here, check with next varPattern
                    }              
                }
                // if a pattern was found, stop here, otherwise continue with the next variant
                if (dbEcuVarPattern != null)
                {
                	// set current ECU-Variant as found variant
                	myIdentifiedVariant = curDbEcuVariant;
                    // break variant loop, we have found one ecuVariant
                    break;
                }
            }
    	}
        
    	return dbEcuVarPattern;
    }
    

    /**
     * Same flow as identify(), but each service is simulated from raw bytes stored under its short
     * name. A service without an entry gets null. Only results without an error are kept here,
     * while identify() also keeps results that carry an error.
     */
    public In2sMCDResult createResult(LinkedHashMap rList)
	{
    	In2sMCDResult assembledResult 				= null;
    	LinkedHashMap<Object, In2sMCDResult> resultVec	            = null;
    	// set varIdentResult to null
    	myIdentifiedVariant = null;
        	
    	resultVec = new LinkedHashMap<Object, In2sMCDResult>();
    	try 
    	{
    		for (Iterator iter = variantIdentServices.values().iterator(); iter.hasNext();) 
    		{
    			In2sMCDResult result = null;
				Object object = iter.next();
				if(object instanceof In2sMCDDiagComPrimitive)
				{
					try
					{
					    In2sMCDDiagComPrimitive subService = (In2sMCDDiagComPrimitive)object;
					    subService.isVarIdentSubDiagCom = false;
					    byte[] resp = (byte[])rList.get(subService.getDbObject().getShortName());
					    result = (In2sMCDResult)subService.executeSimulation(resp);
						
					    if(result != null && !result.hasError())
						{
							resultVec.put(object,result);
						}
					}
					// ignore this service, but check others
					catch(MCDException e)
					{
					    if ( In2sLogger.isLevelEnabled( In2sLogger.LEVEL_DEBUG ) )
				        {
					        In2sLogger.log( this, In2sLogger.LEVEL_DEBUG, "Exception during execution of Variant Identification Service.");
				        }					   
					}
				}
			}
    		
    		// assemble result from Responses of simulated diagcoms
    		assembledResult = createResultNew(resultVec);
    		
    		// lastly, check the result, if variant was found or not
    		In2sMCDDbEcuVariantPattern pat = searchEcuVarPattern(assembledResult);
    		if (pat == null)
    		{
    			// When no pattern matches, the result keeps its responses and carries this error,
    			// and myIdentifiedVariant stays null.
    			assembledResult.myError = new In2sMCDError(MCDErrorCodes.eRT_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.NO_VARIANT_IDENTIFIED);
    		}
    	}
    	catch (MCDException e)
        {
	    	if ( In2sLogger.isLevelEnabled( In2sLogger.LEVEL_DEBUG ) )
	        {
		        In2sLogger.log( this, In2sLogger.LEVEL_DEBUG, "Exception during Variant Identification.");
	        }
        }
    	
    	return assembledResult;
	}
    
    
    /**
     * To be called from MCDVariantIdentificationAndSelection too!
     * 
     * @return MCDResult
     */
    public MCDResult identify()
	{
    	In2sMCDResult assembledResult 				= null;
    	LinkedHashMap<Object, In2sMCDResult> resultVec	            = null;
    	// set varIdentResult to null
    	myIdentifiedVariant = null;
        	
    	resultVec = new LinkedHashMap<Object, In2sMCDResult>();
    	try 
    	{
    		for (Iterator iter = variantIdentServices.values().iterator(); iter.hasNext();) 
    		{
    			In2sMCDResult result = null;
				Object object = iter.next();
				if(object instanceof In2sMCDDiagComPrimitive)
				{
					try
					{
					    In2sMCDDiagComPrimitive subService = (In2sMCDDiagComPrimitive)object;
					    subService.isVarIdentSubDiagCom = false;
					    result = (In2sMCDResult)subService.executeSync();
						if(result != null)
						{
							resultVec.put(object,result);
						}
					}
					// ignore this service, but check others
					catch(MCDException e)
					{
					    if ( In2sLogger.isLevelEnabled( In2sLogger.LEVEL_DEBUG ) )
				        {
					        In2sLogger.log( this, In2sLogger.LEVEL_DEBUG, "Exception during execution of Variant Identification Service.");
				        }					   
					}
				}
				
			}
    		
    		// assemble result from Responses of executed diagcoms
    		assembledResult = createResultNew(resultVec);
    		
    		// lastly, check the result, if variant was found or not
    		In2sMCDDbEcuVariantPattern pat = searchEcuVarPattern(assembledResult);
    		if (pat == null)
    		{
    			assembledResult.myError = new In2sMCDError(MCDErrorCodes.eRT_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.NO_VARIANT_IDENTIFIED);
    		}
    	}
    	catch (MCDException e)
        {
	    	if ( In2sLogger.isLevelEnabled( In2sLogger.LEVEL_DEBUG ) )
	        {
		        In2sLogger.log( this, In2sLogger.LEVEL_DEBUG, "Exception during Variant Identification.");
	        }
        }
    	
    	return assembledResult;
	}
}
