/*
 * Holds one CAN frame record: item type, timestamp, identifier, channel, direction flags and a
 * payload of shorts. Each access to the record locks the instance. The payload is copied in the
 * constructor, in setParamData and in getParamData, so no caller shares the internal array, and
 * myDataSize is reset whenever the payload is replaced.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduCANItem {
	// -------------------------------------------------------------------------

	private long	 myItemType;
	private long	 myTimestamp;
	private long	 myId;
	private long	 myDataSize;
	private int				 myChannel;
	private byte				 myDirection;
	private short[]			 myData;

	
	// Constructors
	// -------------------------------------------------------------------------
	public PduCANItem()									//constructor,default(base class)
	{

		myItemType=Definitions.PDU_IT_CAN;
		myTimestamp=-1;
		myId=-1;
		myDataSize=0;	
		myChannel=1;
		myDirection=1;	//Rx
		myData=new short[0];

		} // PduCANItem

	/**
	 * Unlike the no-argument constructor, this leaves myChannel and myDirection at 0, so
	 * getDirection reports "Tx" and isExtendedID returns false until setDirection is called. A
	 * null fData gives an empty payload of size 0.
	 */
	public PduCANItem(long fItemType,long fTimestamp, long fId, short[] fData)
	{
			myItemType=fItemType;                      
			myTimestamp=fTimestamp;
			myId=fId;
			
			if (fData!=null) 
			{	
				myData=new short[fData.length];
					for (int i=0;i<fData.length;i++)	myData[i]=fData[i];
			} else {
					myData=new short[0];
			}//data byte array
			myDataSize=myData.length;

	} // PduCANItem


	public synchronized int getChannel() {
		return myChannel;
	}//getChannel


	public synchronized long getDataSize() {
		return myDataSize;
	}//getDataSize

	
	/**
	 * Only bit 0 decides the result: (byte)0x81 gives "Rx" and makes isExtendedID true, while
	 * (byte)0x80 gives "Tx".
	 */
	public synchronized String getDirection() {
	
		if (((myDirection) & 0x01)==0 ) 
			return "Tx";
		else 
			return "Rx";

	}//getDirection


	public synchronized long getId() {
		return myId;
	}//getId


	public synchronized long getItemType() {
		return myItemType;
	}//getItemType


	public synchronized short[] getParamData() {
		short[] result=new short[myData.length];

		for (int i=0;i<myData.length;i++)	
		{
			result[i]=myData[i];
		}
		return result;
	}//getParamData


	public synchronized long getTimeStamp() {
		return myTimestamp;
	} //getTimeStamp



	public synchronized boolean isExtendedID() {
		// bit 7 of the direction byte flags an extended identifier
		return ((myDirection & 0x80)!=0);
	}//isExtendedID




	public synchronized void setChannel(int channel) {
		myChannel=channel;
	} //setChannel

	public synchronized void setDirection(byte direction) {
		myDirection=direction;
	}  //setDirection


	public synchronized void setId(long id) {
		myId=id;
	} //setId

	public synchronized void setItemType(long itemType) {
		myItemType=itemType;
	} //setItemType

	/**
	 * A null paramData throws NullPointerException at the length read, before any field has
	 * changed.
	 */
	public synchronized void setParamData(short[] paramData) {
		myDataSize=paramData.length;
		myData=new short[paramData.length]; 
			
		for (int i=0;i<paramData.length;i++)	myData[i]=paramData[i];
		
	} //setParamData

	public synchronized void setTimestamp(long timestamp) {
		myTimestamp=timestamp;
	} //setTimestamp
}
