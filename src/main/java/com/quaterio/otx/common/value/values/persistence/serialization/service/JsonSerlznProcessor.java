/*
 * Converts values to text of the form type name, colon, JSON, and back again, using Gson.
 * getInstance builds one shared instance the first time it is called. The constructor sets up a
 * GsonBuilder that writes nulls and complex map keys, then adds the registry's adapters through
 * SerializationUtil. serialize takes its prefix from SerializationUtil, and desrialize loads that
 * prefix as a class to tell Gson what to build.
 */
package com.quaterio.otx.common.value.values.persistence.serialization.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaterio.otx.common.value.values.persistence.exceptions.DataSerializationException;
import com.quaterio.otx.common.value.values.persistence.serialization.helper.ISerlznTypeAdaptersRegistry;
import com.quaterio.otx.common.value.values.persistence.serialization.util.SerializationUtil;

import lombok.SneakyThrows;

public class JsonSerlznProcessor<V> implements ISerializationProcessor<V> {

	private GsonBuilder gsonBuilder;
	
	private ISerlznTypeAdaptersRegistry typeAdapterRegsitry;
	private static Logger logger = LoggerFactory.getLogger(JsonSerlznProcessor.class);
	
	/**
	 * Holds the shared instance; volatile so a thread that reads it as non-null also sees a fully
	 * constructed processor.
	 */
	private static volatile JsonSerlznProcessor processor = null;
	
	private JsonSerlznProcessor(ISerlznTypeAdaptersRegistry typeAdapterRegsitry){				
		GsonBuilder builder = new GsonBuilder();
		builder.serializeNulls();
		builder.enableComplexMapKeySerialization();
		this.gsonBuilder = builder;		
		this.typeAdapterRegsitry = typeAdapterRegsitry;
		
		// register the adapters required...........		
		SerializationUtil.registerSerializationAdapters(this.typeAdapterRegsitry,gsonBuilder);	
	}
	
	/**
	 * Only the registry passed on the first call is used; later calls return the existing instance
	 * whatever registry they pass.
	 */
	public static JsonSerlznProcessor getInstance(
			ISerlznTypeAdaptersRegistry registry) {
		if (processor == null) {
			synchronized (JsonSerlznProcessor.class) {
				if (processor == null)
					processor = new JsonSerlznProcessor(registry);
			}
		}
		return processor;
	}
	@SuppressWarnings("unchecked")
	@Override
	public V desrialize(String paramString) throws DataSerializationException {				
		Gson gson = this.gsonBuilder.create();
		String typeName = null;
		if(paramString !=null){
			
			// "<type name>:<json>"
			String[] values = paramString.split(":",2);
			// Only the first colon splits, so colons inside the JSON survive: e.g.
			// java.lang.String:"a:b" gives type java.lang.String and JSON "a:b". Text with no
			// colon yields one part and returns null.
			if(values.length>1){
				
                // When the whole input is wrapped in double quotes, the split leaves the type with
                // only an opening quote and the JSON with only a closing one, so each part gets
                // its missing quote.
                if(values[0].startsWith("\"") && !values[0].endsWith("\"")){
					values[0] = values[0] + "\"";					
				}
				if(values[1].endsWith("\"") && !values[1].startsWith("\"")){
					values[1] = "\""+values[1];
				}
				if(!"null".equals(values[1])){
					try {
						typeName = values[0];
						// The class is loaded by name through this class's loader; an unknown name
						// or unparsable JSON ends in the catch below.
						return gson.fromJson(values[1], (java.lang.reflect.Type) JsonSerlznProcessor.class.getClassLoader().loadClass(values[0]));
					} catch (Exception e) {
						logger.error("Failed during deserializing the object for type {} paramString {}", typeName, paramString);
						throw new DataSerializationException("Failed during deserializing the object for type "+typeName+" for paramString "+paramString, e);
					}
				}else
					return null;
			}
		}
		return null;
	}

	/**
	 * Lombok's SneakyThrows lets the checked exception escape although serialize declares none.
	 */
	@SneakyThrows
	@Override
	public String serialize(V object) {
		String typeName = null;
		try {
			typeName = SerializationUtil.getDataTypeName(object);
			 // A null object has no type name and fails at getClass, so it is rethrown as
			 // DataSerializationException.
			 String finalString = typeName + ":"	+ this.gsonBuilder.create().toJson(object, object.getClass());
			logger.debug("finalString - "+finalString +" for thread "+ Thread.currentThread().getName());
			return finalString;
		} catch (Exception e) {
			logger.error("Failed during serializing the object for type {} ", typeName);
			throw new DataSerializationException("Failed during serializing the object for type "+ typeName, e);
		}		
	}

}
