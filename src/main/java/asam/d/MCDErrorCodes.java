/*
 * Names each error code as an int constant, so callers can compare codes with == or use them as
 * switch case labels. Codes are grouped by prefix, and each group sits in its own decimal band:
 * ePAR from 49168, eRT mostly from 53264, eDB from 57360, eSYSTEM from 58640, eCOM from 59920 and
 * eSHARE from 61456. eNO_ERROR stands alone at 0. The constants are listed alphabetically, not
 * numerically, and no two of them share a value, so a switch over all of them compiles without
 * duplicate labels.
 */
package asam.d;

/**
 * Declared abstract, so it cannot be created with new; it holds only static final fields, which
 * are reached through the class name, for example MCDErrorCodes.eSYSTEM_TIMEOUT.
 */
public abstract class MCDErrorCodes {
	/**
	 * eCOM codes run without gaps from 59920 for eCOM_NO_CONNECTION to 59926. The next two values,
	 * 59927 and 59928, belong to eRT constants listed further down, so a range test from 59920 to
	 * 59928 would also catch those two.
	 */
	public static final int eCOM_BUS_ERROR = 59924;
	public static final int eCOM_CONNECTION_FAILED = 59922;
	public static final int eCOM_CONNECTION_INTERRUPTED = 59921;
	public static final int eCOM_DISCONNECTION_FAILED = 59923;
	public static final int eCOM_LOST_COMM_TO_VCI = 59925;
	public static final int eCOM_NO_CONNECTION = 59920;
	public static final int eCOM_VCI_HARDWARE_FAULT = 59926;
	/**
	 * eDB codes span 57360 to 57378 but are not contiguous: 57365 and 57369 to 57375 have no
	 * constant, so code that steps through this band must not assume every value has a name.
	 */
	public static final int eDB_DATAFORMAT_INVALID = 57377;
	public static final int eDB_ELEMENT_NOT_AVAILABLE = 57362;
	public static final int eDB_END_OF_FLASH_FILE = 57368;
	public static final int eDB_INCONSISTENT_DATABASE = 57367;
	public static final int eDB_MALFORMED_BINARY_DATA = 57376;
	public static final int eDB_MCD2_DATA_ACCESS_IMPOSSIBLE = 57360;
	public static final int eDB_NO_DEFAULT_VALUE = 57366;
	public static final int eDB_NO_LENGTH_INFORMATION = 57364;
	public static final int eDB_OBJECT_NOT_FOUND = 57363;
	public static final int eDB_PARSE_ERROR = 57361;
	public static final int eDB_WRONG_DATATYPE = 57378;
	/**
	 * eNO_ERROR is 0, the only constant outside the bands, which all start above 49000, so a zero
	 * code can be told apart from every error.
	 */
	public static final int eNO_ERROR = 0;
	/**
	 * ePAR codes lie between 49168 and 49206, the lowest band in the class; values such as 49173
	 * to 49176, 49191 to 49199 and 49204 have no constant.
	 */
	public static final int ePAR_DB_INVALID_ACCESSKEY = 49185;
	public static final int ePAR_DIAGCOMPRIMITIVE_TYPE_INVALID = 49178;
	public static final int ePAR_INCOMPLETE_PARAMETERIZATION = 49202;
	public static final int ePAR_INCONSISTENT_VALUE_LIST = 49182;
	public static final int ePAR_INDEX_OUT_OF_RANGE = 49183;
	public static final int ePAR_INVALID_BASE_VARIANT_IN_ACCESSKEY = 49188;
	public static final int ePAR_INVALID_BOUNDERIES = 49205;
	public static final int ePAR_INVALID_DB_OBJECT = 49171;
	public static final int ePAR_INVALID_FUNCTIONAL_GROUP_IN_ACCESSKEY = 49187;
	public static final int ePAR_INVALID_MULTIPLE_ECU_JOB_IN_ACCESSKEY = 49190;
	public static final int ePAR_INVALID_OBJECTTYPE = 49169;
	public static final int ePAR_INVALID_OBJECTTYPE_FOR_DIAGCOMPRIMITIVES = 49170;
	public static final int ePAR_INVALID_PROTOCOL_IN_ACCESSKEY = 49186;
	public static final int ePAR_INVALID_TYPE = 49168;
	public static final int ePAR_INVALID_VALUE = 49203;
	public static final int ePAR_INVALID_VARIANT_IN_ACCESSKEY = 49189;
	public static final int ePAR_ITEM_NOT_FOUND = 49184;
	public static final int ePAR_LL_NOT_IN_VEHICLEINFORMATION = 49206;
	public static final int ePAR_MCD_NO_DYNAMIC_FIELD = 49200;
	public static final int ePAR_SHORTNAME_INVALID = 49177;
	public static final int ePAR_STRING_CONVERSION_ERROR = 49201;
	public static final int ePAR_VALUE_OUT_OF_RANGE = 49172;
	/**
	 * Most eRT codes lie between 53264 and 53431, with many unassigned values inside that span,
	 * for example 53276, 53283 to 53303 and 53396 to 53419.
	 */
	public static final int eRT_CONFIGRECORD_INCOMPLETE = 53422;
	public static final int eRT_CONFIGRECORD_INVALID = 53420;
	public static final int eRT_DELETION_NOT_POSSIBLE_SUBOBJECTS_IN_USE = 53271;
	public static final int eRT_DYNID_ALREADY_USED = 53339;
	public static final int eRT_ELEMENT_NOT_AVAILABLE = 53337;
	public static final int eRT_FEATURE_NOT_AVAILABLE = 53343;
	public static final int eRT_FILENAME_MISMATCH = 53351;
	public static final int eRT_FILE_NOT_FOUND = 53431;
	public static final int eRT_FLASHJOB_REPEATED_NOT_ALLOWED = 53334;
	public static final int eRT_INTERFACE_NOT_CONNECTED = 53385;
	public static final int eRT_INTERNAL_ERROR = 53315;
	public static final int eRT_INVALID_CONTEXT_FOR_API_CALL = 53282;
	/**
	 * eRT_INVALID_LOCATION_TYPE is 59928, outside the main eRT band and just after the eCOM band.
	 * Sorting a code by numeric range alone would file it with the eCOM values rather than with
	 * the other eRT names.
	 */
	public static final int eRT_INVALID_LOCATION_TYPE = 59928;
	public static final int eRT_INVALID_OPERATION = 53338;
	public static final int eRT_INVALID_PARENT = 53312;
	public static final int eRT_INVALID_RESPONSE = 53336;
	public static final int eRT_INVALID_RUNTIME_MODE = 53326;
	public static final int eRT_INVALID_TRANSMISSION_MODE = 53325;
	public static final int eRT_LL_CREATION_FAILED = 53269;
	public static final int eRT_LL_QUEUE_FULL = 53270;
	public static final int eRT_METHOD_NOT_SUPPORTED_FOR_PARAMETER_TYPE = 53363;
	public static final int eRT_NOT_ALLOWED_IN_ACTIVITY_STATE_IDLE = 53322;
	public static final int eRT_NOT_ALLOWED_IN_ACTIVITY_STATE_RUNNING = 53323;
	public static final int eRT_NOT_ALLOWED_IN_ACTIVITY_STATE_SUSPENDED = 53324;
	public static final int eRT_NOT_ALLOWED_IN_LL_STATE_COMMUNICATION = 53275;
	public static final int eRT_NOT_ALLOWED_IN_LL_STATE_CREATED = 53272;
	public static final int eRT_NOT_ALLOWED_IN_LL_STATE_OFFLINE = 53273;
	public static final int eRT_NOT_ALLOWED_IN_LL_STATE_ONLINE = 53274;
	public static final int eRT_NOT_ALLOWED_IN_SERVICE_STATE_IDLE = 53277;
	public static final int eRT_NOT_ALLOWED_IN_SERVICE_STATE_NOT_REPEATING = 53279;
	public static final int eRT_NOT_ALLOWED_IN_SERVICE_STATE_PENDING = 53278;
	public static final int eRT_NOT_ALLOWED_IN_SERVICE_STATE_REPEATING = 53280;
	public static final int eRT_NOT_ALLOWED_IN_STATE_DBPROJECT_CONFIGURATION = 53267;
	public static final int eRT_NOT_ALLOWED_IN_STATE_INITIALIZED = 53264;
	public static final int eRT_NOT_ALLOWED_IN_STATE_LOGICALLY_CONNECTED = 53266;
	public static final int eRT_NOT_ALLOWED_IN_STATE_PROJECT_SELECTED = 53265;
	public static final int eRT_NOT_ALLOWED_IN_THIS_OBJECT_STATE = 53281;
	public static final int eRT_NO_ACTIVE_OBJECT = 53313;
	public static final int eRT_NO_DATA_COM_PRIMITIVE = 53320;
	public static final int eRT_NO_DYNAMIC_MODE = 53316;
	public static final int eRT_NO_EXTERNAL_ACCESS_METHOD = 53319;
	public static final int eRT_NO_LATE_BOUND_DATA_FILE = 53350;
	public static final int eRT_NO_PDU_TIMESTAMP_AVAILABLE = 53421;
	public static final int eRT_NO_PHYSICALVEHICLELINK = 53427;
	public static final int eRT_NO_REQUEST_PARAMETER_AVAILABLE = 53310;
	public static final int eRT_NO_RESPONSE_PARAMETER_AVAILABLE = 53309;
	public static final int eRT_NO_UNIQUE_ELEMENT = 53330;
	public static final int eRT_NO_UNIQUE_SEMANTIC_ATTRIBUTE = 53318;
	/**
	 * eRT_NO_VARIANT_SELECTED, at 59927, likewise sits next to the eCOM band instead of among the
	 * other eRT values.
	 */
	public static final int eRT_NO_VARIANT_SELECTED = 59927;
	public static final int eRT_NO_VEHICLEINFORMATION_SELECTED = 53428;
	public static final int eRT_OBJECT_DISCONNECTED = 53314;
	public static final int eRT_ONLY_ALLOWED_IN_STATE_READY = 53429;
	public static final int eRT_PDU_API_CALL_FAILED = 53392;
	public static final int eRT_PDU_API_NOT_SUPPORTED = 53393;
	public static final int eRT_PDU_NOT_AVAILABLE = 53341;
	public static final int eRT_PRJ_CREATION_FAILED = 53268;
	public static final int eRT_PROTOCOLPARAMETERSET_FAILED = 53332;
	public static final int eRT_PROTOCOL_NOT_SUPPORTED = 53430;
	public static final int eRT_SERVICE_ASYNC_NOT_ALLOWED = 53305;
	public static final int eRT_SERVICE_EXECUTION_FAILED = 53327;
	public static final int eRT_SERVICE_NOT_CANCELED = 53308;
	public static final int eRT_SERVICE_REPEATED_NOT_ALLOWED = 53306;
	public static final int eRT_SERVICE_REPEATED_NOT_STOPPED = 53307;
	public static final int eRT_SERVICE_RUNNING = 53331;
	public static final int eRT_SERVICE_SYNC_NOT_ALLOWED = 53304;
	public static final int eRT_VALUE_NOT_AVAILABLE = 53395;
	public static final int eRT_VALUE_OUT_OF_RANGE = 53335;
	public static final int eRT_VCI_ACCESS_LAYER_ALREADY_PREPARED = 53425;
	public static final int eRT_VCI_ACCESS_LAYER_NOT_PREPARED = 53426;
	public static final int eRT_WRONG_SEQUENCE = 53333;
	public static final int eRT_WRONG_SERVICE_EXECUTION_ORDER = 53423;
	/**
	 * eSHARE codes take the six consecutive values 61456 to 61461, the highest band in the class.
	 * The system-lock codes are 61456, 61460 and 61461, while the link-lock codes are 61457 to
	 * 61459, so neither subset is a single range.
	 */
	public static final int eSHARE_LL_LOCKED_BY_ANOTHER_OBJECT = 61457;
	public static final int eSHARE_LL_LOCKED_BY_THIS_OBJECT = 61458;
	public static final int eSHARE_LL_UNLOCKED = 61459;
	public static final int eSHARE_SYSTEM_LOCKED_BY_ANOTHER_OBJECT = 61456;
	public static final int eSHARE_SYSTEM_LOCKED_BY_THIS_OBJECT = 61460;
	public static final int eSHARE_SYSTEM_UNLOCKED = 61461;
	/**
	 * eSYSTEM codes run from 58640 to 58651 with 58650 unassigned, so
	 * eSYSTEM_SUBSYSTEM_FUNCTION_CALL_FAILED at 58651 is the only one past a gap.
	 */
	public static final int eSYSTEM_COMPU_METHOD_FAILED = 58649;
	public static final int eSYSTEM_DIVISION_BY_ZERO = 58647;
	public static final int eSYSTEM_INTERFACE_NOT_SUPPORTED = 58642;
	public static final int eSYSTEM_INTERNAL_VALUE_OUT_OF_RANGE = 58648;
	public static final int eSYSTEM_METHOD_NOT_SUPPORTED = 58643;
	public static final int eSYSTEM_MONITORING_NOT_SUPPORTED = 58641;
	public static final int eSYSTEM_OVERFLOW = 58646;
	public static final int eSYSTEM_RESOURCE_OVERLOAD = 58640;
	public static final int eSYSTEM_SUBSYSTEM_FUNCTION_CALL_FAILED = 58651;
	public static final int eSYSTEM_TIMEOUT = 58644;
	public static final int eSYSTEM_VALUE_OUT_OF_RANGE = 58645;
}
