package com.jalsazo.mcd3d.api.d;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.interfaces.IGlobExtable;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.api.ZipHandler;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.util.ArrayList;
import java.util.Hashtable;

public class ExternalizerHelperAddon {
	// The directory containing the element files if available
	private String dirName = null;
	// The maximal number of elements in one file
	private int MAX_PER_BLOCK = 100;
	// The maximal size of the temporary Hashtable
	private int MAX_TMP_ELEMS = 20000;
	
	// The index of the element file which we are creating now
	private Short fileIdx = new Short((short) 0);
	// List of elements which are equal but have not the same hashcode
	private ArrayList listEqualElems = new ArrayList();
	// mapping the hashcode object to the filename (index)
	private Hashtable elem2FileLoc = new Hashtable();
	// A temporary variable, which contains elements before writing them to a file
	private Hashtable currentElems = new Hashtable();

	// The temporary Hashtable
	private Hashtable temporaryElems = new Hashtable();	


	
	
	/**
	 * Constructor, which should be called by the user if he wants to write the project to
	 * disk.
	 * 
	 * @param maxPerBlock the maximal number of object which should be serialized into one file
	 * @param maxTmpElems the maximal number of object we store in memory before removing them
	 * @param dirName The directory containing the element files if available
	 */
	public ExternalizerHelperAddon(int maxPerBlock, int maxTmpElems, String dirName) {
		// There is no validation here; with maxPerBlock below 1 no block is written before
		// serializeGlob.
		MAX_PER_BLOCK = maxPerBlock;
		MAX_TMP_ELEMS = maxTmpElems;
		this.dirName = dirName;
	}
	
	
	
	/**
	 * A helper function to store an element and write the current block to a file
	 * once it holds the maximal number of elements.
	 * 
	 * @param hashCode The hash code of the object to serialize
	 * @param element The element itself
	 */
	private void serializeElementHelper(IExternalizable hashCode, Object element) {
		synchronized(currentElems) {
			// The index is recorded before the block is written. The file name is dirName, the
			// index and ".i2s" with no separator added.
			elem2FileLoc.put(hashCode, fileIdx); 
			currentElems.put(hashCode, element);
			temporaryElems.put(hashCode, element);
			// A block is flushed when it reaches exactly maxPerBlock elements; with 100, elements
			// 1 to 100 go to file 0 and the next ones to file 1.
			if(currentElems.size() == MAX_PER_BLOCK) {
				ZipHandler.readOrWriteObject(currentElems, dirName + fileIdx + ".i2s", 2);
				currentElems.clear();
				
				// A short wraps around: after file 32767 the next index is -32768.
				fileIdx = new Short((short) (fileIdx.shortValue() + 1));

				if(temporaryElems.size() > MAX_TMP_ELEMS) {
					temporaryElems = new Hashtable();
				}
			}
		}
	}
	
	
	
	/**
	 * If you want to reset everything again, call this function
	 */
	public void clearGlob() {
		listEqualElems = new ArrayList();
		elem2FileLoc = new Hashtable();
		temporaryElems = new Hashtable();
		fileIdx = new Short((short) 0);		
		// currentElems is cleared in place rather than replaced, because the other methods lock on
		// this object.
		synchronized (currentElems) {
			currentElems.clear();
		}
	}
	
	
	
	/**
	 * Load a specific element and store in the temporary container.
	 * 
	 * @param hashCode The hash code of the object to load.
	 * @return The element if found, null otherwise.
	 */
	public Object loadElem(IExternalizable hashCode) {		
		synchronized(this) {
			Object result = null;
			
			try {
				result = temporaryElems.get(hashCode);
				if(result == null) {
					// An empty index means a written project is being read, so the index is loaded
					// once from Glob.i2s.
					if(elem2FileLoc.size() == 0) {
						elem2FileLoc = (Hashtable) ZipHandler.readOrWriteObject(null, dirName + "Glob.i2s", 3);		
						if(elem2FileLoc == null) { 
							elem2FileLoc = new Hashtable(); 
						}
					}
	
					// While a project is being written, the cache is reset but refilled with the
					// current block, because those elements are in no file yet and could not be
					// reloaded.
					if(!In2sStatics.isLoadSerializedProject() && (temporaryElems.size() > MAX_TMP_ELEMS)) {
						temporaryElems = new Hashtable();
						synchronized(currentElems) {		
							temporaryElems.putAll(currentElems);
						}
					}
					
					// Need to load the element of files if available
					Short shortIdxObj = (Short) elem2FileLoc.get(hashCode);
					if(shortIdxObj != null) {
						short shortIdx = shortIdxObj.shortValue();
						// The whole block is cached, so later lookups of its other elements need
						// no file access.
						Hashtable localLoadedElems = (Hashtable) ZipHandler.readOrWriteObject(null, dirName + shortIdx + ".i2s", 2);
	
						if(localLoadedElems != null) {
							temporaryElems.putAll(localLoadedElems);
						}
						// This can still be null if the block file did not contain the key.
						result = temporaryElems.get(hashCode);
					} else {
						In2sLogger.log(ExternalizerHelperAddon.class, In2sLogger.LEVEL_ERROR, "Not able to determine the file index.");
					}
				} 
			} catch (Exception e) {
				In2sLogger.logFormatted(ExternalizerHelperAddon.class, In2sLogger.LEVEL_ERROR, "Not able to read the given Elements.", new Object[] {e});
			}
			
			return result;
		}
	}
	
	
	
	/**
	 * Serializes the given element. The given IGlobExtable is adapted to contain the
	 * new hash code if the current one is not suited.
	 * 
	 * @param element The IGlobExtable to serialize
	 */
	public void serializeElem(IGlobExtable element) {
		try {
			IExternalizable hashCode = element.getHashCodeObj();			
			// We have not yet written a file with this hashcode			
			if(!elem2FileLoc.containsKey(hashCode)) {
				serializeElementHelper(hashCode, element);
			} else {
				// We have already a file containing the same hash code, need not to be the same 
				Object equalElement = temporaryElems.get(hashCode);
				if(equalElement == null) {
					// Not in memory, load it from the files
					loadElem(hashCode);
					equalElement = temporaryElems.get(hashCode);
				} 
				
				if(equalElement != null) {				
					if(!element.equals(equalElement)) {
						// This relies on equals, so an element equal to one already given a new
						// hash code reuses that code instead of being stored again.
						int equalIdx = listEqualElems.indexOf(element);
						if(equalIdx < 0) {
							// If all 9999 candidates are taken, nothing is written and nothing is
							// logged.
							for(int i = 0; i < 9999; ++i) {
								// We have found another element but we do not know their hash code. We try to use another
								SerHelpInt newHashCode = SerHelpInt.valueOf(element.hashCode() + 31);
								element.setHashCode(newHashCode.getHash());
								// Try to find an empty spot
								if(!elem2FileLoc.containsKey(newHashCode)) {
									// Found a spot
									serializeElementHelper(newHashCode, element);	
									if(!listEqualElems.contains(element)) {
										listEqualElems.add(element);
									}
									return;
								}
							}
							// We did not find any place to add the object
						} else {
							// We have already written an object equal to 'element' with another hash code. Take the other hash code.
							equalElement = ((IGlobExtable) listEqualElems.get(equalIdx));
							element.setHashCode(equalElement.hashCode());
						}
					} // else: Same content and same hash code. Nothing to do
				} else 	{
					In2sLogger.log(ExternalizerHelperAddon.class, In2sLogger.LEVEL_ERROR, "Error: element not found in files!");
				}
			}
		} catch (Exception e) {
			In2sLogger.logFormatted(ExternalizerHelperAddon.class, In2sLogger.LEVEL_ERROR, "Not able to write given Elements", new Object[] {e});
		}
	}
	
	
	
	/**
	 * Writes the rest of the data to the files. Attention: not able to append elements later on. If you want to serialize
	 * a project using it, call it only once at the end of the project serialization.
	 */
	public void serializeGlob() {
		try {	
			// The file index is not advanced, so a second call rewrites the same last block file.
			synchronized(currentElems) {	
				// Store the last data if required.
				ZipHandler.readOrWriteObject(currentElems, dirName + fileIdx + ".i2s", 2);
				currentElems.clear();	
			}
	
			ZipHandler.readOrWriteObject(elem2FileLoc, dirName + "Glob.i2s", 3);
			listEqualElems.clear();
		} catch (Exception e) {
			In2sLogger.logFormatted(ExternalizerHelperAddon.class, In2sLogger.LEVEL_ERROR, "Not able to write given Elements", new Object[] {e});
		}
	}
}
