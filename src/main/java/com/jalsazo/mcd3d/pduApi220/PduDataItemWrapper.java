/*
 * Mutable holder for one PduDataItem, null until setMyDataItem stores it; only the setter is
 * synchronized.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduDataItemWrapper {
	private PduDataItem myDataItem;
	
	public PduDataItemWrapper(){
		
	}
	
	public PduDataItem getDataItem() {
		return myDataItem;
	}
	
	public synchronized void setMyDataItem(PduDataItem myDataItem) {
		this.myDataItem = myDataItem;
	}
}
