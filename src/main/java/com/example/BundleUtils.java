package com.example;

import android.os.Bundle;

public final class BundleUtils {

    /**
     * Puts the value into the bundle under the "value" key.
     *
     * @param outBundle bundle instance to put a value to
     * @param value     value instance
     */
    public static void putValue(Bundle outBundle, Object value) {
        // Only Double and Long keep their numeric type. Everything else, Integer and Boolean
        // included, is stored as its toString() text. A null value throws NullPointerException.
        if (value instanceof Double) {
            outBundle.putDouble("value", (Double) value);
        } else if (value instanceof Long) {
            outBundle.putLong("value", (Long) value);
        } else {
            outBundle.putString("value", value.toString());
        }
    }

    /**
     * Returns an object from a bundle at given key. Checks that the object at given key is assignable to the declared
     * class type. If the key doesn't exist, returns the given default.
     *
     * @param source    the bundle to extract the value from.
     * @param key       the key where the object is stored.
     * @param type      the declared class type the extracted object is matched to.
     * @param rawTypeOk the value returned when the key is not present in the bundle.
     * @param <T>       the declared class type.
     * @return the extracted object.
     */
    public static <T> T getValue(Bundle source, String key, Class<T> type, T rawTypeOk) {
        Object value = source.get(key);
        // A missing key and a key mapped to null both return the given default.
        if (value == null) {
            return rawTypeOk;
        }
        // Subclasses of type pass. No conversion is attempted, so an Integer read as Long throws
        // IllegalStateException.
        if (type.isAssignableFrom(value.getClass())) {
            return (T) value;
        }
        final String expectedType = type.getCanonicalName();
        final String actualType = value.getClass().getCanonicalName();
        throw new IllegalStateException(
                String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key,
                        expectedType, actualType));
    }
}
