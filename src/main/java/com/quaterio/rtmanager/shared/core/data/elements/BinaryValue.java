package com.quaterio.rtmanager.shared.core.data.elements;

/**
 * Raw and formatted text views plus the raw bytes of one value.
 */
public interface BinaryValue {
	/**
     * @param formatted The string should be formatted for presentation to user or not.
     * @return Returns raw or formatted value of this binary value.
     */
	String getText(boolean formatted);
	
    /**
     * Returns binary value as byte array.
     * @return Bytes of this binary value
     */
    byte[] getBytes();
}
