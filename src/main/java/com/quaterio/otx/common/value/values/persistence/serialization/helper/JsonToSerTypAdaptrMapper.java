/*
 * Gson adapter that reads one JSON object of the serialization config into a
 * SerializationAdapaterDataDto; writing is not supported. The type class name is loaded through
 * this class's class loader. Each adapter class name is loaded the same way and instantiated with
 * its default constructor, so the adapter objects exist as soon as the config is parsed. An object
 * missing any of the three class entries yields null instead of a record.
 */
package com.quaterio.otx.common.value.values.persistence.serialization.helper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quaterio.otx.common.value.values.persistence.serialization.dto.SerializationAdapaterDataDto;
import com.quaterio.otx.util.reflection.ReflectionUtil;

import java.io.IOException;

import lombok.SneakyThrows;

/**
 * This class converts the type adapter's informtion present in serializationConfig.json to SerializationAdapaterDataDto
 */
public class JsonToSerTypAdaptrMapper extends TypeAdapter<SerializationAdapaterDataDto> {

	private static Logger logger = LoggerFactory.getLogger(JsonToSerTypAdaptrMapper.class);

	/**
	 * Constants for the JSON keys; the switch matches them exactly, including case.
	 */
	private static final String typeClass = "typeClass";
	private static final String serializationAdapter = "serializationAdapter";
	private static final String deserializationAdapter = "deserializationAdapter";
	private static final String isHierarchalAdapter = "isHierarchalAdapter";

	@Override
	public void write(JsonWriter out, SerializationAdapaterDataDto value) {
		throw new UnsupportedOperationException("Not supported operation");
	}

	@Override
	@SneakyThrows
	public SerializationAdapaterDataDto read(JsonReader in) {
		try{
			// A JSON null element becomes a null record, which the registry skips.
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			in.beginObject();
			Class<?> typeClass = null;
			Object serAdapter = null, desrAdapter = null;
			boolean isHiearchal = false;
			while (in.hasNext()) {
				String val = in.nextName();
				switch(val){
					case JsonToSerTypAdaptrMapper.typeClass:
							typeClass = ReflectionUtil.getClassInstanceByLoader(in.nextString(), getClass().getClassLoader());
							break;
						case JsonToSerTypAdaptrMapper.serializationAdapter:
							serAdapter = ReflectionUtil.getInstanceByDefaultConstructor(ReflectionUtil.getClassInstanceByLoader(in.nextString(), getClass().getClassLoader()));
							break;
						case JsonToSerTypAdaptrMapper.deserializationAdapter:
							desrAdapter = ReflectionUtil.getInstanceByDefaultConstructor(ReflectionUtil.getClassInstanceByLoader(in.nextString(), getClass().getClassLoader()));
							break;
						case JsonToSerTypAdaptrMapper.isHierarchalAdapter:
							// The flag is read as a string and is set only when that text equals
							// true, ignoring case; otherwise it stays false.
							isHiearchal = "true".equalsIgnoreCase(in.nextString());
					}
			}
			in.endObject();
			if(typeClass != null && serAdapter != null && desrAdapter!=null)
				return new SerializationAdapaterDataDto(typeClass, serAdapter, desrAdapter, isHiearchal);
		}catch (IOException e) {
			logger.error("Failed while mapping serializationConfig.json to SerializationAdapaterDataDto", e);
			throw e;
		}
		return null;
	}
}
