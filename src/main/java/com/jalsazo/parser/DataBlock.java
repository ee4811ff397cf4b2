package com.jalsazo.parser;

import java.util.Vector;

/**
 * This class provides the parse result. It is made up by
 * two members: A flexible data buffer and a vector that
 * contains a contiguous sequence of information instances
 * regarding the ranges of the parsed datasets.
 * @see TransferBlock
 */

public class DataBlock {
	
	// contains the parse result
	// only used by binary parser
	public byte[] m_dataBuffer = new byte[0];
	// Vector of transfer blocks
	public Vector m_transferBlockVector = new Vector();

/**
 * Get the buffer that contains the parse result.
 * Only for Binary parser!
 * 
 * @return data buffer
 */
public byte[] getDataBuffer() {
	return m_dataBuffer;
}


/**
 * @return Returns the transferBlockVector.
 */
public Vector getTransferBlockVector() {
	return m_transferBlockVector;
}


/**
 * Set the buffer that contains the parse result.
 * 
 * @param buffer
 *            Data buffer
 */
public void setDataBuffer(byte[] buffer) {
	m_dataBuffer = buffer;
}


/**
 * @param transferBlockVector The transferBlockVector to set.
 */
public void setTransferBlockVector(Vector transferBlockVector) {
	m_transferBlockVector = transferBlockVector;
}

}
