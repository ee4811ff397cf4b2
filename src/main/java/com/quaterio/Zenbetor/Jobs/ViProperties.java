/*
 * Implements a single-ECU diagnostic job that describes the request parameters of a named service
 * as one text of semicolon-ended records. execute reads a service name and a name(value) key from
 * the job inputs, creates the service primitive on the logical link, writes the value into the
 * named request parameter, then walks each top-level request parameter and its nested children.
 * getBuilder appends one record per parameter to the shared builder field using the Get* helpers,
 * and iterate recurses into children, building slash-joined paths. The finished text, or an error
 * message, goes back through SendFinalJobResult in the OP_CsvPropeList response parameter.
 */
package com.quaterio.Zenbetor.Jobs;

import asam.d.MCDDbParameter;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDJobApi;
import asam.d.MCDLogicalLink;
import asam.d.MCDRequest;
import asam.d.MCDRequestParameter;
import asam.d.MCDRequestParameters;
import asam.d.MCDResponseParameter;
import asam.d.MCDResponseParameters;
import asam.d.MCDResult;
import asam.d.MCDSingleEcuJob;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;
import asam.job.SingleEcuJobTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViProperties implements SingleEcuJobTemplate {

	// Name of the job input parameter that holds the service name
		private static final String SERVICE_NAME = "IP_ServiName";
	
		// Name of the job input parameter that holds the parameter name with the value to be set, as name(value)
		private static final String PARAMETER_KEY = "IP_ParamKey";
		
		// Error messages
		private static final String INVALID_INPUT = "Error: Invalid input arguments. Please check job input parameters!!";
		private static final String FATAL_ERROR = "Error: Exception occured in job with following error message..";
		
		/**
		 * Written into the header of every record that getBuilder appends.
		 */
		public double version=1.2;
		private Logger logger = LoggerFactory.getLogger(ViProperties.class);

		/**
		 * Like the other Get* helpers below, this swallows any exception from the database
		 * parameter and returns "" instead, so one unreadable attribute leaves an empty field in
		 * the record rather than aborting the job.
		 */
		private String GetDecimalPlaces(MCDDbParameter param) {
			String decimalPlaces = "";
			
			try {
				decimalPlaces = String.valueOf(param.getDecimalPlaces());
			}
			catch (Exception e) {
				// Ignore this
			} 
			
			return decimalPlaces;
		}
		
		/**
		 * Returns "" both when the named input is absent and when its value cannot be read, which
		 * execute treats as invalid input.
		 */
		private String GetInputParamAsString(String inputParam, MCDRequestParameters requestParameters) {
			String value = "";
			
			try {
				logger.warn("Param Name " + inputParam + "\n");
				MCDRequestParameter rqparam = requestParameters.getItemByName(inputParam);
				value = rqparam.getValue().getValueAsString();
				logger.warn("return value is "+ value);
			}
			catch (Exception e) {
				// Ignore this
			} 
			return value;
		}
		
		private String GetLongName(MCDDbParameter param) {
			String longName = "";

			
			try {
				longName = param.getLongName();
			}
			catch (Exception e) {
				// Ignore this
			} 
			
			return longName;
		}
		
		/**
		 * Numeric types give the value interval, e.g. lower limit 0 and upper limit 255 give
		 * "[0:255]"; every other type, including an unknown type code, gives
		 * "[minLength:maxLength]" from the length limits instead.
		 */
		private String GetParameterConstraints(MCDDbParameter param) {
			String parameterConstraints = "";
			
			try {
				String stringParameterType = getStringDataType(param.getParameterType());

				// Check if the parameter type is numeric
				// and display value range, else display parameter length
				if (stringParameterType.matches("eA_INT8|eA_INT16|eA_INT32|eA_INT64|eA_UINT8|eA_UINT16|eA_UINT32|eA_UINT64|eA_FLOAT32|eA_FLOAT64")) 
					parameterConstraints = "[" + param.getInterval().getLowerLimit().getValueAsString() + ":" + param.getInterval().getUpperLimit().getValueAsString() + "]";
				else 
					parameterConstraints = "[" + String.valueOf(param.getMinLength()) + ":" + String.valueOf(param.getMaxLength()) +"]";
			}
			catch (Exception e) {
				// Ignore this
			} 
			
			return parameterConstraints;
		}

		private String GetParameterType(MCDDbParameter param) {
			String parameterType = "";
			
			try {
				parameterType = getStringDataType(param.getParameterType());
			}
			catch (Exception e) {
				// Ignore this
			} 

			return parameterType;
		}

		private String GetShortName(MCDDbParameter param) {
			String shortName = "";

			try {
				shortName = param.getShortName();
			}
			catch (Exception e) {
				// Ignore this
			} 
			return shortName;
		}

		private String GetTranslationID(MCDDbParameter param) {
			String translationID = "";

			try {
				translationID = param.getLongNameID();
			}
			catch (Exception e) {
				// Ignore this
			} 
			return translationID;
		}

		private String GetUnit(MCDDbParameter param) {
			String paramUnit = "";
			
			try {
				paramUnit = param.getUnit();
			}
			catch (Exception e) {
				// Ignore this
			} 
			
			return paramUnit;
		}

		private String GetValue(MCDDbParameter param) {
			String paramValue = "";

			try {
				paramValue = param.getDefaultValue().getValueAsString();
			}
			catch (Exception e) {
				// Ignore this
			} 
			
			return paramValue;
		}

		

		
		/**
		 * Any failure here is swallowed, and in that case sendFinalResult is not reached.
		 */
		private void SendFinalJobResult(MCDJobApi mcdJobApi, MCDLogicalLink LogicalLink, MCDSingleEcuJob SingleEcuJob,String jobOutput) {
			try {
				
				
				logger.warn("In final method");
				// The result is created with fixed arguments, and the only response is added for
				// the logical link's database location.
				MCDResult JobResult = SingleEcuJob.createResult(1795, 0, "", 0, "", 0);
				MCDResponseParameters mcdResponseParameters = JobResult.getResponses().add(LogicalLink.getDbObject().getDbLocation(), true).getResponseParameters();
				logger.warn("properties job MCDResponseParameters "+ mcdResponseParameters);
				MCDResponseParameter mcdResponseParameter = mcdResponseParameters.getItemByName("OP_CsvPropeList");
				logger.warn("properties job MCDResponseParameter "+ mcdResponseParameter);
				MCDValue mcdValue = mcdResponseParameter.getValue();
				logger.warn("properties job MCDValue "+ mcdValue);
				// The whole property text, or error message, is stored as one Unicode string in
				// the OP_CsvPropeList response parameter.
				mcdValue.setUnicode2string(jobOutput);
				mcdResponseParameter.setValue(mcdValue);
				

				mcdJobApi.sendFinalResult(JobResult);
			} catch (Exception e) {
				// Ignore this
			}
		}
		
	/**
	 * Fields below hold state that getBuilder, iterate and execute share between calls instead of
	 * passing it as arguments.
	 */
	public String jobOutput="";
	public String keyValue=null;
	
	public int paramIndex=0;
	/**
	 * Used by iterate as both the child position and the argument to addParameters.
	 */
	public int index=1;
	
	public int reqParamCount=0;
	private String inputService = "";

	private String inputParamKey = "";

	public String paramValue=null;
	public String shortName=null;
	/**
	 * Shared accumulator: every getBuilder call appends to it, and execute replaces it only with a
	 * copy of its own contents.
	 */
	public StringBuilder builder=new StringBuilder();
	public MCDRequestParameter innerParameteres=null;
	
	public String interval=null;
	public boolean flag=true;
	/**
	 * Appends one record and returns the same builder, e.g.
	 * "javajob,version,1.2;P1,type,eA_UINT8,precision,0,unit,,shortname,P1,longname,Speed,value,5,translationid,,constraints,[0:255];".
	 * As side effects it sets the shortName and paramValue fields, which execute reads afterwards
	 * to rewrite the value field.
	 */
	private StringBuilder getBuilder(String name,MCDDbParameter param,String interval)
	{	
		
		builder.append("javajob"+",");
		
		builder.append("version"+","+version);
		builder.append(";");
		String ptype=GetParameterType(param);
		shortName=GetShortName(param);
		// The leading name is the path passed in; when it differs from the parameter's own short
		// name, the short name is joined with a slash, e.g. "A" and "B" give "A/B,".
		if(name.equals(shortName)){
			builder.append(name+",");
		}
		else{
			builder.append(name+"/"+shortName+",");
		}
		
		builder.append("type"+","+ptype);
		builder.append(",");

		String pdecimal=GetDecimalPlaces(param);
		builder.append("precision"+","+pdecimal);
		builder.append(",");
		String punits=GetUnit(param);
		builder.append("unit"+","+punits);
		builder.append(",");
		
		builder.append("shortname"+","+shortName);
		builder.append(",");
		
		String pname=GetLongName(param);
		builder.append("longname"+","+pname);
		builder.append(",");
		
		 paramValue=GetValue(param);
		
		builder.append("value"+","+paramValue);
		builder.append(",");
		String pid=GetTranslationID(param);
		builder.append("translationid"+","+pid);
		
		builder.append(",");
		String constraint=GetParameterConstraints(param);
		builder.append("constraints"+","+constraint);
		builder.append(";");;
		return builder;
		
	}
	
	/**
	 * Appends a record for each direct child of reqParameter and recurses into children that have
	 * their own children, so every level of nesting is listed depth first after its parent.
	 */
	private void iterate(String serName,MCDRequestParameter reqParameter){
		
			
			try {
				logger.warn("inside the try loop");
				
				// Calls addParameters(index) on the child at position index; any exception here,
				// such as a missing child at that position, is only logged and the walk goes on.
				MCDRequestParameters rqparam = reqParameter.getParameters();
				
				MCDRequestParameter param = rqparam.getItemByIndex(index);
				param.addParameters(index);
				
			} catch (Exception e) {
				logger.warn("Exception is "+e);
				e.printStackTrace();
			}
		
		long valCount=reqParameter.getParameters().getCount();
		logger.warn("param count is " + String.valueOf(valCount));
		
		// Extends the path only for nested levels: called from execute with the parameter's own
		// short name, the path stays "A", and one level down it becomes "A/B", so a grandchild C
		// is recorded as "A/B/C".
		if(!serName.equals(reqParameter.getShortName()))
			serName=serName+"/"+reqParameter.getShortName();
		
	    for(int count=0;count<valCount;count++){
	    	
	    	innerParameteres=reqParameter.getParameters().getItemByIndex(count);
	    	logger.warn("Param1 is " + innerParameteres);
	    	Long pcount=innerParameteres.getParameters().getCount();
	    	logger.warn("param1count "+pcount);
	    	
	    	builder=getBuilder(serName,innerParameteres.getDbObject(), interval);
	    	jobOutput=builder.toString();
	    	
	    	
	    	if(pcount>0)
			{
				iterate(serName,innerParameteres);
			}
	    	
	    }
		
	}
		
		
	
		
	/**
	 * Reads both inputs, sets the requested value, then builds the property text from the request
	 * parameters in index order. Any exception not caught inside, such as a null primitive after a
	 * failed creation, ends in the outer catch, which sends FATAL_ERROR plus the exception
	 * message.
	 */
	@Override
	public void execute(MCDRequestParameters mcdRsqstParams,
			MCDJobApi mcdJobApi, MCDLogicalLink mcdLogcialLink,
			MCDSingleEcuJob mcdSingleEcuJob) {
		logger.warn("Started..");
			
		try {

			// Getting input arguments as string to variables
			inputService = GetInputParamAsString(SERVICE_NAME,
					mcdRsqstParams);
			
			String serviceName=inputService;
			logger.warn("serviceName "+serviceName);
			logger.warn("Input Service" + inputService + "\n");
			// "".contains(x) is true only for an empty x, so an empty or unreadable service name
			// ends the job here with INVALID_INPUT.
			if ("".contains(inputService)) {
				logger.warn("before service");
				jobOutput = INVALID_INPUT;
				SendFinalJobResult(mcdJobApi, mcdLogcialLink, mcdSingleEcuJob, jobOutput);
				return;
			}
			
			// Create a primitive for service call with the input argument
			logger.warn("before service");
			
			MCDDiagComPrimitive createDiagComPrimitiveByName = null;
			
			try {
				// On failure the primitive stays null; the later getRequest call then throws and
				// the job reports FATAL_ERROR.
				createDiagComPrimitiveByName = mcdLogcialLink.createDiagComPrimitiveByName(inputService);
			}
			catch (Exception e) {
				logger.warn("Failed to create service "+e);
			}
			
			logger.warn("MCDDiagComPrimitive "+createDiagComPrimitiveByName+"\n");
			
			// Getting the parameter key from the job input parameters
			inputParamKey = GetInputParamAsString(
					PARAMETER_KEY, mcdRsqstParams);
			
			logger.warn("InputParamKey" + inputParamKey + "\n");
			if ("".contains(inputParamKey)) {
				jobOutput = INVALID_INPUT;
				logger.warn("jobOutput "+jobOutput+"\n");
				SendFinalJobResult(mcdJobApi, mcdLogcialLink, mcdSingleEcuJob, jobOutput);
				return;
			}

			// Splits the key at the parentheses, e.g. "Mode(2)" gives paramName "Mode" and
			// keyValue "2". A key without "(" makes substring(0, -1) throw, which ends in
			// FATAL_ERROR.
			String paramName=inputParamKey.substring(0,(inputParamKey.indexOf("(")));
			logger.warn("paramName "+paramName+"\n");
			keyValue = inputParamKey.substring(inputParamKey
			.indexOf("(") + 1, inputParamKey.indexOf(")"));
			logger.warn("keyValue "+keyValue+"\n");
			// Get the MCDRequest Object for the service & Get all the request
			// parameter items at first level
			
			MCDRequest request = createDiagComPrimitiveByName
					.getRequest();
			logger.warn("MCDRequest "+request+"\n");
			
			long count = request.getRequestParameters().getCount();
			logger.warn("Count "+String.valueOf(count));
			try {
				// This lookup is by exact name, while the record loop below matches the name
				// ignoring case; a failure here is logged and the properties are still built.
				MCDRequestParameter reqParam = request.getRequestParameters().getItemByName(paramName);
				logger.warn("reqParam "+reqParam);
				MCDValue mcdValue = reqParam.getValue();
				logger.warn("MCDValue "+mcdValue+"\n");
				mcdValue.setUnicode2string(keyValue);
				reqParam.setValue(mcdValue);
			}
			catch (Exception e) {
				// Ignore this
				logger.warn("Failed to set parameter value "+e);
			}
			
			// Build the property list for every request parameter
			for (reqParamCount = 0; reqParamCount < count; reqParamCount++) {

				// Get the MCDRequestParameter obj by index
				MCDRequestParameter requestParameter = request
						.getRequestParameters().getItemByIndex(reqParamCount);
				
				logger.warn("Param is " + requestParameter);
				// Reads the text table from the database request parameter at the same index as
				// the runtime parameter.
				MCDTextTableElements textTableElements = request.getDbObject().getDbRequestParameters().getItemByIndex(reqParamCount).getTextTableElements();
				long elementCount = textTableElements.getCount();
				logger.warn("element is"+elementCount);
				if(elementCount>0)
				{
					for(int i=0;i<elementCount;i++)
					{
						// Matches element long names against keyValue; when several match, the
						// last one's lower limit wins, and interval keeps its earlier value when
						// none match.
						if(textTableElements.getItemByIndex(i).getLongName().equals(keyValue))
						{
							interval=textTableElements.getItemByIndex(i).getInterval().getLowerLimit().getValueAsString();
							logger.warn("Interval is"+interval);
						}
						
					}
				}
				
				if (requestParameter.getShortName().equalsIgnoreCase(
						paramName)) {
					
					MCDDbParameter valueParam = requestParameter.getDbObject();
					
					logger.warn("valueParam is " + valueParam);
					
					// Length before appending marks where the new record starts, so the value
					// rewrite below cannot touch earlier records. paramValue used there was set by
					// this getBuilder call.
					int start = builder.length();
					builder=getBuilder(valueParam.getShortName(),valueParam, interval);
					
					String stringValue = builder.toString();
					
					// Swaps the default value text for the requested value in the value field
					// of the last record only.
					stringValue = stringValue.substring(0, start) + stringValue.substring(start).replace(",value," + paramValue + ",translationid,", ",value," + keyValue + ",translationid,");
					builder = new StringBuilder(stringValue);
					
					iterate(valueParam.getShortName(), requestParameter);

				}
				else{
					
					MCDDbParameter param=requestParameter.getDbObject();
					 builder=getBuilder(param.getShortName(), param,interval);
				
				 iterate(param.getShortName(),requestParameter);
				}
				
								
			}
			
			logger.warn(builder.toString());
			SendFinalJobResult(mcdJobApi, mcdLogcialLink, mcdSingleEcuJob,builder.toString());
		}
		
		catch (Exception e) {
			// The exception message follows the error text directly, with no separator.
			jobOutput = FATAL_ERROR + e.getMessage();
			SendFinalJobResult(mcdJobApi, mcdLogcialLink, mcdSingleEcuJob,jobOutput);
		}
				
	}

	// Returns the respective string data type
	
	private String getStringDataType(int parameterType) {
		// Returned for any type code not listed below; such a code fails the numeric check in
		// GetParameterConstraints, so that parameter's constraints show lengths.
		String strDataType = "Could not determine datatype";
		
		// Identify parameter type
		if (parameterType==1) strDataType="eA_ASCIISTRING"; 
		else if (parameterType==2) strDataType="eA_BITFIELD"; 
		else if (parameterType==19) strDataType="eA_BOOLEAN"; 
		else if (parameterType==3) strDataType="eA_BYTEFIELD"; 
		else if (parameterType==4) strDataType="eA_FLOAT32"; 
		else if (parameterType==5) strDataType="eA_FLOAT64"; 
		else if (parameterType==6) strDataType="eA_INT16"; 
		else if (parameterType==7) strDataType="eA_INT32"; 
		else if (parameterType==8) strDataType="eA_INT64"; 
		else if (parameterType==9) strDataType="eA_INT8"; 
		else if (parameterType==10) strDataType="eA_UINT16"; 
		else if (parameterType==11) strDataType="eA_UINT32"; 
		else if (parameterType==12) strDataType="eA_UINT64"; 
		else if (parameterType==13) strDataType="eA_UINT8"; 
		else if (parameterType==14) strDataType="eA_UNICODE2STRING"; 
		else if (parameterType==18) strDataType="eTEXTTABLE"; 
		else if (parameterType==20) strDataType="eDTC"; 
		else if (parameterType==22) strDataType="eEND_OF_PDU"; 
		else if (parameterType==21) strDataType="eENVDATA"; 
		else if (parameterType==24) strDataType="eENVDATADESC"; 
		else if (parameterType==15) strDataType="eFIELD"; 
		else if (parameterType==25) strDataType="eKEY"; 
		else if (parameterType==16) strDataType="eMULTIPLEXER"; 
		else if (parameterType==255) strDataType="eNO_TYPE"; 
		else if (parameterType==17) strDataType="eSTRUCTURE"; 
		else if (parameterType==23) strDataType="eTABLE"; 
		
		return strDataType;
	}
}
