package com.jalsazo.parser;

/**
 * This class provides the information about a contigous
 * block of data. It contains the start address in the memory, 
 * the size of data, and the offset in the data buffer.
 * @see DataBlock
 */

public class TransferBlock {
	
	// start address of this block
	public long m_startAddress = 0;

	// block size in bytes
	public long m_blockSize = 0;

	// offset within the data buffer of DataBlock
	public int m_DataBufferIndex = 0;


	/**
	 * @return Returns the m_blockSize.
	 */
	public long getBlockSize() {
		return m_blockSize;
	}

	/**
	 * @return Returns the m_DataBufferIndex.
	 */
	public int getDataBufferIndex() {
		return m_DataBufferIndex;
	}

	/**
	 * @return Returns the m_startAddress.
	 */
	public long getStartAddress() {
		return m_startAddress;
	}

	/**
	 * @param blockSize The m_blockSize to set.
	 */
	public void setBlockSize(long blockSize) {
		m_blockSize = blockSize;
	}

	/**
	 * @param dataBufferIndex The m_DataBufferIndex to set.
	 */
	public void setDataBufferIndex(int dataBufferIndex) {
		m_DataBufferIndex = dataBufferIndex;
	}

	/**
	 * @param startAddress The m_startAddress to set.
	 */
	public void setStartAddress(long startAddress) {
		m_startAddress = startAddress;
	}

}
