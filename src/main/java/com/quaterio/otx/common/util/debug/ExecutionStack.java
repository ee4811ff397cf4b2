package com.quaterio.otx.common.util.debug;

import java.util.List;

/**
 * Interface to debug stack element.
 * 
 *
 */
public interface ExecutionStack
{

	/**
	 * @return Returns context of stack elements.
	 */
	StackElement getContextSet();

	/**
	 * @return returns global set in the stack.
	 */
	StackElement getGlobalSet();

	/**
	 * @return Return stack.
	 */
	List<StackElement> getStack();

	/**
	 * @return Return the stack variables.
	 */
	StackElement getVariableAccess();
}
