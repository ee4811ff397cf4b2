/*
 * Each test builds a JSON call request naming a C library function, its parameters and the
 * expected response type. It starts DllCaller in a fresh JVM with the test classpath, writes the
 * request to its stdin and reads all of its stdout. The answer must contain the response, or for
 * pointer parameters the parameter, with its valueType and value filled in. Reading stdout to its
 * end comes before waitFor, and the wait is limited to 60 seconds.
 */
package com.quaterio.otx.dll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Starts DllCaller as its own program, as OtxSystemUtil.dllCall does, and has it call abs() of
 * the C library through JNA: the call goes in as JSON on stdin, the answer comes out on stdout.
 */
public class DllCallerTest {

	@Test
	public void callsAFunctionOfANativeLibraryFromJsonOnStdin() throws Exception {
		String type = "com.quaterio.otx.dll.call.impl.IntegerCallParameter";
		// abs(-42) is 42. The request gives the value as a string, and the answer returns it as
		// the string "42" with valueType java.lang.Integer.
		String request = "{\"dllName\":\"c\",\"functionName\":\"abs\",\"parameters\":[{\"isPointer\":false,\"type\":\"" + type
				+ "\",\"valueType\":\"java.lang.Integer\",\"value\":\"-42\"}],\"response\":{\"isPointer\":false,\"type\":\""
				+ type + "\"}}";
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), DllCaller.class.getName()).start();
		// try-with-resources closes stdin right after the write, so the child sees the end of the
		// request. Without it, the child could wait for more input while readAllBytes waits for
		// its output.
		try (OutputStream in = process.getOutputStream()) {
			in.write(request.getBytes(StandardCharsets.UTF_8));
		}
		String answer = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		assertTrue(answer, answer.contains("\"response\":{\"isPointer\":false,\"type\":\"" + type
				+ "\",\"valueType\":\"java.lang.Integer\",\"value\":\"42\"}"));
		// The test also fails if the text "exceptions" appears anywhere in the answer.
		assertEquals(answer, -1, answer.indexOf("exceptions"));
	}

	@Test
	public void callsAFunctionWithABooleanResult() throws Exception {
		String type = "com.quaterio.otx.dll.call.impl.BooleanCallParameter";
		// isalpha(97) tests the character 'a' and returns non-zero, which comes back as the
		// Boolean "true" through the BooleanCallParameter response.
		String request = "{\"dllName\":\"c\",\"functionName\":\"isalpha\",\"parameters\":[{\"isPointer\":false,\"type\":"
				+ "\"com.quaterio.otx.dll.call.impl.IntegerCallParameter\",\"valueType\":\"java.lang.Integer\",\"value\":\"97\"}],"
				+ "\"response\":{\"isPointer\":false,\"type\":\"" + type + "\"}}";
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), DllCaller.class.getName()).start();
		try (OutputStream in = process.getOutputStream()) {
			in.write(request.getBytes(StandardCharsets.UTF_8));
		}
		String answer = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		assertTrue(answer, answer.contains("\"response\":{\"isPointer\":false,\"type\":\"" + type
				+ "\",\"valueType\":\"java.lang.Boolean\",\"value\":\"true\"}"));
	}

	@Test
	public void callsAFunctionWithAByteArrayResult() throws Exception {
		String type = "com.quaterio.otx.dll.call.impl.ByteArrayCallParameter";
		// strchr("abc", 98) searches for 'b' and returns a pointer into the string at "bc". The
		// response asks for a byte array with a two-element value, and the answer holds the two
		// bytes 98 and 99, which are 'b' and 'c'.
		String request = "{\"dllName\":\"c\",\"functionName\":\"strchr\",\"parameters\":[{\"isPointer\":false,\"type\":"
				+ "\"com.quaterio.otx.dll.call.impl.StringCallParameter\",\"valueType\":\"java.lang.String\",\"value\":\"abc\"},"
				+ "{\"isPointer\":false,\"type\":\"com.quaterio.otx.dll.call.impl.IntegerCallParameter\",\"valueType\":"
				+ "\"java.lang.Integer\",\"value\":\"98\"}],\"response\":{\"isPointer\":false,\"type\":\"" + type
				+ "\",\"valueType\":\"byteArray\",\"value\":\"[0,0]\"}}";
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), DllCaller.class.getName()).start();
		try (OutputStream in = process.getOutputStream()) {
			in.write(request.getBytes(StandardCharsets.UTF_8));
		}
		String answer = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		assertTrue(answer, answer.contains("\"response\":{\"isPointer\":false,\"type\":\"" + type
				+ "\",\"valueType\":\"byteArray\",\"value\":\"[98,99]\"}"));
	}

	@Test
	public void passesABooleanPointerWithoutValue() throws Exception {
		String type = "com.quaterio.otx.dll.call.impl.BooleanCallParameter";
		// frexp(8.0, &exp) stores the exponent 4, since 8.0 = 0.5 × 2^4. The second parameter is a
		// Boolean pointer sent without a value, and the answer lists it with the value true.
		String request = "{\"dllName\":\"c\",\"functionName\":\"frexp\",\"parameters\":[{\"isPointer\":false,\"type\":"
				+ "\"com.quaterio.otx.dll.call.impl.DoubleCallParameter\",\"valueType\":\"java.lang.Double\",\"value\":\"8.0\"},"
				+ "{\"isPointer\":true,\"type\":\"" + type + "\"}],\"response\":{\"isPointer\":false,\"type\":"
				+ "\"com.quaterio.otx.dll.call.impl.DoubleCallParameter\"}}";
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), DllCaller.class.getName()).start();
		try (OutputStream in = process.getOutputStream()) {
			in.write(request.getBytes(StandardCharsets.UTF_8));
		}
		String answer = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		assertTrue(answer, answer.contains("{\"isPointer\":true,\"type\":\"" + type
				+ "\",\"valueType\":\"java.lang.Boolean\",\"value\":\"true\"}"));
	}
}
