package com.quaterio.otx.common.value.values.hilapi.enumeration;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.hilapi.HilApiTypes;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.Arrays;
import java.util.List;

/**
 * Codes are grouped by prefix: COMMON from 1000, DIAG from 2000, EES from 3000 and MA from 4000.
 * Declaration order does not follow the numeric codes.
 */
public enum ErrorCodeEnum implements OtxEnum<ErrorCodeEnum> {
	
	/**
	* Index is out of range. 
	*/
	COMMON_INDEX_OUT_OF_RANGE(1011),
	
	/**
	* Element is not found  
	*/
	COMMON_ELEMENT_NOT_FOUND(1005),
	
	/**
	* Start trigger not set 
	*/
	COMMON_START_TRIGGER_NOT_SET(1021),
	
	/**
	* Capture start method is invoked but not by valid order or wrong state 
	*/
	COMMON_INVALID_STATE_START(1016),
	
	/**
	* Variable cannot be created 
	*/
	COMMON_NO_VARIABLE(1020),
	
	/**
	* Definition is not available 
	*/
	COMMON_DEFINE_NOT_AVAILABLE(1003),
	
	/**
	* Stop trigger not set 
	*/
	COMMON_STOP_TRIGGER_NOT_SET(1022),
	
	/**
	* Buffer size getting zero for accessing memory 
	*/
	COMMON_MEM_BUFSIZE(1017),
	
	/**
	* Name is not found 
	*/
	COMMON_NAME_NOT_FOUND(1018),
	
	/**
	* Capture fetch method is invoked but not by valid order or wrong state 
	*/
	COMMON_INVALID_STATE_FETCH(1014),
	
	/**
	* Capture result loading method is invoked but not by valid order or wrong state 
	*/
	COMMON_INVALID_STATE_GET_CAPTURE_RESULT(1015),
	
	/**
	* Specified identifier is not found(port, hardware setting) 
	*/
	COMMON_IDENTIFIER_NOT_FOUND(1007),
	
	/**
	* Trigger syntax error 
	*/
	COMMON_TRIGGER_SYNTAX_ERROR(1023),
	
	/**
	* Variable not found 
	*/
	COMMON_VARIABLE_NOT_FOUND(1024),
	
	/**
	* Port is not available 
	*/
	COMMON_NO_PORT(1019),
	
	/**
	* Argument is out of range. 
	*/
	COMMON_ARGUMENT_OUT_OF_RANGE(1000),
	
	/**
	* Adaption or capture file cannot be opened 
	*/
	COMMON_COULD_NOT_OPEN_FILE(1001),
	
	/**
	* Scope result cannot be saved 
	*/
	COMMON_COULD_NOT_SAVE_FILE(1002),
	
	/**
	* Element is already defined i.e. already stored. 
	*/
	COMMON_ELEMENT_ALREADY_DEFINED(1004),
	
	/**
	* ADC Data file Access error occured. 
	*/
	COMMON_FILE_ACCESS_ERROR(1006),
	
	/**
	* CaptureResult.Vector properties y1, y2 have different NumberOfSamples values 
	*/
	COMMON_INCONSISTENT_VECTOR_SIZES(1008),
	
	/**
	* In VectorList, not all x-vectors have the same size (see CaptureResult.Mode) 
	*/
	COMMON_INCONSISTENT_XVECTOR_SIZES(1009),
	
	/**
	* In VectorList, not all y-vectors have the same size (see CaptureResult.Mode) 
	*/
	COMMON_INCONSISTENT_YVECTOR_SIZES(1010),
	
	/**
	* This info is not available in the current context 
	*/
	COMMON_INFO_NOT_AVAILABLE(1012),
	
	/**
	* Invalid duration e.g. Duration must be >0 also for samples based decimation 
	*/
	COMMON_INVALID_DURATION(1013),
	
	/**
	* A corresponding Close() call is missing 
	*/
	COMMON_IRREGULAR_OPEN_CALL(1025),
	
	/**
	* Specified port is not available 
	*/
	COMMON_PORT_NOT_AVAILABLE(1026),
	
	/**
	* Specified task is not available 
	*/
	COMMON_TASK_NOT_AVAILABLE(1027),
	
	/**
	* SignalGroup.X and SignalGroup.Y must contain vectors with same size 
	*/
	COMMON_INCONSISTENT_X_Y_SIGNALGROUP_SIZES(1028),
	
	/**
	* Not all y-vectors of the signal group have the same size 
	*/
	COMMON_INCONSISTENT_Y_SIGNALGROUP_SIZES(1029),
	
	/**
	* Wrong x value. An x vector element with the specified value could not be found 
	*/
	COMMON_INDEX_OF_START_VALUE_NOT_FOUND(1030),
	
	/**
	* Wrong x value. An x vector element with the specified value could not be found 
	*/
	COMMON_INDEX_OF_END_VALUE_NOT_FOUND(1031),
	
	/**
	* StartIndex > EndIndex 
	*/
	COMMON_STARTINDEX_GREATER_THAN_ENDINDEX(1032),
	
	/**
	* The functionallity is not supported. 
	*/
	COMMON_NOT_SUPPORTED(1033),
	
	/**
	* Could not apply the downsampling factor. 
	*/
	COMMON_COULD_NOT_SET_DOWNSAMPLING(1034),
	
	/**
	* Argument is null 
	*/
	COMMON_ARGUMENT_NULL(1035),
	
	/**
	* Name already exists. 
	*/
	COMMON_NAME_ALREADY_EXSITS(1036),
	
	/**
	* File is not found 
	*/
	COMMON_FILE_NOT_FOUND(1037),
	
	/**
	* Loading file failed 
	*/
	COMMON_LOAD_FAILED(1038),
	
	/**
	* Fetch method is invoked by delegate but not declared in the record 
	*/
	COMMON_INVALID_METHODCALL_FETCH(1039),
	
	/**
	* Operation failed, because a wrong vector type is provided 
	*/
	COMMON_WRONG_VECTOR_TYPE(1040),
	
	/**
	* Communication error reported by the diag server 
	*/
	DIAG_COMMUNICATION_ERROR(2000),
	
	/**
	* Function called before device connection is established (OpenConnection needs to be called before) 
	*/
	DIAG_DEVICE_NOT_CONNECTED(2001),
	
	/**
	* Parameter list is incorrect 
	*/
	DIAG_INVALID_PARAMETERS_FOR_JOB(2002),
	
	/**
	* Diag server returns a negative acknowledge 
	*/
	DIAG_NEG_ACKNOWLEDGE(2003),
	
	/**
	* Diag server returns a service error 
	*/
	DIAG_SERVICE_ERROR(2004),
	
	/**
	* Device answer timed out 
	*/
	DIAG_TIMEOUT(2005),
	
	/**
	* The alias name is not known 
	*/
	DIAG_UNKNOWN_ALIAS_NAME(2006),
	
	/**
	* The ECU identifier name is not known 
	*/
	DIAG_UNKNOWN_ECU_ID(2007),
	
	/**
	* The functional group identifier name is not known 
	*/
	DIAG_UNKNOWN_FUNCTIONAL_GROUP_ID_ERROR(2008),
	
	/**
	* The job name is not known 
	*/
	DIAG_UNKNOWN_JOB(2009),
	
	/**
	* The link name is not known 
	*/
	DIAG_UNKNOWN_LINK_NAME(2010),
	
	/**
	* The measurement signal name is not known 
	*/
	DIAG_UNKNOWN_MEASUREMENT_SIGNAL(2011),
	
	/**
	* The project name is not known 
	*/
	DIAG_UNKNOWN_PROJECT(2012),
	
	/**
	* The vehicle information table name is not known 
	*/
	DIAG_UNKNOWN_VEHICLE_INFO_TABLE(2013),
	
	/**
	* An error set with the provided name is already available 
	*/
	EES_ERRORSET_ALREADY_EXISTS(3000),
	
	/**
	* An error with the provided name is already available 
	*/
	EES_ERROR_ALREADY_EXISTS(3001),
	
	/**
	* Hardware could not be accessed. 
	*/
	EES_HARDWARE_NOT_ACCESSIBLE(3002),
	
	/**
	* An error set with AutoDetectionActive could not be initialized with the provided 'States' array. 
	*/
	EES_INVALID_CONFIGURATION(3003),
	
	/**
	* The operation can not be executed in the current state. 
	*/
	EES_INVALID_STATE_FOR_OPERATION(3004),
	
	/**
	* Load model to the target failed. 
	*/
	MA_LOADTOTARGET_FAILED(4000),
	
	/**
	* Starting the execution mode failed. 
	*/
	MA_START_FAILED(4001),
	
	/**
	* Stopping the execution mode failed. 
	*/
	MA_STOP_FAILED(4002),
	
	/**
	* Requesting the execution mode failed. 
	*/
	MA_STATEREQUEST_FAILED(4003),
	
	/**
	* Loading model file failed. 
	*/
	MA_LOAD_FAILED(4004),
	
	/**
	* Pausing the execution mode failed. 
	*/
	MA_PAUSE_FAILED(4005),
	
	/**
	* Saving model file failed. 
	*/
	MA_SAVE_FAILED(4006),
	
	/**
	* Destroying model on the target failed. 
	*/
	MA_DESTROYONTARGET_FAILED(4007),
	
	/**
	* An error set with AutoDetectionActive could not be initialized because the provided timeout value is too large. 
	*/
	EES_TIMEOUT_OCCURED(3005),
	
	/**
	* Vendor-specific error defined within the ‘ErrorName’ parameter of the Error struct. 
	*/
	EES_VENDOR_SPECIFIC(3999);
	

	/**
	 * Code returned by toOtxInteger and toOtxFloat; for example, EES_VENDOR_SPECIFIC gives 3999.
	 * Comparisons never look at it.
	 */
	private final int intValue;

	ErrorCodeEnum(int intValue) {
		this.intValue = intValue;
	}

	/**
	 * New provider per call. The list is in declaration order, so it is not sorted by code. The
	 * default is the first constant, COMMON_INDEX_OUT_OF_RANGE (1011).
	 */
	public static EnumValueProvider<ErrorCodeEnum> getEnumValueProvider() {
		return new EnumValueProvider<ErrorCodeEnum>() {
			@Override
			public List<ErrorCodeEnum> getEnumerationValues() {
				return Arrays.asList(ErrorCodeEnum.values());
			}

			@Override
			public ErrorCodeEnum getDefaultValue() {
				return COMMON_INDEX_OUT_OF_RANGE;
			}
		};
	}
	
	/**
	 * Ordering is by declaration position, not by code. COMMON_INDEX_OUT_OF_RANGE (1011) sorts
	 * before COMMON_ELEMENT_NOT_FOUND (1005), and EES_TIMEOUT_OCCURED (3005) sorts after
	 * MA_DESTROYONTARGET_FAILED (4007). Moving a constant changes comparison results.
	 */
	@Override 
	public OtxComparator<ErrorCodeEnum> getComparator() {
		return new OtxComparator<ErrorCodeEnum>() {
			@Override
			public long compare(ErrorCodeEnum a, ErrorCodeEnum b) {
				return a.compareTo(b);
			}
		};
	}

	/**
	 * TRUE only for the identical constant. An OtxInteger holding the same code is not equal, and
	 * null gives FALSE.
	 */
	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		return equals(other) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		return equals(other) ? OtxBoolean.FALSE : OtxBoolean.TRUE;
	}

	/**
	 * Every error code converts to FALSE, whatever its number.
	 */
	@Override
	public OtxBoolean toOtxBoolean() {
		return OtxBoolean.FALSE;
	}

	/**
	 * Same result for every constant; the code is not written into the bytes.
	 */
	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		return new OtxFloat(intValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(intValue);
	}

	/**
	 * Gives the name, e.g. "DIAG_TIMEOUT", not "2005".
	 */
	@Override
	public OtxString toOtxString() {
		return new OtxString(this.toString());
	}

	/**
	 * Uses declaration order, not code. DIAG_TIMEOUT is greater than COMMON_WRONG_VECTOR_TYPE
	 * because it is declared later. A null argument throws NullPointerException.
	 */
	@Override
	public OtxBoolean isGreaterThan(ErrorCodeEnum other) {
		return compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(ErrorCodeEnum other) {
		return compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(ErrorCodeEnum other) {
		return compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(ErrorCodeEnum other) {
		return compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxEnumType<ErrorCodeEnum> getOtxDataType() {
		return HilApiTypes.ErrorCode;
	}

}
