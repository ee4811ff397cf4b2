/*
 * Checks and describes the ident data of a flash session against a live ECU. logExpectedIdents
 * walks the session's expected idents and gathers each one's allowed values through
 * collectIdentValues. It then runs the ident's read service on the logical link through
 * readIdentFromEcu and stops at the first value that is missing or not allowed. readOwnIdent reads
 * one own ident of one data block the same way. describeExpectedIdents builds text for the same
 * expectations without contacting the ECU. The other methods read session properties and return a
 * fallback instead of throwing, and setFlashSession attaches a session to a flash job.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDbDataPrimitive;
import asam.d.MCDDbFlashDataBlock;
import asam.d.MCDDbFlashDataBlocks;
import asam.d.MCDDbFlashIdent;
import asam.d.MCDDbFlashIdents;
import asam.d.MCDDbFlashSession;
import asam.d.MCDDbIdentDescription;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDException;
import asam.d.MCDFlashJob;
import asam.d.MCDNamedObject;
import asam.d.MCDParameter;
import asam.d.MCDResponse;
import asam.d.MCDResponseParameters;
import asam.d.MCDResponses;
import asam.d.MCDResult;
import asam.d.MCDSystem;
import asam.d.MCDValue;
import asam.d.MCDValues;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveExecution;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.ComEventForwarder;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class FlashSessionLogic {

  private static final Logger logger = LoggerFactory.getLogger(FlashSessionLogic.class);

  /**
   * Any failure, including a null session, is logged and reported as false.
   */
  public static boolean isDownload(MCDDbFlashSession dbFlashSession) {
    try {
      return dbFlashSession.isDownload();
    } catch (Exception ex1) {
      logger.error("Failed to get isDownload flag!", ex1);
    }
    return false;
  }

  /**
   * A null key makes isEmpty throw, which lands in the silent catch. A null key, an empty key and
   * a failed read therefore all come back as "" without logging.
   */
  public static String getFlashKey(MCDDbFlashSession dbFlashSession) {
    try {
      String flashKey = dbFlashSession.getFlashKey();
      if (!flashKey.isEmpty()) {
        return flashKey;
      }
    } catch (Exception ex1) {
      // not important
    }
    return "";
  }

  /**
   * Returns true at the first data block whose flash data In2sMCDServerApi reports as late bound.
   * A session with no blocks, or a failure while iterating, gives false.
   */
  public static boolean hasLateBoundFlashFile(MCDDbFlashSession dbFlashSession) {
    try {
      MCDDbFlashDataBlocks dataBlocks = dbFlashSession.getDbDataBlocks();
      long pos = 0, size = dataBlocks.getCount();
      while (pos < size) {
        MCDDbFlashDataBlock dataBlock = dataBlocks.getItemByIndex(pos);
        if (In2sMCDServerApi.isLateBoundFlashFile(dataBlock.getDbFlashData())) {
          return true;
        }
        pos++;
      }
    } catch (Exception ex1) {
      logger.error("Failed to get isLateBoundFlashFile flag!", ex1);
    }
    return false;
  }

  /**
   * 0 is both the fallback on failure and a possible real priority.
   */
  public static long getPriority(MCDDbFlashSession dbFlashSession) {
    try {
      return dbFlashSession.getPriority();
    } catch (Exception ex1) {
      logger.error("Can not get getPriority!", ex1);
    }
    return 0;
  }

  /**
   * Each expected ident is read from the ECU and checked against its allowed values. The trace is
   * always logged at warn. A mismatch or a failure while checking raises FLASH_SESSION_NOT_VALID.
   */
  public static void logExpectedIdents(
      MCDDbFlashSession dbFlashSession,
      McdLogicalLink mcdLogicalLink,
      MCDSystem interpreter,
      ComEventForwarder eventListenerSupport) {
    // Set on the first mismatch or on any exception; it decides whether the method throws after
    // the trace is logged.
    boolean nomatch = false;
    StringBuilder traceMessage = new StringBuilder();

    try {
      MCDDbFlashIdents dbExpectedIdents = dbFlashSession.getDbExpectedIdents();
      long pos = 0, size = dbExpectedIdents.getCount();
      while (pos < size) {
        // get expected result
        MCDDbFlashIdent dbFlashIdent = dbExpectedIdents.getItemByIndex(pos);
        // Every ident after the first starts on a new line, so the trace holds one block per
        // ident, numbered by its index.
        if (pos > 0) {
          traceMessage.append("\r\n");
        }
        traceMessage
            .append(pos + "  \"" + dbFlashIdent.getShortName() + I18NRTManager.getString("ExcpectedValue"));
        // The allowed values are collected into a set and also written into the trace. A failure
        // to read the value list is passed to logAndThrow inside collectIdentValues.
        Collection<String> expectedIdents = FlashSessionLogic
                .collectIdentValues(dbFlashIdent, traceMessage);

        traceMessage.append("\r\n");
        MCDDbIdentDescription readDbIdentDescription = dbFlashIdent.getReadDbIdentDescription();
        // Goes online if needed and executes the ident's read service; null means no usable value
        // was obtained.
        String currentIdent = FlashSessionLogic
            .readIdentFromEcu(
                readDbIdentDescription,
                readDbIdentDescription.getDbDataPrimitive(),
                mcdLogicalLink,
                traceMessage,
                interpreter,
                eventListenerSupport);

        // A null read, or a value outside the allowed set, ends the loop at once, so idents after
        // the first mismatch are never read from the ECU. The comparison is exact string equality
        // against the set.
        if (currentIdent == null || !expectedIdents.contains(currentIdent)) {
          nomatch = true;
          traceMessage.append(I18NRTManager.getString("NoMatching"));
          break;
        }
        pos++;
      }
      // nomatch is also false when the session has no expected idents. An empty list therefore
      // counts as a match, and nothing is thrown.
      if (!nomatch) {
        traceMessage.append(I18NRTManager.getString("Match"));
      }
    } catch (Exception ex1) {
      // An exception here is treated as a mismatch and raises FLASH_SESSION_NOT_VALID.
      nomatch = true;
      traceMessage.append(I18NRTManager.getString("GenerallError"));
      logger.error("Get Expected Ident Failed!", ex1);
    }

    logger.warn(traceMessage.toString());

    // The trace text becomes the error message, with no cause attached.
    if (nomatch) {
      DiagnosticUtils.logAndThrow(
          traceMessage.toString(), null, MCERROR.FLASH_SESSION_NOT_VALID);
    }
  }

  /**
   * Unlike collectIdentValues, failures here only shorten the text. A value that cannot be read is
   * skipped but its separator stays, so the values a, a failing one and c come out as "a", , "c".
   */
  private static void appendIdentValues(MCDDbFlashIdent dbFlashIdent, StringBuilder builder) {
    try {
      MCDValues identValues = dbFlashIdent.getIdentValues();
      long pos = 0, size = identValues.getCount();
      while (pos < size) {
        if (pos > 0) {
          builder.append(", ");
        }
        try {
          MCDValue identValue = identValues.getItemByIndex(pos);
          String currentIdentValue = identValue.getValueAsString();
          builder.append("\"" + currentIdentValue + "\"");
        } catch (Exception ex2) {
          // ignored
        }
        pos++;
      }
    } catch (Exception ex1) {
      // can not continue
    }
  }

  /**
   * dbDataBlock selects the data block and dbOwnIdent the own ident inside it, both by index. Any
   * failure, including an index out of range or a null read, is logged and gives null.
   */
  public static String readOwnIdent(
      MCDDbFlashSession dbFlashSession,
      McdLogicalLink mcdLogicalLink,
      int dbDataBlock,
      int dbOwnIdent,
      MCDSystem interpreter,
      ComEventForwarder eventListenerSupport) {
    StringBuilder traceMessage = new StringBuilder();
    String currentIdent = null;
    try {
      MCDDbIdentDescription readDbIdentDescription = dbFlashSession
          .getDbDataBlocks()
          .getItemByIndex(dbDataBlock)
          .getDbOwnIdents()
          .getItemByIndex(dbOwnIdent)
          .getReadDbIdentDescription();
      currentIdent = FlashSessionLogic
          .readIdentFromEcu(
              readDbIdentDescription,
              readDbIdentDescription.getDbDataPrimitive(),
              mcdLogicalLink,
              traceMessage,
              interpreter,
              eventListenerSupport);

      // Turns a null read into an exception, so it is logged like any other failure before null is
      // returned.
      if (currentIdent == null) {
        throw new MCDRMException("Get Own Ident From Ecu Failed");
      }
    } catch (Exception ex1) {
      traceMessage.append(I18NRTManager.getString("GenerallError"));
      logger.error("Get Expected Ident Failed!", ex1);
    }
    return currentIdent;
  }

  /**
   * Executes the identService and appends all messages to the given builder.
   *
   * @return null, if it fails, or the value of the response parameter as String
   */
  private static String readIdentFromEcu(
      MCDDbIdentDescription readDbIdentDescription,
      MCDDbDataPrimitive dbDataPrimitive,
      McdLogicalLink mcdLogicalLink,
      StringBuilder builder,
      MCDSystem interpreter,
      ComEventForwarder eventListenerSupport) {
    // A failure to go online is only logged. Execution continues, and any resulting error surfaces
    // from creating or executing the primitive below.
    try {
      if (!mcdLogicalLink.isOnline()) {
        mcdLogicalLink.getLink().gotoOnline();
      }
    } catch (MCDException e) {
      logger.error("Failed to go online!", e);
    }

    try {
      // A new primitive is created from the database object on every call.
      MCDDiagComPrimitive primitive = mcdLogicalLink.getLink().createDiagComPrimitiveByDbObject(dbDataPrimitive);
      McdPrimitiveExecution result = new McdPrimitiveExecution(
          interpreter, mcdLogicalLink, primitive, eventListenerSupport);
      // The service name and the request PDU in hex are written before execution, so they appear
      // in the trace even when execution fails.
      builder.append("    " + result.getDbPrimitive().getShortName()
                 + I18NRTManager.getString("REQ")
                 + DiagnosticUtils.bytesToHex(DiagComLogic.getRequestPdu(primitive.getRequest()))
                 + ", ");
      try {
        // Any execution failure is reported as NoResult and null, without logging.
        result.executeSync();
      } catch (Exception ex1) {
        builder.append(I18NRTManager.getString("NoResult"));
        return null;
      }
      builder.append(I18NRTManager.getString("RES") + result.resultsAsString() + ", ");
      // Only the first result is examined; any further results are ignored.
      List<MCDResult> results = result.takeResults(true);
      MCDResult mcdResultSet = null;
      if (results == null || results.isEmpty()) {
        builder.append(I18NRTManager.getString("NoResult"));
        return null;
      }
      mcdResultSet = results.iterator().next();

      // a negative result is reported as an exception
      try {
        ResultChecker.checkResult(result.getPrimitive(), mcdResultSet);
      } catch (Exception ex1) {
        builder.append(I18NRTManager.getString("NegResult") + ex1.getLocalizedMessage() + " ");
        return null;
      }

      // If the ident description has no response parameter, nothing is searched and the method
      // falls through to NoValue and null.
      MCDNamedObject namedObject = readDbIdentDescription.getDbResponseParameter();
      if (namedObject != null) {
        // if there's a response parameter we should search for it
        MCDResponses otxResponses = mcdResultSet.getResponses();
        if (otxResponses != null) {
          String parameterName = namedObject.getShortName();

          long responseCount = otxResponses.getCount();
          long pos = 0;
          // Searches the top-level parameters of every response, in order, for the first one whose
          // database short name equals the wanted name. Nested parameters are not searched.
          while (pos < responseCount) {
            MCDResponse otxResponse = otxResponses.getItemByIndex(pos);
            MCDResponseParameters otxParameters = otxResponse.getResponseParameters();
            if (otxParameters != null) {
              long pcount = otxParameters.getCount();
              long ppos = 0;
              while (ppos < pcount) {
                MCDParameter param = otxParameters.getItemByIndex(ppos);
                if (parameterName.equals(param.getDbObject().getShortName())) {
                  String vas = param.getValue().getValueAsString();
                  // A null value text becomes an IllegalArgumentException. That class is not in
                  // the interpreter package, so the RuntimeException handler below logs it,
                  // appends ErrorCap, and the method returns null.
                  if (vas == null) {
                    throw new IllegalArgumentException(
                        I18NRTManager.getString("NoValueAvailable"));
                  }
                  builder.append(I18NRTManager.getString("Value") + vas + "\" ");
                  return vas;
                }
                ppos++;
              }
            }

            pos++;
          }
        }
      }

    } catch (RuntimeException r1) {
      // exceptions of the OTX interpreter are passed on
      if (r1.getClass().getPackage().getName().startsWith("com.jalsazo.otx.interpreter")) {
        throw r1;
      }
      logger.error("Failed to execute referenced IdentService!", r1);
      builder.append(I18NRTManager.getString("ErrorCap"));
    } catch (Exception ex1) {
      logger.error("Failed to execute referenced IdentService!", ex1);
      builder.append(I18NRTManager.getString("ErrorCap"));
    }

    // Reached after any caught failure, and when no matching response parameter exists.
    builder.append(I18NRTManager.getString("NoValue"));
    return null;
  }

  /**
   * @param dbFlashIdent The flash ident to examine
   * @param builder A String builder for nicer debug output
   * @return The identValues as a collection
   */
  public static Collection<String> collectIdentValues(
      MCDDbFlashIdent dbFlashIdent, StringBuilder builder) {
    // A HashSet drops duplicate values and does not keep their order; logExpectedIdents only calls
    // contains on it.
    Collection<String> identValues = new HashSet<>();
    try {
      MCDValues otxIdentValues = dbFlashIdent.getIdentValues();
      long pos = 0, size = otxIdentValues.getCount();
      while (pos < size) {
        if (pos > 0) {
          builder.append(", ");
        }
        MCDValue identValue = otxIdentValues.getItemByIndex(pos);
        try {
          String vas = identValue.getValueAsString();
          builder.append("\"" + vas + "\"");
          identValues.add(vas);
        } catch (Exception e) {
          builder.append(I18NRTManager.getString("IdentValueFailed"));
          // The whole builder, including text from earlier idents, goes into the log message.
          logger.error("Failed to get current IdentValue" + builder.toString(), e);
        }
        pos++;
      }
    } catch (Exception ex1) {
      DiagnosticUtils.logAndThrow(
          I18NRTManager.getString("CatchIdentValueFailed"), ex1, MCERROR.GET_VALUE_FAILED);
      return null;
    }
    return identValues;
  }

  /**
   * i is the number of leading spaces on each line, produced by DiagnosticUtils.spaces. Nothing is
   * read from the ECU, and a failure stops the text where it is, returning the partial text.
   */
  public static String describeExpectedIdents(MCDDbFlashSession dbFlashSession, int i) {
    StringBuilder traceMessage = new StringBuilder();
    try {
      MCDDbFlashIdents dbExpectedIdents = dbFlashSession.getDbExpectedIdents();
      long pos = 0, size = dbExpectedIdents.getCount();
      while (pos < size) {
        // get expected result
        MCDDbFlashIdent dbFlashIdent = dbExpectedIdents.getItemByIndex(pos);
        if (pos > 0) {
          traceMessage.append(" \r\n");
        }

        traceMessage.append(DiagnosticUtils.spaces(i));
        traceMessage.append(pos + "  \"" + dbFlashIdent.getShortName() + "\"");
        try {
          // The read service name is optional in the text: if it cannot be read, the parenthesised
          // part is left out and the values still follow.
          MCDDbIdentDescription dbDiagCom = dbFlashIdent.getReadDbIdentDescription();
          traceMessage.append(
              "(" + dbDiagCom.getDbDataPrimitive().getShortName() + ")");
        } catch (Exception ex1) {
          // ok - can not continue
        }
        traceMessage.append(": ");
        appendIdentValues(dbFlashIdent, traceMessage);
        pos++;
      }
    } catch (Exception ex1) {
      // ok - can not report
    }
    return traceMessage.toString();
  }

  /**
   * Only MCDFlashJob primitives accept a session; for any other primitive the call does nothing.
   */
  public static void setFlashSession(MCDDiagComPrimitive primitive, MCDDbFlashSession session)
      throws MCDException {
    if (primitive instanceof MCDFlashJob) {
      ((MCDFlashJob) primitive).setSession(session);
    }
  }
}
