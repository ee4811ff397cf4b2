/*
 * Static helpers that turn diagnostic database elements into indented, human-readable text. Each
 * formatter starts with an indent from DiagnosticUtils.spaces(nLevel) and a short/long name pair
 * from DiagnosticUtils.appendParenthesized. When bSortFile is true, most of them add detail lines
 * joined with "\r\n". Children are rendered either through their own getFormatedString or by
 * calling formatParams, formatElements, formatUnitGroup, formatExponents, formatSdGroup or
 * formatSdElement at nLevel+2, so each level of nesting indents further. Most methods catch
 * exceptions and return whatever text was built so far; the two collection helpers return a
 * localized placeholder instead. The logger is the only shared state.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.DataType;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.elements.AddressRange;
import com.quaterio.rtmanager.shared.core.data.elements.DataElementSet;
import com.quaterio.rtmanager.shared.core.data.elements.DbDatabase;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagComEntry;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagService;
import com.quaterio.rtmanager.shared.core.data.elements.DbEntity;
import com.quaterio.rtmanager.shared.core.data.elements.DbEnvEntity;
import com.quaterio.rtmanager.shared.core.data.elements.DbFunctionClass;
import com.quaterio.rtmanager.shared.core.data.elements.DbObject;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.data.elements.DbTableRow;
import com.quaterio.rtmanager.shared.core.data.elements.DbPhysicalDim;
import com.quaterio.rtmanager.shared.core.data.elements.DbRequest;
import com.quaterio.rtmanager.shared.core.data.elements.DbStringList;
import com.quaterio.rtmanager.shared.core.data.elements.DbSubEntry;
import com.quaterio.rtmanager.shared.core.data.elements.DbUnit;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.FlashSecurity;
import com.quaterio.rtmanager.shared.core.data.elements.ParamNode;
import com.quaterio.rtmanager.shared.core.data.elements.ResponseElement;
import com.quaterio.rtmanager.shared.core.data.elements.ResultElement;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbTexttableEntry;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbUnitGroup;
import com.quaterio.rtmanager.shared.core.data.elements.SdCaption;
import com.quaterio.rtmanager.shared.core.data.elements.SdElement;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;
import com.quaterio.rtmanager.shared.core.data.elements.WritableBinaryValue;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

/**
 * Every public formatter takes the same (element, nLevel, nRadix, bSortFile) arguments; many
 * ignore nRadix, and some also ignore bSortFile.
 */
public class RtResponseFormatter {
	
	/**
	 * Shared by all formatters; only some catch blocks log, and the rest drop exceptions silently.
	 */
	private static final Logger logger = LoggerFactory.getLogger( RtResponseFormatter.class );
	/**
	 * Without bSortFile, or when there are no name objects, only the header line is returned.
	 * Otherwise the header is followed by one line per name object, indented by nLevel+2. Every
	 * line ends with "\r\n", so unlike the other formatters this result ends in a line break: two
	 * name objects give three lines and a trailing CRLF. There is no try block, so exceptions from
	 * the getters reach the caller.
	 */
	public static String formatNamedElement(DbDatabase obEl, int nLevel, int nRadix, boolean bSortFile) {
		String strText = DiagnosticUtils.spaces(nLevel) + DiagnosticUtils.appendParenthesized(obEl.getShortName(), obEl.getLongName());
		if (!bSortFile) return strText;
		Collection<NameObject> listNames = obEl.getNameObjects();
		if (listNames.isEmpty()) return strText;
		StringBuilder sb = new StringBuilder();
		// The header gets its own terminator because each name line in the loop also ends with
		// CRLF.
		sb.append(strText + "\r\n");
		// strText is reused to hold the child indent.
		strText = DiagnosticUtils.spaces(nLevel+2);
		for (NameObject obName : listNames) {
			sb.append(strText);
			sb.append(DiagnosticUtils.appendParenthesized(obName.getShortName(), obName.getLongName()) + "\r\n");
		}
		return sb.toString();
	}
	/** generate string of collection of elements */
	private static String formatElements(
		Collection<? extends ResponseElement> listdbParams, int nLevel, int nRadix, boolean bSortFile) {
		// Joins each element's own getFormatedString output with CRLF. nLevel is passed through
		// unchanged, so the caller sets the indentation; formatParams adds 2 instead. A null or
		// empty collection yields "". Any exception throws away the partial text and returns the
		// localized "RespnosToStringUnknown" string.
		try {
			if (listdbParams == null || listdbParams.isEmpty()) return "";
			StringBuilder sbValue = new StringBuilder();
			for (ResponseElement dbElement : listdbParams) {
				// The separator depends on whether anything has been written yet, not on the
				// current element's text. An empty first element therefore adds nothing, but a
				// later empty one still adds a CRLF.
				if (sbValue.length() != 0)
					sbValue.append("\r\n");
				String strText = dbElement.getFormatedString(nLevel, nRadix, bSortFile);
				if (!strText.isEmpty())
					sbValue.append(strText);
			}
			return sbValue.toString();
		} catch (Exception ex) {
			logger.error("Failed to get Formated Response string!", ex);
			return I18NRTManager.getString("RespnosToStringUnknown");
		}
	}
	/** generate string of diag com */
	public static String formatDiagCom(RtDbDiagCom obDiag, int nLevel, int nRadix, boolean bSortFile) {
		// The header holds the indent, then "0x" plus the service id and a space if there is an
		// id, then the names, then the semantic plus a space if there is one. For example, service
		// id "22" gives a "0x22 " prefix. With bSortFile, the request and then the results are
		// appended at nLevel+2. DataElementSet instances use getRequest and getResults(false);
		// other types use getDbRequest and getDbResult.
		StringBuilder sb = new StringBuilder();
		sb.append(DiagnosticUtils.spaces(nLevel));
		// service id if available
		String strExtra = obDiag.getServiceID();
		// The service id and semantic are read outside any try, so a null from either getter ends
		// the method with an exception.
		if (!strExtra.isEmpty()) {
			sb.append("0x");
			sb.append(strExtra);
			sb.append(" ");
		}
		sb.append(DiagnosticUtils.appendParenthesized(obDiag.getShortName(), obDiag.getLongName()	));
		strExtra = obDiag.getSemantic();
		if (!strExtra.isEmpty()) {
			sb.append(strExtra);
			sb.append(" ");
		}
		// In the compact form only the header line is returned.
		if (!bSortFile)
			return sb.toString();
		// request if available
		if (obDiag instanceof DataElementSet) {
			try {
				DbObject obRequest = ((DataElementSet)obDiag).getRequest();
				if (obRequest != null) {
					String strText = obRequest.getFormatedString(nLevel+2, nRadix, bSortFile);
					if (!strText.isEmpty()) {
						sb.append("\r\n");
						sb.append(strText);
					}
				}
			} catch (Exception ex) { // ignore
			}
		} else {
			try {
				DbObject obRequest = obDiag.getDbRequest();
				if (obRequest != null) {
					String strText = obRequest.getFormatedString(nLevel+2, nRadix, bSortFile);
					if (!strText.isEmpty()) {
						sb.append("\r\n");
						sb.append(strText);
					}
				}
			} catch (Exception ex) { // ignore
			}
		}
		// responses if available
		if (obDiag instanceof DataElementSet) {
			try {
				Collection<DiagResult> listResults = ((DataElementSet)obDiag).getResults(false);
				if (listResults != null && !listResults.isEmpty()) {
					for (DiagResult obResult : listResults) {
						// The check is on sb, not on the result text, so once the header exists
						// every result gets a leading CRLF, even one that renders empty.
						if (sb.length() != 0)
							sb.append("\r\n");
						String strText = obResult.getFormatedString(nLevel+2, nRadix, bSortFile);
						if (!strText.isEmpty())
							sb.append(strText);
					}
				}
			} catch (Exception ex) { // ignore
			}
		} else {
			try {
				DbObject obResp = obDiag.getDbResult();
				if (obResp != null) {
					String strText = obResp.getFormatedString(nLevel+2, nRadix, bSortFile);
					if (!strText.isEmpty()) {
						sb.append("\r\n");
						sb.append(strText);
					}
				}
			} catch (Exception ex) { // ignore
			}
		}
		return sb.toString();
	}
	/** generate string of request */
	public static String formatRequest(DbRequest obRequest, int nLevel, int nRadix, boolean bSortFile) {
		StringBuilder sbValue = new StringBuilder();
		// The PDU hex is computed before the try, so an exception from getRequestPdu or bytesToHex
		// reaches the caller.
		String strValue = DiagnosticUtils.bytesToHex(obRequest.getRequestPdu());
		try {
			// The compact form is "names: hex" with no indent, unlike the compact forms that start
			// with spaces(nLevel).
			if (!bSortFile) {
				sbValue.append(DiagnosticUtils.appendParenthesized(obRequest.getShortName(), obRequest.getLongName()));
				sbValue.append(": ");
				if (!strValue.isEmpty())
					sbValue.append(strValue);
				return sbValue.toString();
			}
			// In the full form the hex comes first on its own indented line (with a space before
			// the CRLF), then the indented names, then the parameters.
			if (!strValue.isEmpty()) {
				sbValue.append(DiagnosticUtils.spaces(nLevel));
				sbValue.append(strValue + " \r\n");
			}
			sbValue.append(DiagnosticUtils.spaces(nLevel));
			sbValue.append(DiagnosticUtils
					.appendParenthesized(obRequest.getShortName(), obRequest.getLongName()));
			// string of params if any
			Collection<? extends RtDbParam> listdbParams = (obRequest instanceof WritableBinaryValue)
					? ((WritableBinaryValue)obRequest).getParameters() : obRequest.getDbParams();
			// WritableBinaryValue requests supply their parameters through getParameters; all
			// other requests use getDbParams. formatParams indents them to nLevel+2.
			strValue = formatParams(listdbParams, nLevel, nRadix, bSortFile);
			if (!strValue.isEmpty()) {
				sbValue.append("\r\n");
				sbValue.append(strValue);
			}
		} catch (Exception ex) { // not formated
			// The failure is logged as a warning, and the text appended so far is still returned.
			logger.warn("Failed to get Request Formated String!", ex);
		}
		return sbValue.toString();
	}

	/** generate string of params */
	private static String formatParams(
		Collection<? extends RtDbParam> listdbParams, int nLevel, int nRadix, boolean bSortFile) {
		// Works like formatElements, except that each parameter is indented 2 deeper than the
		// level passed in, so callers pass their own level. For example, formatCase at level 4
		// puts its parameters at level 6. A null or empty collection gives "". On failure the
		// partial text is dropped and the localized "ParamsToStringUnknown" string is returned.
		try {
			if (listdbParams == null || listdbParams.isEmpty()) return "";
			StringBuilder sbValue = new StringBuilder();
			// Only the local copy changes; the caller's level is not affected.
			nLevel += 2;
			for (RtDbParam dbParam : listdbParams) {
				if (sbValue.length() != 0)
					sbValue.append("\r\n");
				String strText = dbParam.getFormatedString(nLevel, nRadix, bSortFile);
				if (!strText.isEmpty())
					sbValue.append(strText);
			}
			return sbValue.toString();
		} catch (Exception ex) {
			logger.error("Failed to get Formated Param string!", ex);
			return I18NRTManager.getString("ParamsToStringUnknown");
		}
	}
	/** generate string of result. */
	public static String formatResult(ResultElement obResponse, int nLevel, int nRadix, boolean bSortFile) {
		// The compact form is the indent plus the names. The full form has no header line for the
		// result itself: it is only the child entries, at the same nLevel, because formatElements
		// does not add indentation. DiagResult instances supply getParams; other results supply
		// getDbResponses.
		StringBuilder sb = new StringBuilder();
		try {
			if (!bSortFile) {
				// append returns the same builder, so the reassignment has no effect.
				sb = sb.append(DiagnosticUtils.spaces(nLevel));
				sb = sb.append(DiagnosticUtils
						.appendParenthesized(obResponse.getShortName(),obResponse.getLongName()));
				return sb.toString();
			}
			// entries if any
			Collection<? extends ResponseElement> listdbEntries = (obResponse instanceof DiagResult)
					? ((DiagResult)obResponse).getParams() : obResponse.getDbResponses();
			String strValue = formatElements(listdbEntries, nLevel, nRadix, bSortFile);
			if (!strValue.isEmpty())
				sb.append(strValue);
		} catch (Exception ex) { // not formated
			logger.error("Failed to get result formated String!", ex);
		}
		return sb.toString();
	}
	/** generate string of response. */
	public static String formatResponse(ResponseElement obResp, int nLevel, int nRadix, boolean bSortFile) {
		// Only ParamNode responses have a hex value, taken from getBytes; every other type uses
		// "". The hex is computed outside the try, so a failure in getBytes or bytesToHex reaches
		// the caller.
		StringBuilder sbValue = new StringBuilder();
		String strValue = (obResp instanceof ParamNode)
				? DiagnosticUtils.bytesToHex( ((ParamNode)obResp).getBytes()) : "";
		try {
			// The compact form is "names: " followed by the hex when there is any, with no indent.
			if (!bSortFile) {
				sbValue.append(DiagnosticUtils.appendParenthesized(obResp.getShortName(),
						obResp.getLongName()));
				sbValue.append(": ");
				if (obResp instanceof ParamNode && !strValue.isEmpty())
					sbValue.append(strValue);
				return sbValue.toString();
			}
			// In the full form the hex line is written only for a ParamNode with non-empty bytes,
			// and it sits above the indented names line.
			if (obResp instanceof ParamNode && !strValue.isEmpty()) {
				sbValue.append(DiagnosticUtils.spaces(nLevel));
				sbValue.append(strValue + " \r\n");
			}
			sbValue.append(DiagnosticUtils.spaces(nLevel));
			sbValue.append(DiagnosticUtils.appendParenthesized(obResp.getShortName(),
					obResp.getLongName()));
			// string of params if any
			Collection<? extends RtDbParam> listdbParams = (obResp instanceof ParamNode)
					? ((ParamNode)obResp).getParameters() : obResp.getDbParams();
			// ParamNode responses use getParameters and other responses use getDbParams; either
			// way they are rendered at nLevel+2.
			strValue = formatParams(listdbParams, nLevel, nRadix, bSortFile);
			if (!strValue.isEmpty()) {
				sbValue.append("\r\n");
				sbValue.append(strValue);
			}
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for response!", ex);
		}
		return sbValue.toString();
	}
	/** generate string of case. */
	public static String formatCase(DbEntity obCase, int nLevel, int nRadix, boolean bSortFile) {
		// Writes the header line, and when bSortFile is set, adds the case's parameters at
		// nLevel+2 on the following lines. On failure it logs and returns the partial text.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(obCase.getShortName(), obCase.getLongName()));
			if (!bSortFile)
				return sb.toString();
			// get list of params
			Collection<? extends RtDbParam> listdbParams = obCase.getDbParams();
			// string of params if any
			String strValue = formatParams(listdbParams, nLevel, nRadix, bSortFile);
			if (!strValue.isEmpty()) {
				sb.append("\r\n");
				sb.append(strValue);
			}
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for case!", ex);
		}
		return sb.toString();
	}
	/** generate string of env data */
	public static String formatEnvData(
		DbEnvEntity obEnvData, int nLevel, int nRadix, boolean bSortFile) {
		// Same shape as formatCase: a header line, then with bSortFile the environment data's
		// parameters at nLevel+2.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(obEnvData.getShortName(), obEnvData.getLongName()));
			if (!bSortFile)
				return sb.toString();
			// get list of params
			Collection<? extends RtDbParam> listdbParams = obEnvData.getDbParams();
			// string of params if any
			String strValue = formatParams(listdbParams, nLevel, nRadix, bSortFile);
			if (!strValue.isEmpty()) {
				sb.append("\r\n");
				sb.append(strValue);
			}
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for EnvData!", ex);
		}
		return sb.toString();
	}
	/** generate string of function class data */
	public static String formatFunctionClass(
		DbFunctionClass obFunctClass, int nLevel, int nRadix, boolean bSortFile) {
		// bSortFile is ignored here. The names always follow ": " as a quoted, comma-separated
		// list, so names a and b give `X: "a", "b"`. A null or empty name list leaves only the
		// header.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(obFunctClass.getShortName(), obFunctClass.getLongName()));
			// read names.
			Collection<String> listNames = obFunctClass.getNames();
			if (listNames == null || listNames.isEmpty())
				return sb.toString();
			sb.append(": ");
			int nIndex = 0;
			for (String strName : listNames) {
				// The counter exists only to skip the comma before the first name.
				if (nIndex++ != 0)
					sb.append(", ");
				sb.append("\"");
				sb.append(strName);
				sb.append("\"");
			}
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for FunctClass!", ex);
		}
		return sb.toString();
	}
	/** generate string of row */
	public static String formatRow(
		DbTableRow obParam, int nLevel, int nRadix, boolean bSortFile) {
		// A non-empty symbol is added in parentheses directly after the names, with no space, for
		// example "X(V)". With bSortFile, the parameters follow at nLevel+2.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(obParam.getShortName(), obParam.getLongName()));
			// get suffix if available
			String strValue = obParam.getSymbol();
			if (strValue != null && !strValue.isEmpty()) {
				sb.append("(");
				sb.append(strValue);
				sb.append(")");
			}
			if (!bSortFile)
				return sb.toString();
			// get list of params
			Collection<? extends RtDbParam> listdbParams = obParam.getDbParams();
			// string of params if any
			strValue = formatParams(listdbParams, nLevel, nRadix, bSortFile);
			if (!strValue.isEmpty()) {
				sb.append("\r\n");
				sb.append(strValue);
			}
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for Row!", ex);
		}
		return sb.toString();
	}
	/** generate string of text table entry */
	public static String formatTextTableEntry(
		RtDbTexttableEntry obDiagEntry, int nLevel, int nRadix, boolean bSortFile) {
		// The interval text is built with the caller's nRadix and appended after ": " when it is
		// non-empty. bSortFile is ignored. Failures are logged with the same message that
		// formatRow uses.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(
					obDiagEntry.getShortName(), obDiagEntry.getLongName()));
			// get string representation of interval
			String strValue = obDiagEntry.getIntervalString(nRadix);
			if (strValue != null && !strValue.isEmpty()) {
				sb.append(": ");
				sb.append(strValue);
			}
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for Row!", ex);
		}
		return sb.toString();
	}
	/** generate string of param */
	public static String formatParam(RtDbParam dbParam,
			int nLevel,
			int nRadix,
			boolean bSortFile) {
		// Writes "names: value". A radix of 0 or less is replaced by the parameter's own radix
		// before the value is formatted. For example, nRadix 0 with a parameter radix of 16 calls
		// getFormatedValue(16), and that same radix is then passed to the child parameters. Any
		// exception from the outer block is dropped without logging, and the text built so far is
		// returned.
		StringBuilder sbWrite = new StringBuilder();
		try {
			sbWrite.append(DiagnosticUtils.spaces(nLevel));
			sbWrite.append(DiagnosticUtils.appendParenthesized(dbParam.getShortName(), dbParam.getLongName()));
			// The data type is read before the radix is resolved; it decides which branch below
			// runs.
			DataType nType = dbParam.getDataType();
			if (nRadix <= 0) nRadix = dbParam.getRadix();
			sbWrite.append(": ");
			String strValue = dbParam.getFormatedValue(nRadix);
			if (strValue != null && !strValue.isEmpty())
				sbWrite.append(strValue);
			// DTC params are skipped here
			if (dbParam.getType() != RtDbParam.RtParamType.Dtc
					&& dbParam instanceof DbParameter) {
				try {
					if (nType != DataType.Parameter)
						try {
							((DbParameter)dbParam).setValueByIndex(nRadix);
						} catch (MCDRMException mcdrme) {
							sbWrite.append("  ");
							sbWrite.append(mcdrme.getLocalizedMessage());
						}
					else {
						strValue = DiagnosticUtils.bytesToHex(((DbParameter)dbParam)
								.getBytes());
						if (strValue != null && !strValue.isEmpty())
							sbWrite.append(" (" + strValue + ")");
					}
				} catch (Exception ex) { // ignore
				}
			}
			if (!bSortFile) {
				return sbWrite.toString();
			}
			// save list of params if any
			Collection<? extends RtDbParam> listdbParams = (dbParam instanceof DbParameter)
					? ((DbParameter)dbParam).getParameters() : dbParam.getDbParams();
			// DbParameter supplies its children through getParameters and other parameters use
			// getDbParams; they are rendered at nLevel+2 with the resolved radix.
			strValue = formatParams(listdbParams, nLevel, nRadix, bSortFile);
			if (!strValue.isEmpty()) {
				sbWrite.append("\r\n");
				sbWrite.append(strValue);
			}
		} catch (Exception ex1) {
		}
		return sbWrite.toString();
	}
	/** generate string of flash data */
	public static String formatFlashData(
		DbDiagService obFlashData, int nLevel, int nRadix, boolean bSortFile) {
		// Writes the header, then an optional summary line labelled with the localized "FlashKey"
		// text, then the string from getNameByIndex (called with nLevel as the index) as raw text
		// on its own line with no added indent. With bSortFile, each row from getRows is rendered
		// through its own getFormatedString at nLevel+2.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(obFlashData.getShortName(), obFlashData.getLongName()));
			// The summary has its own try, so a failure there still lets the name line and the
			// rows follow.
			try {
				String strValue = obFlashData.getSummary();
				if (!strValue.isEmpty()) {
					sb.append(" \r\n");
					sb.append(DiagnosticUtils.spaces(nLevel));
					sb.append(I18NRTManager.getString("FlashKey"));
					sb.append(strValue);
				}
			} catch (Exception ex) { // ignore
			}
			String strValue = obFlashData.getNameByIndex(nLevel);
			if (!strValue.isEmpty()) {
				sb.append(" \r\n");
				sb.append(strValue);
			}
			if (!bSortFile) return sb.toString();
			// enumerate data blocks
			Collection<DbDiagComEntry> listAddrRange = obFlashData.getRows();
			// If getRows returns null, the NullPointerException is caught by the outer handler and
			// the text built so far is returned without a log entry.
			if (listAddrRange.isEmpty())
				return sb.toString();
			nLevel = nLevel + 2;
			for (DbDiagComEntry obDiagRange : listAddrRange) {
				// The builder already holds the header, so every row gets a leading CRLF.
				if (sb.length() != 0)
					sb.append("\r\n");
				strValue = obDiagRange.getFormatedString(nLevel, nRadix, bSortFile);
				if (!strValue.isEmpty())
					sb.append(strValue);
			}
		} catch (Exception ex) { // not formated
		}
		return sb.toString();
	}
	/** generate string of data block. */
	public static String formatDataBlock(
		DbDiagComEntry obDataBlock, int nLevel, int nRadix, boolean bSortFile) {
		// The header is followed by up to four labelled lines, each in its own try so one failing
		// getter does not suppress the others. The getTimeout value goes under the "AddressOffset"
		// label, the data file name under "DataFileName", the group under "DataFormat", and the
		// code under "EncryptionCompressionMethod". With bSortFile, each AddressRange from
		// getVariants follows at nLevel+2.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(
					obDataBlock.getShortName(), obDataBlock.getLongName()));
			try {
				// This line is written whenever the getter succeeds, even for 0 (shown as "0").
				// Long.toHexString prints lowercase with no prefix, so 4096 becomes "1000"; a
				// negative value prints as 16 two's-complement digits.
				long lOffset = obDataBlock.getTimeout();
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append(I18NRTManager.getString("AddressOffset"));
				sb.append(Long.toHexString(lOffset));
			} catch (Exception ex) { // ignore
			}
			try {
				String strValue = obDataBlock.getDataFileName();
				// The string fields are printed only when non-empty; a null makes isEmpty throw,
				// and that throw is swallowed by this inner try.
				if (!strValue.isEmpty()) {
					sb.append(" \r\n");
					sb.append(DiagnosticUtils.spaces(nLevel));
					sb.append(I18NRTManager.getString("DataFileName"));
					sb.append(strValue);
				}
			} catch (Exception ex) { // ignore
			}
			try {
				String strValue = obDataBlock.getGroup();
				if (!strValue.isEmpty()) {
					sb.append(" \r\n");
					sb.append(DiagnosticUtils.spaces(nLevel));
					sb.append(I18NRTManager.getString("DataFormat"));
					sb.append(strValue);
				}
			} catch (Exception ex) { // ignore
			}
			try {
				String strValue = obDataBlock.getCode();
				if (!strValue.isEmpty()) {
					sb.append(" \r\n");
					sb.append(DiagnosticUtils.spaces(nLevel));
					sb.append(I18NRTManager.getString("EncryptionCompressionMethod"));
					sb.append(strValue);
				}
			} catch (Exception ex) { // ignore
			}
			if (!bSortFile) return sb.toString();
			// enumerate list of address ranges
			Collection<AddressRange> listAddrRange = obDataBlock.getVariants();
			// A null list from getVariants ends the method through the outer catch, keeping the
			// lines already written.
			if (listAddrRange.isEmpty())
				return sb.toString();
			nLevel = nLevel + 2;
			for (AddressRange obDiagRange : listAddrRange) {
				if (sb.length() != 0)
					sb.append("\r\n");
				String strValue = obDiagRange.getFormatedString(nLevel, nRadix, bSortFile);
				if (!strValue.isEmpty())
					sb.append(strValue);
			}
		} catch (Exception ex) { // not formated
		}
		return sb.toString();
	}
	/** generate string of address range. */
	public static String formatAddressRange(
		AddressRange obAddrRange, int nLevel, int nRadix, boolean bSortFile) {
		// The start address, end address, compressed size and uncompressed size are each printed
		// in lowercase hex under their localized labels whenever the getter succeeds, zero
		// included. nRadix and bSortFile are not used.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(
					obAddrRange.getShortName(), obAddrRange.getLongName()));
			try {
				long lValue = obAddrRange.getStartAddress();
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append(I18NRTManager.getString("StartAddress"));
				sb.append(Long.toHexString(lValue));
			} catch (Exception ex) { // ignore
			}
			try {
				long lValue = obAddrRange.getEndAddress();
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append(I18NRTManager.getString("EndAddress"));
				sb.append(Long.toHexString(lValue));
			} catch (Exception ex) { // ignore
			}
			try {
				long lValue = obAddrRange.getCompressedSize();
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append(I18NRTManager.getString("CompressedSize"));
				sb.append(Long.toHexString(lValue));
			} catch (Exception ex) { // ignore
			}
			try {
				long lValue = obAddrRange.getUncompressedSize();
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append(I18NRTManager.getString("UncompressedSize"));
				sb.append(Long.toHexString(lValue));
			} catch (Exception ex) { // ignore
			}
			// size of the binary data
			long lValue = obAddrRange.getData().length;
			sb.append(" \r\n");
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(I18NRTManager.getString("BinarySize"));
			sb.append(Long.toHexString(lValue));
		} catch (Exception ex) { // not formated
		}
		return sb.toString();
	}
	/** generate string of block size info. */
	public static String formatBlockSizeInfo(
		FlashSecurity obBlockSizeInfo, int nLevel, int nRadix, boolean bSortFile) {
		// Four string fields are printed only when non-empty, each on an indented line. Validity,
		// security method, checksum and signature use the "StartAddress", "EndAddress",
		// "CompressedSize" and "UncompressedSize" labels respectively. The signature is read
		// outside an inner try, so a failure there ends the method through the silent outer catch.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(
					obBlockSizeInfo.getShortName(), obBlockSizeInfo.getLongName()));
			try {
				String strValue = obBlockSizeInfo.getValidity();
				if (!strValue.isEmpty()) {
					sb.append(" \r\n");
					sb.append(DiagnosticUtils.spaces(nLevel));
					sb.append(I18NRTManager.getString("StartAddress"));
					sb.append(strValue);
				}
			} catch (Exception ex) { // ignore
			}
			try {
				String strValue = obBlockSizeInfo.getSecurityMethod();
				if (!strValue.isEmpty()) {
					sb.append(" \r\n");
					sb.append(DiagnosticUtils.spaces(nLevel));
					sb.append(I18NRTManager.getString("EndAddress"));
					sb.append(strValue);
				}
			} catch (Exception ex) { // ignore
			}
			try {
				String strValue = obBlockSizeInfo.getChecksum();
				if (!strValue.isEmpty()) {
					sb.append(" \r\n");
					sb.append(DiagnosticUtils.spaces(nLevel));
					sb.append(I18NRTManager.getString("CompressedSize"));
					sb.append(strValue);
				}
			} catch (Exception ex) { // ignore
			}
			String strValue = obBlockSizeInfo.getSignature();
			if (!strValue.isEmpty()) {
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append(I18NRTManager.getString("UncompressedSize"));
				sb.append(strValue);
			}
		} catch (Exception ex) { // not formated
		}
		return sb.toString();
	}
	/** generate string of trouble code. */
	public static String formatTroubleCode(
		DbSubEntry obTroubleCode, int nLevel, int nRadix, boolean bSortFile) {
		// The trouble code is printed in uppercase hex under "TroubleCode", so 0x1a2b becomes
		// "1A2B". The text is added under "DTCText" when non-empty. nRadix and bSortFile are not
		// used.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(
					obTroubleCode.getShortName(), obTroubleCode.getLongName()));
			try {
				long lValue = obTroubleCode.getTroubleCode();
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append(I18NRTManager.getString("TroubleCode"));
				sb.append(Long.toHexString(lValue).toUpperCase());
			} catch (Exception ex) { // ignore
			}
			String strValue = obTroubleCode.getText();
			if (!strValue.isEmpty()) {
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append(I18NRTManager.getString("DTCText"));
				sb.append(strValue);
			}
		} catch (Exception ex) { // not formated
		}
		return sb.toString();
	}
	/** generate string of unit with its unit groups and physical dimension */
	public static String formatCaseElement(
		DbUnit obCaseElement, int nLevel, int nRadix, boolean bSortFile) {
		// The display name is appended right after the names with no separator. With bSortFile,
		// each unit group is added at nLevel+2, followed by the physical dimension's exponents at
		// nLevel+2. Empty child texts are skipped, so they add no blank lines.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(
					obCaseElement.getShortName(), obCaseElement.getLongName()));
			sb.append(obCaseElement.getDisplayName());
			if (!bSortFile) return sb.toString();

			// unit group
			Collection<RtDbUnitGroup> listUnitGroups = obCaseElement.getUnitGroups();
			if (listUnitGroups != null && !listUnitGroups.isEmpty()) {
				for (RtDbUnitGroup dbUnitGroup : listUnitGroups) {
					// bSortFile is forced to false here; formatUnitGroup returns the same text
					// either way.
					String strText = formatUnitGroup(dbUnitGroup, nLevel + 2, nRadix, false);
					if (!strText.isEmpty()) {
						sb.append("\r\n");
						sb.append(strText);
					}
				}
			}
			// unit exponents
			DbPhysicalDim dbExponent = obCaseElement.getPhysicalDimension();
			if (dbExponent != null) {
				String strText = formatExponents(dbExponent, nLevel + 2, nRadix, bSortFile);
				if (!strText.isEmpty()) {
					sb.append("\r\n");
					sb.append(strText);
				}
			}
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for case!", ex);
		}
		return sb.toString();
	}
	/** generate string of RT unit group */
	public static String formatUnitGroup(RtDbUnitGroup obUnitGroup,
			int nLevel,
			int nRadix,
			boolean bSortFile) {
		// The category follows the names in parentheses, for example "X(CAT)". The trailing
		// bSortFile check returns the same string on both paths.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(obUnitGroup.getShortName(),obUnitGroup.getLongName()));
			sb.append("(");
			sb.append(obUnitGroup.getCategory());
			sb.append(")");
			if (!bSortFile) return sb.toString();
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for case!", ex);
		}
		return sb.toString();
	}
	/** generate string of RT physdim */
	public static String formatExponents(DbPhysicalDim obPhysDim, int nLevel, int nRadix, boolean bSortFile) {
		// Only non-zero exponents are listed, one per line at nLevel+2, with fixed English labels
		// instead of localized ones. A length exponent of 1 and a time exponent of -2 give two
		// lines, "LengthExponent: 1" and "TimeExponent: -2"; all zeros leave only the header.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(obPhysDim.getShortName(),obPhysDim.getLongName()));
			int nValue;
			// The header already uses the original level, so this increase applies only to the
			// exponent lines.
			nLevel += 2;
			// current exponent
			if ((nValue = obPhysDim.getCurrentExponent()) != 0) {
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append("CurrentExponent");
				sb.append(": ");
				sb.append(nValue);
			}
			// length exponent
			if ( (nValue = obPhysDim.getLengthExponent()) != 0) {
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append("LengthExponent");
				sb.append(": ");
				sb.append(nValue);
			}
			// mass exponent
			if ( (nValue = obPhysDim.getMassExponent()) != 0) {
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append("MassExponent");
				sb.append(": ");
				sb.append(nValue);
			}
			// molar amount exponent
			if ( (nValue = obPhysDim.getMolarAmountExponent()) != 0) {
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append("MolarAmountExponent");
				sb.append(": ");
				sb.append(nValue);
			}
			// time exponent
			if ( (nValue = obPhysDim.getTimeExponent()) != 0) {
				sb.append(" \r\n");
				sb.append(DiagnosticUtils.spaces(nLevel));
				sb.append("TimeExponent");
				sb.append(": ");
				sb.append(nValue);
			}
			if (!bSortFile) return sb.toString();
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for case!", ex);
		}
		return sb.toString();
	}
	/** generate string of RT SD Group */
	public static String formatSdGroup(SdGroup obSdGroup, int nLevel, int nRadix, boolean bSortFile){
		// With bSortFile, direct subgroups and then direct elements are added at nLevel+2. Because
		// subgroups are formatted with bSortFile false, only their header lines appear; grandchild
		// groups and the subgroups' elements are not shown.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(obSdGroup.getShortName(),obSdGroup.getLongName()));
			if (!bSortFile) return sb.toString();
			// list of sd group
			Collection<SdGroup> listSdGroups = obSdGroup.getSubGroups();
			if (listSdGroups != null && !listSdGroups.isEmpty()) {
				for (SdGroup dbSdGroupSub : listSdGroups) {
					// Passing false stops the recursion after one level.
					String strText = formatSdGroup(dbSdGroupSub, nLevel + 2, nRadix, false);
					if (!strText.isEmpty()) {
						sb.append("\r\n");
						sb.append(strText);
					}
				}
			}
			// list of sd elements
			Collection<SdElement> listSdElements = obSdGroup.getElements();
			if (listSdElements != null && !listSdElements.isEmpty()) {
				for (SdElement dbSdElement: listSdElements) {
					String strText = formatSdElement(dbSdElement, nLevel + 2, nRadix, false);
					if (!strText.isEmpty()) {
						sb.append("\r\n");
						sb.append(strText);
					}
				}
			}
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for RtDbSDGroup!", ex);
		}
		return sb.toString();
	}
	/** generate string of RT SD Element */
	public static String formatSdElement(SdElement obSdElement, int nLevel, int nRadix, boolean bSortFile){
		// Unlike the other formatters, this writes no short/long names: just the indent, the
		// semantic information, ": " and a tab, then the content. nRadix and bSortFile are not
		// used.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(obSdElement.getSemanticInformation());
			sb.append(": \t");
			sb.append(obSdElement.getContent());
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for RtDbSDElement!", ex);
		}
		return sb.toString();
	}
	/** generate string of RT SD Caption */
	public static String formatSdCaption(SdCaption obSdCaption, int nLevel, int nRadix, boolean bSortFile){
		// Only the indent and the names are written; nRadix and bSortFile are not used.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(obSdCaption.getShortName(),obSdCaption.getLongName()));
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for RtDbSDGCaption!", ex);
		}
		return sb.toString();
	}
	/** generate string of  list */
	public static String formatStringList(
		DbStringList obList, int nLevel, int nRadix, boolean bSortFile) {
		// With bSortFile, each string from getNames is added on its own line with no indentation;
		// a null or empty list leaves only the header.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(DiagnosticUtils.spaces(nLevel));
			sb.append(DiagnosticUtils.appendParenthesized(obList.getShortName(), obList.getLongName()));
			if (!bSortFile) return sb.toString();
			// get list of strings
			Collection<String> listStrings = obList.getNames();
			if (listStrings != null && !listStrings.isEmpty()) {
				for (String strItem : listStrings)
					sb.append("\r\n").append(strItem);
			}
		} catch (Exception ex) { // not formated
			logger.error("Failed to get Formated String for case!", ex);
		}
		return sb.toString();
	}	
}
