/*
 * Adapts the application's WinZipAesParameters to TrueZIP's WinZipAesParameters for one zip file.
 * Password requests for an entry are passed to aes together with that file, and a single key
 * strength is held for all entries.
 */
package com.quaterio.otx.util.enc.filemanager.impl;

import de.schlichtherle.truezip.crypto.param.AesKeyStrength;
import de.schlichtherle.truezip.zip.WinZipAesParameters;
import de.schlichtherle.truezip.zip.ZipKeyException;

import java.io.File;

public class ZipParameter implements WinZipAesParameters {
	private File file; 
	private com.quaterio.otx.util.enc.filemanager.WinZipAesParameters aes;
	private AesKeyStrength strength;
	/**
	 * Constructor
	 * @param zip 	: ZipFile
	 * @param res 	: WinZipAesParameters
	 */
	public ZipParameter(File zip, com.quaterio.otx.util.enc.filemanager.WinZipAesParameters res){ 	
		this.aes = res;
		this.file = zip;
	}
	/* (non-Javadoc)
	 * @see de.schlichtherle.truezip.zip.WinZipAesParameters#getKeyStrength(java.lang.String)
	 */
	@Override
	public AesKeyStrength getKeyStrength(String entryName) {
		// Until setKeyStrength is called the strength is 128 bits; the entry name is ignored, so
		// the last strength set applies to every entry.
		return strength==null?AesKeyStrength.BITS_128:strength;
	}
	/* (non-Javadoc)
	 * @see de.schlichtherle.truezip.zip.WinZipAesParameters#setKeyStrength(java.lang.String, de.schlichtherle.truezip.crypto.param.AesKeyStrength)
	 */
	@Override
	public void setKeyStrength(String entryName, AesKeyStrength keyStrength) {
		 strength = keyStrength;
	}

	/* (non-Javadoc)
	 * @see de.schlichtherle.truezip.zip.CryptoParameters#getReadPassword(java.lang.String, boolean)
	 */
	@Override
	public byte[] getReadPassword(String entryName, boolean flag)
			throws ZipKeyException {
        try {
        	return aes.getPassword(file, entryName, flag);
        } catch (final Exception ex) {
            // Any failure, checked or unchecked, becomes a ZipKeyException that keeps only the
            // message, not the cause.
            throw new ZipKeyException(ex.getLocalizedMessage());
        }
	}
	/* (non-Javadoc)
	 * @see de.schlichtherle.truezip.zip.CryptoParameters#getWritePassword(java.lang.String)
	 */
	@Override
	public byte[] getWritePassword(String entryName) throws ZipKeyException {
		// A write password is a read password requested with flag false, so aes sees writePwd as
		// false here.
		return getReadPassword(entryName, false);
	}

}
