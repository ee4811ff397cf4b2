package com.quaterio.otx.dll.call;

import com.example.Logger2;
import com.example.LoggerFactory;
import com.example.TypeAdapter;
import com.example.JsonReader2;
import com.example.JsonToken;
import com.example.JsonWriter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Only the class name and the message survive a round trip. The stack trace and the cause are not
 * written.
 */
public class ThrowableAdapter extends TypeAdapter<Throwable> {

	private static final String messageKey = "message";
	private static final String typeKey = "type";
	private static final Logger2 logger = LoggerFactory.i( ThrowableAdapter.class);
	
	@Override
	public void write(JsonWriter out, Throwable value) {
		
		out.g();
		if (value != null) {
			out.q(typeKey).H(value.getClass().getName());
			out.q(messageKey).H(value.getMessage());
		}
		out.j();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Throwable read(JsonReader2 in) {

		in.e();
		Throwable output = null;
		
		if ( in.v() != JsonToken.NULL) 
		{
			String exceptionClassname = null, errorMessage = null; 
			while ( in.hasNext()) 
				switch (in.nextName()) {
					case messageKey: errorMessage = in.nextString(); break;
					case typeKey: exceptionClassname = in.nextString(); break;
				}
			
			try 
			{
				// A missing or empty type yields null.
				if (exceptionClassname != null && !exceptionClassname.isEmpty()) 
				{
					Class<? extends Throwable> cls;
					Class<?> loaded = ThrowableAdapter.this.getClass().getClassLoader().loadClass( exceptionClassname);
					// Non-Throwable classes are reported as not found and never instantiated.
					if (!Throwable.class.isAssignableFrom( loaded))
						throw new ClassNotFoundException( exceptionClassname);
					cls = (Class<? extends Throwable>) loaded;
					
					// The class needs a public (String) constructor. Otherwise the failure is
					// logged and read returns null.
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
				logger.u( "Failed while deserializng Throwable ", e);
			}
		}
		
		in.j();
		return output;
	}
}
