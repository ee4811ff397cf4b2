/*
 * Holds a unique response identifier, a parameter count and an array of PduParamItem values. The
 * count is its own field: setMypParams sets it to the array length, while the full constructor
 * stores whatever count and array it is given. Getters and setters lock on the instance.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduEcuUniqueRespData{
	private long myUniqueRespIdentifier;
	private long myNumParamItems;
	public  PduParamItem[] mypParams;
		
	public PduEcuUniqueRespData(long UniqueRespIdentifier, long NumParamItems, PduParamItem[] Params){		
		this.myUniqueRespIdentifier = UniqueRespIdentifier;
		this.myNumParamItems = NumParamItems;
		mypParams = Params;
	}
	
	public PduEcuUniqueRespData(){
		
	}
	
	/**
	 * Builds each new element with new PduParamItem(old), so the copy gets its own array and new
	 * element objects; a null array stays null in the copy.
	 */
	public PduEcuUniqueRespData copy(){
		PduEcuUniqueRespData tmp = new PduEcuUniqueRespData();
		tmp.myUniqueRespIdentifier = this.myUniqueRespIdentifier;
		tmp.myNumParamItems = this.myNumParamItems;
		if (mypParams != null){
			tmp.mypParams = new PduParamItem[mypParams.length];
			for (int i=0; i< mypParams.length; i++)
				tmp.mypParams[i] = new PduParamItem(mypParams[i]);
		}
		return tmp;
	}
	
	public synchronized long getMyNumParamItems() {
		return myNumParamItems;
	}
	
	public synchronized long getMyUniqueRespIdentifier() {
		return myUniqueRespIdentifier;
	}
	
	// The Array containing all parameter values
	public synchronized PduParamItem[] getMypParams() {
		PduParamItem[] tmpPar = new PduParamItem[mypParams.length];
		for(int i=0; i< mypParams.length;i++){
			tmpPar[i] = mypParams[i];
		}
		return tmpPar;
	}
	
	public synchronized void setMyNumParamItems(long myNumParamItems) {
		this.myNumParamItems = myNumParamItems;
	}
	
	public synchronized void setMyUniqueRespIdentifier(long myUniqueRespIdentifier) {
		this.myUniqueRespIdentifier = myUniqueRespIdentifier;
	}
	
	public synchronized void setMypParams(PduParamItem[] Params) {
		this.myNumParamItems=Params.length;
		this.mypParams = new PduParamItem[Params.length];		
		for (int i = 0; i < Params.length; i++) {
			this.mypParams[i] = Params[i];			
		}
	}
}
