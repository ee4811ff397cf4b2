package com.quaterio.diagnostic.zenbetor.util;

/**
 * The Interface ServiceConstants.
 */
public interface ServiceConstants {
	
	/** The Constant SERVICE_GET_FLASH_SESSIONS_FOR_LOGICAL_LINK. */
	String SERVICE_GET_FLASH_SESSIONS_FOR_LOGICAL_LINK = "GetFlashSessionsForLogicalLink";
	
	/** The Constant SERVICE_GET_VDD_STRUCTURE_OFFLINE. */
	String SERVICE_GET_VDD_STRUCTURE_OFFLINE = "GetVddStructureByVddAndBaseVariant_Offline";
	
	/** The Constant SERVICE_READ_MEMORY_BY_ADDRESS_SINGLE. */
	String SERVICE_READ_MEMORY_BY_ADDRESS_SINGLE = "ReadMemoryByAddress_Single";
	
	/** The Constant SERVICE_WRITE_MEMORY_BY_ADDRESS. */
	String SERVICE_WRITE_MEMORY_BY_ADDRESS = "WriteMemoryByAddress";
	
	/** The Constant SERVICE_GET_BASE_VARIANT_LIST_OFFLINE. */
	String SERVICE_GET_BASE_VARIANT_LIST_OFFLINE = "GetBaseVariantList_Offline";
	
	/** The Constant SERVICE_GET_ECU_VARIANT_LIST_OFFLINE. */
	String SERVICE_GET_ECU_VARIANT_LIST_OFFLINE = "GetEcuVariantListByBaseVariant_Offline";
	
	/** The Constant SERVICE_GET_AVAILABLE_USE_CASES_OFFLINE. */
	String SERVICE_GET_AVAILABLE_USE_CASES_OFFLINE = "GetAvailableUseCasesByBaseVariant_Offline";	
	
	/** The Constant SERVICE_GET_AVAILABLE_VDDS_FOR_USE_CASE_OFFLINE. */
	String SERVICE_GET_AVAILABLE_VDDS_FOR_USE_CASE_OFFLINE = "GetAvailableVddsForUseCaseByBaseVariant_Offline";
	
	/** The Constant SERVICE_GET_SEMANTIC_ATTRIBUTES. */
	String SERVICE_GET_SEMANTIC_ATTRIBUTES = "GetSemanticAttributes";
	
	/** The Constant SERVICE_GET_VDD_DESCRIPTION. */
	String SERVICE_GET_VDD_DESCRIPTION = "GetVddDescription";
	
	/** The Constant SERVICE_GET_VERSION_INFORMATION. */
	String SERVICE_GET_VERSION_INFORMATION = "GetVersionInformation";
	
	/** The Constant SERVICE_RESET_DTC_HISTORY. */
	String SERVICE_RESET_DTC_HISTORY = "ResetDTCHistory";
	
	/** The Constant SERVICE_READ_ACTIVE_DTC. */
	String SERVICE_READ_ACTIVE_DTC = "ReadActiveDtc";
	
	/** The Constant SERVICE_READ_HISTORICAL_DTC. */
	String SERVICE_READ_HISTORICAL_DTC = "ReadHistoricalDtc";
	
	/** The Constant SERVICE_GET_SESSION_INFO_FOR_VDD. */
	String SERVICE_GET_SESSION_INFO_FOR_VDD = "getSessionInfoforVDD";
	
	/** The Constant SERVICE_GET_SYSTEM_MATRIX. */
	String SERVICE_GET_SYSTEM_MATRIX = "GetSystemMatrix";
	
	/** The Constant SERVICE_GET_IO_CONTROL_VDD_DATA. */
	String SERVICE_GET_IO_CONTROL_VDD_DATA = "GetIOControlVddDataByComChannelAndStateData";
	
	/** The Constant SERVICE_GET_IO_CONTROL_VDD_LIST. */
	String SERVICE_GET_IO_CONTROL_VDD_LIST = "GetIOControlVddListByComChannel";
	
	/** The Constant SERVICE_IO_CONTROL_SHORT_TERM_ADJUSTMENT. */
	String SERVICE_IO_CONTROL_SHORT_TERM_ADJUSTMENT = "IOControlShortTermAdjustment";
	
	/** The Constant IS_RESET_ERROR. */
	String IS_RESET_ERROR = "isResetError";
	
	/** The Constant IS_RESET_INFO. */
	String IS_RESET_INFO = "isResetInfo";
	
	/** The Constant IS_RESET_SERVICE. */
	String IS_RESET_SERVICE = "isResetService";
	
	/** The Constant IS_RESET_STATUS. */
	String IS_RESET_STATUS = "isResetStatus";
	
	/** The Constant IS_RESET_WARNING. */
	String IS_RESET_WARNING = "isResetWarning";
	
	/** The Constant INCLUDE_TEXT_TABLES. */
	String INCLUDE_TEXT_TABLES = "includeTextTables";
	
	/** The Constant READ_DATA_STRUCTURE. */
	String READ_DATA_STRUCTURE = "readDataStructure";
	
	/** The Constant DS_IO_CONTROL_SHORT_TERM_ADJUSTMENT. */
	String DS_IO_CONTROL_SHORT_TERM_ADJUSTMENT = "DS_InputOutpuContrByIdentShortTermAdjus";
	
	/** The Constant RESULT_STRUCTURE_NOT_FOUND_MESSAGE. */
	String RESULT_STRUCTURE_NOT_FOUND_MESSAGE = "Could not get the value of the resultStructure variable";
	
	/** The Constant VARIABLE_FOUND_MESSAGE. */
	String VARIABLE_FOUND_MESSAGE = "The variable is found({}) and being converted into json format";
	
	/** The Constant OUTPUT_VARIABLE_NOT_FOUND_MESSAGE. */
	String OUTPUT_VARIABLE_NOT_FOUND_MESSAGE = "Output variable is not found: {}";
	
	/** The Constant LOOKING_FOR_OUTPUT_VARIABLE_MESSAGE. */
	String LOOKING_FOR_OUTPUT_VARIABLE_MESSAGE = "Looking for output variable: {}";
	
	/** The Constant CUR_COM_CHANNEL. */
	String CUR_COM_CHANNEL = "curComChannel";
	
	/** The Constant CUR_COM_CHANNEL_MAIN. */
	String CUR_COM_CHANNEL_MAIN = "curComChannel_Main";
	
	/** The Constant VIRTUAL_VCI_NAME. */
	String VIRTUAL_VCI_NAME = "VirtualVCI 1";
	
	/** The Constant SIM_UDS_ON_CAN. */
	String SIM_UDS_ON_CAN = "SIM_UDS_on_CAN";
	
	/** The Constant DS_IO_CONTROL_FREEZE_CURRENT_STATE. */
	String DS_IO_CONTROL_FREEZE_CURRENT_STATE = "DS_InputOutpuContrByIdentFreezCurreState";
	
	/** The Constant DS_IO_CONTROL_RESET_TO_DEFAULT. */
	String DS_IO_CONTROL_RESET_TO_DEFAULT = "DS_InputOutpuContrByIdentResetToDefau";
	
	/** The Constant DS_IO_CONTROL_RETURN_CONTROL_TO_ECU. */
	String DS_IO_CONTROL_RETURN_CONTROL_TO_ECU = "DS_InputOutpuContrByIdentReturContrToECU";
	
	/** The Constant DS_READ_DATA_BY_IDENT. */
	String DS_READ_DATA_BY_IDENT = "DS_ReadDataByIdent";
	
	/** The Constant DS_READ_MEMORY_BY_ADDRESS. */
	String DS_READ_MEMORY_BY_ADDRESS ="DS_ReadMemorByAddre";
	
	/** The Constant DS_WRITE_DATA_BY_IDENT. */
	String DS_WRITE_DATA_BY_IDENT = "DS_WriteDataByIdent";
	
	/** The Constant DS_WRITE_MEMORY_BY_ADDRESS. */
	String DS_WRITE_MEMORY_BY_ADDRESS = "DS_WriteMemorByAddre";	
	
	/** The Constant INVALID_IO_STATE_MESSAGE. */
	String INVALID_IO_STATE_MESSAGE = "Invalid IO state={0} found, Please provide valid IO control state name";
	
	/** The Constant REQUEST_PARAMETER_VALUE_KEY. */
	String REQUEST_PARAMETER_VALUE_KEY = "request_parameter_value";
	
	/** The Constant VDD_NAME_NOT_FOUND_MESSAGE. */
	String VDD_NAME_NOT_FOUND_MESSAGE = "Could not find VDD name (request_parameter_value) for given data={0}";
	
	/** The Constant COM_CHANNEL_NOT_OPENED_MESSAGE. */
	String COM_CHANNEL_NOT_OPENED_MESSAGE = "The comChannel object must be opened before being used: {0}";
	
	/** The Constant STRUCTURE_KEY. */
	String STRUCTURE_KEY = "structure";

	/** The Constant RESULT_STRUCTURE_KEY. */
	String RESULT_STRUCTURE_KEY = "resultStructure";

	/** The Constant OFFLINE_QUERIES_API_CLASS. */
	String OFFLINE_QUERIES_API_CLASS = "com.eaapi.ApiFunctionsOfflineQueries";
	
	/** The Constant ONLINE_QUERIES_API_CLASS. */
	String ONLINE_QUERIES_API_CLASS = "com.eaapi.ApiFunctionsOnlineQueries";
	
    /** The Constant FLASH_MAIN_CLASS. */
    String FLASH_MAIN_CLASS = "com.eaapi.FlashMain";
    
    /** The Constant FLASH_UPLOAD_CLASS. */
    String FLASH_UPLOAD_CLASS = "com.eaapi.FlashUpload";
    
    /** The Constant FLASH_UPLOAD_MAIN_NAME. */
    String FLASH_UPLOAD_MAIN_NAME = "FlashUploadMain";
    
    /** The Constant SECURITY_ACCESS_CLASS. */
    String SECURITY_ACCESS_CLASS = "com.utilities.Utilities_SecurityAccess";
    
    /** The Constant MAIN_METHOD_NAME. */
    String MAIN_METHOD_NAME = "main";
    
    /** The Constant GET_METADATA_BY_VDD_OFFLINE. */
    String GET_METADATA_BY_VDD_OFFLINE = "GetMetaDataByVddAndBaseVariant_Offline";
    
    /** The Constant GET_VDD_LIST_BY_BASE_VARIANT_OFFLINE. */
    String GET_VDD_LIST_BY_BASE_VARIANT_OFFLINE = "GetVddListByBaseVariant_Offline";
    
    /** The Constant SERVICE_WRITE_VDD_DATA_BY_READ_STRUCTURE. */
    String SERVICE_WRITE_VDD_DATA_BY_READ_STRUCTURE = "WriteVddDataByReadStructure";

    /** The Constant SERVICE_READ_VDD_DATA_BY_VDD_SINGLE. */
    String SERVICE_READ_VDD_DATA_BY_VDD_SINGLE = "ReadVddDataByVdd_Single";
        
    /** The Constant SERVICE_READ_DATA_BY_IDENTIFIER_RAW. */
    String SERVICE_READ_DATA_BY_IDENTIFIER_RAW = "ReadDataByIdentifier_Raw";
}
