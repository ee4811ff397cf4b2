/*
 * Describes one jar to load: a file path or a URL, an alias name, and AES parameters handed to the
 * jar stream handler. loadCompressedJar uses the file path when it is set and otherwise converts
 * the URL to a file.
 */
package com.quaterio.otx.util.ptx.param;

import com.quaterio.otx.util.enc.filemanager.WinZipAesParameters;

import java.net.URL;

public class PtxURLParam {

	private URL url;
	private String aliasName;
	private WinZipAesParameters aes;
	private String filePath;
	
	/**
	 * The url field stays null.
	 */
	public PtxURLParam(String filePath, String aliasName, WinZipAesParameters aes) {
		this.filePath = filePath;
		this.aliasName = aliasName;
		this.aes = aes;
	}
	
	/**
	 * The filePath field stays null, so the URL must be convertible to a local file when the jar
	 * is loaded.
	 */
	public PtxURLParam(URL url, String aliasName,WinZipAesParameters aes) {
		this.url = url;
		this.aliasName = aliasName;
		this.aes = aes;
	}

	public WinZipAesParameters getAes() {
		return aes;
	}

	public String getAliasName() {
		return aliasName;
	}

	public String getFilePath() {
		return filePath;
	}
	
	public URL getUrl() {
		return url;
	}

	/**
	 * The file path is not part of this text.
	 */
	@Override
	public String toString() {
		return "PtxURLParam [url=" + url + ", aliasName=" + aliasName
				+ ", aes=" + aes + "]";
	}
}
