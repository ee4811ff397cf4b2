/*
 * Defines the integer error codes this library attaches to its errors, grouped into numeric blocks
 * by area (ODX data, internal objects, execution, locking, responses, downloads, interpreter,
 * variants, licenses, generic, interface, file IO, methods and client calls), and turns a code
 * into a fixed English message. getErrorMessage is a static lookup that keeps no state between
 * calls. Besides the vendor codes, it also accepts raw D-PDU API error values. Those values lie
 * below 1000, so they never collide with the vendor blocks. A code with no case yields an empty
 * string rather than a message or null.
 */
package com.jalsazo.mcd3d.api.d.error;

/**
 * This class contains all vendor-specific error constants.
 */
public class In2sMCDErrorVendorCodes {
	// [1200] - [1299]: ODX ERRORS
	public static final int	ODX_ID_REF_UNRESOLVED = 1200;
	/**
	 * The ODX codes run consecutively from 1200 to 1208. A new code here should take the next free
	 * value and also get a case in getErrorMessage. Without that case, the lookup returns an empty
	 * string for it.
	 */
	public static final int	ODX_SN_REF_UNRESOLVED = 1201;
	public static final int	ODX_REF_MISSING	= 1202;
	public static final int	ODX_ATTRIBUTE_MISSING	= 1203;
	public static final int	ODX_ELEMENT_MISSING	= 1204;
	public static final int	VALUE_UNDETERMINED	= 1205;
	public static final int	VALUE_UNSUPPORTED = 1206;
	public static final int	VALUE_ENUM_MISMATCH	= 1207;
	public static final int HASHED_OBJECT_WRONG_TYPE = 1208;
	
	// [1400] - [1499]: Internal ERRORS
	public static final int	COLLECTION_EMPTY = 1400;
	/**
	 * Internal codes form sub-blocks of ten: collections start at 1400, objects at 1410 and values
	 * at 1420. Each sub-block counts up from its base, so a new collection code would take 1404
	 * and a new object code 1415.
	 */
	public static final int COLLECTION_ELEMENT_MISSING = 1401;
	public static final int COLLECTION_WRONG_ELEMENT_TYPE = 1402;
	public static final int COLLECTION_INDISTINCT = 1403;
	
	public static final int	OBJECT_INVALID = 1410;
	public static final int OBJECT_WRONG_STATE = 1411;
	public static final int OBJECT_WRONG_TYPE = 1412;
	public static final int OBJECT_UNDETERMINED = 1413;
	public static final int OBJECT_UNAVAILABLE = 1414;
	
	public static final int VALUE_UNRESOLVED = 1420;
	public static final int VALUE_ENUM_NO_MATCH = 1421;
	public static final int VALUE_OUT_OF_RANGE = 1422;
	public static final int	VALUE_CREATION_FAILED = 1423;
	
	/**
	 * This code takes the next number after VALUE_CREATION_FAILED (1423), so by value it sits at
	 * the end of the value sub-block rather than starting a sub-block of its own.
	 */
	public static final int	CONST_PARAM_UNEXPECTED = 1424;
	
	// [1500] - [1599]: Execution ERROR
	public static final int CYCLIC_MODE_NOT_ALLOWED = 1500;
	/**
	 * Execution codes split into three groups: runtime-mode rejections from 1500, queue and
	 * logical-link state from 1510, and cancellations at 1514 and 1515. The two cancellation codes
	 * tell apart a DiagComm removed while still waiting in the queue from one stopped while it was
	 * running.
	 */
	public static final int NONCYCLIC_MODE_NOT_ALLOWED = 1501;
	public static final int REPEAT_EXECUTION_UNSUPPORTED = 1502;

	public static final int QUEUE_FULL = 1510;
	public static final int QUEUE_NOT_EMPTY = 1511;
	public static final int DIAGCOMM_RUNNING = 1512;
	public static final int PROTOCOL_PARAM_NOT_SET = 1513;
	
	public static final int DIAGCOMM_CANCELED_QUEUED = 1514;
	public static final int DIAGCOMM_CANCELED_RUNNING = 1515;

		
	// [1600] - [1699]: Access ERROR
	public static final int LINK_LOCKED_BY_OTHER = 1600;
	/**
	 * The link and system lock codes follow the same order: locked by another, locked by itself,
	 * unlocked. Because of this, each system code equals the matching link code plus 3. For
	 * example, LINK_LOCKED_BY_SELF 1601 pairs with SYSTEM_LOCKED_BY_SELF 1604.
	 */
	public static final int LINK_LOCKED_BY_SELF = 1601;
	public static final int LINK_UNLOCKED = 1602;
	
	public static final int SYSTEM_LOCKED_BY_OTHER = 1603;
	public static final int SYSTEM_LOCKED_BY_SELF = 1604;
	public static final int SYSTEM_UNLOCKED = 1605;

	// [1700] - [1799]: Response ERROR
	public static final int RESPONSE_CREATION_FAILED = 1700;
	public static final int RESPONSE_NO_MATCH = 1701;
	
	// [1800]- [1899]: Download errors
	public static final int DOWNLOAD_BLOCK_FAILED = 1800;
	public static final int DOWNLOAD_SEGMENT_FAILED = 1801;
		
	// [1900] - [1999]: Interpreter ERROR
	public static final int INTERPRETER_OVERFLOW = 1900;
	/**
	 * The interpreter block covers 1900 to 1910. OBJECT_NOT_FOUND (1909) belongs to it by value,
	 * even though its case in getErrorMessage sits among the generic codes. Case order in the
	 * switch does not affect the lookup.
	 */
	public static final int RESULT_OUT_OF_TYPE_RANGE = 1901;
	public static final int INVALID_COMPU_RATIONAL_COEFFS = 1902;
	public static final int INVALID_DENOMINATOR = 1903;
	public static final int INVALID_DEST_SRC_TYPE = 1904;
	public static final int INVALID_INPUT = 1905;
	public static final int NO_DEFAULT_VALUE = 1906;
	public static final int NO_INVERSE_VALUE = 1907;
	public static final int NO_COMPUSCALE = 1908;
	public static final int OBJECT_NOT_FOUND = 1909;
	public static final int INVALID_DIRECTION = 1910;

	// [2000] - [2099]: Variant ERROR
	public static final int NO_VARIANT_IDENTIFIED = 2000;
	
	// [2100] - [2199]: License ERRORS
	public static final int NO_DEFAULT_LICENSE = 2100;
	/**
	 * The license codes run from 2100, and the variant code (2000) is alone in its block. Both
	 * blocks sit above every other vendor range, so a new area can start at 2200 without
	 * overlapping anything.
	 */
	public static final int LICENSE_ALREADY_EXISTS = 2101;
	
	/**
	 * No error.
	 */
	public static final int NO_ERROR_TEXT_CODE = 0;
		
	// [1000] - [1101]: Generic ERROR
	/**
	 * Not specified error.
	 */
	public static final int UNKNOWN_VENDOR_CODE = 1000;
	/**
	 * The generic codes are 1000, 1001, 1010 and 1011, and NO_ERROR_TEXT_CODE (0) stands outside
	 * every block. The "Unknown vendor code." text is returned only when 1000 itself is passed; an
	 * unrecognised code returns an empty string instead.
	 */
	public static final int NO_ACTIVE_OBJECT = 1010;
	public static final int MCD_OBJECT_CONVERSION_FAILED = 1011;
	
	/**
	 * An unexpected error occured.
	 */ 	
	public static final int UNEXPECTED_ERROR = 1001;
	
	// [1020] - [1049]: Client-information-specific interface ERROR
	public static final int DIAG_INTERFACE_INIT_FAILED = 1020;
	/**
	 * Every code from 1020 to 1026 maps to a message beginning with "PduAPI error:". These cover
	 * setup and teardown of diagnostic interfaces, logical connections and logical links, plus the
	 * library load.
	 */
	public static final int DIAG_INTERFACE_UNINIT_FAILED = 1021;
	public static final int LOGICAL_CONNECTION_FAILED = 1022;
	public static final int LOGICAL_CONNECTION_RELEASE_FAILED = 1023;
	public static final int LIBRARY_LOAD_FAILED = 1024;
	public static final int LOGICAL_LINK_CREATION_FAILED = 1025;
	public static final int LOGICAL_LINK_DESTRUCTION_FAILED = 1026;
	
	/**
	 * Communication failures take 1030 to 1033 for timeouts, sending and protocol-parameter
	 * indexing, and 1040 for a failed request to the communication processor.
	 */
	public static final int ECU_TIMEOUT = 1030;
	public static final int REQUEST_SERVER_TIMEOUT = 1031; 
	public static final int REQUEST_SEND_FAILED = 1032;
	public static final int PROTOCOL_PARAM_NO_INDEX = 1033;
	public static final int COMM_PROCESSOR_REQUEST_FAILED = 1040;
	
	// [1050] - [1199] : File IO
	public static final int FILE_NOT_FOUND = 1050;
	public static final int PATH_NOT_FOUND = 1051;
	public static final int FILE_OR_FOLDER_CREATION_FAILED = 1052;
	
	// [1100]: Method not yet implemented
	public static final int METHOD_NOT_IMPLEMENTED = 1100;
	/**
	 * The method codes 1100 to 1102 and the interface code 1120 mark calls the library cannot
	 * serve, whether wholly, partly or not at all.
	 */
	public static final int METHOD_PART_NOT_IMPLEMENTED = 1101;
	public static final int METHOD_MUST_NOT_BE_CALLED = 1102;
	// [1120]: Interface not yet implemented
	public static final int INTERFACE_NOT_IMPLEMENTED = 1120;

	// [1300] - [1399]: Calling errors from the client
	public static final int PARAMETER_OUT_OF_RANGE = 1300;
	/**
	 * Codes 1300 to 1303 describe bad arguments passed in by a client: out of range, unexpected
	 * value, invalid (empty, null and similar) or wrong type.
	 */
	public static final int PARAMETER_UNEXPECTED_VALUE = 1301;
	public static final int PARAMETER_INVALID = 1302;
	public static final int PARAMETER_WRONG_TYPE = 1303;
	
	/**
	 * Returns the error message (String) depending on the vendor error code given.
	 * 
	 * @param errorVendorCode Vendor-specific error value (integer)
	 * @return Error message
	 */
	public static String getErrorMessage(int errorVendorCode) {
	    // The empty string is the value returned for any code that matches no case, because the
	    // switch below has no default branch.
	    String			errorString = "";

	    // Every case label must be a compile-time constant, and two labels with the same value do
	    // not compile. Giving a new constant an existing vendor or D-PDU value and adding its case
	    // here is therefore rejected at build time. Each case ends with break, so no case falls
	    // through into the next.
	    switch (errorVendorCode) {
		//Generic MCD error codes
		case NO_ERROR_TEXT_CODE:
		    errorString = "No error.";
		    break;
		case UNKNOWN_VENDOR_CODE:
		    errorString = "Unknown vendor code.";
		    break;
		case NO_ACTIVE_OBJECT:
			errorString = "No active object available.";
			break;
		case MCD_OBJECT_CONVERSION_FAILED:
			errorString = "Conversion from MCDObject to internal object failed.";
			break;

		//Client-information errors
		case UNEXPECTED_ERROR:
			errorString = "An unexpected error occured.";
			break;
			
		case ECU_TIMEOUT:
		    errorString =  "ECU did not answer before timeout.";
		    break;
		case REQUEST_SERVER_TIMEOUT:
			errorString =  "Could not send request due to server timeout.";
			break;
		case REQUEST_SEND_FAILED:
			errorString =  "An error occurred while sending the request.";
			break;
		case PROTOCOL_PARAM_NO_INDEX:
			errorString = "Protocol parameter has no valid PDU-API index.";
			break;
		case COMM_PROCESSOR_REQUEST_FAILED:
			errorString = "Communication-Processor could not send request.";
			break;
			
		case FILE_NOT_FOUND:
			errorString = "File not found.";
			break;
		case PATH_NOT_FOUND:
			errorString = "Path not found.";
			break;
		case FILE_OR_FOLDER_CREATION_FAILED:
			errorString = "File or Folder could not be created.";
			break;
		case METHOD_NOT_IMPLEMENTED:
			errorString = "Method is not yet implemented.";
			break;
		case METHOD_PART_NOT_IMPLEMENTED:
			errorString = "A part of this method is not yet implemented.";
			break;
		case METHOD_MUST_NOT_BE_CALLED:
			errorString = "Method must not be called.";
			break;
		case INTERFACE_NOT_IMPLEMENTED:
			errorString = "Interface is not yet implemented.";
			break;
		case PARAMETER_OUT_OF_RANGE:
			errorString = "Parameter out of range.";
			break;
		case PARAMETER_UNEXPECTED_VALUE:
			errorString = "Parameter does not have the expected value.";
			break;
		case PARAMETER_INVALID:
			errorString = "Parameter invalid (empty, null,...).";
			break;
		case PARAMETER_WRONG_TYPE:
			errorString = "Parameter has not the required type.";
			break;
		case DIAG_INTERFACE_INIT_FAILED:
			errorString = "PduAPI error: initialization of diagnostic interfaces failed.";
			break;
		case DIAG_INTERFACE_UNINIT_FAILED:
			errorString = "PduAPI error: uninitialization of diagnostic interfaces failed.";
			break;
		case LOGICAL_CONNECTION_FAILED:
			errorString = "PduAPI error: logical connection could not be established.";
			break;
		case LOGICAL_CONNECTION_RELEASE_FAILED:
			errorString = "PduAPI error: logical connection could not be released.";
			break;
		case LIBRARY_LOAD_FAILED:
			errorString = "PduAPI error: the library Communication-Processor/PDU-API or some of its components could not be loaded by the system!";
			break;
		case LOGICAL_LINK_CREATION_FAILED:
			errorString = "PduAPI error: creation of a logical link failed.";
			break;
		case LOGICAL_LINK_DESTRUCTION_FAILED:
			errorString = "PduAPI error: logical link could not be destroyed.";
			break;
			
		case OBJECT_NOT_FOUND:
			errorString = "Could not found Object(empty, null,...).";
			break;
			
			//Client-information ODX errors
		case ODX_ID_REF_UNRESOLVED: 
			errorString = "ODX ID-Reference could not be resolved."; 
			break;
		case ODX_SN_REF_UNRESOLVED: 
			errorString = "ODX SN-Reference could not be resolved."; 
			break; 
		case ODX_REF_MISSING: 
			errorString = "Required ODX SN-Ref/ID-Ref missing."; 
			break; 
		case ODX_ATTRIBUTE_MISSING: 
			errorString = "Required ODX attribute missing."; 
			break; 
		case ODX_ELEMENT_MISSING: 
			errorString = "Required ODX element missing."; 
			break;
		case VALUE_UNDETERMINED: 
			errorString = "Value could not be determined."; 
			break;
		case VALUE_UNSUPPORTED: 
			errorString = "Value found that is not supported."; 
			break;
		case VALUE_ENUM_MISMATCH: 
			errorString = "Value found in data base does not match with the corresponding enumeration defined in ASAM-API."; 
			break;
		case HASHED_OBJECT_WRONG_TYPE:
			errorString = "Hashed-Object does not have the required type.";
			break;
			
		//PDU-API specific errors
		case 0x00000071:
			// The hexadecimal cases take raw D-PDU API error values instead of vendor codes, so a
			// caller can pass a PDU-API return code straight in. All of these lie between 0x01 and
			// 0x109, that is 1 to 265. Each message repeats the D-PDU API error name after a fixed
			// prefix.
			errorString = "D-PDU API error: PDU_ERR_EVENT_QUEUE_EMPTY.";
			break;
		case 0x00000001:
			errorString = "D-PDU API error: PDU_ERR_FCT_FAILED.";
			break;
		case 0x00000010:
			errorString = "D-PDU API error: PDU_ERR_DEVICE_NOT_CONNECTED.";
			break;
		case 0x00000011:
			errorString = "D-PDU API error: PDU_ERR_COMM_PC_TO_VCI_FAILED.";
			break;
		case 0x00000020:
			errorString = "D-PDU API error: PDU_ERR_PDUAPI_NOT_CONSTRUCTED.";
			break;
		case 0x00000021:
			errorString = "D-PDU API error: PDU_ERR_SHARING_VIOLATION.";
			break;
		case 0x00000040:
			errorString = "D-PDU API error: PDU_ERR_CLL_NOT_CONNECTED.";
			break;
		case 0x00000041:
			errorString = "D-PDU API error: PDU_ERR_CLL_NOT_STARTED.";
			break;
		case 0x00000070:
			errorString = "D-PDU API error: PDU_ERR_TX_QUEUE_FULL.";
			break;
		case 0x00000032:
			errorString = "D-PDU API error: PDU_ERR_RESOURCE_ERROR.";
			break;
		case 0x00000050:
			errorString = "D-PDU API error: PDU_ERR_INVALID_PARAMETERS.";
			break;
		case 0x000000A4:
			errorString = "D-PDU API error: PDU_ERR_API_SW_OUT_OF_DATE.";
			break;
		case 0x000000A5:
			errorString = "D-PDU API error: PDU_ERR_MODULE_FW_OUT_OF_DATE.";
			break;
		case 0x00000061:
			errorString = "D-PDU API error: PDU_ERR_VALUE_NOT_SUPPORTED.";
			break;
		case 0x00000062:
			errorString = "D-PDU API error: PDU_ERR_ID_NOT_SUPPORTED.";
			break;
		case 0x00000063:
			errorString = "D-PDU API error: PDU_ERR_COMPARAM_NOT_SUPPORTED.";
			break;
		case 0x00000064:
			errorString = "D-PDU API error: PDU_ERR_COMPARAM_LOCKED.";
			break;
		case 0x00000090:
			errorString = "D-PDU API error: PDU_ERR_TEMPPARAM_NOT_ALLOWED.";
			break;
		case 0x000000A0:
			errorString = "D-PDU API error: PDU_ERR_RSC_LOCKED.";
			break;
		case 0x000000A1:
			errorString = "D-PDU API error: PDU_ERR_RSC_LOCKED_BY_OTHER_CLL.";
			break;
		case 0x000000A2:
			errorString = "D-PDU API error: PDU_ERR_RSC_NOT_LOCKED.";
			break;
		case 0x00000084:
			errorString = "D-PDU API error: PDU_ERR_CLL_CONNECTED.";
			break;
		case 0x000000A3:
			errorString = "D-PDU API error: PDU_ERR_MODULE_NOT_CONNECTED.";
			break;
		case 0x00000030:
			errorString = "D-PDU API error: PDU_ERR_RESOURCE_BUSY.";
			break;
		case 0x00000031:
			errorString = "D-PDU API error: PDU_ERR_RESOURCE_TABLE_CHANGED.";
			break;
		case 0x000000B0:
			errorString = "D-PDU API error: PDU_ERR_IP_PROTOCOL_NOT_SUPPORTED.";
			break;
		case 0x000000B3:
			errorString = "D-PDU API error: PDU_ERR_DOIP_AMBIGUOUS_LOGICAL_ADDRESS.";
			break;
		case 0x000000B2:
			errorString = "D-PDU API error: PDU_ERR_DOIP_ROUTING_ACTIVATION_AUTHENTICATION_FAILED.";
			break;
		case 0x000000B1:
			errorString = "D-PDU API error: PDU_ERR_DOIP_ROUTING_ACTIVATION_FAILED.";
			break;
		case 0x00000080:
			errorString = "D-PDU API error: PDU_ERR_VOLTAGE_NOT_SUPPORTED.";
			break;
		case 0x00000081:
			errorString = "D-PDU API error: PDU_ERR_MUX_RSC_NOT_SUPPORTED.";
			break;
		case 0x00000082:
			errorString = "D-PDU API error: PDU_ERR_CABLE_UNKNOWN.";
			break;
		case 0x00000100:
			// The values from 0x100 to 0x109 form a run of consecutive cases whose names all begin
			// with PDU_ERR_EVT. This sets them apart from the direct function-return errors
			// handled above.
			errorString = "D-PDU API error: PDU_ERR_EVT_FRAME_STRUCT.";
			break;
		case 0x00000101:
			errorString = "D-PDU API error: PDU_ERR_EVT_TX_ERROR.";
			break;
		case 0x00000102:
			errorString = "D-PDU API error: PDU_ERR_EVT_TESTER_PRESENT_ERROR.";
			break;
		case 0x00000103:
			errorString = "D-PDU API error: PDU_ERR_EVT_RX_TIMEOUT.";
			break;
		case 0x00000104:
			errorString = "D-PDU API error: PDU_ERR_EVT_RX_ERROR.";
			break;
		case 0x00000105:
			errorString = "D-PDU API error: PDU_ERR_EVT_PROT_ERR.";
			break;
		case 0x00000106:
			errorString = "D-PDU API error: PDU_ERR_EVT_LOST_COMM_TO_VCI.";
			break;
		case 0x00000107:
			errorString = "D-PDU API error: PDU_ERR_EVT_VCI_HARDWARE_FAULT.";
			break;
		case 0x00000108:
			errorString =  "D-PDU API error: PDU_ERR_EVT_INIT_ERROR.";
			break;
		case 0x00000109:
			errorString = "D-PDU API error: PDU_ERR_EVT_RSC_LOCKED.";
			break;
			
		//Other specific errors
		case INTERPRETER_OVERFLOW:
			errorString = "Overflow in Interpreter.";
			break;
		case RESULT_OUT_OF_TYPE_RANGE:
			errorString = "Result is not in the range from the specific type.";
			break;
		case INVALID_COMPU_RATIONAL_COEFFS:
			errorString = "Invalid CompuRationalCoeffs.";
			break;
		case INVALID_DENOMINATOR:
			errorString = "Invalid Denumerator.";
			break;
		case INVALID_DEST_SRC_TYPE:
			errorString = "Invalid destination or source type";
			break;
		case INVALID_INPUT:
			errorString = "Invalid Input";
			break;
		case NO_DEFAULT_VALUE:
			errorString = "Can't find a default value";
			break;
		case NO_INVERSE_VALUE:
			errorString = "Could not found a Inverse Value";
			break;
		case NO_COMPUSCALE:
			errorString = "Could not found a COMPUSCALE";
			break;
		case INVALID_DIRECTION:
			errorString = "Invalid direction.";
			break;

		case NO_VARIANT_IDENTIFIED:
			errorString = "No variant could be identified";
			break;
			
		case DIAGCOMM_CANCELED_QUEUED:
			// The queued and running cancellation codes get separate texts, so a log can show
			// whether the DiagComm had already started when it was cancelled.
			errorString = "DiagComm canceled from queue.";
			break;
		case DIAGCOMM_CANCELED_RUNNING:
			errorString = "DiagComm canceled during execution.";
			break;
		case CYCLIC_MODE_NOT_ALLOWED:
			errorString = "Runtime mode CYCLIC not allowed.";
			break;
		case NONCYCLIC_MODE_NOT_ALLOWED:
			errorString = "Runtime mode NONCYCLIC not allowed.";
			break;
		case REPEAT_EXECUTION_UNSUPPORTED:
			errorString = "Service does not support repeated execution.";
			break;
		case QUEUE_FULL:
			errorString = "LogicalLink queue full.";
			break;
		case QUEUE_NOT_EMPTY:
			errorString = "LogicalLink queue not empty.";
			break;
		case DIAGCOMM_RUNNING:
			errorString = "There is at least one DiagComm running on this LogicalLink.";
			break;
		case PROTOCOL_PARAM_NOT_SET:
			errorString = "One or more protocol parameter not set.";
			break;
			
		case LINK_LOCKED_BY_OTHER:
			errorString = "LogicalLink locked by another object.";
			break;
		case LINK_LOCKED_BY_SELF:
			errorString = "LogicalLink locked by itself.";
			break;
		case LINK_UNLOCKED:
			errorString = "LogicalLink unlocked.";
			break;
		case SYSTEM_LOCKED_BY_OTHER:
			errorString = "MCDSystem locked by another object.";
			break;
		case SYSTEM_LOCKED_BY_SELF:
			errorString = "MCDSystem locked by itself.";
			break;
		case SYSTEM_UNLOCKED:
			errorString = "MCDSystem unlocked.";
			break;
		
		case VALUE_UNRESOLVED:
			// VALUE_UNRESOLVED (1420) returns the same text as VALUE_UNDETERMINED (1205). Only the
			// numeric code tells an internal value failure apart from an ODX one.
			errorString = "Value could not be determined.";
			break;
		case VALUE_ENUM_NO_MATCH:
			errorString = "Value does not match with the corresponding enumeration defined in ASAM-API.";
			break;
		case VALUE_OUT_OF_RANGE:
			errorString = "Value out of range.";
			break;
		case VALUE_CREATION_FAILED:
			errorString = "Creation of Value failed.";
			break;
			
		case CONST_PARAM_UNEXPECTED:
			errorString = "Phys-Const or Coded-Const param has unexpected value.";
			break;

		case RESPONSE_CREATION_FAILED:
			errorString = "Response creation failed.";
			break;
		case RESPONSE_NO_MATCH:
			errorString = "No matching Response for PDU message from ECU.";
			break;

		case DOWNLOAD_BLOCK_FAILED:
			errorString = "Download datablock failed.";
			break;
		case DOWNLOAD_SEGMENT_FAILED:
			errorString = "Download segment failed.";
			break;
			
		case COLLECTION_EMPTY:
			errorString = "Collection is empty.";
			break;
		case COLLECTION_ELEMENT_MISSING:
			errorString = "Collection does not contain the specified element.";
			break;
		case COLLECTION_WRONG_ELEMENT_TYPE:
			errorString = "Collection contains an element of wrong type.";
			break;
		case COLLECTION_INDISTINCT:
			errorString = "Collection contains elements that can't be distinguished.";
			break;
			
		case OBJECT_INVALID:
			errorString = "Object is invalid (e.g. null).";
			break;
		case OBJECT_WRONG_STATE:
			errorString = "Object is in wrong state.";
			break;
		case OBJECT_WRONG_TYPE:
			errorString = "Object does not have the required type.";
			break;
		case OBJECT_UNDETERMINED:
			errorString = "Object could not be determined.";
			break;
		case OBJECT_UNAVAILABLE:
			errorString = "Object not available.";
			break;
			
		case LICENSE_ALREADY_EXISTS:
			errorString = "License information already exists.";
			break;
		case NO_DEFAULT_LICENSE:
			errorString = "No default license information was found!";
			break;
		}

	    // Returns the message for a matched code, or otherwise the starting empty string; it never
	    // returns null. For example, 1602 gives "LogicalLink unlocked.", 0x00000070 gives the
	    // PDU_ERR_TX_QUEUE_FULL text, and 1999 gives an empty string.
	    return errorString;
	}
}
