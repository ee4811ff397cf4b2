/*
 * Reads and writes a JSON file holding a map from PhysicalDimension to OtxUnit with Gson. The
 * constructor prepares one GsonBuilder with the adapters from the shared
 * ConfigBasedSrlznAdaptersRegistry, and each method builds a fresh Gson from it per call.
 * serialize turns on pretty printing in that shared builder, so the setting stays on for every
 * later call on the same instance.
 */
package com.quaterio.otx.common.value.values.quantity.serialization;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quaterio.otx.common.value.values.persistence.serialization.helper.ConfigBasedSrlznAdaptersRegistry;
import com.quaterio.otx.common.value.values.persistence.serialization.util.SerializationUtil;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;
import com.quaterio.otx.common.value.values.quantity.PhysicalDimension;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;

public class BaseUnitsSerializer {

	private GsonBuilder gsonBuilder;

	public BaseUnitsSerializer() {

		gsonBuilder = new GsonBuilder();
		ConfigBasedSrlznAdaptersRegistry cbsar = ConfigBasedSrlznAdaptersRegistry.getInstance();
		// Adapters have to be on the builder before any create() call, because a Gson object does
		// not see builder changes made after it was created.
		SerializationUtil.registerSerializationAdapters(cbsar, gsonBuilder);
	}

	@lombok.SneakyThrows
	public Map<PhysicalDimension, OtxUnit> deserialize(String filePath) {

		File file = new File(filePath);
		byte[] jsonBytes = java.nio.file.Files.readAllBytes(file.toPath());

		// Reading decodes with the platform default charset, matching json.getBytes() in
		// serialize, so a file round-trips on the same platform.
		String json = new String(jsonBytes, Charset.defaultCharset());

		// The anonymous TypeToken subclass keeps both generic arguments at runtime, so Gson can
		// build PhysicalDimension keys and OtxUnit values rather than plain maps.
		Type mapType = new TypeToken<Map<PhysicalDimension, OtxUnit>>() {
		}.getType();

		Map<PhysicalDimension, OtxUnit> map = gsonBuilder.create().fromJson(json, mapType);

		return map;
	}

	@lombok.SneakyThrows
	public void serialize(Map<PhysicalDimension, OtxUnit> parsedMap, String filePath) {

		GsonBuilder gsonBuilder = this.gsonBuilder;
		// Mutates the shared builder rather than a copy.
		gsonBuilder.setPrettyPrinting();

		TypeToken<Map<PhysicalDimension, OtxUnit>> typeToken = new TypeToken<Map<PhysicalDimension, OtxUnit>>() {
		};
		Type type = typeToken.getType();

		String json = gsonBuilder.create().toJson(parsedMap, type);

		File file = new File(filePath);
		byte[] jsonBytes = json.getBytes();

		java.nio.file.Files.write(file.toPath(), jsonBytes);
	}
}
