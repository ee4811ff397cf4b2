/*
 * Holds header and footer arrays of short values, each with its own count field. Counts and arrays
 * are set independently, so a count need not match its array's length. Setters, getters and the
 * constructor pass array references through without copying, so a caller's later changes show up
 * here and the reverse.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduExtraInfo {
	private long myNumHeaderBytes;
	private long myNumFooterBytes;
	private short[] mypHeaderBytes;
	private short[] mypFooterBytes;
	
	public synchronized long getMyNumFooterBytes() {
		return myNumFooterBytes;
	}
	public synchronized long getMyNumHeaderBytes() {
		return myNumHeaderBytes;
	}
	public synchronized short[] getMypFooterBytes() {
		return mypFooterBytes;
	}
	public synchronized short[] getMypHeaderBytes() {
		return mypHeaderBytes;
	}
	public synchronized void setMyNumFooterBytes(long numFooterBytes) {
		myNumFooterBytes = numFooterBytes;
	}
	public synchronized void setMyNumHeaderBytes(long numHeaderBytes) {
		myNumHeaderBytes = numHeaderBytes;
	}
	public synchronized void setMypFooterBytes(short[] pFooterBytes) {
		mypFooterBytes = pFooterBytes;
	}
	public synchronized void setMypHeaderBytes(short[] pHeaderBytes) {
		mypHeaderBytes = pHeaderBytes;
	}
	
	public PduExtraInfo(long NumHeaderBytes, long NumFooterBytes, short[] HeaderBytes, short[] FooterBytes)
	{
		myNumHeaderBytes = NumHeaderBytes;
		myNumFooterBytes = NumFooterBytes;
		mypHeaderBytes = HeaderBytes;
		mypFooterBytes = FooterBytes;
	}
	
	public PduExtraInfo()
	{
		
	}

}
