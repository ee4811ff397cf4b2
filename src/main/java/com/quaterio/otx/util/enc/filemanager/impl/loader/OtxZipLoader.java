package com.quaterio.otx.util.enc.filemanager.impl.loader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.util.file.filemanager.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

/**
 * Class loader that finds its resources in a zip file through an OtxStreamHandler
 */
public class OtxZipLoader extends ClassLoader {
	/**
	 * Only single-resource lookup goes through the handler. The inherited findResources returns
	 * nothing from this zip.
	 */
	private static final Logger logger = LoggerFactory.getLogger(OtxZipLoader.class);
   private OtxStreamHandler handler;

   /**
    * Constructor
    * @param handler 	: the stream handler of the zip file
    */
	public OtxZipLoader(OtxStreamHandler handler) {
	   super();
	   this.handler = handler;
	}
	
    /**
	 * create required url 
	 * @param entry
	 * @param store
	 * @return the url of the entry
	 * @throws MalformedURLException
	 */
	public static URL createURL(String entry, OtxStreamHandler store) throws MalformedURLException {
		// A leading "./" or "/" is stripped, so "./a/B.class" becomes "a/B.class".
		String myPath = FileUtils.normalize(entry);
		if (!myPath.isEmpty()){
			if (myPath.startsWith("./")) myPath = myPath.substring(1);
			if (myPath.charAt(0) == '/') myPath = myPath.substring(1);
		}
		// The host is the zip file's name and port -1 means none. Passing the handler makes
		// openConnection go to this zip.
		URL resolved = new URL("ptx/",
							  store.getZipName().getName(),
							  -1,
							  myPath,
							  store);
		return resolved;
	}

	/**
	 * Dispose the loader removes all references to other object
	 */
	public void dispose(){
		// Closes the shared zip, and after this the loader can no longer use its handler.
		handler.disconnect();
		handler = null;
	}
	/**
	 * Extract zip to a Folder dest - the destination file (typically a directory)
	 * @param dest : Destination folder
	 */
	public void extractTo(String outZipName, File dest) throws IOException{
		handler.extractTo(outZipName, dest);
	}
	
	/**
	 * Returns the URL to the resource with the specified name in this zipFile, or null if not found.
	 * @param name The resource name
	 */
	@Override
	public URL findResource(String name){
		try {
			// get required path of resource
			name = FileUtils.normalize(name);
			// check if handler contains my input
			if(!handler.contains(name))return null;
			// resolve url and return a connection URL 
			return createURL(name, handler);
		} catch (Exception e) {
			logger.error("Failed to find Resource "+handler.getZipName()+" to "+name, e);
			return null;
		}
	}
	@Override
	public Enumeration<URL> findResources(String name) throws IOException {
		return super.findResources(name);
	}
	/**
	 * Prints the handler's properties to a String
	 */
	@Override
	public String toString(){
		return this.handler.toString();
	}
	
	public OtxZipLoader(ClassLoader parent, OtxStreamHandler handler){
		super(parent);
		this.handler = handler;
	}
	
	/**
	 * Leaves handler null, and this class has no setter for it.
	 */
	public OtxZipLoader(ClassLoader parent){
		super(parent);
	}
}
