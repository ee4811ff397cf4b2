/*
 * Converts OTX values to JSON text and back through one Gson instance shared by the whole class.
 * That instance is built once in the static initializer, with a custom serializer and deserializer
 * registered for each supported value class. Serialization asks OtxJsonProcessorUtil for the
 * value's type token so Gson picks the adapter registered for that type. Deserialization takes a
 * colon-separated string, uses its second piece to find the target class, and parses only its
 * third piece as JSON. Both directions pass null through as null, and getGson hands out the same
 * shared instance to callers that need the configured adapters directly.
 */
package com.quaterio.otx.common.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.deserializer.AudienceEnumDeserializer;
import com.quaterio.otx.common.value.deserializer.ComChannelCategoryEnumDeserializer;
import com.quaterio.otx.common.value.deserializer.ConfirmationTypeEnumDeserializer;
import com.quaterio.otx.common.value.deserializer.EncodingEnumDeserializer;
import com.quaterio.otx.common.value.deserializer.FlashFileFormatEnumDeserializer;
import com.quaterio.otx.common.value.deserializer.LogLevelEnumDeserializer;
import com.quaterio.otx.common.value.deserializer.MessageTypeEnumDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxBooleanDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxByteFieldDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxEnumerationElementDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxFloatDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxIntegerDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxListDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxMapDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxQuantityDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxStringDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxStructDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxStructElementDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxTranslationKeyDeserializer;
import com.quaterio.otx.common.value.deserializer.OtxUnitDeserializer;
import com.quaterio.otx.common.value.deserializer.ParameterTypeEnumDeserializer;
import com.quaterio.otx.common.value.deserializer.ResponseStateEnumDeserializer;
import com.quaterio.otx.common.value.deserializer.ResultStateEnumDeserializer;
import com.quaterio.otx.common.value.deserializer.SeverityLevelEnumDeserializer;
import com.quaterio.otx.common.value.serializer.AudienceEnumSerializer;
import com.quaterio.otx.common.value.serializer.ComChannelCategoryEnumSerializer;
import com.quaterio.otx.common.value.serializer.ConfirmationTypeEnumSerializer;
import com.quaterio.otx.common.value.serializer.EncodingEnumSerializer;
import com.quaterio.otx.common.value.serializer.FlashFileFormatEnumSerializer;
import com.quaterio.otx.common.value.serializer.LogLevelEnumSerializer;
import com.quaterio.otx.common.value.serializer.MessageTypeEnumSerializer;
import com.quaterio.otx.common.value.serializer.OtxBooleanSerializer;
import com.quaterio.otx.common.value.serializer.OtxByteFieldSerializer;
import com.quaterio.otx.common.value.serializer.OtxEnumerationElementSerializer;
import com.quaterio.otx.common.value.serializer.OtxFloatSerializer;
import com.quaterio.otx.common.value.serializer.OtxIntegerSerializer;
import com.quaterio.otx.common.value.serializer.OtxListSerializer;
import com.quaterio.otx.common.value.serializer.OtxMapSerializer;
import com.quaterio.otx.common.value.serializer.OtxQuantitySerializer;
import com.quaterio.otx.common.value.serializer.OtxStringSerializer;
import com.quaterio.otx.common.value.serializer.OtxStructElementSerializer;
import com.quaterio.otx.common.value.serializer.OtxStructSerializer;
import com.quaterio.otx.common.value.serializer.OtxTranslationKeySerializer;
import com.quaterio.otx.common.value.serializer.OtxUnitSerializer;
import com.quaterio.otx.common.value.serializer.ParameterTypeEnumSerializer;
import com.quaterio.otx.common.value.serializer.ResponseStateEnumSerializer;
import com.quaterio.otx.common.value.serializer.ResultStateEnumSerializer;
import com.quaterio.otx.common.value.serializer.SeverityLevelEnumSerializer;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.dataType.enumeration.OtxEnumerationElement;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStructElement;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResponseStateEnum;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResultStateEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsing.enumeration.ComChannelCategoryEnum;
import com.quaterio.otx.common.value.values.flash.enumeration.AudienceEnum;
import com.quaterio.otx.common.value.values.flash.enumeration.FlashFileFormatEnum;
import com.quaterio.otx.common.value.values.hmi.enumeration.ConfirmationTypeEnum;
import com.quaterio.otx.common.value.values.hmi.enumeration.MessageTypeEnum;
import com.quaterio.otx.common.value.values.i18n.OtxTranslationKey;
import com.quaterio.otx.common.value.values.logging.enumeration.LogLevelEnum;
import com.quaterio.otx.common.value.values.logging.enumeration.SeverityLevelEnum;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;
import com.quaterio.otx.common.value.values.stringUtil.enumeration.EncodingEnum;
import com.quaterio.otx.common.value.values.system.enumeration.ParameterTypeEnum;

/**
 * The Class OtxJsonProcessor provides utility method to process JSON string and
 * convert them to {@link OtxValue} and vice-versa.
 *
 */
public class OtxJsonProcessor {

	/** The logger. */
	public static final Logger logger = LoggerFactory.getLogger(OtxJsonProcessor.class);

	/** The JSON converter. */
	private static Gson gson = null;

	static {
		// Runs once when the class is loaded, so gson is already built before any static
		// conversion method or getGson can run; without it both conversions would dereference a
		// null gson.
		gsonBuilder();
	}

	/**
	 * Instantiates a new json processor.
	 */
	public OtxJsonProcessor() {

	}

	/**
	 * Method to convert {@link OtxValue} to its corresponding {@link String}
	 * representation.
	 *
	 * @param initValue
	 *            the OtxValue to be converted.
	 *
	 * @return the {@link String} representation of the {@link OtxValue}, or null
	 *         if the value is null
	 */
	public static String convertToJsonString(OtxValue initValue) {
		// Placeholder formatting defers the value's toString call until debug logging is actually
		// enabled.
		logger.debug("initValue = {}", initValue);
		String jsonString = null;
		// A null value skips Gson entirely and yields a null reference rather than the JSON
		// literal null.
		if (initValue != null) {
			// The explicit type token, rather than the runtime class of the value, decides which
			// registered adapter Gson uses to write it.
			jsonString = gson.toJson(initValue, OtxJsonProcessorUtil.getGsonTokenType(initValue));
		}
		return jsonString;
	}

	/**
	 * Method to convert {@link String} representation of {@link OtxValue} to its
	 * corresponding {@link OtxValue}.
	 *
	 * @param paramString
	 *            the {@link String} to be converted.
	 *
	 * @return the {@link OtxValue} corresponding to the {@link String}, or null.
	 */
	public static OtxValue convertFromJsonStr(String paramString) {
		logger.debug("paramString = {}", paramString);
		String[] subArr = null;
		if (paramString != null) {
			// Limit 3 splits at the first two colons only, so any further colons stay inside the
			// value piece; for example k:T:{"a":1} gives k, T and {"a":1}. The first piece is
			// never read.
			subArr = paramString.split(":", 3);
			logger.debug("subArr.length = {}", subArr.length);
			// Fewer than three pieces means there is no value part, and the method falls through
			// to return null.
			if (subArr.length > 2) {
				// Close a quote of the type part that was opened but cut off by the split
				subArr[1] = subArr[1].startsWith("\"") && !subArr[1].endsWith("\"") ? subArr[1] + "\"" : subArr[1];
				// Open a quote of the value part that was closed but cut off by the split
				subArr[2] = subArr[2].endsWith("\"") && !subArr[2].startsWith("\"") ? "\"" + subArr[2] : subArr[2];
				// Worked example of the repair above: a type piece "T becomes "T" and a value
				// piece v" becomes "v". A piece that is a lone quote both starts and ends with
				// one, so it is left unchanged.
				logger.info("subArr[1] = {}, subArr[2] = {}", subArr[1], subArr[2]);
				// Only the exact text null counts as a null value; with surrounding whitespace or
				// quotes, as in "null", the piece is handed to Gson instead.
				if (!("null".equals(subArr[2]))) {
					// The second piece picks the class through OtxJsonProcessorUtil.getTypeClass,
					// and Gson's result is cast to OtxValue, so the chosen class must be an
					// OtxValue type or the cast throws ClassCastException. Malformed JSON in the
					// third piece makes Gson throw rather than return null.
					return (OtxValue) gson.fromJson(subArr[2], OtxJsonProcessorUtil.getTypeClass(subArr[1]));
				}
			}
		}
		// Reached for a null input, for fewer than three pieces, or for a value piece that is
		// exactly null.
		return null;
	}

	/**
	 * Instance accessor for the static shared Gson; every OtxJsonProcessor returns the same
	 * object, and Gson instances can be used from several threads at once.
	 */
	public Gson getGson() {
		return gson;
	}

	/**
	 * Adapters are registered per exact class, because registerTypeAdapter does not cover
	 * subclasses. A new value class therefore needs its own entry in both the serializer block and
	 * the deserializer block below.
	 */
	private static void gsonBuilder() {
		/** The builder is instantiated. */
		GsonBuilder gsonBuilder = new GsonBuilder();
		/**
		 * Adding custom serializers and deserializers to convert only value and
		 * not element type in the JSON.
		 */
		// Core
		gsonBuilder.registerTypeAdapter(OtxBoolean.class, new OtxBooleanSerializer());
		gsonBuilder.registerTypeAdapter(OtxInteger.class, new OtxIntegerSerializer());
		gsonBuilder.registerTypeAdapter(OtxString.class, new OtxStringSerializer());
		gsonBuilder.registerTypeAdapter(OtxFloat.class, new OtxFloatSerializer());
		gsonBuilder.registerTypeAdapter(OtxMap.class, new OtxMapSerializer());
		gsonBuilder.registerTypeAdapter(OtxList.class, new OtxListSerializer());
		gsonBuilder.registerTypeAdapter(OtxByteField.class, new OtxByteFieldSerializer());
		gsonBuilder.registerTypeAdapter(OtxTranslationKey.class, new OtxTranslationKeySerializer());
		// Quantity
		gsonBuilder.registerTypeAdapter(OtxUnit.class, new OtxUnitSerializer());
		gsonBuilder.registerTypeAdapter(OtxQuantity.class, new OtxQuantitySerializer());
		// Flash
		gsonBuilder.registerTypeAdapter(AudienceEnum.class, new AudienceEnumSerializer());
		// diagDataBrowsing
		gsonBuilder.registerTypeAdapter(ComChannelCategoryEnum.class, new ComChannelCategoryEnumSerializer());
		// hmi
		gsonBuilder.registerTypeAdapter(ConfirmationTypeEnum.class, new ConfirmationTypeEnumSerializer());
		// stringUtil
		gsonBuilder.registerTypeAdapter(EncodingEnum.class, new EncodingEnumSerializer());
		// Flash
		gsonBuilder.registerTypeAdapter(FlashFileFormatEnum.class, new FlashFileFormatEnumSerializer());
		// HMI
		gsonBuilder.registerTypeAdapter(MessageTypeEnum.class, new MessageTypeEnumSerializer());
		// Logging
		gsonBuilder.registerTypeAdapter(LogLevelEnum.class, new LogLevelEnumSerializer());
		// System
		gsonBuilder.registerTypeAdapter(ParameterTypeEnum.class, new ParameterTypeEnumSerializer());
		// DiagCom
		gsonBuilder.registerTypeAdapter(ResponseStateEnum.class, new ResponseStateEnumSerializer());
		gsonBuilder.registerTypeAdapter(ResultStateEnum.class, new ResultStateEnumSerializer());
		// Logging
		gsonBuilder.registerTypeAdapter(SeverityLevelEnum.class, new SeverityLevelEnumSerializer());

		// dataType
		gsonBuilder.registerTypeAdapter(OtxEnumerationElement.class, new OtxEnumerationElementSerializer());
		gsonBuilder.registerTypeAdapter(OtxStruct.class, new OtxStructSerializer());
		gsonBuilder.registerTypeAdapter(OtxStructElement.class, new OtxStructElementSerializer());

		// Deserializers
		// Core
		gsonBuilder.registerTypeAdapter(OtxBoolean.class, new OtxBooleanDeserializer());
		// Each class here was already registered above with its serializer. Gson keeps every
		// registration as a separate factory, so when one adapter only serializes and the other
		// only deserializes, the type gets both directions rather than the later registration
		// replacing the earlier.
		gsonBuilder.registerTypeAdapter(OtxInteger.class, new OtxIntegerDeserializer());
		gsonBuilder.registerTypeAdapter(OtxString.class, new OtxStringDeserializer());
		gsonBuilder.registerTypeAdapter(OtxFloat.class, new OtxFloatDeserializer());
		// OtxList and OtxMap appear in the opposite order from the serializer block; this has no
		// effect, since each registration is keyed by its own class.
		gsonBuilder.registerTypeAdapter(OtxList.class, new OtxListDeserializer());
		gsonBuilder.registerTypeAdapter(OtxMap.class, new OtxMapDeserializer());
		gsonBuilder.registerTypeAdapter(OtxByteField.class, new OtxByteFieldDeserializer());
		gsonBuilder.registerTypeAdapter(OtxTranslationKey.class, new OtxTranslationKeyDeserializer());
		// Quantity
		gsonBuilder.registerTypeAdapter(OtxUnit.class, new OtxUnitDeserializer());
		gsonBuilder.registerTypeAdapter(OtxQuantity.class, new OtxQuantityDeserializer());
		// Flash
		gsonBuilder.registerTypeAdapter(AudienceEnum.class, new AudienceEnumDeserializer());
		// diagDataBrowsing
		gsonBuilder.registerTypeAdapter(ComChannelCategoryEnum.class, new ComChannelCategoryEnumDeserializer());
		// hmi
		gsonBuilder.registerTypeAdapter(ConfirmationTypeEnum.class, new ConfirmationTypeEnumDeserializer());
		// stringUtil
		gsonBuilder.registerTypeAdapter(EncodingEnum.class, new EncodingEnumDeserializer());
		// Flash
		gsonBuilder.registerTypeAdapter(FlashFileFormatEnum.class, new FlashFileFormatEnumDeserializer());
		// HMI
		gsonBuilder.registerTypeAdapter(MessageTypeEnum.class, new MessageTypeEnumDeserializer());
		// Logging
		gsonBuilder.registerTypeAdapter(LogLevelEnum.class, new LogLevelEnumDeserializer());
		// System
		gsonBuilder.registerTypeAdapter(ParameterTypeEnum.class, new ParameterTypeEnumDeserializer());
		// DiagCom
		gsonBuilder.registerTypeAdapter(ResponseStateEnum.class, new ResponseStateEnumDeserializer());
		gsonBuilder.registerTypeAdapter(ResultStateEnum.class, new ResultStateEnumDeserializer());
		// Logging
		gsonBuilder.registerTypeAdapter(SeverityLevelEnum.class, new SeverityLevelEnumDeserializer());
		// dataType
		gsonBuilder.registerTypeAdapter(OtxEnumerationElement.class, new OtxEnumerationElementDeserializer());
		gsonBuilder.registerTypeAdapter(OtxStruct.class, new OtxStructDeserializer());
		gsonBuilder.registerTypeAdapter(OtxStructElement.class, new OtxStructElementDeserializer());

		// The builder is discarded after create, so no adapters can be added later; the
		// registrations above are the full configuration for every conversion.
		gson = gsonBuilder.create();
	}
}
