/*
 * Abstract base exposing a public, writable item type through getMyItemType.
 */
package com.jalsazo.mcd3d.pduApi220;

public abstract class PduDataItem {
	public long myItemType;
	
	public long getMyItemType() {
		return myItemType;
	}
}
