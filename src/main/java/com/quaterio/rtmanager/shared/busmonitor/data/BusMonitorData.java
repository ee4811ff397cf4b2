package com.quaterio.rtmanager.shared.busmonitor.data;

import com.quaterio.rtmanager.shared.util.HexTable;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Data holder for Bus Monitor items.
 */
@Keep
@KeepClassMembers
public class BusMonitorData implements Serializable {
	private static final long serialVersionUID = 3538738334484790344L;

	private long timestamp;
	/**
	 * A new item counts as sent until setTx(false) is called.
	 */
	private boolean tx = true;
	private short controllerIdx;
	private long errorID;
	private long length;
	/**
	 * Starts empty rather than null, so toString and getRawDataAsString work on a fresh instance.
	 */
	private byte[] rawData = new byte[0];
	private String msgType;
	private String vciType;
	private long fromId;
	private long toId;
	private long relativeTimestamp;
	private long relativeTimestampId;
	/**
	 * Cache for getRawDataAsString. Null means not built yet; both raw data setters reset it.
	 */
	private String[] bufferdString;

	/**
	 * Prepares a byte[] for output as hex-string
	 * @param data the data byte[]
	 * @return hex-string
	 */
	private String byteArrayToString(final byte[] data) {
		// Upper-case hex pairs separated by single spaces, e.g. {0x0A, -1} gives "0A FF". An empty
		// array gives "".
		final StringBuilder builder = new StringBuilder(data.length * 3);
		for (final byte b : data) {
			int toAppend = b;
			// Maps signed bytes into 0..255, e.g. -1 becomes 255.
			if (toAppend < 0) {
				toAppend += 256;
			}
			// Pads to two digits, so 0x0A prints as "0A" rather than "A".
			if (toAppend < 16) {
				builder.append("0");
			}
			builder.append(Integer.toHexString(toAppend)).append(" ");
		}
		return builder.toString().trim().toUpperCase();
	}

	/**
	 * @return the bufferdString
	 */
	public String[] getBufferdString() {
		return bufferdString;
	}

	/**
	 * The controller index.
	 *
	 * @return the controller index.
	 */
	public short getControllerIdx() {
		return controllerIdx;
	}

	/**
	 * errorID of received item
	 *
	 * @return long
	 */
	public long getErrorID() {
		return errorID;
	}

	public long getFromId() {
		return fromId;
	}

	/**
	 * Length of received item
	 */
	public long getLength() {
		return length;
	}

	/**
	 * @return the msgType
	 */
	public String getMsgType() {
		return msgType;
	}

	/**
	 * PDU data.
	 *
	 * @return PDU
	 */
	public byte[] getPDU() {
		// Returns the stored array itself. VBusMonitorData overrides this to prepend PB and SB.
		return getRawData();
	}

	/**
	 * Get the raw data.
	 * @return raw data.
	 */
	public byte[] getRawData() {
		return rawData;
	}

	/**
	 * Get the raw data as strings, one per byte, cached until the raw data changes.
	 * @return the byte strings.
	 */
	public String[] getRawDataAsString() {
		// The cache is cleared only by the setters. Changing the rawData array in place leaves
		// stale strings here.
		if (bufferdString == null) {
			final String[] result = new String[rawData.length];
			
			for (int i = 0; i < rawData.length; i++) {
				// Masking with 0xFF turns negative bytes into a valid table index, e.g. -1 becomes
				// 255.
				result[i] = HexTable.BYTE_STRINGS[rawData[i] & 0xFF];
			}
			
			bufferdString = result;
		}

		return bufferdString;
	}

	public long getRelativeTimestamp() {
		return relativeTimestamp;
	}

	public long getRelativeTimestampOfId() {
		return relativeTimestampId;
	}

	/**
	 * Timestamp of reception
	 *
	 * @return long
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public long getToId() {
		return toId;
	}

	public String getVciType() {
		return vciType;
	}

	/**
	 * Indicates whether the received item was sent(true) or not(false)
	 *
	 * @return tx
	 */
	public boolean isTx() {
		return tx;
	}

	public void setBufferdString(final String[] bufferdString) {
		this.bufferdString = bufferdString;
	}

	public void setControllerIdx(final short controllerIdx) {
		this.controllerIdx = controllerIdx;
	}

	public void setErrorID(final long errorID) {
		this.errorID = errorID;
	}

	public void setFromId(final long id) {
		fromId = id;
	}

	public void setLength(final long length) {
		this.length = length;
	}

	/**
	 * @param msgType the msgType to set
	 */
	public void setMsgType(final String msgType) {
		this.msgType = msgType;
	}

	/**
	 * Set the raw data.
	 * @param rawData the raw data to set.
	 */
	public void setRawData(final byte[] rawData) {
		// Cleared so the next getRawDataAsString call rebuilds the strings for the new data.
		bufferdString = null;
		this.rawData = rawData;
	}

	/**
	 * Set the raw data.
	 * @param pdu the raw data to set.
	 */
	public void setRawDataToSend(final byte[] pdu) {
		// Same effect as setRawData here. Subclasses override this to split header bytes off the
		// PDU.
		bufferdString = null;
		rawData = pdu;
	}

	public void setRelativeTimestamp(final long timestamp) {
		relativeTimestamp = timestamp;
	}

	public void setRelativeTimestampOfId(final long timestamp) {
		relativeTimestampId = timestamp;
	}

	public void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}

	public void setToId(final long id) {
		toId = id;
	}

	/**
	 * Set whether the message was send or received.
	 * @param tx {@code true} means send.
	 */
	public void setTx(final boolean tx) {
		this.tx = tx;
	}

	public void setVciType(final String vciType) {
		this.vciType = vciType;
	}

	@Override
	public String toString() {
		// Only these fields are printed; ids, types and relative timestamps are left out.
		return "BusMonitorData [timestamp=" + timestamp + ", tx=" + tx + ", controllerIdx=" + controllerIdx
				+ ", errorID=" + errorID + ", length=" + length + ", rawData=" + byteArrayToString(rawData) + "]";
	}
}
