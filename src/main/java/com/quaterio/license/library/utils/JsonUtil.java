package com.quaterio.license.library.utils;

import com.example.JsonFileLoader;
import com.example.JsonMapType;
import com.example.JsonTypeFactory;
import com.example.JsonTypeReference;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All methods share one static mapper instance.
 */
public final class JsonUtil {
  private static JsonFileLoader mapper = new JsonFileLoader();

  private JsonUtil() {
    throw new IllegalStateException("This is an Utility class");
  }

  public static String getJsonFromJsonObjectMap(Map map) {
    return mapper.writer().writeValueAsString(map);
  }

  public static String getJsonFromObject(Object object) {
    return mapper.writer().writeValueAsString(object);
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> getListFromJsonResponse(String json, Class<T> type) {
    JsonTypeFactory typeFactory = mapper.getTypeFactory();
    // An explicit List-of-type type is built so that elements are deserialized as the given class
    // instead of generic maps.
    return (List) mapper.readStringAsType(json, typeFactory.constructCollectionType(List.class, type));
  }

  public static <T> Object getObjectFromJsonResponse(InputStream inputstream, Class<T> type) throws IOException {
    return mapper.readStreamAsClass(inputstream, type);
  }

  @SuppressWarnings("unchecked")
  public static <T> Map<String, T> getValuesFromJsonResponse(InputStream inputstream, Class<T> valueClass) throws IOException {
    JsonTypeFactory mapperFactory = mapper.getTypeFactory();
    // Keys are read as String and values as valueClass into a HashMap.
    JsonMapType propertyType = mapperFactory.constructMapType(HashMap.class, String.class, valueClass);
    return (Map) mapper.readStreamAsType(inputstream, propertyType);
  }

  @SuppressWarnings("unchecked")
  public static <T> List<Map<String, T>> getValuesListFromJsonResponse(String serializedValues, Class<T> valueClass) {
    // The anonymous subclass keeps the generic List of Map type available at runtime for the
    // mapper.
    JsonTypeReference<List<Map>> mapType = new JsonTypeReference<List<Map>>() {};
    return (ArrayList) mapper.readStringAsReference(serializedValues, mapType);

  }

  @SuppressWarnings("unchecked")
  public static <T> Object getObjectFromJsonResponse(String json, Class<T> type) {
    return mapper.readStringAsClass(json, type);
  }

  @SuppressWarnings("unchecked")
  public static <T> Map<String, T> getValuesFromJsonResponse(String serializedValues, Class<T> valueClass) {
    JsonTypeFactory mapperFactory = mapper.getTypeFactory();
    JsonMapType propertyType = mapperFactory.constructMapType(HashMap.class, String.class, valueClass);
    return (Map) mapper.readStringAsType(serializedValues, propertyType);
  }
}
