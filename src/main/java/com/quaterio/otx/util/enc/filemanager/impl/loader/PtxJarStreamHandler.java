/*
 * An OtxStreamHandler for a jar that exposes its ZipFile; getZipFile gives null before connect and
 * after disconnect, since it reads the shared field directly.
 */
package com.quaterio.otx.util.enc.filemanager.impl.loader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.util.enc.filemanager.WinZipAesParameters;

import de.schlichtherle.truezip.zip.ZipFile;

import java.io.File;

public class PtxJarStreamHandler extends OtxStreamHandler {
	public static final Logger logger = LoggerFactory.getLogger(PtxJarStreamHandler.class);
	
	public PtxJarStreamHandler(File jar, WinZipAesParameters aes){
		super(jar, aes);
	}
	public ZipFile getZipFile() {
		return zipFile;
	}
}
