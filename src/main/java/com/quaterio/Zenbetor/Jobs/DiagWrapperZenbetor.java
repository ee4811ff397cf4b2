/*
 * Wraps the asam.d MCD diagnostic API around one logical link, one flash database session, one job
 * and that job's input parameters, all fixed at construction. Most request methods follow one
 * path: create a primitive by name on the link, fill its request parameters through type-checked
 * setters, run it with executeDiagComPrimtive, then accept it only if checkResultOnePositive sees
 * the all-positive state and exactly one response. Failures come back as null, false, -1 or an
 * empty string, and most of them also write a message into the shared lastError field. The flash
 * session is walked block by segment to count bytes to send. A download request stores the block
 * length the target reports, each data transfer adds to a byte counter, and progress is reported
 * through the job API. InitParamForIntermediateResult must run before sendIntermediateResult has
 * any effect.
 */
package com.quaterio.Zenbetor.Jobs;

import asam.d.MCDDataType;
import asam.d.MCDDbFlashChecksum;
import asam.d.MCDDbFlashChecksums;
import asam.d.MCDDbFlashDataBlock;
import asam.d.MCDDbFlashDataBlocks;
import asam.d.MCDDbFlashIdent;
import asam.d.MCDDbFlashIdents;
import asam.d.MCDDbFlashSegment;
import asam.d.MCDDbFlashSegments;
import asam.d.MCDDbFlashSession;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDException;
import asam.d.MCDJob;
import asam.d.MCDJobApi;
import asam.d.MCDLogicalLink;
import asam.d.MCDRequest;
import asam.d.MCDRequestParameter;
import asam.d.MCDRequestParameters;
import asam.d.MCDResponse;
import asam.d.MCDResponseParameter;
import asam.d.MCDResponseParameters;
import asam.d.MCDResponses;
import asam.d.MCDResult;
import asam.d.MCDResultState;
import asam.d.MCDResults;
import asam.d.MCDValue;
import asam.d.MCDValues;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance serves one job run: the link, session, job and job API are held for its lifetime,
 * while lastError and the two public counters change as methods run.
 */
public class DiagWrapperZenbetor {

	private static Logger logger = LoggerFactory.getLogger(DiagWrapperZenbetor.class);

	private MCDLogicalLink mcdLogicalLink;

	/**
	 * Source of the data blocks and segments that getNumberOfBytesToFlash walks; getFlashSession
	 * hands the same object back.
	 */
	private MCDDbFlashSession mcdFlashSession;
	/**
	 * The job's own input parameters, read only through getInputParameterByName and
	 * getInputParameterAsString, not the request parameters of a primitive.
	 */
	private MCDRequestParameters mcdInputParameters;
	/**
	 * Used only to send results back: intermediate results from sendIntermediateResult and the
	 * final one from sendFinalResult.
	 */
	private MCDJobApi mcdJobApi;
	/**
	 * Factory for the result objects and the result collection that are sent through the job API.
	 */
	private MCDJob mcdJob;
	/**
	 * Holds the message of the latest recorded failure; successful calls never reset it, so it is
	 * meaningful only right after a call returned its failure value.
	 */
	private String lastError = "";
	/**
	 * Stays 0 until saveMaxNumberOfBlockLength stores the value decoded from a positive download
	 * response; being public, callers may also overwrite it.
	 */
	public long m_MaxNumberOfBlockLength = 0;
	/**
	 * Grows by data.length after each accepted transferDataService call and is never reset here,
	 * so it counts bytes over the whole life of the instance.
	 */
	public long m_NumberOfBytesFlashed = 0;

	/**
	 * This field and the five after it are filled by InitParamForIntermediateResult and reused by
	 * every sendIntermediateResult call, which rewrites the same values instead of building new
	 * results.
	 */
	public MCDValue m_flashOutputProgress = null;
	public MCDResponseParameter m_mcdResParamFlashOutputProgress = null;
	public MCDResponseParameter m_mcdResParamJobStatus = null;
	public MCDValue m_mcdValuejobStatus = null;
	public MCDResults m_mcdResults = null;
	public MCDResult m_mcdResult = null;

	/**
	 * Stores the references as given without checking them; each method uses only the ones it
	 * needs.
	 */
	public DiagWrapperZenbetor(MCDRequestParameters inputParameter, MCDJobApi jobApi, MCDLogicalLink logicalLink,
			MCDJob job, MCDDbFlashSession flashSession) {
		mcdInputParameters = inputParameter;
		mcdJobApi = jobApi;
		mcdLogicalLink = logicalLink;
		mcdJob = job;
		mcdFlashSession = flashSession;
	}

	/**
	 * Accepts a result only when its execution state equals the code noted below and it carries
	 * exactly one response; every other outcome returns false, and the read helpers it calls
	 * record their own failures in lastError.
	 */
	private boolean checkResultOnePositive(MCDResult mcdResult) {
		MCDResultState mcdResultState = null;
		MCDResponses mcdResponses = null;
		int executionState = 0;
		long count = 0;

		mcdResultState = getResultState(mcdResult);
		if (mcdResultState == null) {
			return false;
		}

		executionState = getExecutionState(mcdResultState);
		// -1 is the failure value of getExecutionState, not an execution state, so lastError
		// already holds the reason.
		if (executionState == -1) {
			return false;
		}

		// 25353 is the execution state eALL_POSITIVE
		if (executionState != 25353) {
			lastError = "Execution state of the MCDResult is not eALL_POSITIVE";
			logger.warn(lastError);
			return false;
		}

		mcdResponses = getResponses(mcdResult);
		if (mcdResponses == null) {
			return false;
		}

		count = getCount(mcdResponses);
		// -1 comes from getCount failing; zero responses is not treated as a read failure and
		// falls into the count != 1 branch, as do two or more.
		if (count == -1) {
			return false;
		} else if (count != 1) {
			lastError = "The MCDResult has not only one response.";
			logger.warn(lastError);
			return false;
		}

		return true;
	}

	/**
	 * Returns null when the value cannot be read as bytes; unlike most helpers here it logs but
	 * leaves lastError unchanged.
	 */
	private byte[] getBytefield(MCDValue mcdValue) {
		try {
			return mcdValue.getBytefield();
		} catch (MCDException ex) {
			logger.error("Seed data exception  {}", ex.getMessage(), ex);
			return null;
		}
	}

	/**
	 * Returns -1 on failure; callers compare the code against 3, 11 and 14 to check the parameter
	 * type before writing to it.
	 */
	private int getDataType(MCDValue mcdValue) {
		try {
			return mcdValue.getDataType();
		} catch (MCDException ex) {
			lastError = "Could not get the data type from a MCDValue.";
			logger.error(lastError, ex);
			return -1;
		}
	}

	/**
	 * Returns -1 on failure so checkResultOnePositive can tell a read failure apart from a state
	 * that merely is not all-positive.
	 */
	private int getExecutionState(MCDResultState mcdResultState) {
		try {
			return mcdResultState.getExecutionState();
		} catch (MCDException ex) {
			lastError = "Could not get the execution state from a MCDResultState";
			logger.error(lastError, ex);
			return -1;
		}
	}

	/**
	 * Looks the name up in the job input parameters given at construction, not in the request of
	 * any primitive.
	 */
	private MCDRequestParameter getInputParameterByName(String inputParameterName) {
		return getRequestParameterByName(mcdInputParameters, inputParameterName);
	}

	private MCDRequest getRequest(MCDDiagComPrimitive mcdDiagComPrimitive) {
		try {
			return mcdDiagComPrimitive.getRequest();
		} catch (MCDException ex) {
			lastError = "Could not get the request from a MCDDiagComPrimitive";
			logger.error(lastError, ex);
			return null;
		}
	}

	private MCDRequestParameters getRequestParameters(MCDRequest mcdRequest) {
		try {
			return mcdRequest.getRequestParameters();
		} catch (MCDException ex) {
			lastError = "Could not get the MCDRequestParameters from a MCDRequest.";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * Thin wrapper that turns an MCDException into null and names the failing index in lastError.
	 */
	private MCDResponse getResponse(MCDResponses mcdResponses, int index) {
		try {
			return mcdResponses.getItemByIndex(index);
		} catch (MCDException ex) {
			lastError = "Could not get response " + String.valueOf(index) + " from MCDResponses";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * Walks response parameters, named parameter and value, returning null at the first step that
	 * fails. The data type is read only as a failure check: its value is not compared, so whether
	 * the value yields bytes is left to getBytefield.
	 */
	private byte[] getResponseParameterAsBytefield(MCDResponse mcdResponse, String responseParameterName) {
		MCDResponseParameters mcdResponseParameters = null;
		MCDResponseParameter mcdResponseParameter = null;
		MCDValue mcdValue = null;
		int dataType;

		mcdResponseParameters = getResponseParameters(mcdResponse);
		if (mcdResponseParameters == null) {
			return null;
		}

		mcdResponseParameter = getResponseParameterByName(mcdResponseParameters, responseParameterName);
		if (mcdResponseParameter == null) {
			return null;
		}

		mcdValue = getValue(mcdResponseParameter);
		if (mcdValue == null) {
			return null;
		}

		dataType = getDataType(mcdValue);
		if (dataType == -1) {
			return null;
		}

		return getBytefield(mcdValue);
	}

	/**
	 * Returns null and records the name in lastError when the lookup throws an MCDException.
	 */
	private MCDResponseParameter getResponseParameterByName(MCDResponseParameters mcdResponseParameters,
			String responseParameterName) {
		try {
			return mcdResponseParameters.getItemByName(responseParameterName);
		} catch (MCDException ex) {
			lastError = "Could not get the response parameter with name <" + responseParameterName
					+ "> from the MCDResponseParameters";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * Returns null and sets lastError when the response parameters cannot be read.
	 */
	private MCDResponseParameters getResponseParameters(MCDResponse mcdResponse) {
		try {
			return mcdResponse.getResponseParameters();
		} catch (MCDException ex) {
			lastError = "Could not get the response parameters from the MCDResponse";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * Returns null on failure; used both for the acceptance check and for reading data out of a
	 * positive result.
	 */
	private MCDResponses getResponses(MCDResult mcdResult) {
		try {
			return mcdResult.getResponses();
		} catch (MCDException ex) {
			lastError = "Could not get the responses from a MCDResult";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * Returns null on failure, which checkResultOnePositive treats as rejection.
	 */
	private MCDResultState getResultState(MCDResult mcdResult) {
		try {
			return mcdResult.getResultState();
		} catch (MCDException ex) {
			lastError = "Could not get the MCDResultState from a MCDResult";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * Gives the enum's numeric code as decimal text, for example 3 becomes "3", for the log lines
	 * below.
	 */
	private String getStringFromEnum(int mcdEnum) {
		return String.valueOf(mcdEnum);
	}

	/**
	 * Returns -1 on failure without logging; -1 cannot clash with a real 32-bit unsigned value
	 * because the result is a long.
	 */
	private long getUInt32(MCDValue mcdValue) {
		try {
			return mcdValue.getUint32();
		} catch (MCDException ex) {
			return -1;
		}
	}

	/**
	 * Returns "" on failure, so a caller cannot tell a failed read from a stored empty string.
	 */
	private String getUnicode2String(MCDValue mcdValue) {
		try {
			return mcdValue.getUnicode2string();
		} catch (MCDException ex) {
			lastError = "Could not get Unicode2String from MCDValue";
			logger.error(lastError, ex);
			return "";
		}
	}

	/**
	 * Overload for request parameters; the one taking a response parameter sits near the end of
	 * the class.
	 */
	private MCDValue getValue(MCDRequestParameter mcdRequestParameter) {
		try {
			return mcdRequestParameter.getValue();
		} catch (MCDException ex) {
			lastError = "Could not get the MCDValue from a MCDRequestParameter";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * Renders a value as text for logging only. Bytefields become spaced hex pairs, for example
	 * bytes 0x0A and 0xFF give "0A FF (eA_BYTEFIELD)"; 32-bit and string values get their type
	 * name appended; a null value returns null, which the log concatenation prints as "null".
	 */
	private String mcdValueToString(MCDValue mcdValue) {
		String resultString = "";

		if (mcdValue == null) {
			return null;
		}

		try {
			// data types: 3 = eA_BYTEFIELD, 11 = eA_UINT32, 14 = eA_UNICODE2STRING
			if (mcdValue.getDataType() == MCDDataType.eA_BYTEFIELD) {
				resultString = "";
				byte[] byteArray = mcdValue.getBytefield();
				for (int i = 0; i < byteArray.length; ++i) {
					int value = (int) byteArray[i];
					// Java bytes are signed, so 0xFF arrives as -1; adding 256 yields 255, which
					// %02X prints as FF.
					if (value < 0) {
						value += 256;
					}
					resultString += String.format("%02X ", value);
				}
				resultString += "(eA_BYTEFIELD)";
			} else if (mcdValue.getDataType() == MCDDataType.eA_UINT32) {
				resultString = mcdValue.getUint32() + " (eA_UINT32)";
			} else if (mcdValue.getDataType() == MCDDataType.eA_UNICODE2STRING) {
				resultString = mcdValue.getUnicode2string() + " (eA_UNICODE2STRING)";
			} else {
				// Any other type prints as "???" followed by its numeric type code, so the log
				// line still shows what arrived.
				resultString = "??? (" + getStringFromEnum(mcdValue.getDataType()) + ")";
			}
		} catch (MCDException ex) {
			ex.printStackTrace();
			return "MCDException";
		}

		return resultString;
	}

	/**
	 * Logs only the message of the first response; the count check with <= 0 covers both zero
	 * responses and the -1 that getCount returns on failure.
	 */
	private void printFirstResponse(MCDResult mcdResult) {
		MCDResponse mcdResponse = null;
		MCDResponses mcdResponses = null;

		mcdResponses = getResponses(mcdResult);
		if (mcdResponses == null) {
			return;
		}

		if (getCount(mcdResponses) <= 0) {
			logger.info("ResponseMessage = NO RESPONSE");
			return;
		}

		mcdResponse = getResponse(mcdResponses, 0);
		if (mcdResponse != null) {
			try {
				logger.info("ResponseMessage = " + mcdValueToString(mcdResponse.getResponseMessage()));
			} catch (MCDException ex) {
				logger.error("ResponseMessage = FAILED TO GET RESPONSE, INTERNAL D-SERVER ERROR",ex);
			}
		}
	}

	/**
	 * Logs the request PDU with indentation; a null primitive logs nothing, and read failures are
	 * printed to stderr rather than the logger.
	 */
	private void printRequest(MCDDiagComPrimitive mcdDiagComPrimitive, int indentLevel) {
		if (mcdDiagComPrimitive == null) {
			return;
		}

		try {
			logger.info(tab(indentLevel) + "RequestMessage  = "
					+ mcdValueToString(mcdDiagComPrimitive.getRequest().getPDU()));
		} catch (MCDException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Logs the response name and message, then every response parameter one level deeper through
	 * printResponseParameter.
	 */
	private void printResponse(MCDResponse mcdResponse, int indentLevel) {
		try {
			logger.info(tab(indentLevel) + "ShortName = " + mcdResponse.getShortName());
			logger.info(
					tab(indentLevel) + "ResponseMessage = " + mcdValueToString(mcdResponse.getResponseMessage()));

			MCDResponseParameters mcdResponseParamaters = mcdResponse.getResponseParameters();
			if (mcdResponseParamaters == null) {
				logger.info(tab(indentLevel) + "ResponseParams = null");
				return;
			}

			// The count is fetched again on every pass, so a failure partway through stops the
			// listing and the catch below logs it.
			for (long i = 0; i < mcdResponseParamaters.getCount(); ++i) {
				MCDResponseParameter parameter = mcdResponseParamaters.getItemByIndex(i);
				logger.info(tab(indentLevel) + "ResponseParam(" + String.valueOf(i) + "):");
				printResponseParameter(parameter, indentLevel + 1);
			}
		} catch (MCDException ex) {
			ex.printStackTrace();
			logger.error("Exception occured:", ex);
		}
	}

	/**
	 * Recurses into nested parameters, each level indented four more spaces by tab, so the log
	 * depth follows the parameter structure with no limit of its own.
	 */
	private void printResponseParameter(MCDResponseParameter mcdResponseParameter, int indentLevel) {
		try {
			logger.info(tab(indentLevel) + "ShortName = " + mcdResponseParameter.getShortName());
			logger.info(
					tab(indentLevel) + "Value = " + mcdValueToString(mcdResponseParameter.getValue()));
			logger.info(
					tab(indentLevel) + "Type = " + getStringFromEnum(mcdResponseParameter.getType()));
			if (mcdResponseParameter.getParameters() != null) {
				for (long i = 0; i < mcdResponseParameter.getParameters().getCount(); ++i) {
					MCDResponseParameter parameter = mcdResponseParameter.getParameters().getItemByIndex(i);
					logger.info(
							tab(indentLevel) + "Parameter(" + String.valueOf(i) + "):");
					printResponseParameter(parameter, indentLevel + 1);
				}
			}
		} catch (MCDException ex) {
			ex.printStackTrace();
			logger.error("Exception occured:", ex);
		}
	}

	/**
	 * Logs the result state, then either the error description or every response; a null result
	 * logs nothing.
	 */
	private void printResult(MCDResult mcdResult) {
		if (mcdResult == null) {
			return;
		}

		logger.info("MCDResult:");

		try {
			if (mcdResult.getResultState() == null) {
				logger.info(
						tab(1) + "ResultState = null");
			} else {
				logger.info(
						tab(1) + "ResultState:");
				printResultState(mcdResult.getResultState(), 2);
			}

			// A result that has an error stops here, so its responses are never listed.
			if (mcdResult.hasError()) {
				logger.info(
						tab(1) + "Error = " + mcdResult.getError().getVendorCodeDescription());
				return;
			}

			if (mcdResult.getResponses() == null) {
				logger.info(
						tab(1) + "Responses = null");
				return;
			}

			MCDResponses mcdResponses = mcdResult.getResponses();
			logger.info(
					tab(1) + "Number of responses = " + String.valueOf(mcdResponses.getCount()));

			for (long i = 0; i < mcdResponses.getCount(); ++i) {
				MCDResponse response = mcdResponses.getItemByIndex(i);
				if (response == null) {
					logger.info(
							tab(1) + "Response(" + String.valueOf(i) + ") = null");
				} else {
					logger.info(
							tab(1) + "Response(" + String.valueOf(i) + "):");
					printResponse(response, 2);
				}
			}
		} catch (MCDException ex) {
			// The message comes from the exception's own error object rather than from the result
			// being printed.
			String message = "Exception occured in printResult: " + ex.getError().getVendorCodeDescription();
			logger.error(message, ex);
		}
	}

	/**
	 * Logs the execution state and the logical-link state as numeric codes; a read failure is
	 * printed to stderr only.
	 */
	private void printResultState(MCDResultState mcdResultState, int indentLevel) {
		try {
			logger.info(
					tab(indentLevel) + "ExecutionState = " + getStringFromEnum(mcdResultState.getExecutionState()));
			logger.info(tab(indentLevel) + "LogicalLinkState = "
					+ getStringFromEnum(mcdResultState.getLogicalLinkState()));
		} catch (MCDException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reports success as a boolean; on failure lastError is left as it was and nothing is logged.
	 */
	private boolean setBytefield(MCDValue mcdValue, byte[] value) {
		try {
			mcdValue.setBytefield(value);
			return true;
		} catch (MCDException ex) {
			return false;
		}
	}

	/**
	 * Unlike the bytefield and string setters, this one records its failure in lastError.
	 */
	private boolean setUint32(MCDValue mcdValue, long value) {
		try {
			mcdValue.setUint32(value);
			return true;
		} catch (MCDException ex) {
			lastError = "Could not set the MCDValue with type Uint32";
			logger.error(lastError, ex);
			return false;
		}
	}

	/**
	 * Silent on failure like setBytefield, so the caller returns false with lastError holding an
	 * older message.
	 */
	private boolean setUnicode2String(MCDValue mcdValue, String value) {
		try {
			mcdValue.setUnicode2string(value);
			return true;
		} catch (MCDException ex) {
			return false;
		}
	}

	/**
	 * Writes the changed value back into the parameter. On failure it tries to name the parameter
	 * in lastError and falls back to the bare message if even the short name cannot be read.
	 */
	private boolean setValue(MCDRequestParameter mcdRequestParameter, MCDValue mcdValue) {
		try {
			mcdRequestParameter.setValue(mcdValue);
			return true;
		} catch (MCDException ex) {
			try {
				lastError = "Could not set the MCDValue of a MCDRequestParameter: "
						+ mcdRequestParameter.getShortName() + ex.getMessage();
			} catch (MCDException e) {
				lastError = "Could not set the MCDValue of a MCDRequestParameter: ";
				e.printStackTrace();
				logger.debug(e.getMessage());
			}
			logger.error(lastError, ex);

			return false;
		}
	}

	/**
	 * Builds the indent for log lines at four spaces per level, so level 2 gives eight spaces and
	 * level 0 or below gives "".
	 */
	private String tab(int level) {
		String space = "";
		for (int i = 0; i < level; i++) {
			space += "    ";
		}
		return space;
	}

	/**
	 * Returns the low length bytes of data in big-endian order, for example 0x12345678 with length
	 * 4 gives 12 34 56 78. Higher bytes are dropped, so 0x100000000 with length 4 gives 00 00 00
	 * 00. Length must lie between 0 and 8 or System.arraycopy throws an IndexOutOfBoundsException.
	 */
	public static byte[] toByta(long data, int length) {

		byte[] theBytes = new byte[8];

		// Shifting and masking with 0xFF isolates one byte; the cast to byte keeps exactly those
		// eight bits.
		theBytes[0] = (byte) (int) ((data >> 56) & 0xFF);
		theBytes[1] = (byte) (int) ((data >> 48) & 0xFF);
		theBytes[2] = (byte) (int) ((data >> 40) & 0xFF);
		theBytes[3] = (byte) (int) ((data >> 32) & 0xFF);
		theBytes[4] = (byte) (int) ((data >> 24) & 0xFF);
		theBytes[5] = (byte) (int) ((data >> 16) & 0xFF);
		theBytes[6] = (byte) (int) ((data >> 8) & 0xFF);
		theBytes[7] = (byte) (int) ((data >> 0) & 0xFF);

		byte[] new_array = new byte[length];

		// Starting at 8 - length keeps the rightmost, least significant bytes of the eight-byte
		// big-endian form.
		System.arraycopy(theBytes, 8 - length, new_array, 0, length);

		return new_array;
	}

	/**
	 * Reads up to eight bytes as an unsigned big-endian number right-aligned in a long, for
	 * example 01 00 gives 256 and a single FF gives 255, not -1. Null or empty input gives 0, and
	 * more than eight bytes makes the start index negative, which throws an
	 * ArrayIndexOutOfBoundsException.
	 */
	public static long toLong(byte[] b) {
		long result = 0;

		if (b == null) {
			return result;
		}

		byte[] theBytes = new byte[8];

		int index = theBytes.length - b.length;
		int j = 0;

		// Copies b into the tail of the eight-byte buffer so shorter inputs gain leading zero
		// bytes.
		while (index < theBytes.length) {
			theBytes[index] = b[j];
			index++;
			j++;
		}

		// Masking with 0xFF stops sign extension, so a byte such as 0x80 adds 128 << 56 and not a
		// negative value.
		result += (long) (theBytes[0] & 0xFF) << 56;
		result += (long) (theBytes[1] & 0xFF) << 48;
		result += (long) (theBytes[2] & 0xFF) << 40;
		result += (long) (theBytes[3] & 0xFF) << 32;
		result += (long) (theBytes[4] & 0xFF) << 24;
		result += (long) (theBytes[5] & 0xFF) << 16;
		result += (long) (theBytes[6] & 0xFF) << 8;
		result += (long) (theBytes[7] & 0xFF) << 0;

		return result;
	}

	/**
	 * Must run before sendIntermediateResult, which sends nothing while the cached status value is
	 * null. Every exception here is logged and recorded in lastError, and after a failure the
	 * fields not yet set stay null.
	 */
	public void InitParamForIntermediateResult() {

		// Catching Exception rather than only MCDException means a failure at any step, runtime
		// ones included, is logged here instead of propagating.
		try {

			m_mcdResults = mcdJob.createResultCollection();
			// Uses the same arguments as sendFinalResult, so intermediate and final results share
			// one layout.
			m_mcdResult = mcdJob.createResult(1795, 0, "", 0, "", 0);
			// The new response gets its location from the logical link's database object; its
			// parameters are the named outputs looked up below.
			MCDResponse response = m_mcdResult.getResponses().add(mcdLogicalLink.getDbObject().getDbLocation(), true);

			MCDResponseParameters mcdResParam = response.getResponseParameters();

			/* Keep the output parameters for later intermediate results */
			m_mcdResParamFlashOutputProgress = mcdResParam.getItemByName("OP_FlashProgrDescr");
			m_flashOutputProgress = m_mcdResParamFlashOutputProgress.getValue();
			m_mcdResParamJobStatus = mcdResParam.getItemByName("OP_FlashJobStatu");
			// The status value is assigned last, and sendIntermediateResult checks only this
			// field, so a non-null value means the run that set it also set the four fields before
			// it.
			m_mcdValuejobStatus = m_mcdResParamJobStatus.getValue();

		} catch (Exception mcdEx) {
			lastError = "Could not prepare the intermediate result parameters";
			logger.error(lastError, mcdEx);
			
		}

	}

	/**
	 * Same steps as ecuReset, but with the reset type "JumpToBootLoader" and log mode 2, so the
	 * first response is not logged separately.
	 */
	public boolean JumpToBootLoader() {

		MCDDiagComPrimitive primitive = null;
		MCDResult result = null;

		// Prepare primitive DS_ECUReset
		primitive = createDiagComPrimitiveByName("DS_ECUReset");
		if (primitive == null) { 
			return false;
		}

		// Prepare RequestParameter PA_ResetType
		if (setRequestParameterAsString(primitive, "PA_ResetType", "JumpToBootLoader") == false) {
			return false;
		}

		// Execute primitive.
		result = executeDiagComPrimtive(primitive, 2);
		if (result == null) { 
			return false;
		}

		// Check result
		if (checkResultOnePositive(result) == false) { 
			return false;
		}
		  
		return true;
	}

	/**
	 * Returns the session-type value from the first response, or "" on any failure. The primitive
	 * is created on the link directly and the result state is not checked, so every failure,
	 * including a null result from executeDiagComPrimtive surfacing as a NullPointerException,
	 * ends in the catch below.
	 */
	public String ReadActiveDiagnosticSession() {
		String active_diag = "";

		MCDDiagComPrimitive primitive;

		try {

			primitive = mcdLogicalLink.createDiagComPrimitiveByName("DS_ReadDataByIdent");

			MCDRequestParameter rqstprmts = primitive.getRequest().getRequestParameters()
					.getItemByName("PA_DataIdent");
			MCDValue valdatarecs = rqstprmts.getValue();
			// The value is fetched, changed and then set back on the parameter, the same
			// fetch-modify-set pattern the typed setter helpers use.
			valdatarecs.setUnicode2string("ActiveDiagnosticSession");
			rqstprmts.setValue(valdatarecs);

			MCDResult result = executeDiagComPrimtive(primitive, 1);
			MCDResponses responses = result.getResponses();
			MCDResponse resposne = responses.getItemByIndex(0);

			MCDResponseParameters resp_parms = resposne.getResponseParameters();

			active_diag = resp_parms.getItemByName("PA_DataRecor").getParameters().getItemByName("PA_DiagnSessiType")
					.getValue().getValueAsString();
		} catch (Exception e) {
			lastError = "Could not read the active diagnostic session";
			logger.error(lastError, e);
			
		}

		return active_diag;
	}

	/**
	 * Returns true only when the write gets a single all-positive response; exceptions at any
	 * step, including the nested parameter lookups, give false with lastError set.
	 */
	public Boolean WriteFingerPrint(String fingerprint) {

		MCDDiagComPrimitive primitive = null;
		try {

			primitive = mcdLogicalLink.createDiagComPrimitiveByName("DS_WriteDataByIdent");
			MCDRequestParameters reqparams = primitive.getRequest().getRequestParameters();

			MCDRequestParameter rqstprmts = reqparams.getItemByName("PA_DataIdent");
			MCDValue valdatarecs = rqstprmts.getValue();
			// setValueAsString lets the API convert the text, so unlike
			// setRequestParameterAsString no data type is checked first.
			valdatarecs.setValueAsString("Application Software Fingerprint");
			rqstprmts.setValue(valdatarecs);

			// The fingerprint goes into a parameter nested inside PA_DataRecor, reached through
			// getParameters.
			MCDRequestParameter datarecr = reqparams.getItemByName("PA_DataRecor").getParameters()
					.getItemByName("DOP_IDENTICALASCII8BYTE");
			valdatarecs = datarecr.getValue();
			valdatarecs.setValueAsString(fingerprint);
			datarecr.setValue(valdatarecs);
			MCDResult result = executeDiagComPrimtive(primitive, 1);
			if (result == null || checkResultOnePositive(result) == false) {
				return false;
			}
			
		} catch (Exception e) {
			lastError = "Could not write the fingerprint";
			logger.error(lastError, e);
			return false;
		}
		return true;
	}

	/**
	 * All three inputs must land in parameters typed as 32-bit unsigned; any mismatch or failure
	 * stops the method before execution with false.
	 */
	public boolean calculateChecksum(long startAddress, long endAddress, long checksum) {

		MCDDiagComPrimitive primitive = null;
		MCDResult result = null;

		// Prepare primitive SERVICE_StartRoutineByLocalIdentifier_CalculateChecksum
		primitive = createDiagComPrimitiveByName("SERVICE_StartRoutineByLocalIdentifier_CalculateChecksum");
		if (primitive == null) {
			return false;
		}

		// Prepare RequestParameter StartAddress
		if (setRequestParameterAsUInt32(primitive, "StartAddress", startAddress) == false) {
			return false;
		}

		// Prepare RequestParameter EndAddress
		if (setRequestParameterAsUInt32(primitive, "EndAddress", endAddress) == false) {
			return false;
		}

		// Prepare RequestParameter Checksum
		if (setRequestParameterAsUInt32(primitive, "Checksum", checksum) == false) {
			return false;
		}

		// Execute primitive.
		result = executeDiagComPrimtive(primitive, 1);
		if (result == null) {

			return false;
		}

		// Check result
		if (checkResultOnePositive(result) == false) {

			return false;
		}

		return true;
	}

	/**
	 * Only logs each checksum entry of the given session at debug level, with no return value; it
	 * uses the session passed in, not the field, and a failure is printed to stderr and stops the
	 * loop.
	 */
	public void checksum(MCDDbFlashSession flashSession) {
		try {
			MCDDbFlashChecksums checksums = flashSession.getChecksums();
			for (int i = 0; i < checksums.getCount(); i++) {
				MCDDbFlashChecksum curFlashChecksum = checksums.getItemByIndex(i);
				logger.debug("curFlashChecksum is {}", curFlashChecksum);
				Long startAddress = curFlashChecksum.getSourceStartAddress();
				logger.debug("startAddress is {}", startAddress);
				Long endAddress = curFlashChecksum.getSourceEndAddress();
				logger.debug("endAddress is {}", endAddress);
				long uncompressedSize = curFlashChecksum.getUncompressedSize();
				logger.debug("uncompressedSize is {}", uncompressedSize);
				MCDValue checksumResult = curFlashChecksum.getChecksumResult();
				logger.debug("checksumResult is {}", checksumResult);

			}
		} catch (MCDException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Public entry point the flashing steps share; returns null and names the primitive in
	 * lastError when the link cannot create it.
	 */
	public MCDDiagComPrimitive createDiagComPrimitiveByName(String primitiveName) {
		try {
			return mcdLogicalLink.createDiagComPrimitiveByName(primitiveName);
		} catch (MCDException ex) {
			lastError = "Could not create MCDDiagComPrimitive with name <" + primitiveName + ">";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * Sends DS_ECUReset with reset type "HardReset" and accepts only a single all-positive
	 * response.
	 */
	public boolean ecuReset() {
		MCDDiagComPrimitive mcdDiagComPrimitive = null;
		MCDResult mcdResult = null;

		// Prepare primitive DS_ECUReset
		mcdDiagComPrimitive = createDiagComPrimitiveByName("DS_ECUReset");
		if (mcdDiagComPrimitive == null) {
			return false;
		}

		// Prepare RequestParameter PA_ResetType
		if (setRequestParameterAsString(mcdDiagComPrimitive, "PA_ResetType", "HardReset") == false) {
			return false;
		}

		// Execute primitive.
		mcdResult = executeDiagComPrimtive(mcdDiagComPrimitive, 1);
		if (mcdResult == null) {
			return false;
		}

		// Check result
		if (checkResultOnePositive(mcdResult) == false) {
			return false;
		}

		return true;
	}

	/**
	 * Starts the "EraseMemory" routine with an option record of the 4-byte start address followed
	 * by the 4-byte end address. For example 0x00010000 and 0x0001FFFF give 00 01 00 00 00 01 FF
	 * FF. Any exception gives false with nothing logged here.
	 */
	public boolean eraseFlash(long startAddress, long endAddress) {
		MCDDiagComPrimitive primitive = null;
		MCDResult result = null;

		try {
			primitive = createDiagComPrimitiveByName("DS_RoutiContrStartRouti");
			if (primitive == null) {
				return false;
			}

			MCDRequestParameters inprprms = primitive.getRequest().getRequestParameters();

			MCDRequestParameter routineIdent = inprprms.getItemByName("PA_RoutiIdent");
			MCDValue valroutictrl = routineIdent.getValue();
			logger.debug("Routine control {}", valroutictrl);
			valroutictrl.setUnicode2string("EraseMemory");
			routineIdent.setValue(valroutictrl);
			// toByta with length 4 keeps only the low 32 bits of each address.
			byte[] startarr = toByta(startAddress, 4);
			byte[] endarr = toByta(endAddress, 4);
			byte combined[] = new byte[startarr.length + endarr.length];

			System.arraycopy(startarr, 0, combined, 0, startarr.length);
			System.arraycopy(endarr, 0, combined, startarr.length, endarr.length);

			// The address bytes go into PA_Data nested inside PA_RoutiOptioRecor, set through the
			// same fetch-modify-set pattern.
			MCDRequestParameter erasajparams = inprprms.getItemByName("PA_RoutiOptioRecor").getParameters()
					.getItemByName("PA_Data");
			valroutictrl = erasajparams.getValue();
			valroutictrl.setBytefield(combined);
			erasajparams.setValue(valroutictrl);

			result = executeDiagComPrimtive(primitive, 1);
			if (result == null) {
				return false;
			}

			// Check result
			if (checkResultOnePositive(result) == false) {
				return false;
			}
		} catch (Exception e) {
			
			return false;
		}

		return true;
	}

	/**
	 * Executes the primitive synchronously. Log mode 1 logs the request, the
	 * result and the first response, log mode 2 logs the request and the result
	 * only; any other value logs nothing.
	 */
	public MCDResult executeDiagComPrimtive(MCDDiagComPrimitive mcdDiagComPrimitive, int logMode) {
		MCDResult mcdResult = null;

		try {
			// Blocks until the primitive completes; logging runs only after a successful
			// execution, and an MCDException from the execution itself yields null with lastError
			// set.
			mcdResult = mcdDiagComPrimitive.executeSync();

			if (logMode == 1) {
				printRequest(mcdDiagComPrimitive, 0);
				printResult(mcdResult);
				printFirstResponse(mcdResult);
			} else if (logMode == 2) {
				printRequest(mcdDiagComPrimitive, 0);
				printResult(mcdResult);
			}

			return mcdResult;
		} catch (MCDException ex) {
			lastError = "Exception at execution of MCDDiagComPrimitive: " + ex.getError().getVendorCodeDescription();
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * Logs each expected ident of the given session at debug level; every exception is swallowed,
	 * so a failure just ends the listing.
	 */
	public void expectedIdents(MCDDbFlashSession flashSession) {
		try {
			MCDDbFlashIdents expectedIdents = flashSession.getDbExpectedIdents();
			for (int i = 0; i < expectedIdents.getCount(); i++) {
				MCDDbFlashIdent curFlashIdent = expectedIdents.getItemByIndex(i);
				logger.debug("curFlashIdent is {}" , curFlashIdent);
				MCDValues identValue = curFlashIdent.getIdentValues();
				logger.debug("identValue is {}",identValue);
				String identLongName = curFlashIdent.getLongName();
				logger.debug( "identLongName is {}", identLongName);
				
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * Starts the "ForceParameterUpdate" routine and returns true only for a single all-positive
	 * response; any exception gives false.
	 */
	public boolean forceParameterUpdate() {
		MCDDiagComPrimitive primitive = null;
		MCDValue valroutictrl = null;
		MCDResult result1 = null;

		try {
			primitive = createDiagComPrimitiveByName("DS_RoutiContrStartRouti");
			if (primitive == null) {
				return false;
			}

			MCDRequestParameters inprprms = primitive.getRequest().getRequestParameters();

			MCDRequestParameter routineIdent = inprprms.getItemByName("PA_RoutiIdent");
			valroutictrl = routineIdent.getValue();
			logger.debug("Routine control {}", valroutictrl);
			valroutictrl.setUnicode2string("ForceParameterUpdate");
			routineIdent.setValue(valroutictrl);

			inprprms.getItemByName("PA_RoutiOptioRecor");

			result1 = executeDiagComPrimtive(primitive, 1);

			if (checkResultOnePositive(result1) == false) {
				return false;
			}

			if (result1 == null) {
				return false;
			}
		} catch (Exception e) {
			
			return false;
		}
		return true;
	}

	/**
	 * Returns the segment's binary data, or null with lastError set; getNumberOfBytesToFlash
	 * counts its length.
	 */
	public byte[] getBinaryData(MCDDbFlashSegment flashSegment) {
		try {
			return flashSegment.getBinaryData();
		} catch (MCDException ex) {
			lastError = "Could not get the binary data from the flash segment";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * One of three getCount overloads chosen by argument type; each returns -1 on failure, which
	 * its callers test for.
	 */
	public long getCount(MCDDbFlashDataBlocks dataBlocks) {
		try {
			return dataBlocks.getCount();
		} catch (MCDException ex) {
			lastError = "Could not get the count from the dataBlocks";
			logger.error(lastError, ex);
			return -1;
		}
	}

	/**
	 * Takes an int index; getNumberOfBytesToFlash passes its loop counter straight in.
	 */
	public MCDDbFlashDataBlock getDataBlock(MCDDbFlashDataBlocks dataBlocks, int index) {
		try {
			return dataBlocks.getItemByIndex(index);
		} catch (MCDException ex) {
			lastError = "Could not get FlashDataBlock " + String.valueOf(index) + " from datablocks";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * Reads the data blocks of the session given at construction; null means failure, and
	 * getNumberOfBytesToFlash then reports 0.
	 */
	public MCDDbFlashDataBlocks getFlashDataBlocks() {
		MCDDbFlashDataBlocks flashDataBlocks = null;
		try {
			flashDataBlocks = mcdFlashSession.getDbDataBlocks();
		} catch (MCDException ex) {
			lastError = "Could not get the MCDDbFlashDataBlocks from the flash session";
			logger.error("Could not get the MCDDbFlashDataBlocks from the flash session",ex);
			return null;
		}

		return flashDataBlocks;
	}

	/**
	 * Logs the short name inside the same try, so a failure reading the name also makes this
	 * return null.
	 */
	public MCDDbFlashSegment getFlashSegment(MCDDbFlashSegments flashSegments, int index) {
		try {
			MCDDbFlashSegment fs = flashSegments.getItemByIndex(index);
			logger.debug( "Flash segment is {}",fs.getShortName());
			return fs;
		} catch (MCDException ex) {
			lastError = "Could not get flashsegment " + String.valueOf(index) + " from flashsegments";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * lastError here also carries the exception message after the fixed text.
	 */
	public MCDDbFlashSegments getFlashSegments(MCDDbFlashDataBlock flashDataBlock) {
		try {
			return flashDataBlock.getDbFlashSegments();
		} catch (MCDException ex) {
			lastError = "Could not get the flashsegments from datablock" + ex.getMessage();
			logger.error(lastError, ex);
			return null;
		}
	}

	public MCDDbFlashSession getFlashSession() {
		return mcdFlashSession;
	}

	/**
	 * Returns the named job input as text only if it is a non-empty string-typed value; missing,
	 * wrong type, failed reads and empty values all give "".
	 */
	public String getInputParameterAsString(String inputParameterName) {
		MCDRequestParameter mcdRequestParameter = null;
		MCDValue mcdValue = null;
		String stringValue = null;
		int dataType;
		logger.debug("Input parameter name is {}", inputParameterName);
		mcdRequestParameter = getInputParameterByName(inputParameterName);
		if (mcdRequestParameter == null) {
			return "";
		}

		mcdValue = getValue(mcdRequestParameter);

		if (mcdValue == null) {
			return "";
		}

		// 14 is the data type eA_UNICODE2STRING
		dataType = getDataType(mcdValue);
		// A -1 from a failed type read also differs from 14, so it takes this branch too.
		if (dataType != 14) {
			return "";
		}

		stringValue = getUnicode2String(mcdValue);
		if ("".equals(stringValue)) {
			return "";
		}

		return stringValue;
	}

	public String getLastError() {
		return lastError;
	}

	public long getMaxNumberOfBlockLength() {
		return m_MaxNumberOfBlockLength;
	}

	public long getNumberOfBytesFlashed() {
		return m_NumberOfBytesFlashed;
	}

	/**
	 * Sums the binary data lengths of every segment in every data block, for example blocks with
	 * segments of 100 and 50 bytes and of 200 bytes give 350. Any failure returns 0 rather than a
	 * partial sum.
	 */
	public long getNumberOfBytesToFlash() {
		MCDDbFlashDataBlocks dataBlocks = null;
		MCDDbFlashDataBlock dataBlock = null;
		long dataBlockCount = 0;
		long result = 0;
		long numberOfBytesToFlash = 0;

		dataBlocks = getFlashDataBlocks();
		if (dataBlocks == null) {
			return 0;
		}
		dataBlockCount = getCount(dataBlocks);
		logger.debug("DB count is {}", String.valueOf(dataBlockCount));
		if (dataBlockCount == -1) {
			return 0;
		}

		// The int counter runs against a long count; each block is sized by the private overload
		// that takes a data block.
		for (int i = 0; i < dataBlockCount; ++i) {
			dataBlock = getDataBlock(dataBlocks, i);
			if (dataBlock == null) {
				return 0;
			}

			numberOfBytesToFlash = getNumberOfBytesToFlash(dataBlock);
			if (numberOfBytesToFlash == -1) {
				return 0;
			}

			result += numberOfBytesToFlash;
			logger.debug( "Number of bytes to flash {}", result);
		}

		return result;
	}

	/**
	 * Public because the type-checked setters below use it on a primitive's request parameters;
	 * getInputParameterByName uses it on the job inputs.
	 */
	public MCDRequestParameter getRequestParameterByName(MCDRequestParameters mcdRequestParameters,
			String inputParameterName) {
		try {
			return mcdRequestParameters.getItemByName(inputParameterName);
		} catch (MCDException ex) {
			lastError = "Could not get the request parameter <" + inputParameterName
					+ "> from a MCDRequestParameters";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * Returns "" with lastError set when the name cannot be read.
	 */
	public String getShortName(MCDDbFlashDataBlock flashDataBlock) {
		try {
			return flashDataBlock.getShortName();
		} catch (MCDException ex) {
			lastError = "Could not get the shortname from a datablock";
			logger.error(lastError, ex);
			return "";
		}
	}

	/**
	 * Returns -1 on failure, a value that cannot be a real start address returned by this method.
	 */
	public long getStartAddress(MCDDbFlashSegment flashSegment) {
		long curStartAddress;
		try {
			curStartAddress = flashSegment.getSourceStartAddress();
			logger.debug("Source Address {}", String.valueOf(curStartAddress));
			return curStartAddress;
		} catch (MCDException ex) {
			lastError = "Could not get SourceStartAddress of flashsegment";
			logger.error("Could not get SourceStartAddress of flashsegment",ex);
			return -1;
		}
	}

	/**
	 * Returns -1 on failure, with lastError set.
	 */
	public long getUncompressedSize(MCDDbFlashSegment flashSegment) {
		try {
			return flashSegment.getUncompressedSize();
		} catch (MCDException ex) {
			lastError = "Could not get the uncompressed size from the flashSegment";
			logger.error(lastError, ex);
			return -1;
		}
	}

	/**
	 * Switches to the named session and accepts only a single all-positive response, then waits
	 * 600 ms before returning true. An interrupt ends the wait early and the method still returns
	 * true.
	 */
	public boolean gotoSession(String session) {
		MCDDiagComPrimitive primitive = null;
		MCDResult result = null;

		// Prepare primitive DS_DiagnSessiContr
		primitive = createDiagComPrimitiveByName("DS_DiagnSessiContr");
		if (primitive == null) {
			return false;
		}

		// Prepare RequestParameter PA_DiagnSessiType
		if (setRequestParameterAsString(primitive, "PA_DiagnSessiType",session)==false){
			return false;
		}
		
		// Execute primitive.
		result = executeDiagComPrimtive(primitive, 1);
		if (result == null) {

			return false;
		}
		// Check result
		if (checkResultOnePositive(result) == false) {
			return false;
		}
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Returns 1 when the algorithm text contains "Des128" and -1 for any other text or any
	 * failure; the result state is not checked, so only the text read from the first response
	 * decides.
	 */
	public int readAlgorithmNumber() {
		int returnValue = -1;

		try {

			MCDDiagComPrimitive primitive = mcdLogicalLink.createDiagComPrimitiveByName("DS_ReadDataByIdent");

			MCDRequestParameters requestParms = primitive.getRequest().getRequestParameters();

			MCDRequestParameter requestParameter = requestParms.getItemByName("PA_DataIdent");
			MCDValue valdatarecs = requestParameter.getValue();
			valdatarecs.setUnicode2string("SecurityAlgorithmNumber");
			requestParameter.setValue(valdatarecs);
			MCDResult result = executeDiagComPrimtive(primitive, 1);

			MCDResponses responses = result.getResponses();
			MCDResponse response = responses.getItemByIndex(0);
			MCDResponseParameters resparams = response.getResponseParameters();
			String val = resparams.getItemByName("PA_DataRecor").getParameters().getItemByName("PA_Algor").getValue()
					.getValueAsString();
			// contains is a substring test, so any text that includes "Des128" counts.
			if (val.contains("Des128")) {
				returnValue = 1;
			}

		} catch (Exception e) {
			logger.error("alg number exception",e);
		}
		return returnValue;
	}

	/** The ECU's software version idents (by name), read as readAlgorithmNumber reads its ident; empty on failure. */
	public HashMap<String, String> readSoftwareVersion() {
		return readIdentValues("SoftwareVersion");
	}

	/** The ECU's parameter identification version idents (by name); empty on failure. */
	public HashMap<String, String> readParameterIdentificationVersion() {
		return readIdentValues("ParameterIdentificationVersion");
	}

	/**
	 * Maps each sub-parameter of PA_DataRecor in the first response from long name to value text.
	 * Duplicate long names keep the last value, since HashMap.put overwrites, and an exception
	 * partway through the loop returns the entries added so far.
	 */
	private HashMap<String, String> readIdentValues(String dataIdent) {
		HashMap<String, String> values = new HashMap<>();
		try {
			MCDDiagComPrimitive primitive = mcdLogicalLink.createDiagComPrimitiveByName("DS_ReadDataByIdent");
			MCDRequestParameter requestParameter = primitive.getRequest().getRequestParameters().getItemByName("PA_DataIdent");
			MCDValue value = requestParameter.getValue();
			value.setUnicode2string(dataIdent);
			requestParameter.setValue(value);
			MCDResult result = executeDiagComPrimtive(primitive, 1);
			MCDResponseParameters record = result.getResponses().getItemByIndex(0).getResponseParameters()
					.getItemByName("PA_DataRecor").getParameters();
			for (long i = 0; i < record.getCount(); i++) {
				MCDResponseParameter ident = record.getItemByIndex(i);
				values.put(ident.getLongName(), ident.getValue().getValueAsString());
			}
		} catch (Exception e) {
			logger.error("reading " + dataIdent + " failed", e);
		}
		return values;
	}

	/**
	 * Like gotoSession but with no response-count check and no wait: true only when the execution
	 * state equals the all-positive code, false on any exception, a null result included.
	 */
	public boolean requestChangeDiagnosticSessionControl(String session) {
		try {

			MCDDiagComPrimitive primitive = mcdLogicalLink.createDiagComPrimitiveByName("DS_DiagnSessiContr");

			MCDRequestParameters requestParms = primitive.getRequest().getRequestParameters();

			MCDRequestParameter diagnostic_request_parameter = requestParms.getItemByName("PA_DiagnSessiType");
			MCDValue valdatarecs = diagnostic_request_parameter.getValue();
			valdatarecs.setUnicode2string(session);
			diagnostic_request_parameter.setValue(valdatarecs);

			MCDResult result = executeDiagComPrimtive(primitive, 1);
			MCDResponses responses = result.getResponses();
			MCDResponse response = responses.getItemByIndex(0);

			MCDResponseParameters resparams = response.getResponseParameters();

			resparams.getItemByName("PA_DiagnSessiType");

			// 25353 is the execution state eALL_POSITIVE
			if (result.getResultState().getExecutionState() == 25353) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Asks to download size bytes at startFlashAddress, both sent as 4 big-endian bytes, for
	 * example 0x8000 gives 00 00 80 00. A positive single response leads to
	 * saveMaxNumberOfBlockLength, whose result is returned.
	 */
	public boolean requestDownload(long startFlashAddress, long size, boolean isCompressionRequired) {
		MCDDiagComPrimitive primitive = null;
		MCDResult result = null;
		MCDResponses responses = null;
		MCDResponse response = null;

		// Prepare primitive DS_RequeDownl
		primitive = createDiagComPrimitiveByName("DS_RequeDownl");
		if (primitive == null) {
			return false;
		}

		// With compression off, PA_ComprMetho is not written and keeps the value the primitive
		// already holds.
		if (isCompressionRequired) {
			logger.debug("isCompressionRequired in request download {}", isCompressionRequired);
			if (setRequestParameterAsString(primitive, "PA_ComprMetho", "Specific Compression") == false) {
				return false;
			}
		}
		// Prepare RequestParameter PA_AddreFormaIdent
		if (setRequestParameterAsUInt32(primitive, "PA_AddreFormaIdent", 0x20) == false) {
			return false;
		}

		// Prepare RequestParameter PA_LengtFormaIdent
		if (setRequestParameterAsUInt32(primitive, "PA_LengtFormaIdent", 0x20) == false) {
			return false;
		}

		// Prepare RequestParameter PA_MemorAddre
		if (setRequestParameterAsBytefield(primitive, "PA_MemorAddre", toByta(startFlashAddress, 4)) == false) {
			return false;
		}

		// Prepare RequestParameter PA_MemorSize
		if (setRequestParameterAsBytefield(primitive, "PA_MemorSize", toByta(size, 4)) == false) {
			return false;
		}

		// Execute primitive.
		result = executeDiagComPrimtive(primitive, 1);
		if (result == null) {
			return false;
		}

		// Check result
		if (checkResultOnePositive(result) == false) {
			return false;
		}

		responses = getResponses(result);
		if (responses == null) {
			return false;
		}

		response = getResponse(responses, 0);
		if (response == null) {
			return false;
		}

		return saveMaxNumberOfBlockLength(response);
	}

	/**
	 * Performs the same steps as requestDownload with isCompressionRequired false: same format
	 * idents, same 4-byte address and size, same block-length save.
	 */
	public boolean requestDownloadForCompression(long startFlashAddress, long size) {
		MCDDiagComPrimitive primitive = null;
		MCDResult result = null;
		MCDResponses responses = null;
		MCDResponse response = null;

		// Prepare primitive DS_RequeDownl
		primitive = createDiagComPrimitiveByName("DS_RequeDownl");
		if (primitive == null) {
			return false;
		}

		// Prepare RequestParameter PA_AddreFormaIdent
		if (setRequestParameterAsUInt32(primitive, "PA_AddreFormaIdent", 0x20) == false) {
			return false;
		}

		// Prepare RequestParameter PA_LengtFormaIdent
		if (setRequestParameterAsUInt32(primitive, "PA_LengtFormaIdent", 0x20) == false) {
			return false;
		}

		// Prepare RequestParameter PA_MemorAddre
		if (setRequestParameterAsBytefield(primitive, "PA_MemorAddre", toByta(startFlashAddress, 4)) == false) {
			return false;
		}

		// Prepare RequestParameter PA_MemorSize
		if (setRequestParameterAsBytefield(primitive, "PA_MemorSize", toByta(size, 4)) == false) {
			return false;
		}

		// Execute primitive.
		result = executeDiagComPrimtive(primitive, 1);
		if (result == null) {
			return false;
		}

		// Check result
		if (checkResultOnePositive(result) == false) {
			return false;
		}

		responses = getResponses(result);
		if (responses == null) {
			return false;
		}

		response = getResponse(responses, 0);
		if (response == null) {
			return false;
		}

		return saveMaxNumberOfBlockLength(response);
	}

	/**
	 * Saves the max number of block length that a download request answers with; false when the
	 * response lacks it or it reads as -1.
	 */
	private boolean saveMaxNumberOfBlockLength(MCDResponse response) {
		byte[] maxBlockLength = getResponseParameterAsBytefield(response, "PA_MaxNumbeOfBlockLengt");
		if (maxBlockLength == null) {
			lastError = "Could not read PA_MaxNumbeOfBlockLengt from the response";
			logger.warn(lastError);
			return false;
		}
		// Decodes the bytes big-endian and unsigned, for example 0F FF gives 4095; -1 results only
		// from eight bytes all 0xFF, and more than eight bytes throws in toLong.
		m_MaxNumberOfBlockLength = toLong(maxBlockLength);
		logger.debug( "max block is {}", String.valueOf(m_MaxNumberOfBlockLength));
		return (m_MaxNumberOfBlockLength != -1);
	}

	/**
	 * Returns the seed bytes from DOP_SeedValue nested in PA_SeedValue, or null when any wrapped
	 * step fails. Log mode 2 skips the separate first-response line.
	 */
	public byte[] requestSeed(String sessionType) throws MCDException {
		MCDDiagComPrimitive primitive = null;
		MCDResult result = null;
		MCDResponses responses = null;
		MCDResponse response = null;
		MCDResponseParameters responseParameters = null;
		MCDResponseParameter responseParameter = null;
		MCDResponseParameter singleResponseParameter = null;
		MCDValue value = null;
		// Prepare primitive DS_SecurAccesRequeSeed
		primitive = createDiagComPrimitiveByName("DS_SecurAccesRequeSeed");
		if (primitive == null) {
			return null;
		}

		// Prepare RequestParameter PA_SecurAccesType
		if (setRequestParameterAsString(primitive, "PA_SecurAccesType", sessionType) == false) {
			return null;
		}

		// Execute primitive.
		result = executeDiagComPrimtive(primitive, 2);
		if (result == null) {
			return null;
		}

		// Check result
		if (checkResultOnePositive(result) == false) {

			return null;
		}

		responses = getResponses(result);
		if (responses == null) {

			return null;
		}

		response = getResponse(responses, 0);
		if (response == null) {
			return null;
		}

		responseParameters = getResponseParameters(response);
		if (responseParameters == null) {
			return null;
		}
		responseParameter = getResponseParameterByName(responseParameters, "PA_SeedValue");
		if (responseParameter == null) {
			return null;
		}
		// These nested lookups bypass the wrappers, so an MCDException here propagates to the
		// caller, which is why the method declares it.
		singleResponseParameter = responseParameter.getParameters().getItemByName("DOP_SeedValue");
		value = singleResponseParameter.getValue();

		return value.getBytefield();
	}

	/**
	 * DS_TransExit takes no parameters here; true only for a single all-positive response.
	 */
	public boolean requestTransferExit() {

		MCDDiagComPrimitive primitive = null;
		MCDResult result = null;

		// Prepare primitive DS_TransExit
		primitive = createDiagComPrimitiveByName("DS_TransExit");
		if (primitive == null) {
			return false;
		}

		// Execute primitive.
		result = executeDiagComPrimtive(primitive, 1);
		if (result == null) {
			return false;
		}

		// Check result
		if (checkResultOnePositive(result) == false) {
			return false;
		}

		return true;
	}

	/**
	 * Builds a new result on each call instead of reusing the cached intermediate one. Status is
	 * written before progress, and any MCDException is logged and recorded in lastError.
	 */
	public void sendFinalResult(String jobProgress, String jobStatus) {
		try {

			// Same createResult arguments as InitParamForIntermediateResult, so both results share
			// one layout.
			MCDResult result = mcdJob.createResult(1795, 0, "", 0, "", 0);
			MCDResponse response = result.getResponses().add(mcdLogicalLink.getDbObject().getDbLocation(), true);
			MCDResponseParameters responseParms = response.getResponseParameters();

			MCDResponseParameter resParam = responseParms.getItemByName("OP_FlashJobStatu");
			MCDValue value = resParam.getValue();
			value.setUnicode2string(jobStatus);
			resParam.setValue(value);

			resParam = responseParms.getItemByName("OP_FlashProgrDescr");
			String resParamDet = jobProgress;
			value = resParam.getValue();
			// Progress is set through setValueAsString, leaving the conversion to the API, while
			// status is written as a string value directly.
			value.setValueAsString(resParamDet);
			resParam.setValue(value);

			// Sends the new result just built; the cached intermediate objects are not touched.
			mcdJobApi.sendFinalResult(result);

		} catch (MCDException ex) {
			lastError = "Could not send the final job result";
			logger.error(lastError, ex);

		}
	}

	/**
	 * Rewrites the cached progress and status values, adds the cached result to the cached
	 * collection and sends that collection. Progress is written before status, the reverse of
	 * sendFinalResult.
	 */
	public void sendIntermediateResult(String jobProgress, String jobStatus) {
		if (m_mcdValuejobStatus == null) {
			logger.warn("Intermediate result parameters are not initialized");
			return;
		}
		try {

			m_flashOutputProgress.setValueAsString(jobProgress);
			m_mcdResParamFlashOutputProgress.setValue(m_flashOutputProgress);

			m_mcdValuejobStatus.setUnicode2string(jobStatus);
			m_mcdResParamJobStatus.setValue(m_mcdValuejobStatus);

			m_mcdResults.addWithContent(m_mcdResult);
			mcdJobApi.sendIntermediateResults(m_mcdResults);
		} catch (MCDException ex) {
			// A send failure is logged but not stored in lastError.
			logger.error("Exception method"+ex.getMessage(), ex);
		}
	}

	/**
	 * Sends keyValue in DOP_KeyValue nested under PA_KeyValue and accepts only a single
	 * all-positive response; the nested lookup and value calls are unwrapped, so their
	 * MCDException reaches the caller.
	 */
	public boolean sendKey(String sessionType, byte[] keyValue) throws MCDException {
		MCDDiagComPrimitive primitive = null;
		MCDResult result = null;
		// Prepare primitive DS_SecurAccesSendKey
		primitive = createDiagComPrimitiveByName("DS_SecurAccesSendKey");
		if (primitive == null) {
			return false;
		}

		// Prepare RequestParameter PA_SecurAccesType
		if (setRequestParameterAsString(primitive, "PA_SecurAccesType", sessionType) == false) {
			return false;
		}

		MCDRequestParameter reqValue = primitive.getRequest().getRequestParameters().getItemByName("PA_KeyValue")
				.getParameters().getItemByName("DOP_KeyValue");
		MCDValue value = reqValue.getValue();
		value.setBytefield(keyValue);
		reqValue.setValue(value);

		// Execute primitive.
		result = executeDiagComPrimtive(primitive, 2);
		if (result == null) {
			return false;
		}
		// Check result
		if (checkResultOnePositive(result) == false) {
			return false;
		}

		return true;
	}

	/**
	 * Writes value into the named request parameter only if its type code is 3; a type mismatch
	 * sets lastError and returns false before anything is written.
	 */
	public boolean setRequestParameterAsBytefield(MCDDiagComPrimitive mcdDiagComPrimitive,
			String requestParameterName, byte[] value) {
		MCDRequest mcdRequest = null;
		MCDRequestParameters mcdRequestParameters = null;
		MCDRequestParameter mcdRequestParameter = null;
		MCDValue mcdValue = null;
		int dataType;

		mcdRequest = getRequest(mcdDiagComPrimitive);
		if (mcdRequest == null) {
			return false;
		}

		mcdRequestParameters = getRequestParameters(mcdRequest);
		if (mcdRequestParameters == null) {
			return false;
		}

		mcdRequestParameter = getRequestParameterByName(mcdRequestParameters, requestParameterName);
		if (mcdRequestParameter == null) {
			return false;
		}

		mcdValue = getValue(mcdRequestParameter);
		if (mcdValue == null) {
			return false;
		}

		dataType = getDataType(mcdValue);
		if (dataType == -1) {
			return false;
		}

		// 3 is the data type eA_BYTEFIELD
		if (dataType != 3) {
			lastError = "The datatype does not match eA_BYTEFIELD";
			logger.warn(lastError);
			return false;
		}

		// setBytefield is silent on failure, so lastError still holds whatever message was
		// recorded earlier.
		if (setBytefield(mcdValue, value) == false) {
			return false;
		}

		if (setValue(mcdRequestParameter, mcdValue) == false) {
			return false;
		}

		return true;
	}

	/**
	 * Same lookup chain as the bytefield setter, but it requires type code 14 and writes the text
	 * through setUnicode2String.
	 */
	public boolean setRequestParameterAsString(MCDDiagComPrimitive mcdDiagComPrimitive,
			String requestParameterName, String value) {
		MCDRequest mcdRequest = null;
		MCDRequestParameters mcdRequestParameters = null;
		MCDRequestParameter mcdRequestParameter = null;
		MCDValue mcdValue = null;
		int dataType;

		// Get the mcdRequest
		mcdRequest = getRequest(mcdDiagComPrimitive);
		if (mcdRequest == null) {
			return false;
		}

		// Get the mcdRequestParameters
		mcdRequestParameters = getRequestParameters(mcdRequest);
		if (mcdRequestParameters == null) {
			return false;
		}

		// Get the mcdRequestParameter
		mcdRequestParameter = getRequestParameterByName(mcdRequestParameters, requestParameterName);
		if (mcdRequestParameter == null) {
			return false;
		}

		// Get mcdValue
		mcdValue = getValue(mcdRequestParameter);
		if (mcdValue == null) {
			return false;
		}

		dataType = getDataType(mcdValue);
		if (dataType == -1) {
			return false;
		}

		// 14 is the data type eA_UNICODE2STRING
		if (dataType != 14) {
			lastError = "The datatype of a MCDValue does not match the expected value eA_UNICODE2STRING";
			logger.warn(lastError);
			return false;
		}

		// Set the unicode2string in the mcdValue
		if (setUnicode2String(mcdValue, value) == false) {
			return false;
		}

		// Set the mcdValue in the mcdRequestParameter
		if (setValue(mcdRequestParameter, mcdValue) == false) {
			return false;
		}

		return true;
	}

	/**
	 * Same lookup chain, requiring type code 11; the long value is passed through to setUint32.
	 */
	public boolean setRequestParameterAsUInt32(MCDDiagComPrimitive mcdDiagComPrimitive, String requestParameterName,
			long value) {
		MCDRequest mcdRequest = null;
		MCDRequestParameters mcdRequestParameters = null;
		MCDRequestParameter mcdRequestParameter = null;
		MCDValue mcdValue = null;
		int dataType;

		mcdRequest = getRequest(mcdDiagComPrimitive);
		if (mcdRequest == null) {
			return false;
		}

		mcdRequestParameters = getRequestParameters(mcdRequest);
		if (mcdRequestParameters == null) {
			return false;
		}

		mcdRequestParameter = getRequestParameterByName(mcdRequestParameters, requestParameterName);
		if (mcdRequestParameter == null) {
			return false;
		}

		mcdValue = getValue(mcdRequestParameter);
		if (mcdValue == null) {
			return false;
		}

		dataType = getDataType(mcdValue);
		if (dataType == -1) {
			return false;
		}

		// 11 is the data type eA_UINT32
		if (dataType != 11) {
			lastError = "The datatype does not match eA_UINT32";
			logger.warn(lastError);
			return false;
		}

		if (setUint32(mcdValue, value) == false) {
			return false;
		}

		if (setValue(mcdRequestParameter, mcdValue) == false) {
			return false;
		}

		return true;
	}

	/**
	 * Sends one data block with its sequence counter as a 32-bit value and the bytes as a
	 * bytefield, and counts the bytes only after a single all-positive response.
	 */
	public boolean transferDataService(long blockSequenceCounter, byte[] data) {
		MCDDiagComPrimitive primitive = null;
		MCDResult result = null;

		// Prepare primitive DS_TransDataDownl
		primitive = createDiagComPrimitiveByName("DS_TransDataDownl");
		if (primitive == null) {
			return false;
		}

		// Prepare RequestParameter PA_BlockSequeCount
		if (setRequestParameterAsUInt32(primitive, "PA_BlockSequeCount", blockSequenceCounter) == false) {
			return false;
		}

		// Prepare RequestParameter PA_TransRequeParamRecor
		if (setRequestParameterAsBytefield(primitive, "PA_TransRequeParamRecor", data) == false) {
			return false;
		}

		// Execute primitive.
		result = executeDiagComPrimtive(primitive, 1);
		if (result == null) {
			return false;
		}

		// Check result
		if (checkResultOnePositive(result) == false) {
			return false;
		}

		// Counting after acceptance keeps rejected blocks out of the total; for example three
		// accepted blocks of 4093 bytes add 12279.
		m_NumberOfBytesFlashed += data.length;
		return true;
	}

	/**
	 * Overload for response parameters, used by getResponseParameterAsBytefield.
	 */
	private MCDValue getValue(MCDResponseParameter mcdResponseParameter) {
		try {
			return mcdResponseParameter.getValue();
		} catch (MCDException ex) {
			lastError = "Could not get the MCDValue from a MCDResponseParameter";
			logger.error(lastError, ex);
			return null;
		}
	}

	/**
	 * Segment count, or -1 with lastError set; the private getNumberOfBytesToFlash tests for -1.
	 */
	public long getCount(MCDDbFlashSegments flashSegments) {
		try {
			return flashSegments.getCount();
		} catch (MCDException ex) {
			lastError = "Could not get the count from MCDDbFlashSegments";
			logger.error(lastError, ex);
			return -1;
		}

	}

	/**
	 * Returns "" with lastError set when the session name cannot be read.
	 */
	public String getShortName(MCDDbFlashSession flashSession) {
		try {
			return flashSession.getShortName();
		} catch (MCDException ex) {
			lastError = "Could not get the shortname from a flashsession";
			logger.error(lastError, ex);
			return "";
		}
	}

	/**
	 * Used by checkResultOnePositive and printFirstResponse; -1 marks failure.
	 */
	private long getCount(MCDResponses mcdResponses) {
		try {
			return mcdResponses.getCount();
		} catch (MCDException ex) {
			lastError = "Coult not get the number of responses from the object MCDResponses";
			logger.error(lastError, ex);
			return -1;
		}
	}

	/**
	 * Sums the binary data lengths of the block's segments, or returns -1 if the segments, their
	 * count, any segment or its data cannot be read. The count is read twice: once directly for a
	 * debug line, with failures only printed, and once through getCount, which decides.
	 */
	private long getNumberOfBytesToFlash(MCDDbFlashDataBlock flashDataBlock) {
		long nrOfBytesToFlash = 0;
		MCDDbFlashSegments flashSegments = null;
		MCDDbFlashSegment flashSegment = null;
		long segmentCount = 0;
		byte[] binaryData = null;
		logger.info("Get Flash seg");

		flashSegments = getFlashSegments(flashDataBlock);
		if (flashSegments == null) {
			logger.info( "fss is null");
			return -1;
		}
		try {
			logger.debug("get count {}",String.valueOf( (flashSegments.getCount())));
		} catch (MCDException e) {
			
			e.printStackTrace();
		}

		segmentCount = getCount(flashSegments);
		if (segmentCount == -1) {
			logger.info("fss count is null");
			return -1;
		}

		for (int j = 0; j < segmentCount; ++j) {

			flashSegment = getFlashSegment(flashSegments, j);
			// The short-name log runs before the null check; its empty catch takes the exception a
			// null segment raises, so the null check below still decides.
			try {
				logger.debug( "Flash segment is {}", flashSegment.getShortName());
			} catch (Exception ex) {
				
			}
			if (flashSegment == null) {
				return -1;
			}

			binaryData = getBinaryData(flashSegment);
			if (binaryData == null) {
				return -1;
			}

			// Counts the length of the binary data as returned, not the segment's uncompressed
			// size.
			nrOfBytesToFlash += binaryData.length;
		}

		return nrOfBytesToFlash;
	}
}
