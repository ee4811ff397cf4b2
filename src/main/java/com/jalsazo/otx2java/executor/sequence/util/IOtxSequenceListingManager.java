package com.jalsazo.otx2java.executor.sequence.util;

/**
 * Chooses the IOtxSequenceListing that matches the content of the archive at the given path.
 */
public interface IOtxSequenceListingManager {

	/**
	 * this method return the instance of IOtxSequenceListing. this method is used for returning different Sequence list as per .jar contains .dex or .class file
	 * 
	 * @param otxSeqPath
	 * @return IOtxSequenceListing
	 */
	public abstract IOtxSequenceListing getSequencesLister(String otxSeqPath);
}
