/*
 * Gathers the numeric and string constants of a PDU API layer: object and item type codes, status
 * and error codes, parameter classes and types, bus and protocol names, and resource masks. It
 * also has two static helpers that translate between text and these codes.
 * convertStringToParameterClass maps a class name to its byte class code, and
 * parseErrorCodetoString maps an int error code back to its constant's name. The private
 * constructor means the class is used only through its static members. The one mutable static
 * field, myCP2PduApiIndex, is never assigned inside this class.
 */
package com.jalsazo.mcd3d.pduApi220;

import java.util.Hashtable;

////////////////////////////////////////////////////////////////////////////////

public class Definitions {
 // - ATTRIBUTES  ------------------------------------------------------------
//E:PDUAPI Constants

 public final static long PDU_ID_UNDEF  =  0xFFFFFFFEL;
 /**
  * The undefined markers written as 0xFFFFFFFFL need the L suffix. As a long the literal is
  * 4294967295, while the unsuffixed int literal 0xFFFFFFFF is -1 and widens to -1L, so a
  * comparison against a long handle would give a different answer.
  */
 public final static long PDU_HANDLE_UNDEF  =  0xFFFFFFFFL;

 // Basic & Informational PDU Object Type
 public final static long PDU_OBJT_PROTOCOL  =  0x00008021L; // PROTOCOL
 public final static long PDU_OBJT_BUSTYPE  =   0x00008022L; // BUSTYPE
 public final static long PDU_OBJT_IO_CTRL  =   0x00008023L; // IoCtrl
 public final static long PDU_OBJT_COMPARAM  =   0x00008024L; // ComParam
 public final static long PDU_OBJT_PINTYPE  =   0x00008025L; // PinType
 public final static long PDU_OBJT_RESOURCE  =   0x00008026L; // Resource

 // PDU Item Types
 public final static long PDU_IT_IO_PROG_VOLTAGE  =  0x00001001L; //  IoProgVoltage
 /**
  * Item type values are declared out of numeric order (0x1001 before 0x1000, 0x1801 before
  * 0x1800), so match them by value, never by position in this list.
  */
 public final static long PDU_IT_IO_UNUM32  =  0x00001000L; //  IoUnum32
 public final static long PDU_IT_IO_BYTEARRAY  =  0x00001002L; //  IoByteArray
 public final static long PDU_IT_IO_FILTER  =  0x00001003L; //  IoFilter
 public final static long PDU_IT_IO_EVENT_QUEUE_PROPERTY  =  0x00001004L; //  IoEventQueueProperty
 public final static long PDU_IT_IO_ETH_SWITCH_STATE  =  0x00001801L; //  IoEthSwitchState 
 public final static long PDU_IT_IO_VEHICLE_ID_REQUEST  =  0x00001800L; //  IoVehicleIdRequest 
 public final static long PDU_IT_IO_WEBSOCKET_REQUEST  =  0x00001810L; //  IoWebsocketRequest
	
 public final static long PDU_IT_PARAM  =  0x00001200L; //  Param IDs
 public final static long PDU_IT_RESULT  =  0x00001300L; //  Result
 public final static long PDU_IT_ERROR  =  0x00001302L; //  Error PDU_IT_ERROR
 public final static long PDU_IT_STATUS  =  0x00001301L; //  Status PDU_IT_STATUS
 public final static long PDU_IT_INFO  =  0x00001303L; //  Info PDU_IT_INFO

 public final static long PDU_IT_RSC_STATUS  =  0x00001100L; //  Rsc Status 
 public final static long PDU_IT_RSC_ID  =  0x00001400L; //  Resource Rsc Id
 public final static long PDU_IT_RSC_CONFLICT  =  0x00001500L; //  Rsc Conflict

 public final static long PDU_IT_MODULE_ID  =  0x00001600L; //  Module Id
 public final static long PDU_IT_UNIQUE_RESP_ID_TABLE  =  0x00001700L;   //  Module Unique Response Id Table

 // Bus Types
 public final static String BUS_ISO_9141_2_UART  =  "ISO_9141_2_UART";
 /**
  * Bus types are plain strings, so compare them with equals rather than ==.
  */
 public final static String BUS_ISO_11898_2_DWCAN  =  "ISO_11898_2_DWCAN";
 public final static String BUS_ISO_11898_3_DWFTCAN  =  "ISO_11898_3_DWFTCAN";
 public final static String BUS_SAE_J1850_PWM  =  "SAE_J1850_PWM";
 public final static String BUS_SAE_J1850_VPW  =  "SAE_J1850_VPW";
 public final static String BUS_ISO_14230_1_UART  =  "ISO_14230_1_UART";
 public final static String BUS_SAE_J1939_11_DWCAN  =  "SAE_J1939_11_DWCAN";
 public final static String BUS_SAE_J2411_SWCAN  =  "SAE_J2411_SWCAN";
 public final static String BUS_SAE_J1708_UART  =  "SAE_J1708_UART";
 public final static String BUS_SAE_J2610_UART  =  "SAE_J2610_UART";
	
 /**
  * PDU_STATUS_NOERROR is an int, which lets it serve as a case label in parseErrorCodetoString;
  * PDU_STATUSCODE_UNDEF, like the other undefined markers, is a long holding 4294967295.
  */
 public final static int PDU_STATUS_NOERROR  =  0x00000000;
 public final static long PDU_STATUSCODE_UNDEF  =   0xFFFFFFFFL;

 /**
  * Both markers share the value 4294967295 with PDU_HANDLE_UNDEF and PDU_STATUSCODE_UNDEF, so the
  * field a value came from is what tells them apart.
  */
 public final static long PDU_ERRORCODE_UNDEF =  0xFFFFFFFFL;
 public final static long PDU_TIMESTAMP_UNDEF =  0xFFFFFFFFL;

 // Module status
 public final static int PDU_MODST_READY =   0x8060;
 public final static int PDU_MODST_NOT_READY  =   0x8061;
 public final static int PDU_MODST_NOT_AVAIL  =   0x8062;
 public final static int PDU_MODST_AVAIL  =   0x8063;

 // ComPrimitive status
 public final static int PDU_COPST_IDLE  =   0x8010;
 public final static int PDU_COPST_EXECUTING  =   0x8011;
 public final static int PDU_COPST_FINISHED  =   0x8012;
 public final static int PDU_COPST_CANCELLED  =   0x8013;
 public final static int PDU_COPST_WAITING  =   0x8014;

 // ComPrimitive types
 public final static long PDU_COPT_STARTCOMM  =   0x8001;
 /**
  * The 0x80xx groups do not overlap: ComPrimitive types 0x8001–0x8006, ComPrimitive status
  * 0x8010–0x8014, object types 0x8021–0x8026, link status 0x8050–0x8052, module status
  * 0x8060–0x8063 and info types 0x8070–0x8072. A value from these groups therefore identifies its
  * group.
  */
 public final static long PDU_COPT_STOPCOMM  =   0x8002;
 public final static long PDU_COPT_UPDATEPARAM  =   0x8003;
 public final static long PDU_COPT_SENDRECV  =   0x8004;
 public final static long PDU_COPT_DELAY  =   0x8005;
 public final static long PDU_COPT_RESTORE_PARAM  =   0x8006;

 // ComLogicalLink status
 public final static int PDU_CLLST_OFFLINE  =   0x8050;
 public final static int PDU_CLLST_ONLINE  =   0x8051;
 public final static int PDU_CLLST_COMM_STARTED  =   0x8052;

 // EVT TYPE
 public final static long PDU_EVT_DATA_AVAILABLE  =  0x00000801L;
 public final static long PDU_EVT_DATA_LOST  =  0x00000802L;

 // Parameter class values
 public final static byte PDU_PC_UNDEFINED  =   0x00;
 /**
  * These are the byte codes that convertStringToParameterClass returns; PDU_PC_UNDEFINED (0) is
  * also its result for any name it does not recognize.
  */
 public final static byte PDU_PC_TIMING  =   0x01;
 public final static byte PDU_PC_INIT  =   0x02;
 public final static byte PDU_PC_COM  =   0x03;
 public final static byte PDU_PC_ERRHDL  =   0x04;
 public final static byte PDU_PC_BUSTYPE  =   0x05;
 public final static byte PDU_PC_UNIQUE_ID  =   0x06;
 public final static byte PDU_PC_TESTER_PRESENT  =   0x07;

 public final static long PDU_CPST_SESSION_TIMING  =   0x01;
 public final static long PDU_CPST_ACCESS_TIMING  =   0x02;

 // Result States
 public final static long CALLED  =   0x00000001; // RESULT
 public final static long RUNNING  =   0x00000004; // RESULT

 // Object states
 public final static long WORKSPACE  =   0x00000000; // STATUS
 public final static long OFFLINE  =   0x00000002; // STATUS
 public final static long ONLINE  =   0x00000003; // STATUS

 /**
  * State values overlap across groups: WORKSPACE and FREE are both 0, and COMMUNICATOR equals
  * CALLED (1). These values carry meaning only together with the field they are read from.
  */
 public final static long FREE  =   0x00000000;
 public final static long COMMUNICATOR  =   0x00000001;


 // ErrorCodes
 //E:API Error Codes
 public final static int PDU_ERR_FCT_FAILED  =   0x00000001  ;
	
	//E:Construction / Destruction
 public final static int PDU_ERR_SHARING_VIOLATION  =   0x00000021  ;
 /**
  * Error codes are ints so that parseErrorCodetoString can switch on them. Every error constant
  * declared here has a case there, and the values that appear as labels are all distinct, as a
  * Java switch requires.
  */
 public final static int PDU_ERR_PDUAPI_NOT_CONSTRUCTED  =   0x00000020  ;
 public final static int PDU_ERR_DEVICE_NOT_CONNECTED  =   0x00000010  ;
 public final static int PDU_ERR_COMM_PC_TO_VCI_FAILED  =   0x00000011  ;
	
	//E:Resource Changes
 public final static int PDU_ERR_RESOURCE_BUSY  =   0x00000030  ;
 public final static int PDU_ERR_RESOURCE_TABLE_CHANGED  =   0x00000031  ;
 public final static int PDU_ERR_RESOURCE_ERROR  =   0x00000032  ;
	
	//E:Parameters, handles and ComParams
 public final static int PDU_ERR_INVALID_PARAMETERS  =   0x00000050  ;
 public final static int PDU_ERR_INVALID_HANDLE  =   0x00000060  ;
 public final static int PDU_ERR_VALUE_NOT_SUPPORTED  =   0x00000061  ;
 public final static int PDU_ERR_ID_NOT_SUPPORTED  =   0x00000062  ;
 public final static int PDU_ERR_COMPARAM_NOT_SUPPORTED  =   0x00000063  ;
 public final static int PDU_ERR_COMPARAM_LOCKED  =   0x00000064  ;
 public final static int PDU_ERR_VOLTAGE_NOT_SUPPORTED  =   0x00000080  ;
 public final static int PDU_ERR_MUX_RSC_NOT_SUPPORTED  =   0x00000081  ;
 public final static int PDU_ERR_CABLE_UNKNOWN  =   0x00000082  ;
 public final static int PDU_ERR_NO_CABLE_DETECTED  =   0x00000083  ;
 public final static int PDU_ERR_CLL_CONNECTED  =   0x00000084  ;
	
	//E:Queue handling
 public final static int PDU_ERR_TX_QUEUE_FULL  =   0x00000070  ;
 public final static int PDU_ERR_EVENT_QUEUE_EMPTY  =   0x00000071  ;

	//E:Connection Establishment
 public final static int PDU_ERR_CLL_NOT_CONNECTED  =   0x00000040  ;
 public final static int PDU_ERR_CLL_NOT_STARTED  =   0x00000041  ;

	//E:Temporary Parameters
 public final static int PDU_ERR_TEMPPARAM_NOT_ALLOWED  =   0x00000090  ;

    //E:Resource Locking
 public final static int PDU_ERR_RSC_LOCKED  =   0x000000A0  ; // Resource is locked
 /**
  * The resource-locking codes 0xA0–0xA5, the IP codes 0xB0–0xB3 and the event codes 0x100–0x109
  * are all named by parseErrorCodetoString as well.
  */
 public final static int PDU_ERR_RSC_LOCKED_BY_OTHER_CLL  =   0x000000A1  ;
 public final static int PDU_ERR_RSC_NOT_LOCKED  =   0x000000A2  ;
 public final static int PDU_ERR_MODULE_NOT_CONNECTED  =   0x000000A3  ;
 public final static int PDU_ERR_API_SW_OUT_OF_DATE  =   0x000000A4  ;
 public final static int PDU_ERR_MODULE_FW_OUT_OF_DATE  =   0x000000A5  ;

	//E:IP error codes
 public final static int PDU_ERR_IP_PROTOCOL_NOT_SUPPORTED  =   0x000000B0  ;
 public final static int PDU_ERR_DOIP_ROUTING_ACTIVATION_FAILED  =   0x000000B1  ;
 public final static int PDU_ERR_DOIP_ROUTING_ACTIVATION_AUTHENTICATION_FAILED  =   0x000000B2  ;
 public final static int PDU_ERR_DOIP_AMBIGUOUS_LOGICAL_ADDRESS  =   0x000000B3  ;
	
	//E:Events
 public final static int PDU_ERR_EVT_NOERROR  =   0x00000000  ;
 public final static int PDU_ERR_EVT_FRAME_STRUCT  =   0x00000100  ;
 public final static int PDU_ERR_EVT_TX_ERROR  =   0x00000101  ;
 public final static int PDU_ERR_EVT_TESTER_PRESENT_ERROR  =   0x00000102  ;
 public final static int PDU_ERR_EVT_RX_TIMEOUT  =   0x00000103  ;
 public final static int PDU_ERR_EVT_RX_ERROR  =   0x00000104  ;
 public final static int PDU_ERR_EVT_PROT_ERR  =   0x00000105  ;
 public final static int PDU_ERR_EVT_LOST_COMM_TO_VCI  =   0x00000106  ;
 public final static int PDU_ERR_EVT_VCI_HARDWARE_FAULT  =   0x00000107  ;
 public final static int PDU_ERR_EVT_INIT_ERROR  =   0x00000108  ;
 public final static int PDU_ERR_EVT_RSC_LOCKED  =   0x00000109  ;

 // Info Types
 public final static int PDU_INFO_MODULE_LIST_CHG  =   0x8070  ;
 public final static int PDU_INFO_RSC_LOCK_CHG  =   0x8071  ;
 public final static int PDU_INFO_PHYS_COMPARAM_CHG  =   0x8072  ;

 // Parameter Types
 public final static int PDU_PT_UNDIFINED  =   -1 ;
 public final static int PDU_PT_UNUM8  =   257 ;
 public final static int PDU_PT_SNUM8  =   258 ;
 public final static int PDU_PT_UNUM16  =   259 ;
 public final static int PDU_PT_SNUM16  =   260 ;
 public final static int PDU_PT_UNUM32  =   261 ;
 public final static int PDU_PT_SNUM32  =   262 ;
 public final static int PDU_PT_BYTEFIELD  =   263 ;
 public final static int PDU_PT_STRUCTFIELD  =   264 ;
 public final static int PDU_PT_LONGFIELD  =   265 ;


	// Bus item types
	public final static long PDU_IT_BUS =	0x00007000;
	public final static long PDU_IT_CAN =	0x00007001;
	public final static long PDU_IT_KLINE =	0x00007002;

	
	// Protocol TYPE (constant strings) 
 public final static String  PROT_ISO_11898_RAW	= "ISO_11898_RAW";

	//  SAE_J2610
 public final static String PROT_SAE_J2610_on_SAE_J2610_SCI	= "SAE_J2610_on_SAE_J2610_SCI";

	//  J1939
 public final static String  PROT_SAE_J1939_73_on_SAE_J1939_21	= "SAE_J1939_73_on_SAE_J1939_21";  //LogicalLinkControl PDU Mode
 public final static String  PROT_ISO_OBD_on_SAE_J1939_73	= "ISO_OBD_on_SAE_J1939_73";
 public final static String   PROT_ISO_15031_5_on_SAE_J1939_73	= "ISO_15031_5_on_SAE_J1939_73";
		
	//  J1587
 public final static String PROT_SAE_J1587_on_SAE_J1708		= "SAE_J1587_on_SAE_J1708";
	
	//  Keyword 2000 (ISO 14230) 
	public final static String PROT_ISO_14230_3_on_ISO_14230_2	= "ISO_14230_3_on_ISO_14230_2";
	public final static String  PROT_ISO_15031_5_on_ISO_14230_4	= "ISO_15031_5_on_ISO_14230_4";
 public final static String   PROT_SAE_J2190_on_ISO_14230_2	= "SAE_J2190_on_ISO_14230_2";

	public final static String  PROT_ISO_15031_5_on_ISO_15765_4		= "ISO_15031_5_on_ISO_15765_4";
	public final static String   PROT_ISO_OBD_on_ISO_15765_4			= "ISO_OBD_on_ISO_15765_4";
	public final static String   PROT_SAE_J2190_on_ISO_15765_2		= "SAE_J2190_on_ISO_15765_2";
	public final static String  PROT_ISO_15031_5_on_ISO_9141_2		= "ISO_15031_5_on_ISO_9141_2";
 public final static String	 PROT_ISO_OBD_on_K_Line				= "ISO_OBD_on_K_Line";
 public final static String   PROT_SAE_J2190_on_ISO_9141_2		= "SAE_J2190_on_ISO_9141_2";
	/**
	 * The string value can differ from the identifier: this value has no _PWM suffix. Look
	 * protocols up by the string value and do not derive it from the constant's name.
	 */
	public final static String  PROT_ISO_15031_5_on_SAE_J1850_PWM	= "ISO_15031_5_on_SAE_J1850";
	public final static String   PROT_ISO_OBD_on_SAE_J1850				= "ISO_OBD_on_SAE_J1850";
	public final static String    PROT_SAE_J2190_on_SAE_J1850_PWM		= "SAE_J2190_on_SAE_J1850_PWM";
	public final static String  PROT_ISO_15031_5_on_SAE_J1850_VPW	= "ISO_15031_5_on_SAE_J1850";
 public final static String   PROT_SAE_J2190_on_SAE_J1850_VPW		= "SAE_J2190_on_SAE_J1850_VPW";

 public final static String  PROT_ISO_14230_3_on_ISO_15765_2	= "ISO_14230_3_on_ISO_15765_2";
 public final static String PROT_ISO_15765_3_on_ISO_15765_2	= "ISO_15765_3_on_ISO_15765_2";

	//E:Resource Mask
 public final static long PDU_RSCMASK_BUS	=	0x40000000L ;
 public final static long PDU_RSCMASK_PROTOCOL	=	0x20000000L ;
 public final static long PDU_RSCMASK_MUXRSC	=	0x10000000L ;
 /**
  * As a long, 0x80000000L is 2147483648. The int literal 0x80000000 would be Integer.MIN_VALUE and
  * would sign-extend to a negative long when widened, which is why the masks are longs.
  */
 public final static long PDU_RSCMASK_MODULE	=	0x80000000L ;

 
 /**
  * Maps a parameter class name to its PDU_PC_ byte code without regard to case, with or without
  * the PDU_PC_ prefix. For example, "timing" and "Pdu_Pc_Timing" upper-case to "TIMING" and
  * "PDU_PC_TIMING", and both yield PDU_PC_TIMING (1). Any other text yields PDU_PC_UNDEFINED (0),
  * including an empty string or a name with surrounding spaces such as " timing", since nothing is
  * trimmed. A null argument throws NullPointerException at toUpperCase.
  */
 public static byte convertStringToParameterClass(String pClass)
	{
		String tmp = "";

		// convert every character of string to uppercase
		tmp = pClass.toUpperCase();

		// Every accepted spelling is distinct, so at most one branch can match, and the order of
		// the checks does not change the result.
		if ((tmp.equals("TIMING")) || (tmp.equals("PDU_PC_TIMING")))
		{
			return Definitions.PDU_PC_TIMING;
		}
		else if ((tmp.equals("INIT")) || (tmp.equals("PDU_PC_INIT")))
		{
			return Definitions.PDU_PC_INIT;
		}
		else if ((tmp.equals("COM")) || (tmp.equals("PDU_PC_COM")))
		{
			return Definitions.PDU_PC_COM;
		}
		else if ((tmp.equals("ERRHDL")) || (tmp.equals("PDU_PC_ERRHDL")))
		{
			return Definitions.PDU_PC_ERRHDL;
		}
		else if ((tmp.equals("BUSTYPE")) || (tmp.equals("PDU_PC_BUSTYPE")))
		{
			return Definitions.PDU_PC_BUSTYPE;
		}
		else if ((tmp.equals("UNIQUE_ID")) || (tmp.equals("PDU_PC_UNIQUE_ID")))
		{
			return Definitions.PDU_PC_UNIQUE_ID;
		}
		else if ((tmp.equals("TESTER_PRESENT")) || (tmp.equals("PDU_PC_TESTER_PRESENT")))
		{
			return Definitions.PDU_PC_TESTER_PRESENT;
		}
		else
		{
			// This fallback makes the method total: it never throws for a non-null argument and
			// never returns a value outside 0–7.
			return Definitions.PDU_PC_UNDEFINED;
		}

	} // convertStringToParameterClass, end



	/**
	 * Returns the name of the constant for a known error code. For example, 0x63 gives
	 * "PDU_ERR_COMPARAM_NOT_SUPPORTED" and 0 gives "PDU_STATUS_NOERROR". Any other int, such as a
	 * negative value or an info code, gives "Unknown errorcode". Every path assigns result, so the
	 * method never returns the empty initial value.
	 */
	public static String parseErrorCodetoString(int errorCode)
	{
		String result = "";

		// Case labels must be compile-time int constants, which the error codes are. A newly added
		// error constant also needs its own case here, or it will be reported as unknown.
		switch (errorCode)
		{
			case PDU_STATUS_NOERROR: result = "PDU_STATUS_NOERROR"; break;
            case PDU_ERR_FCT_FAILED: result = "PDU_ERR_FCT_FAILED"; break;
			case PDU_ERR_SHARING_VIOLATION: result = "PDU_ERR_SHARING_VIOLATION"; break;
			case PDU_ERR_PDUAPI_NOT_CONSTRUCTED: result = "PDU_ERR_PDUAPI_NOT_CONSTRUCTED"; break;
			case PDU_ERR_DEVICE_NOT_CONNECTED: result = "PDU_ERR_DEVICE_NOT_CONNECTED"; break;
			case PDU_ERR_COMM_PC_TO_VCI_FAILED: result = "PDU_ERR_COMM_PC_TO_VCI_FAILED"; break;
			case PDU_ERR_RESOURCE_BUSY: result = "PDU_ERR_RESOURCE_BUSY"; break;
			case PDU_ERR_RESOURCE_TABLE_CHANGED: result = "PDU_ERR_RESOURCE_TABLE_CHANGED"; break;
			case PDU_ERR_RESOURCE_ERROR: result = "PDU_ERR_RESOURCE_ERROR"; break;
			case PDU_ERR_INVALID_PARAMETERS: result = "PDU_ERR_INVALID_PARAMETERS"; break;
			case PDU_ERR_INVALID_HANDLE: result = "PDU_ERR_INVALID_HANDLE"; break;
			case PDU_ERR_VALUE_NOT_SUPPORTED: result = "PDU_ERR_VALUE_NOT_SUPPORTED"; break;
			case PDU_ERR_ID_NOT_SUPPORTED: result = "PDU_ERR_ID_NOT_SUPPORTED"; break;
			case PDU_ERR_COMPARAM_NOT_SUPPORTED: result = "PDU_ERR_COMPARAM_NOT_SUPPORTED"; break;
			case PDU_ERR_COMPARAM_LOCKED: result = "PDU_ERR_COMPARAM_LOCKED"; break;
			case PDU_ERR_VOLTAGE_NOT_SUPPORTED: result = "PDU_ERR_VOLTAGE_NOT_SUPPORTED"; break;
			case PDU_ERR_MUX_RSC_NOT_SUPPORTED: result = "PDU_ERR_MUX_RSC_NOT_SUPPORTED"; break;
			case PDU_ERR_CABLE_UNKNOWN: result = "PDU_ERR_CABLE_UNKNOWN"; break;
			case PDU_ERR_NO_CABLE_DETECTED: result = "PDU_ERR_NO_CABLE_DETECTED"; break;
			case PDU_ERR_TX_QUEUE_FULL: result = "PDU_ERR_TX_QUEUE_FULL"; break;
			case PDU_ERR_EVENT_QUEUE_EMPTY: result = "PDU_ERR_EVENT_QUEUE_EMPTY"; break;
			case PDU_ERR_CLL_CONNECTED: result = "PDU_ERR_CLL_CONNECTED"; break;
			case PDU_ERR_CLL_NOT_CONNECTED: result = "PDU_ERR_CLL_NOT_CONNECTED"; break;
			case PDU_ERR_CLL_NOT_STARTED: result = "PDU_ERR_CLL_NOT_STARTED"; break;
			case PDU_ERR_TEMPPARAM_NOT_ALLOWED: result = "PDU_ERR_TEMPPARAM_NOT_ALLOWED"; break;
			case PDU_ERR_RSC_LOCKED: result = "PDU_ERR_RSC_LOCKED"; break;
			case PDU_ERR_RSC_LOCKED_BY_OTHER_CLL: result = "PDU_ERR_RSC_LOCKED_BY_OTHER_CLL"; break;
			case PDU_ERR_RSC_NOT_LOCKED: result = "PDU_ERR_RSC_NOT_LOCKED"; break;
			case PDU_ERR_MODULE_NOT_CONNECTED: result = "PDU_ERR_MODULE_NOT_CONNECTED"; break;
			case PDU_ERR_API_SW_OUT_OF_DATE: result = "PDU_ERR_API_SW_OUT_OF_DATE"; break;
			case PDU_ERR_MODULE_FW_OUT_OF_DATE: result = "PDU_ERR_MODULE_FW_OUT_OF_DATE"; break;
			case PDU_ERR_EVT_FRAME_STRUCT: result = "PDU_ERR_EVT_FRAME_STRUCT"; break;
			case PDU_ERR_EVT_TX_ERROR: result = "PDU_ERR_EVT_TX_ERROR"; break;
			case PDU_ERR_EVT_TESTER_PRESENT_ERROR: result = "PDU_ERR_EVT_TESTER_PRESENT_ERROR"; break;
			case PDU_ERR_EVT_RX_TIMEOUT: result = "PDU_ERR_EVT_RX_TIMEOUT"; break;
			case PDU_ERR_EVT_RX_ERROR: result = "PDU_ERR_EVT_RX_ERROR"; break;
			case PDU_ERR_EVT_PROT_ERR: result = "PDU_ERR_EVT_PROT_ERR"; break;
			case PDU_ERR_EVT_LOST_COMM_TO_VCI: result = "PDU_ERR_EVT_LOST_COMM_TO_VCI"; break;
            case PDU_ERR_EVT_VCI_HARDWARE_FAULT: result = "PDU_ERR_EVT_VCI_HARDWARE_FAULT"; break;
			case PDU_ERR_EVT_INIT_ERROR: result = "PDU_ERR_EVT_INIT_ERROR"; break;
			case PDU_ERR_EVT_RSC_LOCKED: result = "PDU_ERR_EVT_RSC_LOCKED"; break;	
			case PDU_ERR_IP_PROTOCOL_NOT_SUPPORTED: result = "PDU_ERR_IP_PROTOCOL_NOT_SUPPORTED"; break;
            case PDU_ERR_DOIP_ROUTING_ACTIVATION_FAILED: result = "PDU_ERR_DOIP_ROUTING_ACTIVATION_FAILED"; break;
			case PDU_ERR_DOIP_ROUTING_ACTIVATION_AUTHENTICATION_FAILED: result = "PDU_ERR_DOIP_ROUTING_ACTIVATION_AUTHENTICATION_FAILED"; break;			
			case PDU_ERR_DOIP_AMBIGUOUS_LOGICAL_ADDRESS: result = "PDU_ERR_DOIP_AMBIGUOUS_LOGICAL_ADDRESS"; break;			
			// This also catches the non-error int constants, such as the module and ComPrimitive
			// status values, because none of them appears as a label.
			default: result = "Unknown errorcode"; break;
		}

		return result;

	} // parseErrorCodetoString



//  -------------------------------------------------------------------------
 private Definitions()                                   // constructor
   {

   } // Definitions


/**
 * A raw Hashtable with no element types and no initializer, so the field is null until some code
 * assigns it. Hashtable methods lock the table, but replacing this public, non-final reference is
 * not synchronized.
 */
public static Hashtable myCP2PduApiIndex;
 //  ---------------------------------------------------------------------------
}// end class Definitions


/////////////////////////////////////////////////////////////////////////////////////////////////
