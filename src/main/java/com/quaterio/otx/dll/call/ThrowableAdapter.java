/*
 * Gson adapter that stores a throwable as its class name and message and rebuilds it from those
 * two. Stack trace, cause and suppressed exceptions are not written, so only type and message
 * survive a round trip. read loads the named class, requires it to be a Throwable and calls its
 * public (String) constructor. Any reflective failure is logged and gives null.
 */
package com.quaterio.otx.dll.call;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ThrowableAdapter extends TypeAdapter<Throwable> {

	private static final String messageKey = "message";
	private static final String typeKey = "type";
	private static final Logger logger = LoggerFactory.getLogger( ThrowableAdapter.class);
	
	@Override
	public void write(JsonWriter out, Throwable value) throws java.io.IOException {
		
		out.beginObject();
		// A null throwable is written as {}, which read turns back into null because no class name
		// is found.
		if (value != null) {
			out.name(typeKey).value(value.getClass().getName());
			out.name(messageKey).value(value.getMessage());
		}
		out.endObject();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Throwable read(JsonReader in) throws java.io.IOException {

		in.beginObject();
		Throwable output = null;
		
		if ( in.peek() != JsonToken.NULL) 
		{
			String exceptionClassname = null, errorMessage = null; 
			while ( in.hasNext()) 
				switch (in.nextName()) {
					case messageKey: errorMessage = in.nextString(); break;
					case typeKey: exceptionClassname = in.nextString(); break;
				}
			
			try 
			{
				if (exceptionClassname != null && !exceptionClassname.isEmpty()) 
				{
					Class<? extends Throwable> cls;
					Class<?> loaded = ThrowableAdapter.this.getClass().getClassLoader().loadClass( exceptionClassname);
					// A loaded class that is not a Throwable is reported as not found rather than
					// cast.
					if (!Throwable.class.isAssignableFrom( loaded))
						throw new ClassNotFoundException( exceptionClassname);
					cls = (Class<? extends Throwable>) loaded;
					
					// Needs a public constructor taking one String, e.g.
					// IllegalStateException(String). A class without one is logged and null is
					// returned.
					Constructor<?> constructor = cls.getConstructor( String.class);
					output = (Throwable) constructor.newInstance( errorMessage);
				}
			} catch (InstantiationException 
					| IllegalAccessException 
					| IllegalArgumentException 
					| InvocationTargetException 
					| NoSuchMethodException 
					| SecurityException 
					| ClassNotFoundException e) 
			{
				logger.error( "Failed while deserializng Throwable ", e);
			}
		}
		
		in.endObject();
		return output;
	}
}
