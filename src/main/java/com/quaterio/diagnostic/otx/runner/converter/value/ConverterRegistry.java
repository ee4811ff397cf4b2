/*
 * Keeps one converter per OTX data type in a static map and uses it to turn OTX values into plain
 * Java objects. registerDefaults adds the built-in converters first and then those found by
 * ServiceLoader. Because register replaces by type, a service-loaded converter overrides a
 * built-in one for the same type. The List and Map converters call toJavaValue for their elements.
 * Registration must therefore happen before conversion, otherwise values fall back to toString.
 */
package com.quaterio.diagnostic.otx.runner.converter.value;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.value.OtxValue;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public final class ConverterRegistry {
    private final static Logger LOG = LoggerFactory.getLogger(ConverterRegistry.class);

    /**
     * The concurrent map allows registration and lookup from several threads; keys come from each
     * converter's getDataType.
     */
    private static Map<OtxDataType, ValueConverter> converters = new ConcurrentHashMap<>();

    private ConverterRegistry() {
    }

    public static void registerDefaults() {
        register(new StringValueConverter());
        register(new BooleanValueConverter());
        register(new IntegerValueConverter());
        register(new FloatValueConverter());
        register(new ListValueConverter());
        register(new MapValueConverter());

        for (ValueConverter converter : ServiceLoader.load(ValueConverter.class)) {
            register(converter);
        }
    }

    public static void register(ValueConverter<?, ?> converter) {
        OtxDataType type = converter.getDataType();
        LOG.debug("registering ({}) as converter for OTX value type: {}", converter.getClass().getName(), type);
        // Registering a second converter for the same type replaces the first.
        converters.put(type, converter);
    }

    public static Object toJavaValue(OtxValue item) {
        if (item == null) {
            LOG.warn("Could not convert null otx value");
            // A null item yields the text "null", not Java null.
            return "null";
        }
        OtxDataType type = item.getOtxDataType_2();

        // generic types are looked up by their base type
        if (type instanceof OtxGenericType) {
            type = ((OtxGenericType) type).getBaseType();
        }

        ValueConverter converter = converters.get(type);
        if (converter != null) {
            return converter.convert(item);
        } else {
            // Types with no registered converter fall back to the value's own toString.
            return item.toString();
        }
    }
}
