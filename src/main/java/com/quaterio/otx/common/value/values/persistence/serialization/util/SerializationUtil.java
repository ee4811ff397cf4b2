/*
 * Works out the type name written before serialized JSON and registers a registry's Gson adapters
 * on a builder. The name comes from the value class of a known OTX data type, otherwise from the
 * object's runtime class.
 */
package com.quaterio.otx.common.value.values.persistence.serialization.util;

import com.google.gson.GsonBuilder;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.persistence.serialization.dto.SerializationAdapaterDataDto;
import com.quaterio.otx.common.value.values.persistence.serialization.helper.ISerlznTypeAdaptersRegistry;

import java.util.Map;

public class SerializationUtil {	
	/**
	 * Takes the data type of an OtxValue, or the object itself if it is an OtxDataType. Raw,
	 * generic and enum types give their value class name, and null input returns null.
	 */
	public static <V> String getDataTypeName(V object) {		
		OtxDataType dataType = null;		
		String typeName = null;
		if (OtxValue.class.isInstance(object)) {
			OtxValue otxValue = (OtxValue) object;
			dataType = otxValue.getOtxDataType_2();
		} else if (OtxDataType.class.isInstance(object)) {
			dataType = (OtxDataType) object;
		}

		if (dataType instanceof OtxRawType) {
			typeName = ((OtxRawType) dataType).getValueClass().getName();
		} else if (dataType instanceof OtxGenericType) {
			typeName = ((OtxGenericType) dataType).getValueClass().getName();
		} else if (dataType instanceof OtxEnumType) {
			typeName = ((OtxEnumType) dataType).getValueClass().getName();
		}

		// if not handled by the above elements, use the java type
		// to deserialize as well.
		// e.g if the value passed is a string, raw type dataType will not
		// be set.
		if (object != null && typeName == null) {
			// e.g. a plain String is neither OtxValue nor OtxDataType, so its name is
			// java.lang.String; an OTX data type of some other kind also falls through to here.
			typeName = object.getClass().getName();
		}
		return typeName;
	}
	
	
	public static void registerSerializationAdapters(ISerlznTypeAdaptersRegistry typeAdapterRegsitry,GsonBuilder gsonBuilder){
		// Does nothing unless the registry, its map and the builder are all present and the map
		// has entries.
		if(typeAdapterRegsitry!=null && typeAdapterRegsitry.getSerializationTypeAdaptersMap()!=null && typeAdapterRegsitry.getSerializationTypeAdaptersMap().size()>0 && gsonBuilder!=null){		
			
			for(Map.Entry<Class<?>, SerializationAdapaterDataDto> entry : typeAdapterRegsitry.getSerializationTypeAdaptersMap().entrySet()){
				// Hierarchy adapters also apply to subclasses of the key class, while plain ones
				// match only that exact type; either way serializer and deserializer share the
				// key.
				if(entry.getValue().isHierarchalAdapter()){
					gsonBuilder.registerTypeHierarchyAdapter(entry.getKey(), entry.getValue().getSerializationAdapter());							
					gsonBuilder.registerTypeHierarchyAdapter(entry.getKey(),entry.getValue().getDeserializationAdapter());
				}else{
					gsonBuilder.registerTypeAdapter(entry.getKey(), entry.getValue().getSerializationAdapter());							
					gsonBuilder.registerTypeAdapter(entry.getKey(),entry.getValue().getDeserializationAdapter());
				}			
			}
		}
	}
}
