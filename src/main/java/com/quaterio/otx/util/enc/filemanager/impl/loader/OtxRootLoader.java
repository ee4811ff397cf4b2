/*
 * A URLClassLoader whose only search location is one zip file, which the public constructor turns
 * into a file URL. The resource lookups only delegate to URLClassLoader, so the default parent
 * loader is searched before the zip.
 */
package com.quaterio.otx.util.enc.filemanager.impl.loader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;
import java.util.Enumeration;

/**
 * Class loader for the resources of one zip file
 */
public class OtxRootLoader  extends URLClassLoader {
	   /**
	    * Constructor
	    * @param zip : zip file
	    * @throws MalformedURLException
	    */
		public OtxRootLoader(File zip) throws MalformedURLException {
			// toURI escapes characters such as spaces, so a path like "my dir/a.zip" still gives a
			// valid URL; a null zip throws here.
			this(new URL[]{ zip.toURI().toURL() });
		}
		
		@Override
		public URL getResource(String name){
			return super.getResource(name);
		}
		@Override
		public InputStream getResourceAsStream(String name){
			return super.getResourceAsStream(name);
		}
		@Override
		public Enumeration<URL> getResources(String name) throws IOException{
			return super.getResources(name);
		}
	   
	    private OtxRootLoader(URL[] urls){
			super(urls);
		}
	    
	    private OtxRootLoader(URL[] urls, ClassLoader parent){
	    	super(urls, parent);
	    }
	    
	    private OtxRootLoader(URL[] urls, ClassLoader parent, URLStreamHandlerFactory factory){
	    		super(urls, parent, factory);
	    }
}
