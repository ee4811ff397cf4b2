/*
 * Wraps a numeric handle defaulting to 0xFFFFFFFFL; the constructor ignores negatives, and init
 * restores the default after any setMyHandle call.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduHandle {
	private long myHandle = 0xFFFFFFFFL;
	
	public PduHandle(long handle)
	{
		if (handle >= 0)
			myHandle = handle;
	}
	
	public PduHandle()
	{
		
	}
	
	public void init(){
		myHandle = 0xFFFFFFFFL;
	}

	public synchronized void setMyHandle(long myHandle) {
		this.myHandle = myHandle;
	}
	
	public long toLongValue(){
		return myHandle;
	}
	
}
