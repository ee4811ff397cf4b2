/*
 * Converts between JSON text or streams and Java objects through one shared Jackson ObjectMapper
 * with default settings. The readers build explicit collection or map types so that elements and
 * values are bound to the requested class rather than left as generic maps.
 */
package com.quaterio.license.library.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.MapType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JsonUtil {
  /**
   * One mapper is reused by every method; Jackson mappers are thread-safe once configured.
   */
  private static ObjectMapper mapper = new ObjectMapper();

  private JsonUtil() {
    throw new IllegalStateException("This is an Utility class");
  }

  public static String getJsonFromJsonObjectMap(Map map) throws IOException {
    return mapper.writer().writeValueAsString(map);
  }

  public static String getJsonFromObject(Object object) throws IOException {
    return mapper.writer().writeValueAsString(object);
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> getListFromJsonResponse(String json, Class<T> type) throws IOException {
    TypeFactory typeFactory = mapper.getTypeFactory();
    // A typed List<T> is constructed so that each element is bound to type instead of a
    // LinkedHashMap.
    return (List) mapper.readValue(json, typeFactory.constructCollectionType(List.class, type));
  }

  public static <T> T getObjectFromJsonResponse(InputStream inputstream, Class<T> type) throws IOException {
    return mapper.readValue(inputstream, type);
  }

  @SuppressWarnings("unchecked")
  public static <T> Map<String, T> getValuesFromJsonResponse(InputStream inputstream, Class<T> valueClass) throws IOException {
    TypeFactory mapperFactory = mapper.getTypeFactory();
    // The target is HashMap, so the key order of the JSON object is not kept in the returned map.
    MapType propertyType = mapperFactory.constructMapType(HashMap.class, String.class, valueClass);
    return (Map) mapper.readValue(inputstream, propertyType);
  }

  @SuppressWarnings("unchecked")
  public static <T> List<Map<String, T>> getValuesListFromJsonResponse(String serializedValues, Class<T> valueClass) throws IOException {
    // An explicit List of Map type is built so that values are deserialized as valueClass for the
    // mapper.
    TypeFactory typeFactory = mapper.getTypeFactory();
    return (ArrayList) mapper.readValue(serializedValues, typeFactory.constructCollectionType(List.class, typeFactory.constructMapType(Map.class, String.class, valueClass)));

  }

  @SuppressWarnings("unchecked")
  public static <T> T getObjectFromJsonResponse(String json, Class<T> type) throws IOException {
    // Same as the stream overload, but reads from a string.
    return mapper.readValue(json, type);
  }

  @SuppressWarnings("unchecked")
  public static <T> Map<String, T> getValuesFromJsonResponse(String serializedValues, Class<T> valueClass) throws IOException {
    TypeFactory mapperFactory = mapper.getTypeFactory();
    MapType propertyType = mapperFactory.constructMapType(HashMap.class, String.class, valueClass);
    // Same typed-HashMap approach as the stream overload, reading from a string.
    return (Map) mapper.readValue(serializedValues, propertyType);
  }
}
