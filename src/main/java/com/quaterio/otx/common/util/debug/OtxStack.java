package com.quaterio.otx.common.util.debug;

import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.Iterator;
import java.util.Stack;

/**
 * Definition for OTX stack.
 *
 */
public class OtxStack
{

	/**
	 * OtxStack singleton.
	 */
	private static final OtxStack OTX_STACK = new OtxStack();

	/**
	 * Stack.
	 */
	public Stack<OtxStackElement> stack;

	/**
	 * C-Tor.
	 */
	public OtxStack()
	{
		// The constructor is public, so separate stacks can exist besides the shared instance.
		stack = new Stack<OtxStackElement>();
	}

	/**
	 * @return Instance to Otx stack.
	 */
	public static OtxStack getInstance()
	{
		// Returns the one shared instance; all callers using it see the same stack.
		return OTX_STACK;
	}

	/**
	 * Push a stack element on the Otx stack.
	 * 
	 * @param element Stack element to be pushed.
	 */
	public void addStackElement(final String element)
	{
		final OtxStackElement stackElem = new OtxStackElement(element);
		stack.push(stackElem);
	}

	/**
	 * Removes all items from the stack.
	 */
	public void clearStack()
	{
		stack.clear();
	}

	/**
	 * @return Returns Otx stack elements.
	 */
	public Stack<OtxStackElement> getOtxStackElements()
	{
		// Returns the live stack, not a copy; changes by the caller change this instance.
		return stack;
	}

	/**
	 * Removes the object at the top of this stack.
	 */
	public void popStack()
	{
		// Throws EmptyStackException when the stack is empty.
		stack.pop();
	}

	/**
	 * Sets Otx stack elements.
	 * 
	 * @param otxSetStack Stack to be set.
	 */
	public void setOtxStackElement(final Stack<OtxStackElement> otxSetStack)
	{
		// Keeps the caller's stack object itself, so later changes on either side are shared.
		this.stack = otxSetStack;
	}

	/**
	 * Returns OtxString type after converting the whole stack in standard string form.
	 * 
	 * @return OtxString Return standard string form of whole stack.
	 */
	public OtxString toOtxString()
	{
		final StringBuilder sb = new StringBuilder();
		// Iterates bottom to top, so the oldest entry comes first.
		final Iterator<OtxStackElement> itr = stack.iterator();

		while (itr.hasNext())
		{
			final OtxStackElement next = itr.next();

			// Every entry ends with ';', e.g. "main;sub;". A null method name appears as "null;",
			// and an empty stack gives "".
			sb.append(next.getMethod() + ";");
		}

		return new OtxString(sb.toString());

	}

	/**
	 * C-Tor to construct the instance of Otx stack with the matched stack.
	 * 
	 * @param stackElem element to be pushed.
	 */
	public OtxStack(final OtxStackElement stackElem)
	{
		this.stack = new Stack<OtxStackElement>();
		this.stack.push(stackElem);
	}
}
