package com.quaterio.diagnostic.zenbetor.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.path.OtxPath;
import com.quaterio.otx.common.value.values.core.path.PathElement;
import com.quaterio.otx.common.value.values.diagCom.OtxParameter;
import com.quaterio.otx.common.value.values.diagCom.OtxTexttableEntry;
import com.quaterio.rtmanager.otx.diagCom.values.DiagServiceWrapper;
import com.quaterio.rtmanager.otx.diagCom.values.RtOtxParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class PrimitiveResultParser. A utility which handles parsing OTX results
 * and converting them to simple but well defined tree structure (component).
 * 
 */

public class PrimitiveResultParser {
	
	public static String SERVICE_READ_DATA_BY_IDENT = "DS_ReadDataByIdent";
	
	public static String PARAM_DATA_IDENT = "PA_DataIdent";
	
	public static String DEPTH_KEY = "@depth";
	
	public static String SERVICE_KEY = "service";
	
	public static String PARENT_KEY = "@parent";
	
	public static String INDEX_KEY = "@index";
	
	public static String ECU_KEY = "ecu";
		
	public static String ERROR_KEY = "@error";
	
	public static String TYPE_KEY = "type";
	
	public static String REQUEST_PARAMETER_NAME_KEY = "request_parameter_name";
	
	public static String REQUEST_PARAMETER_VALUE_KEY = "request_parameter_value";
	
	public static String ECU_VARIANT_KEY = "ecuvariant";
	
	public static String SECURITY_STATUS_KEY = "securitystatus";
	
	public static String RESPONSE_KEY = "RES";
	
	public static String CHILDREN_KEY = "@children";	
	
	public static String SEMANTIC_KEY = "semantic";
	
	public static String PATH_KEY = "path";
	
	public static String TRANSLATION_ID_KEY = "translationid";
	
	public static String NAME_KEY = "name";
	
	public static String DOP_NAME_KEY = "dopname";
	
	public static String VALUE_KEY = "value";
	
	public static String INTERVAL_KEY = "interval";
	
	public static String VALUE_TRANSLATION_ID_KEY = "valuetranslationid";
	
	public static String IGNORE_TEXT_TABLE = "IgnoreTextTable";
	
	public static String TEXT_TABLE_ENTRY_KEY = "texttableentry";
	
	public static String TEXT_TABLE_ENTRY_TI_KEY = "TI_texttableentry";
	
	public static String HAS_TEXT_TABLE_KEY = "@hastexttable";
	
	public static String REQUEST_KEY = "REQ";
	
	/**
	 * Parameters named here get an empty DOP name in resolveDopName.
	 */
	private static List<String> IGNORED_PARAMETER_NAMES = new ArrayList<>();
	
	private static final Logger LOG = LoggerFactory.getLogger(PrimitiveResultParser.class);
	
	
	private PrimitiveResultParser(){}
	
	/**
	 * Transforms an OtxResult object in a hierarchical parsed data representation.
	 * The request parameter is added to the object.
	 * @param result - The resulting object from OTX which needs to be parsed.
	 * @return List of maps which represent the parsed data.
	 */
	
	public static List<Map<String, String>> parsePrimitiveResult(DiagServiceWrapper result){
		List<Map<String, String>> parsedResult = new ArrayList<>();
		
		// The list is filled lazily on the first parse; the isEmpty check stops the names being
		// added twice.
		if(IGNORED_PARAMETER_NAMES.isEmpty()){
			IGNORED_PARAMETER_NAMES.add("PA_ServiID");
			IGNORED_PARAMETER_NAMES.add("PA_RecorDataIdentCheck");
		}
		
		LOG.warn("STARTED PRIMITIVE PARSING");
		
		if(result == null){
			throw new RuntimeServiceException("No results were obtained upon execution");			
		}
		
		// Only the first result and its first response are read.
		OtxList<OtxParameter> parameters = result.getFirstResult().getFirstResponse().getParameterAsList();
		
		//If no results are sent there is no point in continuing
		if(parameters.isEmpty().getValue()){
			throw new RuntimeServiceException("No results were obtained upon execution");			
		}
		
		// At least two parameters are needed here, because the request value is taken from the
		// second one.
		String requestParameterValue = ((RtOtxParameter) parameters.get(1)).getRawValue().toString();
		
		
		//Root record describing the service
		Map<String, String> rootRecord = new HashMap<>();
		// The root record uses index 0, parent -1 and depth 0, matching the root that
		// ServiceResultConverter.toResultMap looks up.
		rootRecord.put(SERVICE_KEY, SERVICE_READ_DATA_BY_IDENT); 
		rootRecord.put(PARENT_KEY, Integer.toString(-1));
		rootRecord.put(DEPTH_KEY, Integer.toString(0));
		rootRecord.put(INDEX_KEY, Integer.toString(0));
		rootRecord.put(ECU_KEY, result.getLink().getComChannelName().getValue());
		rootRecord.put(TYPE_KEY, "ECU response structure by parameter name and value");
		rootRecord.put(REQUEST_PARAMETER_NAME_KEY, PARAM_DATA_IDENT);
		rootRecord.put(REQUEST_PARAMETER_VALUE_KEY, requestParameterValue);
		rootRecord.put(SECURITY_STATUS_KEY, "Invalid");
		parsedResult.add(0, rootRecord);
		
		String responseData;
		
		//The response data is taken from the first parameter in the list
		try{
			responseData = ((RtOtxParameter) parameters.get(0)).getContainer().toOtxString().toString();
		}
		catch(Exception ex){
			throw new RuntimeServiceException("No results were obtained upon execution", ex);
		}
		
		// This keeps only the text after the first ':'. Example: "X:12 34" becomes "12 34".
		// Without a colon, indexOf returns -1 and the whole string is kept.
		responseData =  responseData.substring(responseData.indexOf(':')+1, responseData.length());
		parsedResult.get(0).put(RESPONSE_KEY, responseData);
		parsedResult.get(0).put(CHILDREN_KEY, parameters.getSize().toString());
		
		for(int x = 0 ; x < parameters.getSize().getValue() ; x++){
			// Each top-level parameter hangs under the root at depth 1, as a non-request parameter
			// with an empty path and aliasing off.
			appendParameter(parameters.get(x), parsedResult, 0, 1, false, "", false, null, false);
		}
		
		LOG.warn("FINISHED PRIMITIVE PARSING");
		
		// The type is set only after appending. While parameters are appended, the root type is
		// still the descriptive text set above.
		parsedResult.get(0).put(TYPE_KEY, "ReadVddDataByVdd");
		
		return parsedResult;
	}

	/**
	 * Gets the sub parameters.
	 *
	 * @param parameter - the parameter for which we want to retrieve its sub parameters list.
	 * @return the sub parameters
	 */
	private static List<OtxParameter> getSubParameters(OtxParameter parameter){
		 // When the list view is empty, the sub parameters are probed by position instead.
		 List<OtxParameter> subParameters = parameter.getParameterAsList().getListValue();
		
		if(!subParameters.isEmpty()){
			return subParameters;
		}
		else{
			// Probe the sub parameters by position until no further one is found
			int x = -1;
			// Probing stops at the first position whose lookup throws, so parameters after a gap
			// are never reached.
			while(true){
				x++;
				try{
					OtxPath param = new OtxPath();
					param.addPath(new PathElement(new OtxInteger(x)));
					subParameters.add(parameter.getParameterByPath(param));
				}
				catch(Exception ex){
					LOG.debug("No more sub parameter present.");
					break;
				}
			}
		}
		
		return subParameters;
	}
	
	/**
	 * Resolves the name of the data object for the parameter.
	 *
	 * @param parameter the parameter for which to resolve th DOP.
	 * @return the string
	 */
	private static String resolveDopName(OtxParameter parameter){
		if(IGNORED_PARAMETER_NAMES.contains(parameter.getParameterName().toString())){
			return "";
		}	
		
		return parameter.getDOPName().toString();		 
	}

	/**
	 * Append parameter.
	 *
	 * @param parameter the parameter
	 * @param records the records
	 * @param parentIndex the parent
	 * @param depth the depth
	 * @param isRequest the is request
	 * @param path the path
	 * @param gotByParamName the got by param name
	 * @param config the config
	 * @param invokeAliesing the invoke aliasing
	 */
	private static void appendParameter(OtxParameter parameter, List<Map<String, String>> records, int parentIndex, int depth, boolean isRequest, String path, boolean gotByParamName, Map<String, List<String>>  config, boolean invokeAliesing){
		Map<String, String> tree;
	
		List<OtxParameter> subParameters = new ArrayList<>();		
		List<OtxParameter> keyValueParams = new ArrayList<>();
		
		// Names are joined with '/'. Example: "PA_A" then "PA_B" gives
		// "PA_A/PA_B".
		path = (path.equals("") ? parameter.getParameterName().getValue(): path+"/"+parameter.getParameterName().getValue());
		
		// The index is taken before the record is added, so it equals the record's list position.
		// Records are numbered depth first, and every descendant gets a higher index.
		int index = records.size();
		
		String dopName = resolveDopName(parameter);
		
		tree = new HashMap<>();
		tree.put(NAME_KEY, parameter.getParameterName().toString());
		tree.put(DOP_NAME_KEY, dopName);
		tree.put(INDEX_KEY, Integer.toString(index));
		tree.put(DEPTH_KEY, Integer.toString(depth));
		tree.put(PARENT_KEY, Integer.toString(parentIndex));
		tree.put(SEMANTIC_KEY, parameter.getParameterSemantic().getValue());
		tree.put(PATH_KEY, path);
		tree.put(TRANSLATION_ID_KEY, parameter.getParameterTextId().getValue());
		records.add(tree);
		
		if(parameter.isComplexParameter().getValue()){
			//Complex type
			
			subParameters = getSubParameters(parameter);
			
			// The children count is stored before recursing. Text-table rows added later can
			// overwrite it for leaf children, not for this record.
			records.get(index).put(CHILDREN_KEY, Integer.toString(subParameters.size()));
			
			if(records.get(0).containsKey(TYPE_KEY) && records.get(0).get(TYPE_KEY).equals("VddStructureByVdd")){
				
				for(int y = 0 ; y < subParameters.size() ; y++){							
					appendParameter(subParameters.get(y), records, index, depth+1, isRequest, path, gotByParamName, config, invokeAliesing);
					
					if(records.get(0).get(TYPE_KEY).equals("eKEY")){
						removeRecord(0, records);
						keyValueParams.add(subParameters.get(y));
						// This reads position y + 1, so a following sub parameter must exist.
						keyValueParams.add(subParameters.get(y+1));							
						List<OtxTexttableEntry> entries = subParameters.get(y).getTextTableEntries().getListValue();
						for(OtxTexttableEntry entry: entries){
							 // Each entry's integer value is used as a position in the same
							 // entries list.
							 pairWithTextTableEntry(parameter, keyValueParams, y, entries.get((int) entry.toOtxInteger().getValue()).toString());
							
							for(OtxParameter q: keyValueParams){
								appendParameter(q, records, index, depth+1, isRequest, path, gotByParamName, config, invokeAliesing);
							}
						}
						// The following sub parameter has been handled together with the current one
						y++;
					}
				}
			}
			else{
				for(int y = 0 ; y < subParameters.size() ; y++){							
					appendParameter(subParameters.get(y), records, index, depth+1, isRequest, path, gotByParamName, config, invokeAliesing);
				}
			}
		}
		else{
			//Not complex type
			String value = getParameterValueString(parameter);
			
			records.get(index).put(VALUE_KEY, value);
			
			List<OtxTexttableEntry> entries = parameter.getTextTableEntries().getListValue();
					
			// This interval lookup applies only to the listed root types or the service, and only
			// when the path is exactly the top-level PA_DataIdent or PA_Param.
			if(records.get(0).containsKey(TYPE_KEY) && (
					records.get(0).get(TYPE_KEY).equals("ReadDTC")
					|| records.get(0).get(TYPE_KEY).equals("VddStructureByVdd")
					|| (records.get(0).containsKey(SERVICE_KEY)
							&& records.get(0).get(SERVICE_KEY).equals("DS_VDDMetaData")))										
					&& (path.equals("PA_DataIdent") || path.equals("PA_Param"))
					){
					
					entries = parameter.getTextTableEntries().getListValue();
					
					for(OtxTexttableEntry ette: entries){
						if(records.get(index).get(VALUE_KEY).equals(entries.get((int) ette.toOtxInteger().getValue()).toString())){
							records.get(index).put(INTERVAL_KEY, entries.get((int) ette.toOtxInteger().getValue()).getLowerLimit().toString());
							// On a match the method returns, which skips aliasing and text-table
							// rows for this parameter.
							return;
						}
					}

				}
			if(!entries.isEmpty()){
				
				// With aliasing on, the first entry whose text equals the value supplies the
				// translation id.
				if(invokeAliesing){
					for(OtxTexttableEntry entryId: entries){
						if(entries.get((int) entryId.toOtxInteger().getValue()).toString().equals(value)){
							records.get(index).put(TRANSLATION_ID_KEY, entries.get((int) entryId.toOtxInteger().getValue()).getTexttableTextId().toString());
							break;						
						}
					}
				}
				
				if(isRequest && !records.get(index).containsKey(IGNORE_TEXT_TABLE)){
					
					//Some parameters just need to be skipped
					int tableEntries = entries.size();
					
					int depthOfRows = depth+1;
					for(OtxTexttableEntry entryId: entries){
											
						Map<String, String> attached = new HashMap<>();
						// The row index is the parent index plus the entry value plus 1. Example:
						// parent 5 and entry value 0 give 6. Rows follow the parent contiguously
						// only if the entry values run 0 to n-1.
						attached.put(INDEX_KEY, Long.toString(index + entryId.toOtxInteger().getValue() + 1));
						attached.put(PARENT_KEY, Integer.toString(index));
						attached.put(DEPTH_KEY, Integer.toString(depthOfRows));
						attached.put(TEXT_TABLE_ENTRY_KEY, entries.get((int) entryId.toOtxInteger().getValue()).toString());
						attached.put(TEXT_TABLE_ENTRY_TI_KEY, entries.get((int) entryId.toOtxInteger().getValue()).getTexttableTextId().toString());
						attached.put(INTERVAL_KEY, entries.get((int) entryId.toOtxInteger().getValue()).getLowerLimit().toString());
						records.add(attached);
						
					}
					// Overwrites any earlier children count with the number of text-table rows
					// just added.
					records.get(index).put(CHILDREN_KEY, Integer.toString(tableEntries));
					
					records.get(index).put(HAS_TEXT_TABLE_KEY, "true");
				}
			}
		}
	}
	
	/**
	 * gets the value (as string) of a parameter
	 * @param parameter - the parameter for which we want to get its value as string.
	 * @return String with the parameter value, "unknown" for string parameters of another data type, null if no value could be read.
	 */
	private static String getParameterValueString(OtxParameter parameter){
		// The result stays null when no branch matches, for example a numeric parameter whose type
		// is neither Float nor Integer.
		String value = null;
		
		if(parameter.isNumericParameter().getValue()){
			if(parameter.getParameterOtxDatatype().getName().equals("Float")){
				value = parameter.getParameterValueAsFloat().toOtxString().toString(); 
			}
			if(parameter.getParameterOtxDatatype().getName().equals("Integer")){
				value = parameter.getParameterValueAsInteger().toOtxString().toString(); 
			}
		}
		else{
			if(parameter.isStringParameter().getValue()){
				if(parameter.getParameterOtxDatatype().getName().equals("String")){
					value = parameter.getParameterValueAsString().toOtxString().toString(); 
				}
				else{
					value = "unknown"; 
				}
			}
			else{
				if(parameter.isBooleanParameter().getValue()){
					value = parameter.getParameterValueAsBoolean().toOtxString().toString(); 
				}
				else{
					if(parameter.isByteFieldParameter().getValue()){
						value = parameter.getParameterValueAsByteField().toOtxString().toString();
					}
				}
			}
		}
		return value;
	}

	/**
	 * Pair with text table entry. Fills the list with the sub parameters at index and index + 1,
	 * setting the value of the first one to the given text table entry.
	 * @param parameter the parent parameter
	 * @param subParameters the list to fill
	 * @param index the index of the first sub parameter
	 * @param textTableEntry the text table entry to set
	 */
	private static void pairWithTextTableEntry(OtxParameter parameter, List<OtxParameter> subParameters, int index, String textTableEntry) {
	
		// The caller's list is cleared and reused, so earlier contents are lost.
		subParameters.clear();
		
		for(int z = index ; z <= index + 1 ; z++){
			
			OtxPath pathToNewParam = new OtxPath();
			pathToNewParam.addPath(new PathElement(new OtxInteger(z)));
			OtxParameter newParam = parameter.getParameterByPath(pathToNewParam);
			
			if(index == z){
				OtxPath pathToParam = new OtxPath();
				pathToParam.addPath(new PathElement(new OtxString(newParam.getParameterName().getValue())));
				// The new value is set on the parameter found by name, while the one added to the
				// list is the one found by position.
				OtxParameter paramCopy = parameter.getParameterByPath(pathToParam);
				paramCopy.setParameterValue(new OtxString(textTableEntry));
			}
			
			subParameters.add(newParam);
		}
	}
	
	/**
	 * Normal behaviour needs to remove entire subtrees from the tree
	 * @param targetIndex - the index of the node one wishes to remove
	 * @param records - the tree from which one wishes to remove a node
	 */
	private static void removeRecord(int targetIndex, List<Map<String, String>> records) {
		int size = records.size();
		
		// The root at index 0 and out-of-range indices are left untouched.
		if(targetIndex <= 0 || targetIndex > size-1){
			return;
		}
		
		int parentIndex = Integer.parseInt(records.get(targetIndex).get(PARENT_KEY));
		
		int youngerSiblings = 0;
		if(records.get(targetIndex).containsKey(CHILDREN_KEY)){

			int level = Integer.parseInt(records.get(targetIndex).get(DEPTH_KEY));
			
			int changingIndex = targetIndex+1;
			
			// This counts the contiguous records after the target that are deeper than it.
			// Counting stops at the first record at the target's level or shallower.
			while(changingIndex <= size-1 && Integer.parseInt(records.get(changingIndex++).get(DEPTH_KEY)) > level){			
				youngerSiblings++;
			}
		}
		
		for(int r = 0 ; r <= youngerSiblings ; r++){
			records.remove(targetIndex);
		}
		
		// The parent record must carry @children, or parseInt throws.
		int newChildCount = Integer.parseInt(records.get(parentIndex).get(CHILDREN_KEY)) - 1;
		
		if(newChildCount > 0){
			records.get(parentIndex).put(CHILDREN_KEY, Integer.toString(newChildCount));
		}
		else{
			// A count that reaches zero removes the key instead of storing "0".
			records.get(parentIndex).remove(CHILDREN_KEY);
		}
		
		
		if(targetIndex >= records.size()){
			return;
		}
		
		int newMemorizedIndex = records.size()-1;
		
		//Alters the indices in the rest of the tree
		for(int x = targetIndex ; x <= newMemorizedIndex ; x++){
			// Indices, and any parent references at or after the target, shift down by the number
			// of removed records.
			records.get(x).replace(INDEX_KEY, Integer.toString(Integer.parseInt(records.get(x).get(INDEX_KEY)) - (youngerSiblings + 1)));
			int currentParentIndex = Integer.parseInt(records.get(x).get(PARENT_KEY)); 
			if(currentParentIndex >= targetIndex){				
				records.get(x).replace(PARENT_KEY, Integer.toString(currentParentIndex - (youngerSiblings + 1)));
			}						
		}		
	}
}
