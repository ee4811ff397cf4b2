/*
 * Launches a stub licence server as a separate Java process and takes its URL from the first line
 * of output. A daemon thread then copies each later output line into requests until the output
 * ends. Callers pass url() to the code under test and call close() to destroy the process.
 */
package com.quaterio.license.library;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the LIMAS licence server stand-in (stubs/limas/LimasStub.java) on loopback for a test and
 * records the requests it answered.
 */
public final class LimasStandIn implements AutoCloseable {

	private final Process process;
	private final String url;
	final List<String> requests = new CopyOnWriteArrayList<>();

	public LimasStandIn() throws IOException {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Stderr is merged into stdout, so a startup error comes back as the first line and ends
		// up in the exception message.
		process = new ProcessBuilder(java, "stubs/limas/LimasStub.java", "0").redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		String first = out.readLine();
		if (first == null || !first.contains("http://")) {
			process.destroy();
			throw new IOException("LIMAS stand-in did not start: " + first);
		}
		url = first.substring(first.indexOf("http://"));
		Thread reader = new Thread(() -> {
			try {
				for (String line; (line = out.readLine()) != null;) {
					requests.add(line);
				}
			} catch (IOException e) {
				// stand-in ended
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	public String url() {
		return url;
	}

	@Override
	public void close() {
		process.destroy();
	}
}
