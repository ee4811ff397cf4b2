package com.quaterio.Zenbetor.job;

import asam.d.MCDDataType;
import asam.d.MCDDbFlashDataBlocks;
import asam.d.MCDDbFlashSession;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDException;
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
import asam.d.MCDSingleEcuJob;
import asam.d.MCDValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//CCEXEMPT CommentStyleCheck

/**
 * Wrapper which wraps all MCD functions into own functions which log the exceptions.
 */
public class SecurityAccessWrapperZenbetor {
  /**
   * Logger.
   */
  private static Logger logger = LoggerFactory.getLogger(SecurityAccessWrapperZenbetor.class);

  /**
   * The last error which has occured.
   */
  private String lastError = "";

  /**
   * MCDRequestParameters object to call the input parameters.
   */
  private MCDRequestParameters mcdInputParameters;

  /**
   * MCDJobApi object to send results.
   */
  private MCDJobApi mcdJobApi;

  /**
   * MCDLogicalLink object to create diagnostic primitives.
   */
  private MCDLogicalLink mcdLogicalLink;

  /**
   * Contains the current MCDSingleEcuJob.
   */
  private MCDSingleEcuJob mcdJob;

  /**
   * Initializes the class.
   * @param newMcdInputParameters MCDRequestParameters
   * @param newMcdJobApi MCDJobApi
   * @param newMcdLogicalLink MCDLogicalLink
   * @param newMcdJob MCDSingleEcuJob
   */
  public SecurityAccessWrapperZenbetor(final MCDRequestParameters newMcdInputParameters, final MCDJobApi newMcdJobApi, final MCDLogicalLink newMcdLogicalLink, final MCDSingleEcuJob newMcdJob) {
    // The references are stored as given. Nothing here checks them for null.
    mcdInputParameters = newMcdInputParameters;
    mcdJobApi = newMcdJobApi;
    mcdLogicalLink = newMcdLogicalLink;
    mcdJob = newMcdJob;
  }

  /**
   * Checks is the MCDResult has a ExecutionState of eALL_POSITIVE and has only one response.
   * @param mcdResult MCDResult.
   * @return "true" if MCDResult has only one response and "false" if it has not.
   */
  private boolean checkResultOnePositive(final MCDResult mcdResult) {
	  

    // Each helper below returns its sentinel (null or -1) after setting lastError. Each check only
    // stops here without writing a new message.
    final MCDResultState mcdResultState = getResultState(mcdResult);
    if (mcdResultState == null) {
      return false;
    }
    final int executionState = getExecutionState(mcdResultState);
    if (executionState == -1) {
      return false;
    }

    // eALL_POSITIVE
    if (executionState != 25353) {
      lastError = "Execution state of the MCDResult is not eALL_POSITIVE"; //$NON-NLS
      logger.warn(lastError); //$NON-NLS
      
      return false;
    }

    final MCDResponses mcdResponses = getResponses(mcdResult);
    if (mcdResponses == null) {
      return false;
    }

    final long count = getCount(mcdResponses);
    if (count == -1) {
      return false;
    }

    // Exactly one response is required. Zero responses and several responses are both rejected.
    if (count != 1) {
      lastError = "The MCDResult has not only one response."; //$NON-NLS
      logger.warn(lastError); //$NON-NLS
      return false;
    }

    return true;
  }

  /**
   * Gets the byte array from a MCDValue.
   * @param mcdValue MCDValue.
   * @return MCDValue as byte array or null on error.
   */
  private byte[] getBytefield(final MCDValue mcdValue) {
    try {
      return mcdValue.getBytefield();
    } catch (final MCDException e) {
      // This logs the failure but does not set lastError.
      logger.warn("Seed data exception  " + e); //$NON-NLS
      return null;
    }
  }

  /**
   * Gets the data type from a MCDValue.
   * @param mcdValue MCDValue.
   * @return The data type from a MCDValue or "-1" on error.
   */
  private int getDataType(final MCDValue mcdValue) {
    try {
      return mcdValue.getDataType();
    } catch (final MCDException e) {
      lastError = "Could not get the data type from a MCDValue."; //$NON-NLS
      logger.error(lastError, e);
      return -1;
    }
  }

  /**
   * Gets the execution state from a MCDResultState.
   * @param mcdResultState MCDResultState.
   * @return The execution state from a MCDResultState or "-1" on error.
   */
  private int getExecutionState(final MCDResultState mcdResultState) {
    try {
      return mcdResultState.getExecutionState();
    } catch (final MCDException e) {
      lastError = "Could not get the execution state from a MCDResultState"; //$NON-NLS
      logger.error(lastError, e);
      return -1;
    }
  }

  /**
   * Gets the request parameter from the input parameters.
   * @param name Parameter name.
   * @return The request parameter from the input parameters or "null" on error.
   */
  private MCDRequestParameter getInputParameterByName(final String name) {
    return getRequestParameterByName(mcdInputParameters, name);
  }

  /**
   * Gets MCDRequest from MCDDiagComPrimitive.
   * @param mcdDiagComPrimitive MCDDiagComPrimitive.
   * @return MCDRequest from MCDDiagComPrimitive or "null" on error.
   */
  private MCDRequest getRequest(final MCDDiagComPrimitive mcdDiagComPrimitive) {
    try {
      return mcdDiagComPrimitive.getRequest();
    } catch (final MCDException e) {
      lastError = "Could not get the request from a MCDDiagComPrimitive"; //$NON-NLS
      logger.error(lastError, e);
      return null;
    }
  }

  /**
   * Gets MCDRequestParameters from a MCDRequest.
   * @param mcdRequest MCDRequest.
   * @return MCDRequestParameters from MCDRequest or "null" on error.
   */
  private MCDRequestParameters getRequestParameters(final MCDRequest mcdRequest) {
    try {
      return mcdRequest.getRequestParameters();
    } catch (final MCDException e) {
      lastError = "Could not get the MCDRequestParameters from a MCDRequest."; //$NON-NLS
      logger.error(lastError, e);
      return null;
    }
  }

  /**
   * Gets the response by index from the MCDResponses object.
   * @param mcdResponses Object.
   * @param index Of the response.
   * @return The response by index from the MCDResponses object or "null" on error.
   */
  private MCDResponse getResponse(final MCDResponses mcdResponses, final int index) {
    // The int index is widened because getItemByIndex takes a long.
    final long longIndex = index;
    try {
      return mcdResponses.getItemByIndex(longIndex);
    } catch (final MCDException e) {
      lastError = "Could not get response " + String.valueOf(index) + " from MCDResponses"; //$NON-NLS
      logger.error(lastError, e);
      return null;
    }
  }

  /**
   * Gets the response parameter as byte array.
   * @param mcdResponse MCDResponse.
   * @param parameterName Name of the response parameter.
   * @return The response parameter as byte array from the MCDResponse or "null" on error.
   */
  private byte[] getResponseParameterAsBytefield(final MCDResponse mcdResponse, final String parameterName) {
    final MCDResponseParameters mcdResponseParameters = getResponseParameters(mcdResponse);
    if (mcdResponseParameters == null) {
      return null;
    }

    final MCDResponseParameter mcdResponseParameter = getResponseParameterByName(mcdResponseParameters, parameterName);
    if (mcdResponseParameter == null) {
      return null;
    }

    final MCDValue mcdValue = getValue(mcdResponseParameter);
    if (mcdValue == null) {
      return null;
    }

    final int dataType = getDataType(mcdValue);
    if (dataType == -1) {
      return null;
    }

    return getBytefield(mcdValue);
  }

  /**
   * Gets the response parameter with a name from the MCDResponseParameters.
   * @param mcdResponseParameters Object.
   * @param parameterName Name of the response parameter.
   * @return The response parameter with a name from the MCDResponseParameters or "null" on error.
   */
  private MCDResponseParameter getResponseParameterByName(final MCDResponseParameters mcdResponseParameters, final String parameterName) {
    try {
      return mcdResponseParameters.getItemByName(parameterName);
    } catch (final MCDException e) {
      lastError = "Could not get the response parameter with name <" + parameterName + "> from the MCDResponseParameters"; //$NON-NLS
      logger.error(lastError, e);
      return null;
    }
  }

  /**
   * Gets the response parameters from the MCDResponse.
   * @param mcdResponse MCDResponse.
   * @return The response parameters from the MCDResponse or "null" on error.
   */
  private MCDResponseParameters getResponseParameters(final MCDResponse mcdResponse) {
    try {
      return mcdResponse.getResponseParameters();
    } catch (final MCDException e) {
      lastError = "Could not get the response parameters from the MCDResponse"; //$NON-NLS
      logger.error(lastError, e);
      return null;
    }
  }

  /**
   * Gets the responses from the MCDResult.
   * @param mcdResult MCDResult.
   * @return The responses from the MCDResult or "null" on error.
   */
  private MCDResponses getResponses(final MCDResult mcdResult) {
    try {
      return mcdResult.getResponses();
    } catch (final MCDException e) {
      lastError = "Could not get the responses from a MCDResult"; //$NON-NLS
      logger.error(lastError, e);
      return null;
    }
  }

  /**
   * Gets the MCDResultState from the MCDResult.
   * @param mcdResult MCDResult.
   * @return The MCDResultState from the MCDResult or "null" on error.
   */
  private MCDResultState getResultState(final MCDResult mcdResult) {
    try {
      return mcdResult.getResultState();
    } catch (final MCDException e) {
      lastError = "Could not get the MCDResultState from a MCDResult"; //$NON-NLS
      logger.error(lastError, e);
      return null;
    }
  }

  /**
   * Gets the string from a enum.
   * @param value Enum value.
   * @return The string from a enum value.
   */
  private String getStringFromEnum(final int value) {
    // Gives the numeric enum value, not its name.
    return String.valueOf(value);
  }

  /**
   * Gets UInt32 from the MCDValue.
   * @param mcdValue MCDValue.
   * @return The UInt32 from the MCDValue or "-1" on error.
   */
  private long getUInt32(final MCDValue mcdValue) {
    long temp = -1;
    try {
      temp = mcdValue.getUint32();
  	  return temp;
    } catch (final MCDException e) {
      return -1;
    }
  }

  /**
   * Gets the Unicode2String from the MCDValue.
   * @param mcdValue MCDValue.
   * @return The Unicode2String from the MCDValue or an empty string on error.
   */
  private String getUnicode2String(final MCDValue mcdValue) {
	  
    try {
        return mcdValue.getUnicode2string();
      } catch (final MCDException e) {
        lastError = "Could not get Unicode2String from MCDValue"; //$NON-NLS
        logger.error(lastError, e);
        // An empty string is also the error value, so it cannot be told apart from a real empty
        // value.
        return "";
      }
  }

  /**
   * Gets MCDValue from MCDRequestParameter.
   * @param mcdRequestParam MCDRequestParameter.
   * @return MCDValue from MCDRequestParameter or "null" on error.
   */
  private MCDValue getValue(final MCDRequestParameter mcdRequestParam) {
    try {
      return mcdRequestParam.getValue();
    } catch (final MCDException e) {
      lastError = "Could not get the MCDValue from a MCDRequestParameter"; //$NON-NLS
      logger.error(lastError, e);
      return null;
    }
  }

  /**
   * Converts the MCDValue to a readable string.
   * @param mcdValueTmp MCDValue.
   * @return MCDValue to a readable string or "null" if the value is null.
   */
  private String mcdValueToString(final MCDValue mcdValueTmp) {
    if (mcdValueTmp == null) {
      return null;
    }

    // Bytefield
    try {
      if (mcdValueTmp.getDataType() == MCDDataType.eA_BYTEFIELD) {
        String msg = "";

        final byte[] arrByte = mcdValueTmp.getBytefield();
        for (int i = 0; i < arrByte.length; i++) {
          // Java bytes are signed. Adding 256 maps them to 0..255 so %02X prints two digits.
          // Example: byte -1 becomes 255 and prints "FF ".
          int b = arrByte[i];
          if (b < 0) {
            b += 256;
          }
          msg += String.format("%02X ", b); //$NON-NLS
        }
        // Every result carries its data type name, so the log shows how the bytes were read.
        msg += "(eA_BYTEFIELD)"; //$NON-NLS

        return msg;
      }

      // UInt32
      if (mcdValueTmp.getDataType() == MCDDataType.eA_UINT32) {
        return String.valueOf(mcdValueTmp.getUint32() + " (eA_UINT32)"); //$NON-NLS
      }

      // Unicode2String
      if (mcdValueTmp.getDataType() == MCDDataType.eA_UNICODE2STRING) {
        return String.valueOf(mcdValueTmp.getUnicode2string() + " (eA_UNICODE2STRING)"); //$NON-NLS
      }

      // Any other data type
      return "??? (" + getStringFromEnum(mcdValueTmp.getDataType()) + ")"; //$NON-NLS
    } catch (final MCDException e) {
      e.printStackTrace();
    }

    // Reached only after an MCDException above, which is printed to standard error and not to the
    // logger.
    return "MCDException";
  }

  /**
   * Prints the first response.
   * @param mcdResultTmp MCDResult.
   */
  private void printFirstResponse(final MCDResult mcdResultTmp) {
    final MCDResponses mcdResponses = getResponses(mcdResultTmp);
    if (mcdResponses == null) {
      return;
    }

    // getCount returns -1 on error, which falls into the NO RESPONSE branch.
    if (getCount(mcdResponses) > 0) {
      final MCDResponse mcdResponse = getResponse(mcdResponses, 0);
      if (mcdResponse != null) {
        try {
          String msg = String.format("ResponseMessage = %s", mcdValueToString(mcdResponse.getResponseMessage())); //$NON-NLS
          logger.info(msg);
        } catch (final MCDException e) {
          logger.error("ResponseMessage = FAILED TO GET RESPONSE, INTERNAL D-SERVER ERROR", e); //$NON-NLS
        }
      }
    } else {
      logger.info("ResponseMessage = NO RESPONSE"); //$NON-NLS
    }
  }

  /**
   * Prints the MCDDiagComPrimitive request
   * @param mcdDiagcomPrimitiveTmp MCDDiagComPrimitive.
   * @param internalTabTmp Tabulator.
   */
  private void printRequest(final MCDDiagComPrimitive mcdDiagcomPrimitiveTmp, final int internalTabTmp) {
    if (mcdDiagcomPrimitiveTmp == null) {
      return;
    }

    // RequestMessage
    String msg;
    try {
      msg = tab(internalTabTmp) + "RequestMessage  = " + mcdValueToString(mcdDiagcomPrimitiveTmp.getRequest().getPDU()); //$NON-NLS

      logger.info(msg);
    } catch (final MCDException e) {
      logger.warn(e.getMessage());
    }
  }

  /**
   * Prints the MCDResponse.
   * @param mcdResponse MCDResponse.
   * @param internalTabTmp Tabulator.
   */
  private void printResponse(final MCDResponse mcdResponse, final int internalTabTmp) {
    try {
      // ShortName
      String msg = String.format("%sShortName = %s", tab(internalTabTmp), mcdResponse.getShortName()); //$NON-NLS
      logger.info(msg);

      // ResponseMessage
      msg = String.format("%sResponseMessage = %s", tab(internalTabTmp), mcdValueToString(mcdResponse.getResponseMessage())); //$NON-NLS
      logger.info(msg);

      final MCDResponseParameters mcdResponseParameters = mcdResponse.getResponseParameters();
      if (mcdResponseParameters != null) {
        for (int i = 0; i < mcdResponseParameters.getCount(); i++) {
          final MCDResponseParameter mcdResponseParameter = mcdResponseParameters.getItemByIndex(i);

          msg = String.format("%sResponseParam(%s):", tab(internalTabTmp), String.valueOf(i)); //$NON-NLS
          logger.info(msg);
          // Parameters are printed one level deeper than their response.
          printResponseParameter(mcdResponseParameter, internalTabTmp + 1); // print the response parameter
        }
      } else {
        msg = String.format("%sResponseParams = null", tab(internalTabTmp)); //$NON-NLS
        logger.info(msg);
      }
    } catch (final MCDException e) {
      logger.error(e.getMessage(), e);
    }
  }

  /**
   * Prints the MCD response parameter.
   * @param mcdResponseParameter
   * @param internalTabTmp
   */
  private void printResponseParameter(final MCDResponseParameter mcdResponseParameter, final int internalTabTmp) {
    try {
      // ShortName
      String msg = String.format("%sShortName = %s", tab(internalTabTmp), mcdResponseParameter.getShortName()); //$NON-NLS
      logger.info(msg);

      // Value
      msg = String.format("%sValue = %s", tab(internalTabTmp), mcdValueToString(mcdResponseParameter.getValue())); //$NON-NLS
      logger.info(msg);

      // Type
      msg = String.format("%sType = %s", tab(internalTabTmp), getStringFromEnum(mcdResponseParameter.getType())); //$NON-NLS
      logger.info(msg);

      if (mcdResponseParameter.getParameters() != null) {
        // Nested parameters are printed recursively, one level deeper each time. The depth follows
        // the parameter nesting.
        for (int i = 0; i < mcdResponseParameter.getParameters().getCount(); i++) {
          final MCDResponseParameter parameterN = mcdResponseParameter.getParameters().getItemByIndex(i);

          msg = String.format("%sParameter(%s):", tab(internalTabTmp), String.valueOf(i)); //$NON-NLS
          logger.info(msg);

          printResponseParameter(parameterN, internalTabTmp + 1);
        }
      }
    } catch (final MCDException e) {
      // Errors here go to standard error, not the logger.
      e.printStackTrace();
    }
  }

  /**
   * Prints the MCDResult.
   * @param mcdResultTmp MCDResult.
   */
  private void printResult(final MCDResult mcdResultTmp) {
    if (mcdResultTmp == null) {
      return;
    }

    String msg = "";

    logger.info("MCDResult:"); //$NON-NLS

    try {
      // ResultState
      if (mcdResultTmp.getResultState() == null) {
        msg = String.format("%sResultState = null", tab(1)); //$NON-NLS
        logger.info(msg);
      } else {
        msg = String.format("%sResultState:", tab(1)); //$NON-NLS
        logger.info(msg);
        printResultState(mcdResultTmp.getResultState(), 2);
      }

      // Error
      if (mcdResultTmp.hasError()) {
        msg = String.format("%sError = %s", tab(1), mcdResultTmp.getError().getVendorCodeDescription()); //$NON-NLS
        logger.warn(msg);
      }

      // Responses
      if (mcdResultTmp.getResponses() != null) {
        final MCDResponses mcdResponses = mcdResultTmp.getResponses();

        msg = String.format("%sNumber of responses = %s", tab(1), String.valueOf(mcdResponses.getCount())); //$NON-NLS
        logger.info(msg);

        for (int i = 0; i < mcdResponses.getCount(); i++) {
          final MCDResponse mcdResponse = mcdResponses.getItemByIndex(i);
          if (mcdResponse == null) {
            msg = String.format("%sResponse(%s) = null", tab(1), String.valueOf(i)); //$NON-NLS
            logger.info(msg);
          } else {
            msg = String.format("%sResponse(%s):", tab(1), String.valueOf(i)); //$NON-NLS
            logger.info(msg);
            printResponse(mcdResponse, 2);
          }
        }
      } else {
        msg = String.format("%sResponses = null", tab(1)); //$NON-NLS
        logger.info(msg);
      }
    } catch (final MCDException e) {
      // The vendor code description from the D-server is used as the log text.
      msg = e.getError().getVendorCodeDescription();
      logger.error("Exception occured in printResult: " + msg, e); //$NON-NLS
    }
  }

  /**
   * Prints the MCD result state.
   * @param mcdResultStateTmp MCDResultState.
   * @param internalTabTmp Tabulator.
   */
  private void printResultState(final MCDResultState mcdResultStateTmp, final int internalTabTmp) {
    String msg;
    try {
      // ExecutionState
      msg = String.format("%sExecutionState = %s", tab(internalTabTmp), getStringFromEnum(mcdResultStateTmp.getExecutionState())); //$NON-NLS
      logger.info(msg);

      // LogicalLinkState
      msg = String.format("%sLogicalLinkState = %s", tab(internalTabTmp), getStringFromEnum(mcdResultStateTmp.getLogicalLinkState())); //$NON-NLS
      logger.info(msg);
    } catch (final MCDException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets the MCDValue as byte array.
   * @param mcdValue MCDValue.
   * @param byteField Byte array for the MCDValue.
   * @return "true" if operation succedds and "false" on error.
   */
  private boolean setBytefield(final MCDValue mcdValue, final byte[] byteField) {
    try {
      mcdValue.setBytefield(byteField);
      return true;
    } catch (final MCDException e) {
      return false;
    }
  }

  /**
   * Sets the MCDValue as UInt32.
   * @param mcdValue MCDValue.
   * @param uint32 UInt32 for the MCDValue.
   * @return "true" if operation succedds and "false" on error.
   */
  private boolean setUint32(final MCDValue mcdValue, final long uint32) {
    try {
      mcdValue.setUint32(uint32);
      return true;
    } catch (final MCDException e) {
      lastError = "Could not set the MCDValue with type Uint32"; //$NON-NLS
      logger.error(lastError, e);
      return false;
    }
  }

  /**
   * Sets the MCDValue as Unicode2String.
   * @param mcdValue MCDValue.
   * @param unicode2string Unicode2String for the MCDValue.
   * @return "true" if operation succedds and "false" on error.
   */
  private boolean setUnicode2String(final MCDValue mcdValue, final String unicode2string) {
    try {
      mcdValue.setUnicode2string(unicode2string);
      return true;
    } catch (final MCDException e) {
      return false;
    }
  }

  /**
   * Sets the MCDValue at MCDRequestParameter.
   * @param mcdRequestParameter
   * @param mcdValue MCDValue.
   * @return "true" if operation succedds and "false" on error.
   */
  private boolean setValue(final MCDRequestParameter mcdRequestParameter, final MCDValue mcdValue) {
    try {
          mcdRequestParameter.setValue(mcdValue);
          // Logs the parameter short name and its value on every successful assignment.
          logger.info("Param value set as  ::" + mcdRequestParameter.getShortName() + " " + mcdValue.getValueAsString()); //$NON-NLS

      return true;
    } catch (final MCDException e) {
      // Getting the short name can itself throw. In that case a shorter message without the name
      // is used.
      try {
        lastError = "Could not set the MCDValue of a MCDRequestParameter: " + mcdRequestParameter.getShortName() + e.getMessage(); //$NON-NLS
      } catch (final MCDException e1) {
        lastError = "Could not set the MCDValue of a MCDRequestParameter: "; //$NON-NLS
        logger.warn(e1.getMessage());
      }
      logger.error(lastError, e);
      return false;
    }
  }

  /**
   * Generates a tabulator string to use for logging.
   * @param number Indicates for which tabulator level the string is to be generated.
   * @return Tabulator string.
   */
  private String tab(final int number) {
    String ret = "";

    // Four spaces per level. Example: tab(2) gives 8 spaces, and a level of zero or less gives "".
    for (int i = 0; i < number; i++) {
      ret = ret + "    "; //$NON-NLS
    }

    return ret;
  }

  /**
   * Converts a long value to big-endian bytes and returns the lowest bytes.
   * @param value Long value to convert.
   * @param end Number of least significant bytes to return.
   * @return The last "end" bytes of the big-endian representation.
   */
  public static byte[] toByta(final long value, final int end) {
    // Big-endian layout: index 0 holds the most significant byte and index 7 the least.
    final byte bytes[] = {(byte) (value >> 56 & 0xFF),
                          (byte) (value >> 48 & 0xFF),
                          (byte) (value >> 40 & 0xFF),
                          (byte) (value >> 32 & 0xFF),
                          (byte) (value >> 24 & 0xFF),
                          (byte) (value >> 16 & 0xFF),
                          (byte) (value >> 8 & 0xFF),
                          (byte) (value >> 0 & 0xFF)};

    // end must be 0 to 8. A negative end makes this allocation throw. An end above 8 gives a
    // negative source offset, so arraycopy throws.
    final byte newBytes[] = new byte[end];
    // Keeps the last end bytes and drops the high ones. Example: value 0x1234 with end 2 gives
    // {0x12, 0x34}; with end 1 it gives {0x34}.
    System.arraycopy(bytes, 8 - end, newBytes, 0, end);

    return newBytes;
  }

  /**
   * Big-endian bytes are converted to a long value.
   * @param byta Byte array.
   * @return long value.
   */
  public static long toLong(final byte byta[]) {
    // A null array reads as 0, the same as an empty one.
    if (byta == null) {
      return 0;
    }

    // Right-aligns the input in 8 bytes with zeros in front, so shorter arrays read as unsigned.
    // Example: {0x01, 0x02} gives 258. An empty array gives 0. More than 8 bytes makes the start
    // index negative and throws.
    final byte[] padded = new byte[8];
    for (int i = 8 - byta.length, j = 0; i < 8; i++, j++) {
      padded[i] = byta[j];
    }

    // Each byte is masked with 0xff so it is not sign-extended. A full 8-byte input with the top
    // bit set still gives a negative long.
    return ((long) (padded[0] & 0xff) << 56) | ((long) (padded[1] & 0xff) << 48) | ((long) (padded[2] & 0xff) << 40) | ((long) (padded[3] & 0xff) << 32) | ((long) (padded[4] & 0xff) << 24)
           | ((long) (padded[5] & 0xff) << 16) | ((long) (padded[6] & 0xff) << 8) | ((long) (padded[7] & 0xff) << 0);
  }
  // #########################
  // Public methods
  // #########################

  /**
   * Reads the active diagnostic session type.
   * return DiagnosticSessionType
   */
  public String ReadActiveDiagnosticSession()
  {
	  // Stays empty on every failure, so "" means the session type could not be read.
	  String dgnSessionType = "";
try
{
	MCDDiagComPrimitive mcdDiagComPrimRead = mcdLogicalLink.createDiagComPrimitiveByName("DS_ReadDataByIdent");
	
	MCDRequestParameter mcdReqParam = mcdDiagComPrimRead.getRequest().getRequestParameters().getItemByName("PA_DataIdent");
    MCDValue mcdVal = mcdReqParam.getValue();
    mcdVal.setUnicode2string("ActiveDiagnosticSession");
    mcdReqParam.setValue(mcdVal);
    
    MCDResult mcdResult= executeDiagComPrimtive(mcdDiagComPrimRead,1);
  	// A null result, a missing response or a missing parameter throws. The catch then returns the
  	// empty string.
  	dgnSessionType = mcdResult.getResponses().getItemByIndex(0).getResponseParameters().getItemByName("PA_DataRecor")
  			.getParameters().getItemByName("PA_DiagnSessiType").getValue().getValueAsString();	
}
catch(Exception e)
{
	lastError = "Could not read the active diagnostic session"; //$NON-NLS
	logger.error(lastError, e);
	return dgnSessionType;
}
    
  return  dgnSessionType ;
  }
  
  
  /**
   * Creates the MCDDiagComPrimitive by the name from the diagnostic layer.
   * @param diagComPrimitiveName
   * @return The MCDDiagComPrimitive by the name from the diagnostic layer or "null" on error.
   */
  public MCDDiagComPrimitive createDiagComPrimitiveByName(final String diagComPrimitiveName) {
    try {
      return mcdLogicalLink.createDiagComPrimitiveByName(diagComPrimitiveName);
    } catch (final MCDException e) {
      lastError = "Could not create MCDDiagComPrimitive with name <" + diagComPrimitiveName + ">"; //$NON-NLS
      logger.error(lastError, e);
      return null;
    }
  }

  /**
   * Executes a MCDDiagComPrimitive.
   * @param mcdDiagComPrimitive MCDDiagComPrimitive.
   * @param log_level 1 logs request, result and first response; 2 logs request and result.
   * @return MCDResult or "null" on error.
   */
  public MCDResult executeDiagComPrimtive(final MCDDiagComPrimitive mcdDiagComPrimitive, final int log_level) {
    try {
      final MCDResult mcdResult = mcdDiagComPrimitive.executeSync();
      // Logging runs after executeSync, so it shows the request as sent and the result as
      // received. Any level other than 1 or 2 logs nothing.
      if (log_level==1) {
        printRequest(mcdDiagComPrimitive, 0);
        printResult(mcdResult);
        printFirstResponse(mcdResult);
      }
      else if (log_level==2){
    	  printRequest(mcdDiagComPrimitive, 0);
          printResult(mcdResult);
      }
      return mcdResult;
    } catch (final MCDException e) {
      // On failure the caller gets null and the D-server's vendor code description in lastError.
      lastError = "Exception at execution of MCDDiagComPrimitive: " + e.getError().getVendorCodeDescription(); //$NON-NLS
      logger.error(lastError, e);
      return null;
    }
  }

  /**
   * Gets the count from the dataBlocks.
   * @param dataBlocks MCDDbFlashDataBlocks.
   * @return The count from the dataBlocks.
   */
  public long getCount(final MCDDbFlashDataBlocks dataBlocks) {
    try {
      return dataBlocks.getCount();
    } catch (final MCDException e) {
      lastError = "Could not get the count from the dataBlocks"; //$NON-NLS
      logger.error(lastError, e);
      // -1 marks a failed read, separate from a real count of zero.
      return -1;
    }
  }

  /**
   * Gets the string from the input parameters.
   * @param name Parameter name.
   * @return The string from the input parameters or an empty string on error.
   */
  public String getInputParameterAsString(final String name) {
    String inputValue;
	logger.info("Input parameter name is "+name);
		
	final MCDRequestParameter param = getInputParameterByName(name);
    if (param == null) {
      return "";
    }

    final MCDValue mcdValue = getValue(param);
    if (mcdValue == null) {
      return "";
    }

    // eA_UNICODE2STRING
    if (getDataType(mcdValue) != 14) {
      return "";
    }

    inputValue = getUnicode2String(mcdValue);
    // An empty string can mean an empty input or a failed read. Both give the same result.
    if ("".equals(inputValue)) { //$NON-NLS
      return "";
    }

    return inputValue;
    
  }
  
  
  public String getLastError() {
    return lastError;
  }

  /**
   * Gets the request parameter by the name from the MCDRequestParameters.
   * @param mcdRequestParameters MCDRequestParameters.
   * @param name Parameter name.
   * @return The request parameter by the name from the MCDRequestParameters or "null" on error.
   */
  public MCDRequestParameter getRequestParameterByName(final MCDRequestParameters mcdRequestParameters, final String name) {
    try {
      return mcdRequestParameters.getItemByName(name);
    } catch (final MCDException e) {
      lastError = "Could not get the request parameter <" + name + "> from a MCDRequestParameters"; //$NON-NLS
      logger.error(lastError, e);
      return null;
    }
  }

  public String getShortName(final MCDDbFlashSession mcdDbFlashSession) {
    try {
      return mcdDbFlashSession.getShortName();
    } catch (final MCDException e) {
      lastError = "Could not get the shortname from a flashsession"; //$NON-NLS
      logger.error(lastError, e);
      // An empty name is returned on failure.
      return "";
    }
  }




  public boolean gotoSession(final String sessionName) {
    MCDDiagComPrimitive mcdDiagComPrimitive;

    mcdDiagComPrimitive = createDiagComPrimitiveByName("DS_DiagnSessiContr");
    if (mcdDiagComPrimitive == null) {
      return false;
    }

    if (!setRequestParameterAsString(mcdDiagComPrimitive, "PA_DiagnSessiType", sessionName)) { //$NON-NLS
      return false;
    }

    MCDResult mcdResult;
      // Log level 1 also prints the first response message.
      mcdResult = executeDiagComPrimtive(mcdDiagComPrimitive, 1);
    if (mcdResult == null) {
      return false;
    }

    if (!checkResultOnePositive(mcdResult)) {
      return false;
    }

    try {
          	  // Waits 600 ms after a positive session change before reporting success.
          	  Thread.sleep(600);
    	  }
    	  catch (InterruptedException e)
    	  {
    		  // An interrupt only shortens the wait, and the method still returns true. Catching
    		  // the exception clears the thread's interrupt status.
    		  e.printStackTrace();
    	  }

    return true;
  }

  public int readAlgorithmNumber() {
	int algorithmNumber=1;
    try 
    {
	    
	  MCDDiagComPrimitive mcdDiagComPrimRead = mcdLogicalLink.createDiagComPrimitiveByName("DS_ReadDataByIdent");
	  MCDRequestParameter mcdReqParam = mcdDiagComPrimRead.getRequest().getRequestParameters().getItemByName("PA_DataIdent");
	  MCDValue mcdVal = mcdReqParam.getValue();
	  mcdVal.setUnicode2string("SecurityAlgorithmNumber");
	  mcdReqParam.setValue(mcdVal);
	    
	  MCDResult mcdResult= executeDiagComPrimtive(mcdDiagComPrimRead,1);
	  // Only a value containing "Des128" gives 1. Any other algorithm gives -1.
	  if(mcdResult.getResponses().getItemByIndex(0).getResponseParameters().getItemByName("PA_DataRecor")
  			.getParameters().getItemByName("PA_Algor").getValue().getValueAsString().contains("Des128"))
		  algorithmNumber  = 1;
	  else
		  algorithmNumber  = -1;		 
    }
    catch(Exception e)
    {
    
		// Any failure, including a null result, also gives -1. This is the same value as an
		// unsupported algorithm.
		logger.error("alg number exception",e);  	
      return -1;
    }
    
  
    return  algorithmNumber;   
    
    

  }

  public boolean requestChangeDiagnosticSessionControl(final String requestSessionName) {
	  boolean retVal = true;
	    try {
	        MCDDiagComPrimitive mcdDiagComPrimRead = mcdLogicalLink.createDiagComPrimitiveByName("DS_DiagnSessiContr");
	        
	    	MCDRequestParameter mcdReqParam = mcdDiagComPrimRead.getRequest().getRequestParameters().getItemByName("PA_DiagnSessiType");
	        MCDValue mcdVal = mcdReqParam.getValue();
	        mcdVal.setUnicode2string(requestSessionName);
	        mcdReqParam.setValue(mcdVal);
	        
	        MCDResult mcdResult= executeDiagComPrimtive(mcdDiagComPrimRead,1);
	      	// This lookup's return value is not used. It only throws when the first response or
	      	// the parameter cannot be reached, which ends in false.
	      	mcdResult.getResponses().getItemByIndex(0).getResponseParameters().getItemByName("PA_DiagnSessiType");
	      	// eALL_POSITIVE
	      	if(mcdResult.getResultState().getExecutionState() == 25353)
	      		return retVal;
	    }
	    catch(Exception e)
	    {
		  
	      return false;
	    }
	    return false;
	    

  }

  public byte[] requestSeed(final String securityAccessType) throws MCDException {
    MCDDiagComPrimitive mcdDiagComPrimitive;

    mcdDiagComPrimitive = createDiagComPrimitiveByName("DS_SecurAccesRequeSeed");
    if (mcdDiagComPrimitive == null) {
      return null;
    }

    // The access type must be a Unicode string parameter. Otherwise setRequestParameterAsString
    // rejects it.
    if (!setRequestParameterAsString(mcdDiagComPrimitive, "PA_SecurAccesType", securityAccessType)) { //$NON-NLS
      return null;
    }

    MCDResult mcdResult;
    // Log level 2 prints the request and the result, but not the first response separately.
    mcdResult = executeDiagComPrimtive(mcdDiagComPrimitive, 2);
    if (mcdResult == null) {
      return null;
    }

    if (!checkResultOnePositive(mcdResult)) {
      return null;
    }

    MCDResponses mcdResponses = getResponses(mcdResult);
    if (mcdResponses == null) {
      return null;
    }

    MCDResponse mcdResponse = getResponse(mcdResponses, 0);
    if (mcdResponse == null) {
      return null;
    }

    // PA_SeedValue
    MCDResponseParameters responseInhalt = getResponseParameters(mcdResponse);
    if (responseInhalt == null) {
      return null;
    }
    MCDResponseParameter parameter = getResponseParameterByName(responseInhalt, "PA_SeedValue"); //$NON-NLS
    if (parameter == null) {
      return null;
    }
    // The seed bytes sit in DOP_SeedValue, nested inside PA_SeedValue. An MCDException from these
    // calls is not caught here and reaches the caller.
    byte[] paKostel = parameter.getParameters().getItemByName("DOP_SeedValue").getValue().getBytefield(); //$NON-NLS
    return paKostel;
    
    
  }

  public void sendFinalResult(final String progressDescription, final String securAccesStatu) {
	  try {
		  // Builds one result with a single response created at the link's database location. It
		  // then fills the two output parameters by name.
		  MCDResult result =  mcdJob.createResult(1795, 0, "", 0, "", 0);  
		  MCDResponseParameters responseParameters = result.getResponses().add(mcdLogicalLink.getDbObject().getDbLocation(), true).getResponseParameters();

	        MCDResponseParameter params = responseParameters.getItemByName("OP_SecurAccesStatu");
	    	MCDValue mcdVal = params.getValue();	        	    	
	        // The status is written as a Unicode string. The description below goes through
	        // setValueAsString.
	        mcdVal.setUnicode2string(securAccesStatu);	        
	        params.setValue(mcdVal);
	        
	        MCDResponseParameter params2 = responseParameters.getItemByName("OP_SecurAccesProgrDescr");
	        MCDValue mcdVal2 = params2.getValue();
	        mcdVal2.setValueAsString(progressDescription);
	        params2.setValue(mcdVal2);        
	        // Any MCDException up to and including sending ends the method, after it is logged and
	        // stored in lastError.
	        mcdJobApi.sendFinalResult(result);
	    } catch (MCDException ex) {
	        // The final result could not be created or sent.
	        lastError = "Could not create or send the final result"; //$NON-NLS
	        logger.error(lastError, ex);
	    	
	    }
  
  }

   public void sendIntermediateResult(final String progressDescription, final String securAccesStatu) {
    try {
 
        // Intermediate results travel as a collection, here holding one result.
        MCDResults mcdResults = mcdJob.createResultCollection();
        MCDResult result =  mcdJob.createResult(1795, 0, "", 0, "", 0);
        MCDResponseParameters responseParameters = result.getResponses().add(mcdLogicalLink.getDbObject().getDbLocation(), true).getResponseParameters();
        
   
            MCDResponseParameter params = responseParameters.getItemByName("OP_SecurAccesProgrDescr");
            MCDValue mcdVal = params.getValue();
            mcdVal.setValueAsString(progressDescription);            
            params.setValue(mcdVal);
   
            MCDResponseParameter params2 = responseParameters.getItemByName("OP_SecurAccesStatu");
            MCDValue mcdVal2 = params2.getValue();
            mcdVal2.setUnicode2string(securAccesStatu);            
            params2.setValue(mcdVal2);
            	
	     mcdResults.addWithContent(result);
	     mcdJobApi.sendIntermediateResults(mcdResults);
        
    }
    catch (MCDException ex) {
        // The intermediate result could not be created or sent.
    	logger.warn("Exception method" + ex.getMessage());
    }
    
  }

  public boolean sendKey(final String secAccessType, final byte[] key) throws MCDException {
    MCDDiagComPrimitive mcdDiagComPrimitive;

    mcdDiagComPrimitive = createDiagComPrimitiveByName("DS_SecurAccesSendKey");
    if (mcdDiagComPrimitive == null) {
      return false;
    }

    if (!setRequestParameterAsString(mcdDiagComPrimitive, "PA_SecurAccesType", secAccessType)) { //$NON-NLS
      return false;
    }

    // The key goes into DOP_KeyValue, nested under PA_KeyValue. The access type is set first, then
    // the key, then the request is executed. An MCDException from this lookup reaches the caller.
    MCDRequestParameter params = mcdDiagComPrimitive.getRequest().getRequestParameters().getItemByName("PA_KeyValue").getParameters().getItemByName("DOP_KeyValue");
    MCDValue mcdVal = params.getValue();
    mcdVal.setBytefield(key);
    params.setValue(mcdVal);

    
    MCDResult mcdResult = executeDiagComPrimtive(mcdDiagComPrimitive, 2);
    if (mcdResult == null) {
      return false;
    }

    // Success requires one all-positive response, the same rule used for the seed request.
    if (!checkResultOnePositive(mcdResult)) {
      return false;
    }

    return true;

  }

  public boolean setRequestParameterAsBytefield(final MCDDiagComPrimitive mcdDiagComPrimitive, final String parameterName, final byte[] bytefield) {
    MCDRequest mcdRequest = getRequest(mcdDiagComPrimitive);
    if (mcdRequest == null) {
      return false;
    }

    MCDRequestParameters mcdRequestParameters = getRequestParameters(mcdRequest);
    if (mcdRequestParameters == null) {
      return false;
    }

    final MCDRequestParameter mcdRequestParameter = getRequestParameterByName(mcdRequestParameters, parameterName);
    if (mcdRequestParameter == null) {
      return false;
    }

    final MCDValue mcdValue = getValue(mcdRequestParameter);
    if (mcdValue == null) {
      return false;
    }

    final int dataType = getDataType(mcdValue);
    if (dataType == -1) {
      return false;
    }

    // eA_BYTEFIELD
    if (dataType != 3) {
      lastError = "The datatype does not match eA_BYTEFIELD"; //$NON-NLS
      logger.warn(lastError);
      return false;
    }

    // setBytefield reports failure without a message, so lastError is not updated on this path.
    if (!setBytefield(mcdValue, bytefield)) {
      return false;
    }

    // The updated value is assigned back to the parameter after it is modified.
    if (!setValue(mcdRequestParameter, mcdValue)) {
      return false;
    }

    return true;
  }

  public boolean setRequestParameterAsString(final MCDDiagComPrimitive mcdDiagComPrimitive, final String parameterName, final String unicode2string) {
    final MCDRequest mcdRequest = getRequest(mcdDiagComPrimitive);
    if (mcdRequest == null) {
      return false;
    }

    final MCDRequestParameters mcdRequestParameters = getRequestParameters(mcdRequest);
    if (mcdRequestParameters == null) {
      return false;
    }

    final MCDRequestParameter mcdRequestParameter = getRequestParameterByName(mcdRequestParameters, parameterName);
    if (mcdRequestParameter == null) {
      return false;
    }

    final MCDValue mcdValue = getValue(mcdRequestParameter);
    if (mcdValue == null) {
      return false;
    }

    final int dataType = getDataType(mcdValue);
    if (dataType == -1) {
      return false;
    }

    // eA_UNICODE2STRING
    if (dataType != 14) {
      lastError = "The datatype of a MCDValue does not match the expected value eA_UNICODE2STRING"; //$NON-NLS
      logger.warn(lastError);
      return false;
    }

    // A failure here leaves lastError unchanged.
    if (!setUnicode2String(mcdValue, unicode2string)) {
      return false;
    }

    if (!setValue(mcdRequestParameter, mcdValue)) {
      return false;
    }

    return true;
  }

  public boolean setRequestParameterAsUInt32(final MCDDiagComPrimitive mcdDiagComPrimitive, final String parameterName, final long uint32) {
    final MCDRequest mcdRequest = getRequest(mcdDiagComPrimitive);
    if (mcdRequest == null) {
      return false;
    }

    final MCDRequestParameters mcdRequestParameters = getRequestParameters(mcdRequest);
    if (mcdRequestParameters == null) {
      return false;
    }

    final MCDRequestParameter mcdRequestParameter = getRequestParameterByName(mcdRequestParameters, parameterName);
    if (mcdRequestParameter == null) {
      return false;
    }

    final MCDValue mcdValue = getValue(mcdRequestParameter);
    if (mcdValue == null) {
      return false;
    }

    final int dataType = getDataType(mcdValue);
    if (dataType == -1) {
      return false;
    }

    // eA_UINT32
    if (dataType != 11) {
      lastError = "The datatype does not match eA_UINT32"; //$NON-NLS
      logger.info(lastError);

      return false;
    }

    if (!setUint32(mcdValue, uint32)) {
      return false;
    }

    if (!setValue(mcdRequestParameter, mcdValue)) {
      return false;
    }

    return true;

  }

  private long getCount(final MCDResponses mcdResponses) {
    try {
      return mcdResponses.getCount();
    } catch (final MCDException e) {
      lastError = "Could not get the number of responses from the object MCDResponses"; //$NON-NLS
      logger.error(lastError, e);
      return -1;
    }
  }

  private MCDValue getValue(final MCDResponseParameter mcdResponseParameter) {
    try {
      return mcdResponseParameter.getValue();
    } catch (final MCDException e) {
      lastError = "Could not get the MCDValue from a MCDResponseParameter"; //$NON-NLS
      logger.error(lastError, e);
      return null;
    }
  }

}
