/*
 * Serves the entries of one zip file as URLs and URLConnections. connect opens the ZipFile lazily
 * and attaches a ZipParameter when aes is given, so encrypted entries get their passwords from it;
 * the reading methods call connect first. Entry URLs are built by OtxZipLoader.createURL with this
 * handler, and openConnection caches one connection per URL. disconnect closes the zip and clears
 * that cache, and the next call reopens it.
 */
package com.quaterio.otx.util.enc.filemanager.impl.loader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.util.enc.filemanager.WinZipAesParameters;
import com.quaterio.otx.util.enc.filemanager.impl.ZipParameter;
import com.quaterio.otx.util.file.filemanager.FileUtils;

import de.schlichtherle.truezip.zip.ZipEntry;
import de.schlichtherle.truezip.zip.ZipFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Zip Load. each file in is as URL..
 */
public class OtxStreamHandler extends URLStreamHandler {
	public static final Charset UTF8 = Charset.forName("UTF-8");
	public static final Charset DEFAULT_CHARSET = UTF8;
	public static final Logger logger = LoggerFactory.getLogger(OtxStreamHandler.class);
	/**
	 * Null until connect succeeds and again after disconnect; subclasses read it directly.
	 */
	public ZipFile zipFile;

	// isOpen
	private boolean isOpen ;
   	private File file;
   	private WinZipAesParameters aes;
    private Map<URL, OtxURLConnection> cache;
    public OtxStreamHandler(File file, WinZipAesParameters winZipAes) {
    	this.file = file;
    	this.aes = winZipAes;
    	this.cache = new HashMap<URL, OtxURLConnection>();
    }
    /**
     * SneakyThrows lets a failure opening the zip escape unchecked; isOpen then stays false, so a
     * later call tries again.
     */
    @lombok.SneakyThrows
    public synchronized boolean connect() {
    	//if already open nothing to do
    	if (isOpen)return isOpen;
    	zipFile = new ZipFile(file, DEFAULT_CHARSET);
        if ( aes != null) {
        	// Set before any entry is read, so TrueZIP asks aes, through ZipParameter, for the
        	// password of each encrypted entry.
        	zipFile.setCryptoParameters(new ZipParameter(file, aes));
        }
        isOpen = true;
        return true;
    }
    /**
     * @return an iterator over the connections of all entries
     */
    public Iterator<OtxURLConnection> connectionIterator() {
    	connect();
    	return new Iterator<OtxURLConnection>() {
    		
    		private final Enumeration<?extends ZipEntry> iter = zipFile.entries();

			@Override
			public boolean hasNext(){
				return iter.hasMoreElements();
			}

			@Override
			public void remove(){
				throw new UnsupportedOperationException();
			}

			@Override
			public OtxURLConnection next() {
				String name = null;
				try{
					ZipEntry entry = iter.nextElement();
					name = entry.getName();
					URL url = OtxZipLoader.createURL(name, OtxStreamHandler.this);
					// openConnection returns the cached connection when one exists, so iterating
					// twice yields the same objects.
					final URLConnection ret = openConnection(url);
					return (OtxURLConnection)ret;
				}catch(Exception e){
					logger.error("Failed to access entry (" + zipFile +" -> "+name+")", e);
					// A failing entry yields a null element instead of ending the iteration, so
					// callers must skip nulls.
					return null;
				}
			}
    	};
	}
    /**
     * @param string entry name
     * @return true if the zip contains the entry
     */
    public boolean contains(String string) {
    	connect();
    	try{
    		return zipFile.getEntry(string) != null;
    	}catch (Exception e) {
    		// Any failure during the lookup is reported as the entry being absent.
    		return false;
		}
	}
	/**
	 * Close the ZipFile, if being open
	 */
	public synchronized void disconnect() {
	   try {
		   if(zipFile != null)
			   zipFile.close();
	    } catch (Exception e) {
	    	logger.error("Failed to disconnect ZipFile "+ zipFile, e);
	    }
	    // Reset even if close failed, so the next connect builds a fresh ZipFile and new
	    // connections are created.
	    zipFile = null;
	    cache.clear();
	    isOpen = false;
	}
	/**
	 * Extracting the contents of the zipFile to the given file target
	 * 
	 * @param outZipName 	prefix of the entries to extract; null or empty extracts all
	 * @param dest 		file destination
	 * @throws IOException
	 */
	public void extractTo(String outZipName, File dest) throws IOException {
		try {
			connect();
			Enumeration<?extends ZipEntry> contents = zipFile.entries();
			// A null or empty prefix keeps every entry; with prefix "lib/" the entry "lib/a.jar"
			// is kept and "doc/b.txt" skipped.
			if (null == outZipName) outZipName = "";
			String startsWith = outZipName;
			File base = dest.getCanonicalFile();
			while(contents.hasMoreElements()){
				ZipEntry entry = (ZipEntry)contents.nextElement();
				String name = entry.getName();
				if(!startsWith.isEmpty() && !name.startsWith(startsWith))continue;
				// Without aes every entry is allowed. Entries it refuses are skipped without notice.
				if(this.aes != null && !this.aes.extractionAllowed(name))continue;
				File p = new File(dest+File.separator+name).getAbsoluteFile();
				// Canonical paths resolve "..": entry "../x" under dest /out becomes /x, whose
				// parent chain never reaches /out, so extraction stops with an exception; entries
				// already written stay on disk.
				if(!isWithin(base, p.getCanonicalFile())){
					throw new IOException("Entry outside destination folder: " + name);
				}
				if(entry.isDirectory()){
					p.mkdirs();
					continue;
				}
				// Parents are created because a file entry may come without a matching directory
				// entry.
				p.getParentFile().mkdirs();
				OutputStream output =null;
				InputStream input = null;
				try{
					input = zipFile.getInputStream(entry);
					output = new BufferedOutputStream(new FileOutputStream(p));
					FileUtils.copyStream(input, output, false);
					output.flush();
				}finally{
					try{
						if(input != null)input.close();
					} catch (Exception ignored) {}
					try{
						if(output != null)output.flush();
					} catch (Exception ignored) {}
					try{
						if(output != null)output.close();
					} catch (Exception ignored) {}
				}
			}
		} catch (Exception e) {
			// Every failure, including the outside-destination check, is logged and rethrown
			// wrapped in a new IOException.
			logger.error("Failed to copy " + outZipName + " -> " + dest, e);
			throw new IOException(e);   
		}
	}
	private static boolean isWithin(File base, File target) {
		// Walks up from target; a target equal to base also counts as inside.
		for (File f = target; f != null; f = f.getParentFile()) {
			if (f.equals(base)) return true;
		}
		return false;
	}
	/**
	 * @return the number of entries, zero if the zip cannot be read
	 */
	public int getCount(){
		try{
			connect();
			return zipFile.size();
		}catch (Exception e) {
			logger.error("Failed to get zipCount " +file , e);
			// A zip that cannot be opened reports zero, the same as an empty one.
			return 0;
		}
	}
	// zip entries are not resolved to a host
	@Override
	public synchronized InetAddress getHostAddress(URL url) {
		// With null for every URL, URL equals and hashCode compare the host names as text, here
		// the zip file name set by createURL, so cache lookups resolve no hosts.
		return null;
	}
	@lombok.SneakyThrows
	public InputStream getInputStream(String name){
		connect();
		return zipFile.getInputStream(name);
	}
	public File getZipName() {
		return file;
	}
	public boolean isDirectory(String name) throws IOException {
		connect();
		ZipEntry entry = zipFile.getEntry(name);
		if(entry == null){
			// A missing entry is an error here rather than false, so isFile on its connection
			// throws too.
			throw new IOException("entry not Found! "+name);
		}
		return entry.isDirectory();
	}
	/**
	 * Returns the cached connection for the url, creating it if needed
	 */
	@Override
	public URLConnection openConnection(URL url) {
		OtxURLConnection handler = cache.get(url);
		if(handler == null) {
			// The connection asks this handler for the entry named by the URL's file part, opening
			// the zip on demand.
			handler = new OtxURLConnection(url) {
	    	    @Override
				public void connect(){
					this.connected = OtxStreamHandler.this.connect();
				}
				@Override
				public InputStream getInputStream(){
					return OtxStreamHandler.this.getInputStream(getURL().getFile());
				}
				@Override
				public boolean isDirectory() throws IOException{
					return OtxStreamHandler.this.isDirectory(getURL().getFile());
				}
			};
			cache.put(url, handler);
		}
		return handler;
	}
	@Override
	public String toString(){
		// Entries are listed only when the zip is already open; toString does not open it.
		StringBuilder bui = new StringBuilder("ZipFile("+(isOpen?"OPEN":"CLOSED")+"): "+file);
		if(isOpen){
			Enumeration<?extends ZipEntry> entries = zipFile.entries();
			while(entries.hasMoreElements()){
				ZipEntry entry = entries.nextElement();
				bui.append("\t");
				bui.append(entry.getName());
				bui.append("\r\n");
			}
		}
		return bui.toString();
	}
	/**
	 * Opens an input stream for the given entry
	 * @param entry
	 * @return the entry's input stream
	 */
	@lombok.SneakyThrows
	public InputStream getInputStream(ZipEntry entry) {
		connect();
		return zipFile.getInputStream(entry);
	}
}
