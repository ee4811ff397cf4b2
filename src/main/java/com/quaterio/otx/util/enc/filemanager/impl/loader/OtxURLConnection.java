/*
 * A URLConnection for one zip entry; subclasses supply connect, the stream and the directory test,
 * and isFile negates that test, throwing the same IOException for a missing entry.
 */
package com.quaterio.otx.util.enc.filemanager.impl.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class OtxURLConnection extends URLConnection {

	public OtxURLConnection(URL url) {
		super(url);
	}

	@Override
	public abstract void connect();

	@Override
	public abstract InputStream getInputStream();

	public abstract boolean isDirectory() throws IOException;

	public boolean isFile() throws IOException {
		return !isDirectory();
	}

}
