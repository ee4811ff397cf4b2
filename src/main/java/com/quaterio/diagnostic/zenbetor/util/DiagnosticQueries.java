/*
 * Wraps named OTX procedures behind static query methods that return plain Java maps, lists,
 * strings or booleans. Each public method packs its arguments into a list of named OtxParameter
 * inputs and runs at most one procedure through the given IProcedureExecutionHandler. It then
 * scans the returned parameters for one named output and converts it, mostly with
 * JsonConverter.toMap. A TaskException from a run becomes a RuntimeServiceException with
 * OPERATION_FAILED, and most queries report a missing output with NO_OUTPUT_PARAMETER. The only
 * shared state is the delivery info cached in Initialization and the class lock taken by the two
 * security access methods.
 */
package com.quaterio.diagnostic.zenbetor.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.services.IProcedureExecutionHandler;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.execution.Initialization;
import com.quaterio.diagnostic.zenbetor.model.VddSessionModel;
import com.quaterio.diagnostic.zenbetor.session.SessionLevel;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.executor.api.data.OtxParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;

/**
 * Holds only static methods and constants; no instance state is created or read, and every call
 * takes the handler it should use as an argument.
 */
public class DiagnosticQueries {

    /**
     * Input name for the caller's user role, sent as an OtxString through createParameter;
     * getEcuNames, getDeliveryInfo, getEcuVariants, getActiveDiagSession and restoreSession send
     * no role at all.
     */
    private static final String USER_ROLE_KEY = "userRole";
    /**
     * Input name for the vehicle identification number; only getAvailableUseCases and
     * getAvailableVddsForUseCase send it to their procedures, while getVddSessions keeps the VIN
     * out of the call and copies it into each returned model.
     */
    private static final String VIN_KEY = "VIN";
    private static final Logger LOGGER = LoggerFactory.getLogger(DiagnosticQueries.class);

    /**
     * Queries all the available VDDs for the given base variant.
     *
     * @param handler          the procedure execution handler
     * @param comChannelName   the com channel
     * @param userRole         the user role
     * @return the list of availabe VDDs as a Map of List of Maps
     */
    public static Map<String, Object> getVddListByBaseVariant(IProcedureExecutionHandler handler, OtxComChannel comChannelName, String userRole) {
        // Reading the channel name for this log message dereferences comChannelName, so a null
        // channel fails with NullPointerException before any procedure runs; the same holds in
        // every method that logs the channel first.
        LOGGER.debug("Querying list of available VDDs for the given base variant: {}", comChannelName.getComChannelName().getValue());
        final OtxParameter curcomChannelName = new OtxParameter();
        curcomChannelName.setName("curComChannel");
        curcomChannelName.setValue(comChannelName);
        final List<OtxParameter> parameters = new ArrayList<>();
        parameters.add(curcomChannelName);
        parameters.add(createParameter(USER_ROLE_KEY, userRole));
        try {
        	// The returned list holds the procedure's output parameters, which are searched by
        	// name below; a TaskException from the run is caught below and rethrown with
        	// OPERATION_FAILED.
        	final List<OtxParameter> result = handler.executeProcedure(
        			"com.eaapi.ApiFunctionsOfflineQueries", 
        			"GetVddListByBaseVariant_Offline", 
        			parameters,
        			null);        
        	LOGGER.debug("Looking for output variable: {}", "resultStructure");
        	// Only the first parameter named resultStructure is used because the method returns
        	// from inside the loop, so later duplicates are ignored; an empty result list falls
        	// through to the NO_OUTPUT_PARAMETER exception.
        	for (OtxParameter otxParameter : result) {
        		if (otxParameter.getName().equals("resultStructure")) {
        			// The generic cast is unchecked: Java checks only that the value is an
        			// OtxList, so a list whose elements are not string maps is not caught here and
        			// fails later, during conversion, with ClassCastException.
        			OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue();
        			LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
        			// JsonConverter.toMap turns the list of string maps into the Map<String,
        			// Object> handed back to the caller; the shape of that map is decided by the
        			// converter, not by this method.
        			return JsonConverter.toMap(resultStructure);
        		}
        	}
        	LOGGER.warn("Output variable is not found: {}", "resultStructure"); 
        	// Reached only when the procedure ran without a TaskException but returned no
        	// resultStructure output, so callers can tell this case from a failed run by its
        	// NO_OUTPUT_PARAMETER code.
        	throw new RuntimeServiceException("The GetVddListByBaseVariant_Offline procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            // The original TaskException is kept as the cause, so its message and stack trace
            // reach the caller after being logged here.
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
        	// Raised while reading or converting the output value; the message appends the channel
        	// name object straight after the text, without a separator, to identify which query
        	// failed.
        	LOGGER.error("Could not get the value of the resultStructure variable", e);
            String message = "Could not get the value of the resultStructure variable" + comChannelName.getComChannelName();
        	throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
		}
    }

    /**
     * Queries the metadata of the given VDD for the given base variant.
     *
     * @param handler          the procedure execution handler
     * @param vddName          the vdd file name
     * @param comChannelName   the com channel
     * @param userRole         the user role
     * @return the metadata as a Map of List of Maps
     */
    public static Map<String, Object> getMetaDataByVddAndBaseVariant(IProcedureExecutionHandler handler, String vddName, OtxComChannel comChannelName, String userRole) {
        LOGGER.debug("Querying list of available metadatas for vdd: {} and logical link: {}", vddName, comChannelName.getComChannelName().getValue());

        try {        	
        	// includeTextTables is fixed to TRUE for every call; callers of this method cannot
        	// change it.
        	final OtxBoolean boolParameter = OtxBoolean.TRUE;
	        final OtxParameter boolInputParam = new OtxParameter();
	        boolInputParam.setName("includeTextTables");
	        boolInputParam.setValue(boolParameter);
	        final OtxString otxString = new OtxString(vddName);
	        final OtxParameter inputParameter = new OtxParameter();
	        inputParameter.setName("vdd");
	        inputParameter.setValue(otxString);
	        OtxParameter comChannelParam = new OtxParameter();
	        comChannelParam.setName("curComChannel");
	        comChannelParam.setValue(comChannelName);
	        // The procedure receives four inputs: role, text table flag, the VDD name under vdd
	        // and the channel under curComChannel; getVddStructure builds the same four names and
	        // values but calls a different procedure.
	        final List<OtxParameter> parameters = new ArrayList<>();
	        parameters.add(createParameter(USER_ROLE_KEY, userRole));
	        parameters.add(boolInputParam);
	        parameters.add(inputParameter);
	        parameters.add(comChannelParam);
	        final List<OtxParameter> result = handler.executeProcedure(
	                "com.eaapi.ApiFunctionsOfflineQueries",
	                "GetMetaDataByVddAndBaseVariant_Offline",
	                parameters,
	                null);
        	
        	LOGGER.debug("Looking for output variable: {}", "resultStructure");        	
        	for (OtxParameter otxParameter : result) {
        		if (otxParameter.getName().equals("resultStructure")) {
        			OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue();
        			LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
        			return JsonConverter.toMap(resultStructure);
        		}       		
        	}
        	
        	LOGGER.warn("Output variable is not found: {}", "resultStructure");    
        	throw new RuntimeServiceException("The GetMetaDataByVddAndBaseVariant_Offline procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);        	
            
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
        	LOGGER.error("Could not get the value of the resultStructure variable", e);
            String message = "Could not get the value of the resultStructure variable" + comChannelName.getComChannelName() + "#" + vddName;
        	throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
		}
    }
    
    /**
     * Queries the IO control VDDs for the given com channel.
     *
     * @param handler          the procedure execution handler
     * @param comChannelName   the com channel
     * @param userRole         the user role
     * @return the list of IO control VDDs as a Map of List of Maps
     */
    public static Map<String, Object> getIoControlVddList(IProcedureExecutionHandler handler, OtxComChannel comChannelName, String userRole) {
        LOGGER.debug("Querying vdd sessions for the given base variant: {}", comChannelName.getComChannelName().getValue());
        // This query sends the channel under comChannel instead of the curComChannel name most
        // other queries use, so a change to the procedure's input name has to be made here
        // separately.
        OtxParameter comChannelParam = new OtxParameter();
        comChannelParam.setName("comChannel");
        comChannelParam.setValue(comChannelName);
        final List<OtxParameter> parameters = new ArrayList<>();
        parameters.add(createParameter(USER_ROLE_KEY, userRole));
        parameters.add(comChannelParam);
        try {
        	final List<OtxParameter> result = handler.executeProcedure(
        			"com.eaapi.ApiFunctionsOfflineQueries", 
        			"GetIOControlVddListByComChannel", 
        			parameters,
        			null);        	
        	LOGGER.debug("Looking for output variable: {}", "resultStructure");
        	for (OtxParameter otxParameter : result) {
        		if (otxParameter.getName().equals("resultStructure")) {
        			OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue();
        			return JsonConverter.toMap(resultStructure);
        		}
        	}
        	LOGGER.warn("Output variable is not found: {}", "resultStructure");  
        	throw new RuntimeServiceException("The getSessionInfoforVDD procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);        	
            
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
        	LOGGER.error("Could not get the value of the resultStructure variable", e);
            String message = "Could not get the value of the resultStructure variable" + comChannelName.getComChannelName();
        	throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
		}
    }
    
    /**
     * Queries the vdd sessions for the given base variant.
     *
     * @param handler          the procedure execution handler
     * @param comChannelName   the com channel
     * @param userRole         the user role
     * @param vin              the vehicle identification number
     * @return the list of vdd sessions as a List of VddSessionModel
     */
    public static List<VddSessionModel> getVddSessions(IProcedureExecutionHandler handler, OtxComChannel comChannelName, String userRole, String vin) {
        LOGGER.debug("Querying vdd sessions for the given base variant: {}", comChannelName.getComChannelName().getValue());
        OtxParameter comChannelParam = new OtxParameter();
        comChannelParam.setName("curComChannel");
        comChannelParam.setValue(comChannelName);
        final List<OtxParameter> parameters = new ArrayList<>();
        parameters.add(createParameter(USER_ROLE_KEY, userRole));
        // Only the role and the channel go to the procedure; vin is not sent and is used only when
        // the session models are built.
        parameters.add(comChannelParam);
        try {
        	final List<OtxParameter> result = handler.executeProcedure(
            		"com.eaapi.ApiFunctionsOfflineQueries", 
            		"getSessionInfoforVDD", 
            		parameters,
            		null);        	
        	LOGGER.debug("Looking for output variable: {}", "resultStructure");
        	for (OtxParameter otxParameter : result) {
        		if (otxParameter.getName().equals("resultStructure")) {
        			// Unlike the other queries, this output is a map from string keys to lists of
        			// session strings; the same unchecked-cast rule applies, so wrong element
        			// types surface inside buildSessionModels.
        			OtxMap<OtxString, OtxList<OtxString>> resultStructure = (OtxMap<OtxString, OtxList<OtxString>>)otxParameter.getValue();
        			// Base variant and ECU variant names are read from the channel object, not
        			// from the procedure output, so every model in the returned list carries the
        			// same two names and the same vin.
        			return buildSessionModels(comChannelName.getComChannelName().getValue(), comChannelName.getComChannelEcuVariantName().getValue(), resultStructure, vin);
        		}
        	}
        	LOGGER.warn("Output variable is not found: {}", "resultStructure");
        	throw new RuntimeServiceException("The getSessionInfoforVDD procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);      	
            
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
        	LOGGER.error("Could not get the value of the resultStructure variable", e);
            String message = "Could not get the value of the resultStructure variable" + comChannelName.getComChannelName() + "#" + vin;
        	throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
		}
    }


    /**
     * Queries all structure of the given Vdd.
     *
     * @param handler          the procedure execution handler
     * @param vddName		   the vdd file name
     * @param comChannelName   the com channel
     * @param userRole         the user role
     * @return the structure of the VDD as a Map of List of Maps
     */
    public static Map<String, Object> getVddStructure(IProcedureExecutionHandler handler, String vddName, OtxComChannel comChannelName, String userRole) {
        LOGGER.debug("Getting VDD structure for link: {}", comChannelName.getComChannelName().getValue());
        try {

        	final OtxParameter boolInputParam = new OtxParameter();
            boolInputParam.setName("includeTextTables");
        	// As in the metadata query, the text table flag is fixed to TRUE and cannot be set by
        	// the caller.
        	final OtxBoolean boolParameter = OtxBoolean.TRUE;
            boolInputParam.setValue(boolParameter);
            
            final OtxParameter inputParameter = new OtxParameter();
            inputParameter.setName("vdd");
            final OtxString otxString = new OtxString(vddName);
            inputParameter.setValue(otxString);
            
            OtxParameter comChannelParam = new OtxParameter();
            comChannelParam.setName("curComChannel");
            comChannelParam.setValue(comChannelName);
            
            final List<OtxParameter> parameters = new ArrayList<>();
            parameters.add(createParameter(USER_ROLE_KEY, userRole));
            parameters.add(boolInputParam);
            parameters.add(inputParameter);
            parameters.add(comChannelParam);
            
        	// Inputs match getMetaDataByVddAndBaseVariant exactly; the two methods differ in the
        	// procedure called and in their log text.
        	final List<OtxParameter> result = handler.executeProcedure(
        			"com.eaapi.ApiFunctionsOfflineQueries", 
        			"GetVddStructureByVddAndBaseVariant_Offline", 
        			parameters,
        			null);        	
        	LOGGER.debug("Looking for output variable: {}", "resultStructure");
        	for (OtxParameter otxParameter : result) {
        		if (otxParameter.getName().equals("resultStructure")) {
        			OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue();
        			LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
        			return JsonConverter.toMap(resultStructure);
        		}
        	}
        	LOGGER.warn("Output variable is not found: {}", "resultStructure");     
        	throw new RuntimeServiceException("The GetVddStructureByVddAndBaseVariant_Offline procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);        	
            
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
        	LOGGER.error("Could not get the value of the resultStructure variable", e);
            String message = "Could not get the value of the resultStructure variable" + comChannelName.getComChannelName() + "#" + vddName;
        	throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
		}
    }


    /**
     * Flash sessions for the given base variant.
     *
     * @param handler          the procedure execution handler
     * @param comChannelName   the com channel
     * @param userRole         the user role
     * @return the list of flash sessions for the given base variant as a Map of List of Maps
     */    
    public static Map<String, Object> getFlashSessions(IProcedureExecutionHandler handler, OtxComChannel comChannelName, String userRole) { 
    	// The channel name is read once and reused for the start and end log messages.
    	String comChannel = comChannelName.getComChannelName().getValue();
    	LOGGER.debug("Start: flashSessions for link: {}", comChannel);
        OtxParameter comChannelParam = new OtxParameter();
        comChannelParam.setName("curComChannel");        
        comChannelParam.setValue(comChannelName);
        final List<OtxParameter> parameters = new ArrayList<>();
        parameters.add(createParameter(USER_ROLE_KEY, userRole));
        parameters.add(comChannelParam);
        try {
        	final List<OtxParameter> result = handler.executeProcedure(
        			"com.eaapi.ApiFunctionsOfflineQueries", 
        			"GetFlashSessionsForLogicalLink", 
        			parameters,
        			null);        	
        	LOGGER.debug("Looking for output variable: {}", "resultStructure");
        	for (OtxParameter otxParameter : result) {
        		if (otxParameter.getName().equals("resultStructure")) {
        			OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue();
        			// The end message is logged only on the success path; a failed or empty query
        			// leaves only the start message and the error or warning.
        			LOGGER.debug("End: flashSessions for link: {}", comChannel);
        			return JsonConverter.toMap(resultStructure);
        		}
        	}
        	LOGGER.warn("Output variable is not found: {}", "resultStructure");
        	throw new RuntimeServiceException("The GetFlashSessionsForLogicalLinks procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);            
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
        	LOGGER.error("Could not get the value of the resultStructure variable", e);
        	String message = "Could not get the value of the resultStructure variable" + comChannelName.toString() + "#" + userRole;
        	throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
		} 
    }


    /**
     * Retrieves the list of available ECUs.
     *
     * @param handler          the procedure execution handler
     * @return the list of availabe ECUs
     */
    public static List<String> getEcuNames(IProcedureExecutionHandler handler) {
        LOGGER.info("Scanning available ECUs");
        try {
        	// The procedure gets an empty input list, so the returned names depend on neither a
        	// channel nor a user role.
        	final List<OtxParameter> result = handler.executeProcedure(
        			"com.eaapi.ApiFunctionsOfflineQueries", 
        			"GetBaseVariantList_Offline", 
        			Collections.emptyList(),
        			null);        	
        	LOGGER.debug("Looking for output variable: {}", "resultStructure");
        	for (OtxParameter otxParameter : result) {
        		if (otxParameter.getName().equals("resultStructure")) {
        			OtxList<OtxMap<OtxString, OtxString>> names = (OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue();
        			// Instead of being converted to a JSON-style map, the raw list is reduced to
        			// plain name strings by extractNames.
        			return extractNames(names);
        		}
        	}
        	LOGGER.warn("Output variable is not found: {}", "resultStructure");        	
            throw new RuntimeServiceException("The GetEcuList procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
        	LOGGER.error("Could not get the value of the resultStructure variable", e);
        	String message = "Could not get the value of the resultStructure variable" + " availableOfflineECUs";
			throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
		} 
    }

    /**
     * Retrieves the otx, odx and java job version information together with the runtime information.
     * The result is cached after the first successful query.
     *
     * @param handler          the procedure execution handler
     * @return the delivery information
     */
    public static Map<String, Object> getDeliveryInfo(IProcedureExecutionHandler handler) {
        // A cached map from an earlier successful call is returned directly, without running the
        // procedure and without refreshing the runtime entries added by addRuntimeInfo.
        if(Initialization.getDeliveryInfo() != null) {
            LOGGER.info("Querying otx, odx and java job version");
            return Initialization.getDeliveryInfo();
        }
        LOGGER.info("Querying otx, odx and java job version");
        try {
        	final List<OtxParameter> result = handler.executeProcedure(
        			"com.eaapi.ApiFunctionsOfflineQueries", 
        			"GetVersionInformation", 
        			Collections.emptyList(),
        			null);        	
        	LOGGER.debug("Looking for output variable: {}", "resultStructure");
        	for (OtxParameter otxParameter : result) {
        		if (otxParameter.getName().equals("resultStructure")) {
        			OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue();
        			LOGGER.debug("The variable is found({}) and being converted into json format", "resultStructure");
        			// The converted version data passes through addRuntimeInfo, which adds six
        			// runtime entries and fills the cache on the first success, so later calls
        			// take the early return above.
        			return addRuntimeInfo(JsonConverter.toMap(resultStructure));
        		}      		
        	}
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The GetVersionInformation procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
        	LOGGER.error("Could not retrieve ", e);
        	String message = "Could not retrieve " + "deliveryInfo";
			throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
		}
    }

    /**
     * Queries all the available ecu variants for the given base variant.
     *
     * @param handler          the procedure execution handler
     * @param comChannelName   the com channel
     * @return the list of availabe ecu variants as a Map of List of Maps
     */
    public static Map<String, Object> getEcuVariants(IProcedureExecutionHandler handler, OtxComChannel comChannelName) {
        LOGGER.debug("Querying list of available ECU Variants for the given base variant: {}", comChannelName.getComChannelName().getValue());
        // This query sends only the channel; no user role is passed to the procedure.
        final OtxParameter curComChannel = new OtxParameter();
        curComChannel.setName("curComChannel");
        curComChannel.setValue(comChannelName);
        final List<OtxParameter> parameters = new ArrayList<>();
        parameters.add(curComChannel);
        try {
        	final List<OtxParameter> result = handler.executeProcedure(
	                "com.eaapi.ApiFunctionsOfflineQueries",
	                "GetEcuVariantListByBaseVariant_Offline",
	                parameters,
	                null);        	
	        LOGGER.debug("Looking for output variable: {}", "resultStructure");
	        for (OtxParameter otxParameter : result) {
	        	if (otxParameter.getName().equals("resultStructure")) {
	        		OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue();
	        		return JsonConverter.toMap(resultStructure);
	        	}
	        }
	        LOGGER.warn("Output variable is not found: {}", "resultStructure"); 
	        throw new RuntimeServiceException("The GetEcuVariantListByBaseVariant procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);	
	            
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
        	LOGGER.error("Could not get the value of the resultStructure variable", e);
            String message = "Could not get the value of the resultStructure variable" + comChannelName.getComChannelName();
        	throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
		}
    }

    
    /**
     * Queries the description of the given VDD for the given base variant.
     *
     * @param handler          the procedure execution handler
     * @param comChannelName   the com channel
     * @param vddName          the vdd file name
     * @param userRole         the user role
     * @return the description of the VDD as a Map of List of Maps
     */
    public static Map<String, Object> getVddDescription(IProcedureExecutionHandler handler, OtxComChannel comChannelName, String vddName, String userRole) {
        LOGGER.debug("Querying vdd description for the given base variant: {} and vdd: {}", comChannelName.getComChannelName().getValue(), vddName);
        OtxParameter comChannelParam = new OtxParameter();
        comChannelParam.setName("curComChannel");
        comChannelParam.setValue(comChannelName);
        OtxParameter inputParameter = new OtxParameter();
		// The VDD name goes in under vddName here, whereas getMetaDataByVddAndBaseVariant and
		// getVddStructure send it under vdd.
		inputParameter.setName("vddName");
        final OtxString otxString = new OtxString(vddName);
        inputParameter.setValue(otxString);
        final List<OtxParameter> parameters = new ArrayList<>();
        parameters.add(createParameter(USER_ROLE_KEY, userRole));
        parameters.add(inputParameter);
        parameters.add(comChannelParam);
        try {
        	final List<OtxParameter> result = handler.executeProcedure(
        			"com.eaapi.ApiFunctionsOfflineQueries",             		
        			"GetVddDescription",            		
        			parameters,        		
        			null);        	
        	LOGGER.debug("Looking for output variable: {}", "resultStructure");
        	for (OtxParameter otxParameter : result) {
        		if (otxParameter.getName().equals("resultStructure")) {
        			OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue();
        			return JsonConverter.toMap(resultStructure);
        		}
        	}
            LOGGER.warn("Output variable is not found: {}", "resultStructure");						
			throw new RuntimeServiceException("The GetVddDescription procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
        	LOGGER.error("Could not get the value of the resultStructure variable", e);
            String message = "Could not get the value of the resultStructure variable" + comChannelName.getComChannelName() + "#" + vddName;
			throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
		}
    }

    /**
     * Queries all the available use cases for the given base variant.
     *
     * @param handler          the procedure execution handler
     * @param comChannelName   the com channel
     * @param userRole         the user role
     * @param vin              the vehicle identification number
     * @return the list of availabe use cases as a Map of List of Maps
     */
    public static Map<String, Object> getAvailableUseCases(IProcedureExecutionHandler handler, OtxComChannel comChannelName, String userRole, String vin) {
        LOGGER.debug("Querying list of available use cases for the given base variant: {}", comChannelName.getComChannelName().getValue());
        final OtxParameter comChannel = new OtxParameter();
        comChannel.setName("curComChannel");
        comChannel.setValue(comChannelName);
        final List<OtxParameter> parameters = new ArrayList<>();
        parameters.add(createParameter(USER_ROLE_KEY, userRole));
        parameters.add(comChannel);
        // The VIN is the third input; together with role and channel it is also appended to the
        // error message below, joined with # separators.
        parameters.add(createParameter(VIN_KEY, vin));
        try {
        	final List<OtxParameter> result = handler.executeProcedure(
                    "com.eaapi.ApiFunctionsOfflineQueries",
                    "GetAvailableUseCasesByBaseVariant_Offline",
                    parameters,
                    null);        	
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter otxParameter : result) {
            	if (otxParameter.getName().equals("resultStructure")) {
            		OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue();
            		return JsonConverter.toMap(resultStructure);
            	}
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure"); 
            throw new RuntimeServiceException("The GetAvailableUseCasesForBaseVariant procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER); 
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
        	LOGGER.error("Could not get the value of the resultStructure variable", e);
            String message = "Could not get the value of the resultStructure variable" + comChannelName.getComChannelName() + "#" + userRole + "#" + vin;
        	throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
		}
    }

    /**
     * Executes Security Access for the given diagnostic service on the given com channel.
     *
     * @param handler          the procedure execution handler
     * @param comChannelName   the com channel
     * @param diagServiceName  the diagnostic service for which security access to be performed
     * @param userRole         the user role
     */
    public static synchronized void securityAccessForService(IProcedureExecutionHandler handler, OtxComChannel comChannelName, String diagServiceName, String userRole) {
        // Both security access methods are static synchronized, so they share the class lock: only
        // one security access call runs at a time across the two, while the other methods here
        // take no lock and may run alongside them.
        LOGGER.debug("Calling security access for reading from memory data from ({})", comChannelName.getComChannelName().getValue());
        try {
            // createValueParameter yields the same name and value pair that securityAccessForVdd
            // builds by hand with setName and setValue.
            final OtxParameter diagServiceNameParam = createValueParameter("diagServiceName", new OtxString(diagServiceName));
            final OtxParameter comChannelParam = createValueParameter("comChannel", comChannelName);

            final List<OtxParameter> parameters = new ArrayList<>();
            parameters.add(createParameter(USER_ROLE_KEY, userRole));
            parameters.add(comChannelParam);
            parameters.add(diagServiceNameParam);

            // Runs a procedure from the utilities security access package rather than from the
            // offline query package used by most methods here.
            final List<OtxParameter> result = handler.executeProcedure(
                    "com.utilities.Utilities_SecurityAccess",
                    "proc_SecurityAccessForServiceLevelForWebAPI",
                    parameters,
                    null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter otxParameter : result) {
                if ("resultStructure".equals(otxParameter.getName())) {
                    JsonConverter.toMap((OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue());
                }
            }
            LOGGER.debug("Finished calling security access for reading from memory data from ({})", comChannelName.getComChannelName().getValue());

        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        }
    }

    /**
     * Executes Security Access for reading data from a given VDD for the given base variant.
     *
     * @param handler          the procedure execution handler
     * @param comChannelName   the com channel
     * @param vddName		   the vdd file name for which security access to be performed
     * @param diagServiceName  the diagnostic service name
     * @param userRole         the user role
     */
    public static synchronized void securityAccessForVdd(IProcedureExecutionHandler handler, OtxComChannel comChannelName, String vddName, String diagServiceName, String userRole) {
        LOGGER.debug("Calling security access for reading vdd({}) data from ({})", vddName, comChannelName.getComChannelName().getValue());
        try {
        	final OtxParameter vddNameParam = new OtxParameter();
        	vddNameParam.setName("vddName");
    		vddNameParam.setValue(new OtxString(vddName));
    		
            final OtxParameter diagServiceNameParam = new OtxParameter();
    		diagServiceNameParam.setName("diagServiceName");
    		diagServiceNameParam.setValue(new OtxString(diagServiceName));
    		
        	OtxParameter comChannelParam = new OtxParameter();
        	comChannelParam.setName("comChannel");
        	comChannelParam.setValue(comChannelName);
        	
        	// Four inputs are sent: role, channel under comChannel, the service name and the VDD
        	// name; the extra VDD name and the procedure called set this apart from
        	// securityAccessForService.
        	final List<OtxParameter> parameters = new ArrayList<>();
        	parameters.add(createParameter(USER_ROLE_KEY, userRole));
        	parameters.add(comChannelParam);
        	parameters.add(diagServiceNameParam);
			parameters.add(vddNameParam);

        	final List<OtxParameter> result = handler.executeProcedure(
        			"com.utilities.Utilities_SecurityAccess", 
        			"proc_SecurityAccessForWebAPI", 
        			parameters,
        			null);        	
        	LOGGER.debug("Looking for output variable: {}", "resultStructure");
        	for (OtxParameter otxParameter : result) {
        		if ("resultStructure".equals(otxParameter.getName())) {
        			JsonConverter.toMap((OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue());
        		}
        	}
        	LOGGER.debug("Finished calling security access for reading vdd({}) data from ({})", vddName, comChannelName.getComChannelName().getValue());
            
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        }
    }
    
    /**
     * Queries list of vdd's for the given base variant and use case.
     *
     * @param handler          the procedure execution handler
     * @param useCaseName      the use case name
     * @param useCaseType      the use case type
     * @param comChannelName   the com channel
     * @param userRole         the user role
     * @param vin              the vehicle identification number
     * @return the list of vdd's combined with use case as a Map of List of Maps
     */
    public static Map<String, Object> getAvailableVddsForUseCase(IProcedureExecutionHandler handler, String useCaseName, String useCaseType, OtxComChannel comChannelName, String userRole, String vin) {
        LOGGER.debug("Querying list of vdd's for the given base variant: {} and use case: {}", comChannelName.getComChannelName().getValue(), useCaseName);
        // Use case name and type are sent as separate string inputs; with role, channel and VIN
        // the procedure receives five parameters.
        OtxParameter usecaseNameParam = new OtxParameter();
        usecaseNameParam.setName("useCaseName");
        usecaseNameParam.setValue(new OtxString(useCaseName));
        
        OtxParameter usecaseTypeParam = new OtxParameter();
        usecaseTypeParam.setName("useCaseType");        
        usecaseTypeParam.setValue(new OtxString(useCaseType));
        
        final OtxParameter comChannel = new OtxParameter();
        comChannel.setName("curComChannel");
        comChannel.setValue(comChannelName);
        final List<OtxParameter> parameters = new ArrayList<>();
        parameters.add(createParameter(USER_ROLE_KEY, userRole));
        parameters.add(usecaseNameParam);
		parameters.add(usecaseTypeParam);
		parameters.add(comChannel);
		parameters.add(createParameter(VIN_KEY, vin));
        try {        	
        	final List<OtxParameter> result = handler.executeProcedure(
        			"com.eaapi.ApiFunctionsOfflineQueries", 
        			"GetAvailableVddsForUseCaseByBaseVariant_Offline", 
        			parameters,
        			null);        	
            LOGGER.debug("Looking for output variable: {}", "resultStructure"); 
            for (OtxParameter otxParameter : result) {
            	if (otxParameter.getName().equals("resultStructure")) {
            		OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue();
            		return JsonConverter.toMap(resultStructure);
            	}
           	}
            LOGGER.warn("Output variable is not found: {}", "resultStructure");            
            throw new RuntimeServiceException("The GerAvailableVDDsForUseCaseAndBaseVariant procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
        	LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
        	LOGGER.error("Could not get the value of the resultStructure variable", e);
            String message = "Could not get the value of the resultStructure variable" + comChannelName.getComChannelName() + "#" + useCaseName + "#" + useCaseType + "#" + vin;
            throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
		}
    }

    /**
     * Collects, in list order, the value of every map entry whose key starts with name, so keys
     * name and name2 both contribute; within one map the order follows the map's own iteration
     * order. Example: [{name: A, id: 1}, {name: B}] gives [A, B], and an empty list gives an empty
     * result.
     */
    private static List<String> extractNames(OtxList<OtxMap<OtxString, OtxString>> rawEcuNames) {
        final List<String> result = new ArrayList<>();
        for (OtxMap<OtxString, OtxString> memberValue : rawEcuNames.getListValue()) {
            final Map<OtxString, OtxString> mapValue = memberValue.getMapValue();
            final Set<Entry<OtxString, OtxString>> entrySet = mapValue.entrySet();
            for (Entry<OtxString, OtxString> entry : entrySet) {
                // startsWith is case sensitive, so a key such as Name is skipped; a key like
                // nameless still matches because only the prefix is checked.
                if (entry.getKey().getValue().startsWith("name")) {
                    result.add(entry.getValue().getValue());
                }
            }
        }
        return result;
    }
    
    /**
     * Wraps a Java string in an OtxString input parameter; used for role, VIN and other plain text
     * inputs, while createValueParameter takes an already built OtxValue.
     */
    private static OtxParameter createParameter(String name, String value) {
    	final OtxParameter parameter = new OtxParameter();
	    parameter.setName(name);
	    parameter.setValue(new OtxString(value));
	    return parameter;
    }

    /**
     * Produces one VddSessionModel per entry in the sessions map, keyed by the entry's key, so an
     * empty map yields an empty list and the order follows the map's iteration order.
     */
    private static List<VddSessionModel> buildSessionModels(String baseVariant, String ecuVariant, OtxMap<OtxString, OtxList<OtxString>> sessions, String vin) {
        final Map<OtxString, OtxList<OtxString>> mapValue = sessions.getMapValue();
        final List<VddSessionModel> result = new ArrayList<>();
        // Example: a list holding null, a string for which SessionLevel.fromValue returns null,
        // and two strings it parses keeps the two parsed levels and stores the name of whichever
        // sorts first; if nothing parses, the name of DEFAULT is stored.
        for (Entry<OtxString, OtxList<OtxString>> entry : mapValue.entrySet()) {
            // the first level in sort order wins, DEFAULT if none is known
            final SessionLevel level = entry
                    .getValue()
                    .getListValue()
                    .stream()
                    .filter(Objects::nonNull)
                    .map(type -> parseSessionType(type))
                    .filter(Objects::nonNull)
                    .sorted()
                    .findFirst()
                    .orElse(SessionLevel.DEFAULT);
            result.add(new VddSessionModel(baseVariant, ecuVariant, entry.getKey().getValue(), level.getName(), vin));
        }
        return result;
    }

    /**
     * Delegates to SessionLevel.fromValue; a null result is removed by the second null filter in
     * buildSessionModels rather than handled here.
     */
    private static SessionLevel parseSessionType(OtxString otxStringValue) {
        return SessionLevel.fromValue(otxStringValue.getValue());
    }

	/**
	 * Copies the converted version data into a new HashMap, so the argument is left unmodified,
	 * then puts six runtime entries; a procedure key equal to one of these names is replaced by
	 * the runtime value.
	 */
	private static Map<String, Object> addRuntimeInfo(Map<String, Object> deliveryInfo) {
		final Map<String, Object> result = new HashMap<>(deliveryInfo);
		// Initialization.getRunner() must return a runner here, otherwise the dereference throws
		// NullPointerException and nothing is cached.
		result.put("Runtime Manager", 	Initialization.getRunner().getRuntimeManagerLocal().getVersion());
		result.put("Runtime", 			In2sMCDServer.JALSAZO_MCD_SERVER_VERSION.toString());
		result.put("Transformator", 	In2sMCDServer.JALSAZO_MCD_SERVER_VERSION.toString());
		// The three path entries are read from static accessors of In2sMCDServerApi at the time of
		// the call, so the cached map keeps the paths seen on the first success.
		result.put("PDU API ini filepath", 			In2sMCDServerApi.getPduApiIniFilePath());
		result.put("Project path", 					In2sMCDServerApi.getProjectPath());
		result.put("Runtime Simulation filepath", 	In2sMCDServerApi.getSimulationFilePath());
		// The cache is filled only while still empty, so the first completed query's map, runtime
		// entries included, is what later calls to getDeliveryInfo return.
		if(Initialization.getDeliveryInfo() == null) {
		    Initialization.setDeliveryInfo(result);
        }
		return result;
	}

	/**
	 * Builds a named input from any OtxValue; used where the value is not a raw Java string, such
	 * as a channel, integer or list, and also for prebuilt OtxString values.
	 */
	private static OtxParameter createValueParameter(String name, OtxValue value) {
		OtxParameter p = new OtxParameter();
		p.setName(name);
		p.setValue(value);
		return p;
	}

    /**
     * Reads the currently active diagnostic session of the given com channel.
     *
     * @return the active session, or null if the procedure does not report one
     */
    public static String getActiveDiagSession(IProcedureExecutionHandler handler, OtxComChannel comChannelName, String ecuName, String ecuVariant){
	    LOGGER.debug("Calling the sequence to get active session for {}", comChannelName.getComChannelName().getValue());

	    // The channel goes in as curComChannel here, while restoreSession sends it as comChannel.
	    OtxParameter comChannelParam = createValueParameter("curComChannel", comChannelName);
	    // The empty default value of a generic list of string-to-string maps goes in as
	    // curResultStructure, with index 0 as myResultIndex; nothing here reads either value back
	    // after the call.
	    OtxParameter resultStructure = createValueParameter("curResultStructure", OtxDataTypes.createGenericList(OtxDataTypes.createGenericMap(CoreTypes.String, CoreTypes.String)).getDefaultValue());
	    OtxParameter myresultindex = createValueParameter("myResultIndex", new OtxInteger(0L));

	    List<OtxParameter> inputParams = new ArrayList<>();
	    inputParams.add(myresultindex);
	    inputParams.add(resultStructure);
	    inputParams.add(comChannelParam);

	    List<OtxParameter> output ;
	    // Only the procedure call sits in the try block, so the output scan below runs outside it
	    // and any exception it raises is not wrapped.
	    try {
		    output = handler.executeProcedure("com.utilities.Utilities_SecurityAccess",
				    "proc_GetActiveDiagSession",
				    inputParams,
				    null);
	    }  catch (TaskException e) {
		    LOGGER.error(e.getMessage(), e);
		    throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
	    }

	    // Returns the first output named activeDiagSession; the cast throws ClassCastException if
	    // that output is not an OtxString.
	    for(OtxParameter param : output){
		    if(param.getName().equals("activeDiagSession")) {
			    OtxString activeSession =(OtxString) param.getValue();
			    LOGGER.info("Active session for link ({}#{}#{}) is found.",
					    comChannelName.getComChannelName().getValue(), ecuName, ecuVariant);
			    return activeSession.getValue();
		    }
	    }
	    // Null is returned when the procedure reports no activeDiagSession output, so callers must
	    // handle a missing session instead of expecting an exception.
	    return
			    null

			    ;}


    /**
     * Restores the given diagnostic session on the given com channel.
     *
     * @return whether the ECU is unlocked
     */
    public static boolean restoreSession(IProcedureExecutionHandler handler, OtxComChannel comChannelName, String ecuName, String ecuVariant, String session){
	    // Starts as false, which is also the result when the procedure returns no isEcuUnlocked
	    // output.
	    boolean isUnlocked = false;

	    LOGGER.debug("Calling the sequence to restore the session for {} to {}", comChannelName.getComChannelName().getValue(),
			    session);

	    OtxParameter comChannelParam = createValueParameter("comChannel", comChannelName);
	    // Same kind of list and index inputs as in getActiveDiagSession, but under the names
	    // resultStructure and myRsultIndex.
	    OtxParameter resultStructure = createValueParameter("resultStructure", OtxDataTypes.createGenericList(OtxDataTypes.createGenericMap(CoreTypes.String, CoreTypes.String)).getDefaultValue());
	    OtxParameter myresultindex = createValueParameter("myRsultIndex", new OtxInteger(0L));
	    // The session to restore is sent as diagnosticSession; it is not checked against any list
	    // of known sessions before the call.
	    OtxParameter diagnosticSession = createValueParameter("diagnosticSession", new OtxString(session));

	    List<OtxParameter> inputParams = new ArrayList<>();
	    inputParams.add(diagnosticSession);
	    inputParams.add(myresultindex);
	    inputParams.add(resultStructure);
	    inputParams.add(comChannelParam);

	    List<OtxParameter> output ;
	    try {
		    output = handler.executeProcedure("com.utilities.Utilities_SecurityAccess",
				    "proc_GetSecurityAccessMain",
				    inputParams,
				    null);
	    }  catch (TaskException e) {
		    LOGGER.error(e.getMessage(), e);
		    throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
	    }

	    for(OtxParameter param : output){
		    // The returned boolean is the isEcuUnlocked output, and the restored-session log line
		    // is written whenever that output is present, whatever its value.
		    if(param.getName().equals("isEcuUnlocked")) {
			    OtxBoolean activeSession =(OtxBoolean) param.getValue();
			    isUnlocked = activeSession.getValue();

			    LOGGER.info("Session is restored for link ({}#{}#{}) to {}",
					    comChannelName.getComChannelName().getValue(), ecuName, ecuVariant, session);
			    return isUnlocked;
		    }
	    }
	    return
			    isUnlocked
			    ;

    }

    /**
     * Queries the semantic attributes for the given base variant.
     *
     * @return the semantic attributes as a Map of List of Maps
     */
    public static Map<String, Object> getSemanticAttributes(IProcedureExecutionHandler handler, OtxComChannel comChannelName, String userRole) {
        // Follows the same pattern as the other offline queries: role and channel go in, and
        // resultStructure is converted by JsonConverter.toMap on the way out.
        LOGGER.debug("Querying list of semantics attributes for the given base variant: {}", comChannelName.getComChannelName().getValue());
        final OtxParameter comChannel = new OtxParameter();
        comChannel.setName("curComChannel");
        comChannel.setValue(comChannelName);
        final List<OtxParameter> parameters = new ArrayList<>();
        parameters.add(createParameter(USER_ROLE_KEY, userRole));
        parameters.add(comChannel);
        try {
            final List<OtxParameter> result = handler.executeProcedure(
                    "com.eaapi.ApiFunctionsOfflineQueries",
                    "GetSemanticAttributes",
                    parameters,
                    null);
            LOGGER.debug("Looking for output variable: {}", "resultStructure");
            for (OtxParameter otxParameter : result) {
                if (otxParameter.getName().equals("resultStructure")) {
                    OtxList<OtxMap<OtxString, OtxString>> resultStructure = (OtxList<OtxMap<OtxString, OtxString>>)otxParameter.getValue();
                    return JsonConverter.toMap(resultStructure);
                }
            }
            LOGGER.warn("Output variable is not found: {}", "resultStructure");
            throw new RuntimeServiceException("The GetSemanticAttributes procedure is expected to have an output parameter resultStructure, which is missing.", ErrorCode.NO_OUTPUT_PARAMETER);
        } catch (TaskException e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeServiceException(e, ErrorCode.OPERATION_FAILED);
        } catch (OtxOutOfBoundsException e) {
            LOGGER.error("Could not get the value of the resultStructure variable", e);
            String message = "Could not get the value of the resultStructure variable" + comChannelName.getComChannelName();
            throw new RuntimeServiceException(message, e, ErrorCode.INVALID_OUTPUT_PARAMETER);
        }
    }
}
