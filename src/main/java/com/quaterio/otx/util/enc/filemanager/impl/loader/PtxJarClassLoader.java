package com.quaterio.otx.util.enc.filemanager.impl.loader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.util.file.filemanager.ClassNameUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PtxJarClassLoader extends OtxZipLoader {
	private static final Logger logger = LoggerFactory.getLogger(PtxJarClassLoader.class);
	/**
	 * This field is separate from the superclass handler. findClass finds the resource through the
	 * superclass handler but opens it through this one. setHandler changes only this one.
	 */
	private PtxJarStreamHandler handler;

	/**
	 * Constructor PtxJarClassLoader
	 * @param parent : parent of this loader
	 * @param store : PtxJarStreamHandler
	 */
	public PtxJarClassLoader(ClassLoader parent, PtxJarStreamHandler store){
		super(parent, store);
		this.handler = store;
	}
	
	/**
	 * Get the bytes for a given class file from the zip
	 * @param connection
	 * @return The byte array read from the entry.
	 */
	private byte[] getByteArray(OtxURLConnection connection) throws IOException {
		// Rethrows the error when reading fails, after logging it.
		byte[] classBytes = null;
		InputStream inStream = null;
		try {
			inStream = connection.getInputStream();
			classBytes = inStream.readAllBytes();
		} catch (IOException ex) {
			logger.error("Failed to read bytes for file ", connection, ex);
			throw ex;
		} finally {
			if (inStream != null) {
				// An IOException from close propagates to findClass.
				inStream.close();
			}
		}
		return classBytes;
	}

	@Override 
	public void dispose() {
		super.dispose();
		// The superclass has already disconnected the shared handler, and this only drops this
		// class's own reference.
		handler = null;
	}
	/**
	 * Find a class in a zip file.
	 * @param name : Full canonical class name
	 * @return The required class
	 */
	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException{
		try{
			String clsName = ClassNameUtil.getClassFilePath(name);
			logger.debug("Class to find is "+ clsName);
			// Null means the class file is not in this jar.
			URL classUrl = findResource(clsName);
			if (classUrl == null){
				logger.debug("Class " + clsName + " is not found in jar file");
				throw new ClassNotFoundException(name);
			}
			// Returns the cached connection for this URL.
			OtxURLConnection connection = (OtxURLConnection)handler.openConnection(classUrl);
			byte[] classBytes = getByteArray(connection);
			// Defined with the default protection domain, so this loader becomes the class's
			// defining loader.
			return defineClass(name, classBytes, 0, classBytes.length);
		}catch(IOException e){
			logger.error("Failed while reading class {} bytes from jar file", name, e);
			// Read errors become ClassNotFoundException, and the IOException is kept as the cause.
			throw new ClassNotFoundException("Failed while reading class " + name + " bytes from jar file", e);
		}
	}

	public void setHandler(PtxJarStreamHandler handler) {
		this.handler = handler;
	}
	
	/**
	 * Both handler references are null. setHandler fills only this class's field.
	 */
	public PtxJarClassLoader(ClassLoader parent){
		super(parent);
	}
}
