/*
 * Maps OTX values, data types and type-name strings onto one another for JSON handling with Gson:
 * it picks Gson Type tokens for runtime values, resolves type-name texts to value classes or
 * registered data types, and builds default list and map values whose nested element types are
 * read from a string array. Each lookup is a chain of instanceof, contains or equals tests in
 * which the first match decides. Most lookups throw an OtxException when nothing matches, while
 * the two data-type accessors return null instead. The list and map builders call each other
 * recursively, consuming one array element per nesting level, and no state is kept between calls.
 */
package com.quaterio.otx.common.util.json;

import com.google.gson.reflect.TypeToken;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.database.SqlTypes;
import com.quaterio.otx.common.datatype.types.datatype.DataTypeTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.datatype.types.diagComCustom.DiagComCustomTypes;
import com.quaterio.otx.common.datatype.types.diagDataBrowsing.DiagDataBrowsingTypes;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;
import com.quaterio.otx.common.datatype.types.event.EventHandlingTypes;
import com.quaterio.otx.common.datatype.types.fileCustom.FileCustomTypes;
import com.quaterio.otx.common.datatype.types.flash.FlashTypes;
import com.quaterio.otx.common.datatype.types.hmi.HmiTypes;
import com.quaterio.otx.common.datatype.types.i18n.I18nTypes;
import com.quaterio.otx.common.datatype.types.logging.LoggingTypes;
import com.quaterio.otx.common.datatype.types.quantities.QuantityTypes;
import com.quaterio.otx.common.datatype.types.sdg.SdgTypes;
import com.quaterio.otx.common.datatype.types.stringUtil.StringUtilTypes;
import com.quaterio.otx.common.datatype.types.system.SystemTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.dataType.enumeration.OtxEnumerationElement;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;
import com.quaterio.otx.common.value.values.diagCom.OtxAccessKey;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.diagCom.OtxParameter;
import com.quaterio.otx.common.value.values.diagCom.OtxRequest;
import com.quaterio.otx.common.value.values.diagCom.OtxResponse;
import com.quaterio.otx.common.value.values.diagCom.OtxResult;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResponseStateEnum;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResultStateEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsing.enumeration.ComChannelCategoryEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbComChannel;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbDiagService;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbDiagTroubleCode;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbEnvDataDesc;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbFaultMemory;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbMatchingParameter;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbObject;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbParameter;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbRequest;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbResponse;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbSpecialDataElement;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbSpecialDataGroup;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbTable;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxInterval;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxTextTableElement;
import com.quaterio.otx.common.value.values.event.OtxEvent;
import com.quaterio.otx.common.value.values.event.source.OtxEventSource;
import com.quaterio.otx.common.value.values.file.OtxFile;
import com.quaterio.otx.common.value.values.flash.OtxFlashJob;
import com.quaterio.otx.common.value.values.flash.OtxFlashSession;
import com.quaterio.otx.common.value.values.flash.enumeration.AudienceEnum;
import com.quaterio.otx.common.value.values.flash.enumeration.FlashFileFormatEnum;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.value.values.hmi.enumeration.ConfirmationTypeEnum;
import com.quaterio.otx.common.value.values.hmi.enumeration.MessageTypeEnum;
import com.quaterio.otx.common.value.values.i18n.OtxTranslationKey;
import com.quaterio.otx.common.value.values.logging.enumeration.LogLevelEnum;
import com.quaterio.otx.common.value.values.logging.enumeration.SeverityLevelEnum;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataElement;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataGroup;
import com.quaterio.otx.common.value.values.stringUtil.enumeration.EncodingEnum;
import com.quaterio.otx.common.value.values.system.enumeration.ParameterTypeEnum;

import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Holds static helpers only, with no fields, so no instance or call order is needed.
 * getGsonTokenType is the one method keyed on a live OtxValue: it tests the value with instanceof
 * in a fixed order and returns the Gson TypeToken type of the first match. Because instanceof also
 * matches subclasses, moving a test can change which token a value receives. A value of none of
 * the listed classes throws an OtxException whose message calls getOtxDataType_2 on the value, so
 * a null argument fails there with a NullPointerException instead.
 */
public class OtxJsonProcessorUtil {

	/**
	 * Method to extract the trimmed text between the first "(" and the first ")"
	 * of the given string. Without brackets the string is taken from its start or
	 * up to its end.
	 */
	public static String extractValueStr(final String valueStr) {
		// The result slice stays local, so the method has no side effects and repeated calls with
		// the same text give the same result.
		String resValueStr;
		// Reading the length dereferences valueStr, so a null argument throws NullPointerException
		// before any bracket search takes place.
		int maxLen = valueStr.length();
		// Only the first "(" counts. indexOf returns -1 when there is none, which the next line
		// turns into start 0, so "  7 " yields "7" after trimming.
		int openBracePos = valueStr.indexOf("(");
		// Adding one skips the "(" itself, so the opening bracket never appears in the result.
		int start = (openBracePos != -1) ? openBracePos + 1 : 0;
		// Only the first ")" counts too, so nested brackets are not balanced: "Map(List(1))" has
		// "(" at 3 and ")" at 10, giving start 4, end 10 and the result "List(1".
		int closeBracePos = valueStr.indexOf(")");
		// With no ")" the end is the full length, so "Integer(42" still yields "42" (start 8, end
		// 10).
		int end = (closeBracePos != -1) ? closeBracePos : maxLen;
		// A ")" before the "(" makes start exceed end, so substring throws
		// StringIndexOutOfBoundsException; ")(" fails this way, "()" gives "". Example:
		// "Integer(42)" has "(" at 7 and ")" at 10, so start is 8, end is 10, and the result is "42".
		resValueStr = (valueStr.substring(start, end)).trim();
		// Trimming removes whitespace only at the ends of the slice, so "String( a b )" yields "a
		// b" with its inner space kept.
		return resValueStr;
	}

	/**
	 * Method to get Datatype Name
	 */
	public static String getDataTypeName(final OtxDataType otxDataType) {
		// Each of the three handled type kinds answers with the simple name of its value class, so
		// a type whose value class is OtxInteger gives "OtxInteger". Any other OtxDataType, and
		// also null because instanceof is false for null, falls through to a null result, so
		// callers must handle null before using the name.
		if (otxDataType instanceof OtxRawType)
			return ((OtxRawType<?>) otxDataType).getValueClass().getSimpleName();
		else if (otxDataType instanceof OtxGenericType)
			return ((OtxGenericType<?>) otxDataType).getValueClass().getSimpleName();
		else if (otxDataType instanceof OtxEnumType)
			return ((OtxEnumType<?>) otxDataType).getValueClass().getSimpleName();
		else
			return null;
	}

	/**
	 * Method to get Datatype
	 */
	public static OtxDataType getGenericOtxDataType(final OtxDataType otxDataType) {
		// Uses the same dispatch as getDataTypeName but returns the result of getOtxDataType_2 on
		// the cast type instead of a class name. Null input and any other OtxDataType kind give
		// null, so a caller that chains further calls on the result must check it first.
		if (otxDataType instanceof OtxRawType)
			return ((OtxRawType<?>) otxDataType).getOtxDataType_2();
		else if (otxDataType instanceof OtxGenericType)
			return ((OtxGenericType<?>) otxDataType).getOtxDataType_2();
		else if (otxDataType instanceof OtxEnumType)
			return ((OtxEnumType) otxDataType).getOtxDataType_2();
		else
			return null;
	}

	/**
	 * Method to get Gson object Type
	 */
	public static Type getGsonTokenType(OtxValue otxValue) {
		// Core datatypes
		if (otxValue instanceof OtxBoolean)
			return new TypeToken<OtxBoolean>() {
			}.getType();
		else if (otxValue instanceof OtxInteger)
			return new TypeToken<OtxInteger>() {
			}.getType();
		else if (otxValue instanceof OtxFloat)
			return new TypeToken<OtxFloat>() {
			}.getType();
		else if (otxValue instanceof OtxByteField)
			return new TypeToken<OtxByteField>() {
			}.getType();
		else if (otxValue instanceof OtxList)
			return new TypeToken<OtxList>() {
			}.getType();
		else if (otxValue instanceof OtxTranslationKey)
			return new TypeToken<OtxTranslationKey>() {
			}.getType();
		else if (otxValue instanceof OtxString)
			return new TypeToken<OtxString>() {
			}.getType();
		// Core datatypes - Additional Cases
		else if (otxValue instanceof OtxUnit)
			return new TypeToken<OtxUnit>() {
			}.getType();
		else if (otxValue instanceof OtxQuantity)
			return new TypeToken<OtxQuantity>() {
			}.getType();
		else if (otxValue instanceof AudienceEnum)
			return new TypeToken<AudienceEnum>() {
			}.getType();
		else if (otxValue instanceof ComChannelCategoryEnum)
			return new TypeToken<ComChannelCategoryEnum>() {
			}.getType();
		else if (otxValue instanceof ConfirmationTypeEnum)
			return new TypeToken<ConfirmationTypeEnum>() {
			}.getType();
		else if (otxValue instanceof EncodingEnum)
			return new TypeToken<EncodingEnum>() {
			}.getType();
		else if (otxValue instanceof FlashFileFormatEnum)
			return new TypeToken<FlashFileFormatEnum>() {
			}.getType();
		else if (otxValue instanceof LogLevelEnum)
			return new TypeToken<LogLevelEnum>() {
			}.getType();
		else if (otxValue instanceof MessageTypeEnum)
			return new TypeToken<MessageTypeEnum>() {
			}.getType();
		else if (otxValue instanceof ParameterTypeEnum)
			return new TypeToken<ParameterTypeEnum>() {
			}.getType();
		else if (otxValue instanceof ResponseStateEnum)
			return new TypeToken<ResponseStateEnum>() {
			}.getType();
		else if (otxValue instanceof ResultStateEnum)
			return new TypeToken<ResultStateEnum>() {
			}.getType();
		else if (otxValue instanceof SeverityLevelEnum)
			return new TypeToken<SeverityLevelEnum>() {
			}.getType();
		else if (otxValue instanceof OtxMap)
			return new TypeToken<OtxMap>() {
			}.getType();
		else if (otxValue instanceof OtxStruct)
			return new TypeToken<OtxStruct>() {
			}.getType();
		else if (otxValue instanceof OtxEnumerationElement)
			return new TypeToken<OtxEnumerationElement>() {
			}.getType();
		// Diagnostic Data Browsing - datatypes
		else if (otxValue instanceof OtxDbDiagService)
			return new TypeToken<OtxDbDiagService>() {
			}.getType();
		else if (otxValue instanceof OtxDbObject)
			return new TypeToken<OtxDbObject>() {
			}.getType();
		else if (otxValue instanceof OtxDbComChannel)
			return new TypeToken<OtxDbComChannel>() {
			}.getType();
		else if (otxValue instanceof OtxDbParameter)
			return new TypeToken<OtxDbParameter>() {
			}.getType();
		else if (otxValue instanceof OtxDbRequest)
			return new TypeToken<OtxDbRequest>() {
			}.getType();
		else if (otxValue instanceof OtxDbResponse)
			return new TypeToken<OtxDbResponse>() {
			}.getType();
		else if (otxValue instanceof OtxInterval)
			return new TypeToken<OtxInterval>() {
			}.getType();
		else if (otxValue instanceof OtxDbSpecialDataElement)
			return new TypeToken<OtxDbSpecialDataElement>() {
			}.getType();
		else if (otxValue instanceof OtxDbSpecialDataGroup)
			return new TypeToken<OtxDbSpecialDataGroup>() {
			}.getType();
		else if (otxValue instanceof OtxDbTable)
			return new TypeToken<OtxDbTable>() {
			}.getType();
		else if (otxValue instanceof OtxDbDiagTroubleCode)
			return new TypeToken<OtxDbDiagTroubleCode>() {
			}.getType();
		else if (otxValue instanceof OtxDbEnvDataDesc)
			return new TypeToken<OtxDbEnvDataDesc>() {
			}.getType();
		else if (otxValue instanceof OtxDbFaultMemory)
			return new TypeToken<OtxDbFaultMemory>() {
			}.getType();
		else if (otxValue instanceof OtxDbMatchingParameter)
			return new TypeToken<OtxDbMatchingParameter>() {
			}.getType();
		else if (otxValue instanceof OtxTextTableElement)
			return new TypeToken<OtxTextTableElement>() {
			}.getType();
		// Exception Type
		else if (otxValue instanceof OtxException)
			return new TypeToken<OtxException>() {
			}.getType();
		else
			throw new OtxException(CoreTypes.Exception,
					"Token type cannot be created for " + otxValue.getOtxDataType_2() + " Type");
	}

	/**
	 * Method to get the default value of the Map Key
	 */
	public static OtxValue getMapKeyDefaultObject(String mapKey) {
		// Picks the default key value from the key's type text. Any text containing "Integer"
		// gives an integer key built from 0L, and everything else, including texts naming other
		// types, gives a string key. The map builder keeps only the data type of the returned
		// value, not the value itself.
		OtxValue retObj;
		// contains is case-sensitive and matches anywhere in the text, so "OtxInteger" and
		// "Integer" both select the integer key while "integer" does not. A null mapKey throws
		// NullPointerException here.
		if (mapKey.contains("Integer"))
			retObj = new OtxInteger(0L);
		else
			retObj = new OtxString("");
		// Never null, since one of the two branches always assigns a newly constructed value.
		return retObj;
	}

	/**
	 * Method to get the default OtxList object for which consists of inner lists
	 */
	public static OtxValue getOtxListBasedOnType(final String[] dataTypeStr) {
		// Index 1 of the array names the element type of the list being built, and every later
		// index describes one deeper nesting level; index 0 is not read. The array needs at least
		// two elements or the access to index 1 throws ArrayIndexOutOfBoundsException. Element
		// tests are substring matches taken in order, so specific names such as DbComChannel or
		// ComChannelCategory are excluded explicitly from the broader ComChannel test that comes
		// before them. Reordering the chain or dropping an exclusion changes the element type
		// chosen.
		OtxList retObj;
		// A nested list recurses on the array shifted by one, so the next level reads what was
		// index 2. Example: {"OtxList", "OtxList", "OtxInteger"} recurses with {"OtxList",
		// "OtxInteger"}, whose index 1 gives a list of Integer. That list's data type becomes the
		// element type here, yielding a list of lists of Integer. The inner default value is built
		// only to read its type through getOtxDataType_2.
		if (dataTypeStr[1].contains("List")) {
			retObj = OtxDataTypes
					.createGenericList(
							getOtxListBasedOnType(Arrays.copyOfRange(dataTypeStr, 1, dataTypeStr.length)).getOtxDataType_2())
					.getDefaultValue();
		} else if (dataTypeStr[1].contains("Map")) {
			// A map element hands the shifted array to getOtxMapBasedOnType, which reads its key
			// and value text from the next element, so that element must hold a comma-separated
			// pair. Example: {"OtxList", "OtxMap", "OtxString,OtxInteger"} builds a map with
			// string keys and Integer values and returns a list of such maps. Because "List" is
			// tested before "Map", an element text containing both names is treated as a list.
			retObj = OtxDataTypes
					.createGenericList(
							getOtxMapBasedOnType(Arrays.copyOfRange(dataTypeStr, 1, dataTypeStr.length)).getOtxDataType_2())
					.getDefaultValue();
		}
		// Core datatypes
		else if (dataTypeStr[1].contains("Integer"))
			retObj = OtxDataTypes.createGenericList(CoreTypes.Integer).getDefaultValue();
		else if (dataTypeStr[1].contains("Boolean"))
			retObj = OtxDataTypes.createGenericList(CoreTypes.Boolean).getDefaultValue();
		else if (dataTypeStr[1].contains("String"))
			retObj = OtxDataTypes.createGenericList(CoreTypes.String).getDefaultValue();
		else if (dataTypeStr[1].contains("Float"))
			retObj = OtxDataTypes.createGenericList(CoreTypes.Float).getDefaultValue();
		else if (dataTypeStr[1].contains("ByteField"))
			retObj = OtxDataTypes.createGenericList(CoreTypes.ByteField).getDefaultValue();
		// Custom Datatypes
		else if (dataTypeStr[1].contains("ComChannel") && !dataTypeStr[1].contains("ComChannelCategory")
				&& !dataTypeStr[1].contains("DbComChannel"))
			retObj = OtxDataTypes.createGenericList(DiagComTypes.ComChannel).getDefaultValue();
		else if (dataTypeStr[1].contains("DiagService") && !dataTypeStr[1].contains("DbDiagService"))
			retObj = OtxDataTypes.createGenericList(DiagComTypes.DiagService).getDefaultValue();
		else if (dataTypeStr[1].contains("Parameter") && !dataTypeStr[1].contains("ParameterType")
				&& !dataTypeStr[1].contains("DbParameter") && !dataTypeStr[1].contains("DbMatchingParameter"))
			retObj = OtxDataTypes.createGenericList(DiagComTypes.Parameter).getDefaultValue();
		else if (dataTypeStr[1].contains("Request") && !dataTypeStr[1].contains("DbRequest"))
			retObj = OtxDataTypes.createGenericList(DiagComTypes.Request).getDefaultValue();
		else if (dataTypeStr[1].contains("Response") && !dataTypeStr[1].contains("ResponseState")
				&& !dataTypeStr[1].contains("DbResponse"))
			retObj = OtxDataTypes.createGenericList(DiagComTypes.Response).getDefaultValue();
		else if (dataTypeStr[1].contains("Result") && !dataTypeStr[1].contains("ResultState"))
			retObj = OtxDataTypes.createGenericList(DiagComTypes.Result).getDefaultValue();
		else if (dataTypeStr[1].contains("FlashJob"))
			retObj = OtxDataTypes.createGenericList(FlashTypes.FlashJob).getDefaultValue();
		else if (dataTypeStr[1].contains("AccessKey"))
			retObj = OtxDataTypes.createGenericList(DiagComCustomTypes.AccessKey).getDefaultValue();
		else if (dataTypeStr[1].contains("Database"))
			retObj = OtxDataTypes.createGenericList(SqlTypes.Database).getDefaultValue();
		else if (dataTypeStr[1].contains("Event") && !dataTypeStr[1].contains("EventSource"))
			retObj = OtxDataTypes.createGenericList(EventHandlingTypes.Event).getDefaultValue();
		else if (dataTypeStr[1].contains("EventSource"))
			retObj = OtxDataTypes.createGenericList(EventHandlingTypes.EventSource).getDefaultValue();
		else if (dataTypeStr[1].contains("File") && !dataTypeStr[1].contains("FlashFileFormat"))
			retObj = OtxDataTypes.createGenericList(FileCustomTypes.File).getDefaultValue();
		else if (dataTypeStr[1].contains("FlashSession"))
			retObj = OtxDataTypes.createGenericList(FlashTypes.FlashSession).getDefaultValue();
		else if (dataTypeStr[1].contains("Screen"))
			retObj = OtxDataTypes.createGenericList(HmiTypes.Screen).getDefaultValue();
		else if (dataTypeStr[1].contains("SD") && !dataTypeStr[1].contains("SDG"))
			retObj = OtxDataTypes.createGenericList(SdgTypes.SD).getDefaultValue();
		else if (dataTypeStr[1].contains("SDG"))
			retObj = OtxDataTypes.createGenericList(SdgTypes.SDG).getDefaultValue();
		else if (dataTypeStr[1].contains("Audience"))
			retObj = OtxDataTypes.createGenericList(FlashTypes.Audience).getDefaultValue();
		else if (dataTypeStr[1].contains("ComChannelCategory"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingTypes.ComChannelCategory).getDefaultValue();
		else if (dataTypeStr[1].contains("ConfirmationType"))
			retObj = OtxDataTypes.createGenericList(HmiTypes.ConfirmationType).getDefaultValue();
		else if (dataTypeStr[1].contains("Encoding"))
			retObj = OtxDataTypes.createGenericList(StringUtilTypes.Encoding).getDefaultValue();
		else if (dataTypeStr[1].contains("FlashFileFormat"))
			retObj = OtxDataTypes.createGenericList(FlashTypes.FlashFileFormat).getDefaultValue();
		else if (dataTypeStr[1].contains("LogLevel"))
			retObj = OtxDataTypes.createGenericList(LoggingTypes.LogLevel).getDefaultValue();
		else if (dataTypeStr[1].contains("MessageType"))
			retObj = OtxDataTypes.createGenericList(HmiTypes.MessageType).getDefaultValue();
		else if (dataTypeStr[1].contains("ParameterType"))
			retObj = OtxDataTypes.createGenericList(SystemTypes.ParameterType).getDefaultValue();
		else if (dataTypeStr[1].contains("ResponseState"))
			retObj = OtxDataTypes.createGenericList(DiagComTypes.ResponseState).getDefaultValue();
		else if (dataTypeStr[1].contains("ResultState"))
			retObj = OtxDataTypes.createGenericList(DiagComTypes.ResultState).getDefaultValue();
		else if (dataTypeStr[1].contains("SeverityLevel"))
			retObj = OtxDataTypes.createGenericList(LoggingTypes.SeverityLevel).getDefaultValue();
		else if (dataTypeStr[1].contains("TexttableEntry"))
			retObj = OtxDataTypes.createGenericList(DiagComCustomTypes.TexttableEntry).getDefaultValue();
		else if (dataTypeStr[1].contains("Struct"))
			retObj = OtxDataTypes.createGenericList(DataTypeTypes.Struct).getDefaultValue();
		else if (dataTypeStr[1].contains("Enumeration"))
			retObj = OtxDataTypes.createGenericList(DataTypeTypes.Enumeration).getDefaultValue();
		else if (dataTypeStr[1].contains("DbDiagService"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbDiagService).getDefaultValue();
		else if (dataTypeStr[1].contains("DbObject"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbObject).getDefaultValue();
		else if (dataTypeStr[1].contains("DbComChannel"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbComChannel).getDefaultValue();
		else if (dataTypeStr[1].contains("DbParameter"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbParameter).getDefaultValue();
		else if (dataTypeStr[1].contains("DbRequest"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbRequest).getDefaultValue();
		else if (dataTypeStr[1].contains("DbResponse"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbResponse).getDefaultValue();
		else if (dataTypeStr[1].contains("OtxInterval"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxInterval).getDefaultValue();
		else if (dataTypeStr[1].contains("DbSpecialDataElement"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbSpecialDataElement).getDefaultValue();
		else if (dataTypeStr[1].contains("DbSpecialDataGroup"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbSpecialDataGroup).getDefaultValue();
		else if (dataTypeStr[1].contains("DbTable"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbTable).getDefaultValue();
		else if (dataTypeStr[1].contains("DbDiagTroubleCode"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbDiagTroubleCode).getDefaultValue();
		else if (dataTypeStr[1].contains("DbEnvDataDesc"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbEnvDataDesc).getDefaultValue();
		else if (dataTypeStr[1].contains("DbFaultMemory"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbFaultMemory).getDefaultValue();
		else if (dataTypeStr[1].contains("DbMatchingParameter"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxDbMatchingParameter).getDefaultValue();
		else if (dataTypeStr[1].contains("TextTableElement"))
			retObj = OtxDataTypes.createGenericList(DiagDataBrowsingPlusTypes.OtxTextTableElement).getDefaultValue();
		else
			throw new OtxException(CoreTypes.Exception, "List cannot be created for " + dataTypeStr[1] + " Type");
		// Reached only when a branch assigned retObj. An unrecognised element name has already
		// thrown an OtxException whose message includes the offending text.
		return retObj;
	}

	/**
	 * Method to get the default OtxMap object for which consists of inner Maps and
	 * Lists
	 */
	public static OtxValue getOtxMapBasedOnType(final String[] dataTypeStr) {
		// Index 1 carries this map's key and value types as one comma-separated text, and later
		// indexes describe deeper levels. This matches the layout used by getOtxListBasedOnType,
		// so the two methods can recurse into each other; index 0 is not read. The value tests
		// follow the same ordered substring matching and exclusions as the list builder, so the
		// same ordering rules apply when a type is added.
		OtxMap retObj;
		// Splitting on commas gives the key type as part 0 and the value type as part 1; further
		// parts are ignored. Text with no comma leaves a single part, so reading part 1 below
		// throws ArrayIndexOutOfBoundsException, and a value type that itself contains a comma is
		// cut at it.
		String[] keyAndValueTypes = dataTypeStr[1].split(",");
		// The key type is reduced to Integer or String through getMapKeyDefaultObject, so
		// "OtxFloat,OtxBoolean" yields string keys with Boolean values. Only the data type of the
		// default key is kept.
		OtxDataType otxMapKeyDataType = getMapKeyDefaultObject(keyAndValueTypes[0]).getOtxDataType_2();
		// A nested map recurses on the array shifted by one. Example: {"OtxMap",
		// "OtxString,OtxMap", "OtxInteger,OtxBoolean"} first reads string keys and a map value.
		// The recursion then reads index 1 of {"OtxString,OtxMap", "OtxInteger,OtxBoolean"},
		// giving Integer keys and Boolean values, so the result maps strings to maps of Integer to
		// Boolean.
		if (keyAndValueTypes[1].contains("Map")) {
			retObj = OtxDataTypes
					.createGenericMap(otxMapKeyDataType, getOtxMapBasedOnType(
							Arrays.copyOfRange(dataTypeStr, 1, dataTypeStr.length)).getOtxDataType_2())
					.getDefaultValue();
		} else if (keyAndValueTypes[1].contains("List")) {
			// A list value is resolved by the list builder from the next element, which names the
			// list's element type: {"OtxMap", "OtxString,OtxList", "OtxInteger"} gives a map from
			// strings to lists of Integer. If that next element is missing, the shifted array has
			// one entry and the recursion fails with ArrayIndexOutOfBoundsException.
			retObj = OtxDataTypes
					.createGenericMap(otxMapKeyDataType, getOtxListBasedOnType(
							Arrays.copyOfRange(dataTypeStr, 1, dataTypeStr.length)).getOtxDataType_2())
					.getDefaultValue();
		}
		// Core DataTypes
		else if (keyAndValueTypes[1].contains("Integer"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, CoreTypes.Integer).getDefaultValue();
		else if (keyAndValueTypes[1].contains("Boolean"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, CoreTypes.Boolean).getDefaultValue();
		else if (keyAndValueTypes[1].contains("ByteField"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, CoreTypes.ByteField).getDefaultValue();
		else if (keyAndValueTypes[1].contains("String"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, CoreTypes.String).getDefaultValue();
		else if (keyAndValueTypes[1].contains("Float"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, CoreTypes.Float).getDefaultValue();
		// Custom Datatypes
		else if (keyAndValueTypes[1].contains("ComChannel") && !keyAndValueTypes[1].contains("ComChannelCategory")
				&& !keyAndValueTypes[1].contains("DbComChannel"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagComTypes.ComChannel).getDefaultValue();
		else if (keyAndValueTypes[1].contains("DiagService") && !keyAndValueTypes[1].contains("DbDiagService"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagComTypes.DiagService).getDefaultValue();
		else if (keyAndValueTypes[1].contains("Parameter") && !keyAndValueTypes[1].contains("ParameterType")
				&& !keyAndValueTypes[1].contains("DbParameter") && !keyAndValueTypes[1].contains("DbMatchingParameter"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagComTypes.Parameter).getDefaultValue();
		else if (keyAndValueTypes[1].contains("Request") && !keyAndValueTypes[1].contains("DbRequest"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagComTypes.Request).getDefaultValue();
		else if (keyAndValueTypes[1].contains("Response") && !keyAndValueTypes[1].contains("ResponseState")
				&& !keyAndValueTypes[1].contains("DbResponse"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagComTypes.Response).getDefaultValue();
		else if (keyAndValueTypes[1].contains("Result") && !keyAndValueTypes[1].contains("ResultState"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagComTypes.Result).getDefaultValue();
		else if (keyAndValueTypes[1].contains("FlashJob"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, FlashTypes.FlashJob).getDefaultValue();
		else if (keyAndValueTypes[1].contains("AccessKey"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagComCustomTypes.AccessKey).getDefaultValue();
		else if (keyAndValueTypes[1].contains("Database"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, SqlTypes.Database).getDefaultValue();
		else if (keyAndValueTypes[1].contains("Event") && !keyAndValueTypes[1].contains("EventSource"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, EventHandlingTypes.Event).getDefaultValue();
		else if (keyAndValueTypes[1].contains("EventSource"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, EventHandlingTypes.EventSource).getDefaultValue();
		else if (keyAndValueTypes[1].contains("File") && !keyAndValueTypes[1].contains("FlashFileFormat"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, FileCustomTypes.File).getDefaultValue();
		else if (keyAndValueTypes[1].contains("FlashSession"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, FlashTypes.FlashSession).getDefaultValue();
		else if (keyAndValueTypes[1].contains("Screen"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, HmiTypes.Screen).getDefaultValue();
		else if (keyAndValueTypes[1].contains("SD") && !keyAndValueTypes[1].contains("SDG"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, SdgTypes.SD).getDefaultValue();
		else if (keyAndValueTypes[1].contains("SDG"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, SdgTypes.SDG).getDefaultValue();
		else if (keyAndValueTypes[1].contains("Audience"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, FlashTypes.Audience).getDefaultValue();
		else if (keyAndValueTypes[1].contains("ComChannelCategory"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingTypes.ComChannelCategory)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("ConfirmationType"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, HmiTypes.ConfirmationType).getDefaultValue();
		else if (keyAndValueTypes[1].contains("Encoding"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, StringUtilTypes.Encoding).getDefaultValue();
		else if (keyAndValueTypes[1].contains("FlashFileFormat"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, FlashTypes.FlashFileFormat).getDefaultValue();
		else if (keyAndValueTypes[1].contains("LogLevel"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, LoggingTypes.LogLevel).getDefaultValue();
		else if (keyAndValueTypes[1].contains("MessageType"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, HmiTypes.MessageType).getDefaultValue();
		else if (keyAndValueTypes[1].contains("ParameterType"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, SystemTypes.ParameterType).getDefaultValue();
		else if (keyAndValueTypes[1].contains("ResponseState"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagComTypes.ResponseState).getDefaultValue();
		else if (keyAndValueTypes[1].contains("ResultState"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagComTypes.ResultState).getDefaultValue();
		else if (keyAndValueTypes[1].contains("SeverityLevel"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, LoggingTypes.SeverityLevel).getDefaultValue();
		else if (keyAndValueTypes[1].contains("TexttableEntry"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagComCustomTypes.TexttableEntry)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("Struct"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DataTypeTypes.Struct).getDefaultValue();
		else if (keyAndValueTypes[1].contains("Enumeration"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DataTypeTypes.Enumeration).getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbDiagService"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbDiagService)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbObject"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbObject)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbComChannel"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbComChannel)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbParameter"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbParameter)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbRequest"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbRequest)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbResponse"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbResponse)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("OtxInterval"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxInterval)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbSpecialDataElement"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbSpecialDataElement)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbSpecialDataGroup"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbSpecialDataGroup)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbTable"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbTable)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbDiagTroubleCode"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbDiagTroubleCode)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbEnvDataDesc"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbEnvDataDesc)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbFaultMemory"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbFaultMemory)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("DbMatchingParameter"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxDbMatchingParameter)
					.getDefaultValue();
		else if (keyAndValueTypes[1].contains("TextTableElement"))
			retObj = OtxDataTypes.createGenericMap(otxMapKeyDataType, DiagDataBrowsingPlusTypes.OtxTextTableElement)
					.getDefaultValue();
		else
			throw new OtxException(CoreTypes.Exception, "Map cannot be created for " + keyAndValueTypes[1] + " Type");
		// Reached only after a branch assigned retObj. An unknown value type throws an
		// OtxException naming the value text, not the key.
		return retObj;
	}

	/**
	 * Method to get the class for generic types which parse the json array at
	 * runtime
	 */
	public static Class<?> getTypeClass(String type) {
		// Resolves a type text to a value class by substring tests, so the text may carry
		// surrounding characters such as a package prefix. A null type throws NullPointerException
		// at the first test, and unmatched text throws an OtxException naming it.
		Class<?> classType;
		// The first matching test wins, so a text naming several classes resolves to the one
		// tested earliest, and OtxList and OtxMap come ahead of every element class. A name that
		// contains another tested name needs the longer one handled first or excluded, as the
		// OtxEvent test does for OtxEventSource.
		if (type.contains("OtxList"))
			classType = OtxList.class;
		else if (type.contains("OtxMap"))
			classType = OtxMap.class;
		else if (type.contains("OtxStruct"))
			classType = OtxStruct.class;
		else if (type.contains("OtxEnumerationElement"))
			classType = OtxEnumerationElement.class;
		else if (type.contains("OtxString"))
			classType = OtxString.class;
		else if (type.contains("OtxBoolean"))
			classType = OtxBoolean.class;
		else if (type.contains("OtxInteger"))
			classType = OtxInteger.class;
		else if (type.contains("OtxFloat"))
			classType = OtxFloat.class;
		else if (type.contains("OtxByteField"))
			classType = OtxByteField.class;
		else if (type.contains("OtxUnit"))
			classType = OtxUnit.class;
		else if (type.contains("OtxQuantity"))
			classType = OtxQuantity.class;
		else if (type.contains("OtxTranslationKey"))
			classType = OtxTranslationKey.class;
		else if (type.contains("AudienceEnum"))
			classType = AudienceEnum.class;
		else if (type.contains("ComChannelCategoryEnum"))
			classType = ComChannelCategoryEnum.class;
		else if (type.contains("ConfirmationTypeEnum"))
			classType = ConfirmationTypeEnum.class;
		else if (type.contains("EncodingEnum"))
			classType = EncodingEnum.class;
		else if (type.contains("FlashFileFormatEnum"))
			classType = FlashFileFormatEnum.class;
		else if (type.contains("LogLevelEnum"))
			classType = LogLevelEnum.class;
		else if (type.contains("MessageTypeEnum"))
			classType = MessageTypeEnum.class;
		else if (type.contains("ParameterTypeEnum"))
			classType = ParameterTypeEnum.class;
		else if (type.contains("ResponseStateEnum"))
			classType = ResponseStateEnum.class;
		else if (type.contains("ResultStateEnum"))
			classType = ResultStateEnum.class;
		else if (type.contains("SeverityLevelEnum"))
			classType = SeverityLevelEnum.class;
		// Diagnostic Communications
		else if (type.contains("OtxComChannel"))
			classType = OtxComChannel.class;
		else if (type.contains("OtxDiagService"))
			classType = OtxDiagService.class;
		else if (type.contains("OtxRequest"))
			classType = OtxRequest.class;
		else if (type.contains("OtxResult"))
			classType = OtxResult.class;
		else if (type.contains("OtxResponse"))
			classType = OtxResponse.class;
		else if (type.contains("OtxFlashJob"))
			classType = OtxFlashJob.class;
		else if (type.contains("OtxParameter"))
			classType = OtxParameter.class;
		else if (type.contains("OtxAccessKey"))
			classType = OtxAccessKey.class;
		// OtxDataType
		else if (type.contains("OtxDataType"))
			classType = OtxDataType.class;
		// Event Handling
		else if (type.contains("OtxEvent") && !type.contains("OtxEventSource"))
			classType = OtxEvent.class;
		else if (type.contains("OtxEventSource"))
			classType = OtxEventSource.class;
		// FileCustom handling
		else if (type.contains("OtxFile"))
			classType = OtxFile.class;
		// Flash handling
		else if (type.contains("OtxFlashSession"))
			classType = OtxFlashSession.class;
		// Hmi handling
		else if (type.contains("OtxScreen"))
			classType = OtxScreen.class;
		// Special data groups handling
		else if (type.contains("OtxSpecialDataElement"))
			classType = OtxSpecialDataElement.class;
		else if (type.contains("OtxSpecialDataGroup"))
			classType = OtxSpecialDataGroup.class;
		// Diagnostic Data Browsing
		else if (type.contains("OtxDbObject"))
			classType = OtxDbObject.class;
		else if (type.contains("OtxDbComChannel"))
			classType = OtxDbComChannel.class;
		else if (type.contains("OtxDbDiagService"))
			classType = OtxDbDiagService.class;
		else if (type.contains("OtxDbParameter"))
			classType = OtxDbParameter.class;
		else if (type.contains("OtxDbRequest"))
			classType = OtxDbRequest.class;
		else if (type.contains("OtxDbResponse"))
			classType = OtxDbResponse.class;
		else if (type.contains("OtxInterval"))
			classType = OtxInterval.class;
		else if (type.contains("OtxDbSpecialDataElement"))
			classType = OtxDbSpecialDataElement.class;
		else if (type.contains("OtxDbSpecialDataGroup"))
			classType = OtxDbSpecialDataGroup.class;
		else if (type.contains("OtxDbTable"))
			classType = OtxDbTable.class;
		else if (type.contains("OtxDbDiagTroubleCode"))
			classType = OtxDbDiagTroubleCode.class;
		else if (type.contains("OtxDbEnvDataDesc"))
			classType = OtxDbEnvDataDesc.class;
		else if (type.contains("OtxDbFaultMemory"))
			classType = OtxDbFaultMemory.class;
		else if (type.contains("OtxDbMatchingParameter"))
			classType = OtxDbMatchingParameter.class;
		else if (type.contains("OtxTextTableElement"))
			classType = OtxTextTableElement.class;
		// Exception Type
		else if (type.contains("OtxException"))
			classType = OtxException.class;
		// Failed retrieval
		else
			throw new OtxException(CoreTypes.Exception, "Cannot get class type for " + type);
		// Non-null on return, since the only failing path throws before this line.
		return classType;
	}

	/**
	 * Method to get the datatype for the specified value class name
	 */
	public static OtxDataType getUninitializedOtxdataType(final String type) {
		// Unlike getTypeClass, this lookup compares the whole text with equals, so a package
		// prefix, generic arguments or surrounding spaces make it fall through to the
		// OtxException. Because matches are exact, the order of the tests does not affect the
		// result. Some names map to types with different names, e.g. OtxSpecialDataElement to
		// SdgTypes.SD and OtxEnumerationElement to DataTypeTypes.Enumeration.
		OtxDataType retObjDt;
		// A null type throws NullPointerException here, because equals is called on the argument
		// rather than on the literal.
		if (type.equals("OtxComChannel"))
			retObjDt = DiagComTypes.ComChannel;
		else if (type.equals("OtxString"))
			retObjDt = CoreTypes.String;
		else if (type.equals("OtxBoolean"))
			retObjDt = CoreTypes.Boolean;
		else if (type.equals("OtxByteField"))
			retObjDt = CoreTypes.ByteField;
		else if (type.equals("OtxFloat"))
			retObjDt = CoreTypes.Float;
		else if (type.equals("OtxQuantity"))
			retObjDt = QuantityTypes.Quantity;
		else if (type.equals("OtxTranslationKey"))
			retObjDt = I18nTypes.TranslationKey;
		else if (type.equals("OtxUnit"))
			retObjDt = QuantityTypes.Unit;
		else if (type.equals("OtxMap"))
			retObjDt = CoreTypes.Map;
		else if (type.equals("OtxList"))
			retObjDt = CoreTypes.List;
		else if (type.equals("OtxInteger"))
			retObjDt = CoreTypes.Integer;
		else if (type.equals("OtxDiagService"))
			retObjDt = DiagComTypes.DiagService;
		else if (type.equals("OtxParameter"))
			retObjDt = DiagComTypes.Parameter;
		else if (type.equals("OtxRequest"))
			retObjDt = DiagComTypes.Request;
		else if (type.equals("OtxResponse"))
			retObjDt = DiagComTypes.Response;
		else if (type.equals("OtxResult"))
			retObjDt = DiagComTypes.Result;
		else if (type.equals("OtxFlashJob"))
			retObjDt = FlashTypes.FlashJob;
		else if (type.equals("OtxFlashJob"))
			retObjDt = FlashTypes.FlashJob;
		else if (type.equals("OtxAccessKey"))
			retObjDt = DiagComCustomTypes.AccessKey;
		else if (type.equals("OtxDatabase"))
			retObjDt = SqlTypes.Database;
		else if (type.equals("OtxEvent"))
			retObjDt = EventHandlingTypes.Event;
		else if (type.equals("OtxEventSource"))
			retObjDt = EventHandlingTypes.EventSource;
		else if (type.equals("OtxFile"))
			retObjDt = FileCustomTypes.File;
		else if (type.equals("OtxFlashSession"))
			retObjDt = FlashTypes.FlashSession;
		else if (type.equals("OtxScreen"))
			retObjDt = HmiTypes.Screen;
		else if (type.equals("OtxSpecialDataElement"))
			retObjDt = SdgTypes.SD;
		else if (type.equals("OtxSpecialDataGroup"))
			retObjDt = SdgTypes.SDG;
		else if (type.equals("OtxTexttableEntry"))
			retObjDt = DiagComCustomTypes.TexttableEntry;
		else if (type.equals("OtxStruct"))
			retObjDt = DataTypeTypes.Struct;
		else if (type.equals("OtxEnumerationElement"))
			retObjDt = DataTypeTypes.Enumeration;
		// Diagnostic Data Browsing datatypes
		else if (type.equals("OtxDbDiagService"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbDiagService;
		else if (type.equals("OtxDbObject"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbObject;
		else if (type.equals("OtxDbComChannel"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbComChannel;
		else if (type.equals("OtxDbParameter"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbParameter;
		else if (type.equals("OtxDbRequest"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbRequest;
		else if (type.equals("OtxDbResponse"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbResponse;
		else if (type.equals("OtxInterval"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxInterval;
		else if (type.equals("OtxDbSpecialDataElement"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbSpecialDataElement;
		else if (type.equals("OtxDbSpecialDataGroup"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbSpecialDataGroup;
		else if (type.equals("OtxDbTable"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbTable;
		else if (type.equals("OtxDbDiagTroubleCode"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbDiagTroubleCode;
		else if (type.equals("OtxDbEnvDataDesc"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbEnvDataDesc;
		else if (type.equals("OtxDbFaultMemory"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbFaultMemory;
		else if (type.equals("OtxDbMatchingParameter"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxDbMatchingParameter;
		else if (type.equals("OtxTextTableElement"))
			retObjDt = DiagDataBrowsingPlusTypes.OtxTextTableElement;
		else if (type.equals("OtxException"))
			retObjDt = CoreTypes.Exception;
		// Failed retrieval
		else
			throw new OtxException(CoreTypes.Exception, "Datatype cannot be returned for" + type + " Type");
		// Returns one of the shared static type fields, so callers get the same instance for the
		// same name as long as those fields are unchanged.
		return retObjDt;
	}

}
