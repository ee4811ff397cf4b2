/*
 * Gson adapter that writes a byte array as a JSON array of signed numbers, e.g. {1, -1} as [1,-1],
 * and reads such an array back into a byte[].
 */
package com.quaterio.otx.dll.call;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.util.ArrayList;
import java.util.List;

public class ByteArrayAdapter extends TypeAdapter<byte[]> {

	@Override
	public void write(JsonWriter out, byte[] value) throws java.io.IOException {
		
		out.beginArray();
		Byte[] original = new Byte[ value.length];
		for ( int i=0; i<original.length; i++) 
			out.value( original[i] = value[i]);
		out.endArray();
	}

	@Override
	public byte[] read(JsonReader in) throws java.io.IOException {
		
		in.beginArray();
		
		List<Byte> list = new ArrayList<>();
		while (in.hasNext())
		{
			// Each entry is parsed with Byte.valueOf, so only whole numbers from -128 to 127 are
			// accepted and anything else throws NumberFormatException.
			list.add( Byte.valueOf( in.nextString()));
		}
		
		byte[] output = new byte[ list.size()];
		for ( int i=0; i<output.length; i++) {
			output[i] = list.get( i);
		}

		in.endArray();
		return output;
	}
}
