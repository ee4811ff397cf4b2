/*
 * Reads and writes a JSON file holding a map from String keys to OtxUnit values with Gson. The
 * constructor sets up one GsonBuilder with the adapters from the shared
 * ConfigBasedSrlznAdaptersRegistry, and deserialize and serialize each create a fresh Gson from
 * it. Unlike the base-unit serializer, output is not pretty-printed, so the file is written as
 * compact JSON.
 */
package com.quaterio.otx.common.value.values.quantity.serialization;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quaterio.otx.common.value.values.persistence.serialization.helper.ConfigBasedSrlznAdaptersRegistry;
import com.quaterio.otx.common.value.values.persistence.serialization.util.SerializationUtil;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;

public class LocationToUnitSerializer {

	private GsonBuilder gsonBuilder;

	public LocationToUnitSerializer() {

		gsonBuilder = new GsonBuilder();
		ConfigBasedSrlznAdaptersRegistry cbsar = ConfigBasedSrlznAdaptersRegistry.getInstance();
		// Registration must finish before any create() call, since each Gson only sees the builder
		// state at the moment it is created.
		SerializationUtil.registerSerializationAdapters(cbsar, gsonBuilder);
	}

	@lombok.SneakyThrows
	public Map<String, OtxUnit> deserialize(String filePath) {

		File file = new File(filePath);
		byte[] jsonBytes = java.nio.file.Files.readAllBytes(file.toPath());

		String json = new String(jsonBytes, Charset.defaultCharset());

		// The anonymous subclass captures Map<String, OtxUnit> so Gson converts each value into an
		// OtxUnit through the registered adapters.
		Type mapType = new TypeToken<Map<String, OtxUnit>>() {
		}.getType();

		Map<String, OtxUnit> map = gsonBuilder.create().fromJson(json, mapType);

		return map;
	}

	@lombok.SneakyThrows
	public void serialize(Map<String, OtxUnit> parsedMap, String filePath) {

		TypeToken<Map<String, OtxUnit>> typeToken = new TypeToken<Map<String, OtxUnit>>() {
		};
		Type type = typeToken.getType();

		String json = gsonBuilder.create().toJson(parsedMap, type);

		File file = new File(filePath);
		// Encodes with the platform default charset, which is the charset deserialize uses to
		// decode, so reading back on the same platform gives the same text.
		byte[] jsonBytes = json.getBytes();

		java.nio.file.Files.write(file.toPath(), jsonBytes);
	}
}
