/*
 * Keeps a map from type class to its adapter record, filled once by reading a JSON list from a
 * classpath resource when the single instance is built. JsonToSerTypAdaptrMapper turns each list
 * element into a record, and more entries can be added later through
 * registerSerialzationTypeAdapter. In both paths the first record for a class wins and later ones
 * are dropped, so adapters registered in code cannot replace configured ones.
 */
package com.quaterio.otx.common.value.values.persistence.serialization.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.gson.reflect.TypeToken;
import com.quaterio.otx.common.value.values.persistence.serialization.dto.SerializationAdapaterDataDto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains the information about the serialization adapters
 * Information about the adapters are loaded from serializationConfig.json file
 */
public class ConfigBasedSrlznAdaptersRegistry implements ISerlznTypeAdaptersRegistry{

	private static Logger logger	= LoggerFactory.getLogger(ConfigBasedSrlznAdaptersRegistry.class);
	
	/**
	 * Returned directly by getSerializationTypeAdaptersMap, so callers see, and can change, the
	 * live map.
	 */
	private Map<Class<?>, SerializationAdapaterDataDto> serMap = new HashMap<>();
	private static volatile ConfigBasedSrlznAdaptersRegistry typeAdpatersRegistry = null;
	/**
	 * Resolved through this class's class loader; if the resource is absent, the map starts empty.
	 */
	private static String SERIALIZATION_CONFIG_FILE_PATH = "serialization/serializationConfig.json";
	
	public static ConfigBasedSrlznAdaptersRegistry getInstance(){
		if(typeAdpatersRegistry==null){
			synchronized (ConfigBasedSrlznAdaptersRegistry.class) {
				if(typeAdpatersRegistry==null)
					typeAdpatersRegistry = new ConfigBasedSrlznAdaptersRegistry();
			}
		}
		return typeAdpatersRegistry;
	}
	
    private ConfigBasedSrlznAdaptersRegistry(){
    	GsonBuilder builder = new GsonBuilder();
    	builder.registerTypeAdapter(SerializationAdapaterDataDto.class, new JsonToSerTypAdaptrMapper());
        Gson gson = builder.create();
    	ClassLoader cl = ConfigBasedSrlznAdaptersRegistry.class.getClassLoader();
    	InputStream is = cl.getResourceAsStream(SERIALIZATION_CONFIG_FILE_PATH);
    	if (is != null) {
    		try (InputStreamReader isr = new InputStreamReader(is);
    				BufferedReader reader = new BufferedReader(isr)) {
    		List<SerializationAdapaterDataDto> list = gson.fromJson(reader, new TypeToken<List<SerializationAdapaterDataDto>>(){}.getType()); 
	    	if(list!=null && list.size()>0){
	    		for(SerializationAdapaterDataDto element : list){
	    			// A null element comes from an object the mapper could not complete and is
	    			// skipped; a repeated type class keeps its first entry.
	    			if(element!=null && serMap.get(element.getTypeClass())==null){
	    				serMap.put(element.getTypeClass(), element);
	    			}
	    		}
	    	}
    		} catch (IOException e) {
    			// Only closing the readers can raise a checked IOException here, so it is logged
    			// as a warning and the loaded entries stay in the map.
    			logger.warn("Could not close the serialization config resource", e);
    		}
    	}
    }
    
	@Override
	public Map<Class<?>, SerializationAdapaterDataDto> getSerializationTypeAdaptersMap() {
		return serMap;
	}

	@Override
	public void registerSerialzationTypeAdapter(Class<?> typeClass, Object serializationAdapter,
			Object deserializationAdapter, boolean isHierarchalAdapter) {
		if(typeClass!=null && serMap.get(typeClass)==null){
			serMap.put(typeClass, new SerializationAdapaterDataDto(typeClass, serializationAdapter, deserializationAdapter, isHierarchalAdapter));
		}
	}
}
