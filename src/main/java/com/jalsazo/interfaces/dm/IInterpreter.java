package com.jalsazo.interfaces.dm;

import asam.d.MCDException;

/**
 * A compu method computation in one direction (internal to physical or physical to internal).
 */
public interface IInterpreter {

	public abstract Object compute(IValue value, ISimpleDOP dop) throws MCDException;
}
