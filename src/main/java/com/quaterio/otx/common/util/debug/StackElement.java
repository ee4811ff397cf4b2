package com.quaterio.otx.common.util.debug;

/**
 * Interface to stack element of a context set.
 * 
 */
public interface StackElement
{

	/**
	 * @return Size of context set.
	 */
	int getSize();

	/**
	 * @return Returns stack element name.
	 */
	String getStackName();

}
