/*
 * Reads one JSON call description from the input stream, loads the named native library through
 * JNA, turns each typed parameter into a JNA argument, calls the function, and writes the same
 * description back as JSON. A JNA argument is a plain value, a memory buffer or a by-reference
 * holder. The return value and any values the native code wrote back are copied into that
 * description first. Any throwable from reading, lookup, conversion or the call is attached to the
 * description, or to a fresh one if reading failed, and still written out. Parameters and
 * converted arguments are matched by list index from getParameters through updateParameters.
 */
package com.quaterio.otx.dll;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.quaterio.otx.dll.call.AbstractCallParameter;
import com.quaterio.otx.dll.call.AbstractCallParameterAdapter;
import com.quaterio.otx.dll.call.ByteArrayAdapter;
import com.quaterio.otx.dll.call.DllCallInformation;
import com.quaterio.otx.dll.call.ThrowableAdapter;
import com.quaterio.otx.dll.call.impl.BooleanCallParameter;
import com.quaterio.otx.dll.call.impl.ByteArrayCallParameter;
import com.quaterio.otx.dll.call.impl.DoubleCallParameter;
import com.quaterio.otx.dll.call.impl.FloatCallParameter;
import com.quaterio.otx.dll.call.impl.IntegerCallParameter;
import com.quaterio.otx.dll.call.impl.LongCallParameter;
import com.quaterio.otx.dll.call.impl.ShortCallParameter;
import com.quaterio.otx.dll.call.impl.StringCallParameter;
import com.quaterio.otx.dll.jna.ptr.BooleanByReference;
import com.sun.jna.Function;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.DoubleByReference;
import com.sun.jna.ptr.FloatByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.PointerByReference;
import com.sun.jna.ptr.ShortByReference;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public class DllCaller implements Runnable {

	/**
	 * Charset name shared by the JSON reader and writer, so both directions use the same encoding.
	 */
	private static final String UTF_8 = "UTF-8";

	/**
	 * Built once in the static block and shared by readJsonStream and writeJsonStream.
	 */
	private static Gson gson;

	private static void log(String msg, Throwable e) {
		// Logging is disabled.
	}

	static {
		GsonBuilder builder = new GsonBuilder();
		// Registered for the whole AbstractCallParameter hierarchy, so every concrete parameter
		// subclass goes through this single adapter, which is handed a ByteArrayAdapter for byte
		// content.
		builder.registerTypeHierarchyAdapter(AbstractCallParameter.class, new AbstractCallParameterAdapter<>(new ByteArrayAdapter()));
		// Throwables attached by run are written through ThrowableAdapter instead of Gson's
		// reflective default.
		builder.registerTypeHierarchyAdapter(Throwable.class, new ThrowableAdapter());
		gson = builder.create();
	}

	private static Object getBooleanParameter(Boolean booleanParam, boolean inOut) {
		// A pointer parameter is wrapped so the native side can write through it; a pointer with no
		// value gets a default-constructed reference. A by-value null stays null.
		return (inOut) ? ((booleanParam != null) ? new BooleanByReference(booleanParam) : new BooleanByReference())
				: (Object) booleanParam;
	}

	/**
	 * A null value fails here on value.length, and run records the exception. Math.max keeps the
	 * allocation at one byte or more, so an empty array still gets a buffer.
	 */
	private static Object getByteArrayParameter(byte[] value, boolean inOut) {
		Memory buffer = new Memory(Math.max(value.length, 1));
		buffer.write(0, value, 0, value.length);
		// By pointer, the native side gets the address of a slot holding the buffer address, so it
		// may put a different buffer there. updateParameters reads from whatever pointer the slot
		// holds afterwards.
		return (inOut) ? new PointerByReference(buffer) : buffer;
	}

	/**
	 * Same shape as getBooleanParameter: a holder when by pointer, otherwise the boxed value, null
	 * included.
	 */
	private static Object getDoubleParameter(Double doubleParam, boolean inOut) {
		return (inOut) ? ((doubleParam != null) ? new DoubleByReference(doubleParam) : new DoubleByReference())
				: (Object) doubleParam;
	}

	private static Object getFloatParameter(Float floatParam, boolean inOut) {
		return (inOut) ? ((floatParam != null) ? new FloatByReference(floatParam) : new FloatByReference()) : floatParam;
	}

	private static Object getIntegerParameter(Integer intParam, boolean inOut) {
		return (inOut) ? ((intParam != null) ? new IntByReference(intParam) : new IntByReference()) : (Object) intParam;
	}

	private static Object getLongParameter(Long longParam, boolean inOut) {
		return (inOut) ? ((longParam != null) ? new LongByReference(longParam) : new LongByReference()) : (Object) longParam;
	}

	/**
	 * Builds an argument array index-aligned with the parameter list, which updateParameters
	 * relies on after the call. isPointer picks a by-reference holder or buffer slot over a plain
	 * value.
	 */
	private static Object[] getParameters(List<AbstractCallParameter<?>> parameters) {
		Object[] params = new Object[parameters.size()];
		for (int j = 0; j < parameters.size(); j++) {
			AbstractCallParameter<?> param = parameters.get(j);
			boolean inOut = param.isPointer();
			if (param instanceof BooleanCallParameter) {
				BooleanCallParameter booleanParam = (BooleanCallParameter) param;
				params[j] = getBooleanParameter(booleanParam.getValue(), inOut);
			} else if (param instanceof ShortCallParameter) {
				ShortCallParameter shortParam = (ShortCallParameter) param;
				params[j] = getShortParameter(shortParam.getValue(), inOut);
			} else if (param instanceof IntegerCallParameter) {
				IntegerCallParameter intParam = (IntegerCallParameter) param;
				params[j] = getIntegerParameter(intParam.getValue(), inOut);
			} else if (param instanceof LongCallParameter) {
				LongCallParameter longParam = (LongCallParameter) param;
				params[j] = getLongParameter(longParam.getValue(), inOut);
			} else if (param instanceof FloatCallParameter) {
				FloatCallParameter floatParam = (FloatCallParameter) param;
				params[j] = getFloatParameter(floatParam.getValue(), inOut);
			} else if (param instanceof DoubleCallParameter) {
				DoubleCallParameter doubleParam = (DoubleCallParameter) param;
				params[j] = getDoubleParameter(doubleParam.getValue(), inOut);
			} else if (param instanceof ByteArrayCallParameter) {
				ByteArrayCallParameter byteArrayParam = (ByteArrayCallParameter) param;
				params[j] = getByteArrayParameter(byteArrayParam.getValue(), inOut);
			} else if (param instanceof StringCallParameter) {
				StringCallParameter stringParam = (StringCallParameter) param;
				params[j] = getStringParameter(stringParam.getValue(), inOut);
			} else {
				// An unsupported subclass stops the whole call; run catches this and returns it
				// with the description.
				throw new IllegalArgumentException("Cannot handle type '" + param.getClass().getName() + "'!");
			}
		}
		return params;
	}

	private static Object getShortParameter(Short shortParam, boolean inOut) {
		return (inOut) ? ((shortParam != null) ? new ShortByReference(shortParam) : new ShortByReference()) : (Object) shortParam;
	}

	private static Object getStringParameter(String value, boolean inOut) {
		// One extra byte is kept for the terminating NUL, so "abc" gives a 4-byte buffer. A null
		// value gives a 1-byte buffer holding only the NUL.
		int length = 1;
		if (value != null) {
			// Native.toByteArray encodes with JNA's default encoding and appends the NUL, so the
			// length already counts the terminator.
			length = Native.toByteArray(value).length;
		}
		Memory buffer = new Memory(length);
		if (value != null) {
			// setString writes with the same default encoding plus the NUL, matching the length
			// computed above.
			buffer.setString(0, value);
		} else {
			buffer.setByte(0, (byte) 0);
		}
		return (inOut) ? new PointerByReference(buffer) : (Object) buffer;
	}

	/**
	 * The response object only chooses the native return type; a byte array response also gives,
	 * by its length, how many bytes are read. Only a null or Integer response replaces callInfo's
	 * response. Every other type has its value set in place.
	 */
	private static void invokeFunctionAndUpdateResponse(DllCallInformation callInfo, Function func, Object[] parameters,
			AbstractCallParameter<?> response) {
		// With no response given, the native return is read as a 32-bit int and wrapped in a new
		// parameter. This is the only branch where callInfo's response object changes identity.
		if (response == null || response instanceof IntegerCallParameter) {
			callInfo.setResponse(new IntegerCallParameter((Integer) func.invoke(Integer.class, parameters)));
		} else if (response instanceof LongCallParameter) {
			LongCallParameter longResponse = (LongCallParameter) response;
			longResponse.setValue((Long) func.invoke(Long.class, parameters));
		} else if (response instanceof ShortCallParameter) {
			ShortCallParameter shortResponse = (ShortCallParameter) response;
			shortResponse.setValue((Short) func.invoke(Short.class, parameters));
		} else if (response instanceof FloatCallParameter) {
			FloatCallParameter floatResponse = (FloatCallParameter) response;
			floatResponse.setValue((Float) func.invoke(Float.class, parameters));
		} else if (response instanceof DoubleCallParameter) {
			DoubleCallParameter doubleResponse = (DoubleCallParameter) response;
			doubleResponse.setValue((Double) func.invoke(Double.class, parameters));
		} else if (response instanceof BooleanCallParameter) {
			BooleanCallParameter booleanResponse = (BooleanCallParameter) response;
			booleanResponse.setValue((Boolean) func.invoke(Boolean.class, parameters));
		} else if (response instanceof StringCallParameter) {
			StringCallParameter stringResponse = (StringCallParameter) response;
			// JNA reads the returned pointer as a NUL-terminated string in its default encoding.
			stringResponse.setValue((String) func.invoke(String.class, parameters));
		} else if (response instanceof ByteArrayCallParameter) {
			ByteArrayCallParameter byteArrayResponse = (ByteArrayCallParameter) response;
			// JNA cannot return byte[], so the returned pointer is read for as many bytes as the
			// response held when sent, as for byte array parameters. A NULL pointer gives null.
			Pointer pointer = (Pointer) func.invoke(Pointer.class, parameters);
			// The length comes from the array the caller sent, e.g. a 16-byte response reads 16
			// bytes from the returned address.
			byteArrayResponse.setValue((pointer != null) ? pointer.getByteArray(0, byteArrayResponse.getValue().length) : null);
		}
	}

	/**
	 * Binds one call to standard input and output, so each process run serves exactly one request.
	 */
	public static void main(String... args) {
		InputStream gis = null;
		OutputStream gos = null;

		try {
			gos = new BufferedOutputStream(System.out);
			gis = new BufferedInputStream(System.in);

			(new DllCaller(gis, gos)).run();
		} finally {
			if (gis != null) {
				try {
					gis.close();
				} catch (final Exception e) {
					// Close failures only reach log, so they never change the exit path.
					log("Could not close ObjectInputStream!", e);
				}
			}

			if (gos != null) {
				try {
					gos.close();
				} catch (final Exception e) {
					log("Could not close ObjectOutputStream!", e);
				}
			}
		}
	}

	private static DllCallInformation readJsonStream(JsonReader jsonReader) {
		return gson.fromJson(jsonReader, DllCallInformation.class);
	}

	/**
	 * Runs only after the native call, reading each argument back by the same index it was built
	 * at. By-value numbers and booleans are skipped because the native side only got copies.
	 * By-value string and byte buffers are still read, since native code may write into them. For
	 * example, STRING_POINTER "abc" gets a 4-byte buffer, and if the native code writes "xy" plus
	 * NUL, the value becomes "xy".
	 */
	private static void updateParameters(Object[] inParams, List<AbstractCallParameter<?>> outParams) {
		for (int j = 0; j < inParams.length; j++) {
			AbstractCallParameter<?> param = outParams.get(j);
			Object inParam = inParams[j];
			if (param.isPointer()) {
				if (param instanceof LongCallParameter) {
					LongCallParameter longParam = (LongCallParameter) param;
					longParam.setValue(((LongByReference) inParam).getValue());
				} else if (param instanceof DoubleCallParameter) {
					DoubleCallParameter doubleParam = (DoubleCallParameter) param;
					doubleParam.setValue(((DoubleByReference) inParam).getValue());
				} else if (param instanceof BooleanCallParameter) {
					BooleanCallParameter booleanParam = (BooleanCallParameter) param;
					booleanParam.setValue(((BooleanByReference) inParam).getValue());
				} else if (param instanceof ShortCallParameter) {
					ShortCallParameter shortParam = (ShortCallParameter) param;
					shortParam.setValue(((ShortByReference) inParam).getValue());
				} else if (param instanceof IntegerCallParameter) {
					IntegerCallParameter intParam = (IntegerCallParameter) param;
					intParam.setValue(((IntByReference) inParam).getValue());
				} else if (param instanceof FloatCallParameter) {
					FloatCallParameter floatParam = (FloatCallParameter) param;
					floatParam.setValue(((FloatByReference) inParam).getValue());
				} else if (param instanceof StringCallParameter) {
					StringCallParameter stringParam = (StringCallParameter) param;
					// The string is read up to the first NUL from whichever buffer the slot points
					// to after the call.
					stringParam.setValue(((PointerByReference) inParam).getValue().getString(0));
				} else if (param instanceof ByteArrayCallParameter) {
					ByteArrayCallParameter byteArrayParam = (ByteArrayCallParameter) param;
					// The read length is that of the array sent in, which the parameter still
					// holds at this point.
					byteArrayParam.setValue(((PointerByReference) inParam).getValue().getByteArray(0, byteArrayParam.getValue().length));
				}
			} else {
				if (param instanceof StringCallParameter) {
					StringCallParameter stringParam = (StringCallParameter) param;
					stringParam.setValue(((Pointer) inParam).getString(0));
				} else if (param instanceof ByteArrayCallParameter) {
					ByteArrayCallParameter byteArrayParam = (ByteArrayCallParameter) param;
					byteArrayParam.setValue(((Pointer) inParam).getByteArray(0, byteArrayParam.getValue().length));
				}
			}
		}
	}

	private static void writeJsonStream(JsonWriter jsonWriter, DllCallInformation callInfo) throws IOException {
		// Flush is needed because the writer sits on a buffered stream; without it the JSON may
		// stay unsent.
		gson.toJson(callInfo, DllCallInformation.class, jsonWriter);
		jsonWriter.flush();
	}

	/**
	 * Stream the JSON call description is read from, closed by run through its reader.
	 */
	private final InputStream input;

	/**
	 * Stream the JSON result goes to, closed by run through its writer.
	 */
	private final OutputStream output;

	public DllCaller(InputStream input, OutputStream output) {
		this.input = input;
		this.output = output;
	}

	@Override
	public void run() {

		DllCallInformation callInfo = null;

		JsonReader inputReader = null;
		JsonWriter outputWriter = null;

		try {
			inputReader = new JsonReader(new InputStreamReader(input, UTF_8));
			callInfo = readJsonStream(inputReader);
			// Loading and lookup happen before any argument is built, so a missing library or
			// function fails before memory is allocated.
			Function func = NativeLibrary.getInstance(callInfo.getDllName()).getFunction(callInfo.getFunctionName());
			Object[] parameters = getParameters(callInfo.getParameters());
			AbstractCallParameter<?> response = callInfo.getResponse();

			// The call must come before updateParameters, because the holders and buffers only
			// carry native results after it.
			invokeFunctionAndUpdateResponse(callInfo, func, parameters, response);
			updateParameters(parameters, callInfo.getParameters());

		} catch (Throwable t) {
			// A null callInfo means reading failed, so an empty description is made to carry the
			// error back.
			if (callInfo == null) {
				callInfo = new DllCallInformation();
			}
			callInfo.addException(t);
		} finally {
			try {
				// Created in finally so a JSON answer is written on success and failure alike.
				outputWriter = new JsonWriter(new OutputStreamWriter(output, UTF_8));
				writeJsonStream(outputWriter, callInfo);
			} catch (IOException e) {
				log("Could not write to OutputStream", e);
			} finally {
				try {
					if (outputWriter != null) {
						// Closing the writer also closes the output stream given to the
						// constructor.
						outputWriter.close();
					}
					if (inputReader != null) {
						inputReader.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}
}
