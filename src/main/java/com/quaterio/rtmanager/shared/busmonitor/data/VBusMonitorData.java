package com.quaterio.rtmanager.shared.busmonitor.data;

import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.DataType;
import com.quaterio.rtmanager.shared.core.data.DataValueConverter;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Data holder for V-Bus Monitor items.
 */
@Keep
@KeepClassMembers
public class VBusMonitorData extends BusMonitorData {
	private static final long serialVersionUID = -5237247220586906377L;

	/**
	 * Header fields kept outside rawData. PB and SB are stripped by setRawDataToSend and put back
	 * by getPDU.
	 */
	private byte psyn;
	private byte pb;
	private byte sb;
	private byte plen;
	private byte pn;
	private byte pt;
	private byte pidf;
	private byte pidt;
	private byte nn;
	private byte qq;
	private byte zz;
	private byte crc;

	/**
	 * Retrieving the CRC.
	 * @return crc
	 */
	public byte getCrc() {
		return crc;
	}

	/**
	 * vciType must be set first, otherwise IllegalArgumentException. The byte widens with sign
	 * extension, so 0x80 returns -128.
	 */
	@Override
	public long getFromId() {
		String busName = getVciType();
		if (busName == null) {
			throw new IllegalArgumentException();
		}
		// Exact, case-sensitive match against the enum name. Any other bus name uses QQ/ZZ.
		if (BusType2.PEBUS.name().equals(busName)) {
			return getPidf();
		} else {
			return getQq();
		}
	}

	/**
	 * Retrieving NN.
	 * @return NN.
	 */
	public byte getNn() {
		return nn;
	}

	/**
	 * Always a new array of raw length + 2. For example, pb 0x01, sb 0x02 and raw {0x10, 0x20}
	 * give {0x01, 0x02, 0x10, 0x20}.
	 */
	@Override
	public byte[] getPDU() {
		byte[] rawData = super.getPDU();
		byte[] result = new byte[rawData.length + 2];
		System.arraycopy(rawData, 0, result, 2, rawData.length);
		result[0] = getPb();
		result[1] = getSb();
		return result;
	}

	/**
	 * Retrieving Prefix byte
	 * @return Prefix byte.
	 */
	public byte getPb() {
		return pb;
	}

	/**
	 * Retrieving PIDF. Indicates the source VCM node.
	 * @return PIDF.
	 */
	public byte getPidf() {
		return pidf;
	}

	/**
	 * Retrieving PIDT field. Indicates the destination VCM node.
	 * @return PIDT.
	 */
	public byte getPidt() {
		return pidt;
	}

	/**
	 * Retrieving Plen field. Length of data field plus PB, SB and CRC fields.
	 * @return Length of data field plus PB, SB and CRC fields.
	 */
	public byte getPlen() {
		return plen;
	}

	/**
	 * Retrieving Packet number
	 * @return PN
	 */
	public byte getPn() {
		return pn;
	}

	/**
	 * Retrieving PSYN
	 * @return PSYN
	 */
	public byte getPsyn() {
		return psyn;
	}

	/**
	 * Retrieving Packet type
	 * @return PT
	 */
	public byte getPt() {
		return pt;
	}

	/**
	 * Retrieving QQ Source address
	 * @return Source address
	 */
	public byte getQq() {
		return qq;

	}

	/**
	 * Retrieving sub byte
	 * @return sub byte.
	 */
	public byte getSb() {
		return sb;
	}

	/**
	 * Same rules as getFromId: PIDT on PEBUS, ZZ otherwise, sign-extended.
	 */
	@Override
	public long getToId() {
		String busName = getVciType();
		if (busName == null) {
			throw new IllegalArgumentException();
		}
		if (BusType2.PEBUS.name().equals(busName)) {
			return getPidt();
		} else {
			return getZz();
		}
	}

	/**
	 * Retrieving ZZ Destination address
	 * @return Destination address
	 */
	public byte getZz() {
		return zz;

	}

	/**
	 * Sets the CRC
	 * @param crc CRC as byte
	 */
	public void setCrc(final byte crc) {
		this.crc = crc;
	}

	/**
	 * vciType must be set before calling. Only the low 8 bits reach PIDF/QQ, e.g. 0x1234 stores
	 * 0x34, and getFromId then returns 0x34, not the full value kept in the superclass.
	 */
	@Override
	public void setFromId(final long id) {
		String busName = getVciType();
		if (busName == null) {
			throw new IllegalArgumentException();
		}
		if (BusType2.PEBUS.name().equals(busName)) {
			setPidf((byte) (id & 0xFF));
		} else {
			setQq((byte) (id & 0xFF));
		}
		super.setFromId(id);
	}

	public void setNn(final byte nn) {
		this.nn = nn;
	}

	/**
	 * Set the Prefix byte
	 * @param prefixByte Prefix byte.
	 */
	public void setPb(final byte prefixByte) {
		pb = prefixByte;
	}

	/**
	 * Set PIDF. Indicates the source VCM node.
	 * @param pIDF PIDF.
	 */
	public void setPidf(final byte pIDF) {
		pidf = pIDF;
	}

	/**
	 * Set PIDT field. Indicates the destination VCM node.
	 * @param pIDT PIDT.
	 */
	public void setPidt(final byte pIDT) {
		pidt = pIDT;
	}

	/**
	 * Set Plen field. Length of data field plus PB, SB and CRC fields.
	 * @param plen Length of data field plus PB, SB and CRC fields.
	 */
	public void setPlen(final byte plen) {
		this.plen = plen;
	}

	/**
	 * Set the Packet number.
	 * @param pn Packet number
	 */
	public void setPn(final byte pn) {
		this.pn = pn;
	}

	/**
	 * Set the PSYN.
	 * @param psyn PSYN
	 */
	public void setPsyn(final byte psyn) {
		this.psyn = psyn;
	}

	/**
	 * Set the Packet type.
	 * @param pt Packet type
	 */
	public void setPt(final byte pt) {
		this.pt = pt;
	}

	/**
	 * Set the QQ, the source address
	 * @param qq source address
	 */
	public void setQq(final byte qq) {
		this.qq = qq;
	}

	/**
	 * Needs at least two bytes, otherwise IllegalArgumentException. {0x01, 0x02, 0x10} gives pb
	 * 0x01, sb 0x02 and raw {0x10}, so getPDU reproduces the input. setRawData stores its array
	 * unsplit.
	 */
	@Override
	public void setRawDataToSend(final byte[] pdu) {
		if (pdu.length < 2) {
			throw new IllegalArgumentException(
					"Message to short ( >= 2)! \r\n" + DataValueConverter.formatValue(pdu, DataType.Bytefield, 16));
		}

		setPb(pdu[0]);
		setSb(pdu[1]);

		final byte[] content = new byte[pdu.length - 2];
		System.arraycopy(pdu, 2, content, 0, content.length);
		super.setRawDataToSend(content);
	}

	public void setSb(final byte subByte) {
		sb = subByte;
	}

	/**
	 * Same rules as setFromId, writing PIDT on PEBUS and ZZ otherwise.
	 */
	@Override
	public void setToId(final long id) {
		String busName = getVciType();
		if (busName == null) {
			throw new IllegalArgumentException();
		}
		if (BusType2.PEBUS.name().equals(busName)) {
			setPidt((byte) (id & 0xFF));
		} else {
			setZz((byte) (id & 0xFF));
		}
		super.setToId(id);
	}

	/**
	 * Set the ZZ, the destination address
	 * @param zz destination address
	 */
	public void setZz(final byte zz) {
		this.zz = zz;
	}
}
