/*
 * Gson adapter that writes any call parameter as a flat JSON object and reads it back, keeping the
 * concrete class name so the right subclass can be rebuilt. write stores isPointer and type. When
 * the value is not null, it also stores valueType and the value as a string, and byte arrays are
 * nested as the text of the byte-array adapter's output. read collects those keys, checks
 * valueType against the parameter class's type argument, parses the text with parseValue and
 * builds the object reflectively through createParameter. Reflection failures while reading are
 * logged and give null instead of an exception.
 */
package com.quaterio.otx.dll.call;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public class AbstractCallParameterAdapter<T> extends TypeAdapter<AbstractCallParameter<T>> {

	private static final Logger logger = LoggerFactory.getLogger(AbstractCallParameterAdapter.class);
	private static final String typeKey = "type";
	private static final String isPointerKey = "isPointer";
	private static final String valueKey = "value";
	private static final String valueTypeKey = "valueType";
	private static final String byteArrayKey = "byteArray";

	private TypeAdapter<byte[]> byteArrayAdapter;

	public AbstractCallParameterAdapter(TypeAdapter<byte[]> byteArrayAdapter) {
		this.byteArrayAdapter = byteArrayAdapter;
	}

	/**
	 * Creates the call parameter of the given class through its (value, isPointer) 
	 * constructor where the class has one, otherwise through its no-arg constructor, 
	 * setting only the value. 
	 * Returns the given output unchanged when no type is given.
	 */
	@SuppressWarnings("unchecked")
	private AbstractCallParameter<T> createParameter(AbstractCallParameter<T> output, String type, boolean isPointer,
			T value) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		if (type != null) {
			Constructor<?> constructor = null;
			
			try {
				Class<?> clz = loadParameterClass( type);
				// getValueClass gives the exact first constructor argument, e.g. Integer for
				// IntegerCallParameter, so this finds the (Integer, boolean) constructor.
				constructor = clz.getConstructor(getValueClass( clz), boolean.class);
			} catch (NoSuchMethodException ex) {
				// no (value, isPointer) constructor, the no-arg one is used below
			}
			
			if (constructor == null) {
				constructor = loadParameterClass( type).getDeclaredConstructor();
				constructor.setAccessible( true);
				output = (AbstractCallParameter<T>) constructor.newInstance();
				output.setValue( value);
			} else output = (AbstractCallParameter<T>) constructor.newInstance( value, isPointer);
		}
		
		return output;
	}

	private Class<?> loadParameterClass(String type) throws ClassNotFoundException {
		// A loadable class that is not a call parameter is reported as ClassNotFoundException, so
		// createParameter only instantiates AbstractCallParameter subclasses.
		Class<?> clz = getClass().getClassLoader().loadClass( type);
		if (!AbstractCallParameter.class.isAssignableFrom( clz))
			throw new ClassNotFoundException( type);
		return clz;
	}
	
	@Override
	public AbstractCallParameter<T> read(JsonReader in) throws java.io.IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		in.beginObject();
		AbstractCallParameter<T> output = null;
		
		if (in.peek() != JsonToken.NULL) {

			boolean isPointer = false;
			String type = null;
			String valueString = null, valueType = null;
			
			while (in.hasNext()) {
				
				String name = in.nextName();
				switch (name) 
				{
					case isPointerKey: 
						isPointer = in.nextBoolean(); 
						break;
					case typeKey: 
						type = in.nextString(); 
						break;
					case valueTypeKey: 
						valueType = in.nextString(); 
						break;
					case valueKey: 
						valueString = in.nextString(); 
						break;
				}				
			}
			
			try 
			{
				// The stored valueType must name the parameter class's type argument, e.g.
				// java.lang.Integer for IntegerCallParameter. A mismatch is raised as
				// ClassNotFoundException, logged, and leaves the result null. Byte-array values
				// skip this check.
				if (type != null && valueType != null && !valueType.equals(byteArrayKey)
						&& !getValueClass(loadParameterClass(type)).getName().equals(valueType))
					throw new ClassNotFoundException(valueType);
				// Without a type the value is not parsed and createParameter hands back the null
				// passed in, so an empty object {} reads back as null.
				output = createParameter(null, type, isPointer, type == null ? null : parseValue(valueType, valueString));
			} 
			catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException
					| InvocationTargetException e) 
			{
				logger.error( "Failed while deserializing the object ", e);
			}
		}
		
		in.endObject();
		return output;
	}

	@Override
	public void write(JsonWriter out, AbstractCallParameter<T> value) throws java.io.IOException {
		try 
		{
			out.beginObject();
			if (value != null) 
				try 
				{
					T callParamValue = value.getValue();
					
					// Example: IntegerCallParameter(5, true) becomes {isPointer: true, type: the
					// full subclass name, valueType: java.lang.Integer, value: "5"}.
					out.name(isPointerKey).value(value.isPointer());
					out.name(typeKey).value(value.getClass().getName());
					
					if (callParamValue != null) {
						if (byteArrayAdapter != null && callParamValue instanceof byte[]) {
							
							StringWriter stringWriter = new StringWriter();
							// The byte array is written by the adapter to a separate writer and
							// stored as one JSON string, e.g. "[1,-1]", which parseValue reads
							// back through the same adapter.
							out.name(valueTypeKey).value(byteArrayKey);
							JsonWriter jsonWriter = new JsonWriter(stringWriter);
							byteArrayAdapter.write(jsonWriter, (byte[]) callParamValue);
							out.name(valueKey).value(stringWriter.toString());
							jsonWriter.close();
						} else {
							out.name(valueTypeKey).value(callParamValue.getClass().getName());
							out.name(valueKey).value( value.getValueString());
						}
					}
				} 
				catch (Throwable e) 
				{
					// The object is closed before rethrowing so the outer writer is not left
					// inside an open object. The outer catch then passes the same throwable on
					// through sneakyThrow.
					if (e instanceof IOException)
						logger.error( "Failed while deserializing the object ", e);
					out.endObject();
					throw e;
				}
			out.endObject();			
		} 
		catch (Throwable e1) 
		{
			throw sneakyThrow(e1);
		}
	}

	private T parseValue(String valueType, String text) throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException, java.io.IOException {
		// The raw text is the default result, kept for a null text and for value classes that
		// String can be assigned to, such as String itself.
		@SuppressWarnings("unchecked")
		T value = (T) text;
		if (text != null) {
			if (valueType != null && valueType.equals(byteArrayKey)) {
				StringReader stringReader = new StringReader(text);
				JsonReader jsonReader = new JsonReader(stringReader);
				value = (T) byteArrayAdapter.read(jsonReader);
				jsonReader.close();
			} else {
				String methodName = "valueOf";
				Method m;
				// Other value classes are built through their static valueOf(String), e.g.
				// java.lang.Integer with "42" gives Integer.valueOf("42"). Boolean, Double, Float,
				// Long and Short work the same way.
				Class<?> cls = getClass().getClassLoader().loadClass( valueType);
				if (!cls.isAssignableFrom(String.class)) {
					m = cls.getMethod(methodName, String.class);
					value = (T) m.invoke(null, text);
				}
			}
		}
		return value;
	}

	private static Class<?> getValueClass(Class<?> type) {
		// Reads the first type argument of the direct generic superclass, so the class must extend
		// AbstractCallParameter<X> directly, as the impl classes do.
		return (Class<?>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
	}

	// rethrows any throwable without it having to be declared
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		throw (E) thrown;
	}
	
}
