package com.quaterio.otx.dll.jna.ptr;

import com.sun.jna.ptr.ByReference;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMemberNames;

/**
 * To support JNA pointers for binary.
 */
@Keep
@KeepClassMemberNames
public class BooleanByReference extends ByReference {
	/** Constructs empty Bool-By-Ref pointer. */
	public BooleanByReference() {
		// Four bytes so the value has the size of a native int.
		super(4);
	}

	/**
	 * Retrieves Bool-By-Ref value.
	 * @return Bool-By-Ref value.
	 */
	public boolean getValue() {
		// Any nonzero int reads as true, so native code writing values other than 1 still yields
		// true.
		return getPointer().getInt(0) != 0;
	}
	
	/**
	 * Sets Bool-By-Ref value.
	 * @param value Bool-By-Ref value.
	 */
	public void setValue(boolean value) {
		getPointer().setInt(0, booleanToInt(value));
	}
	
	/**
	 * Constructs Bool-By-Ref pointer for the provided value.
	 * @param value Bool-By-Ref value to set.
	 */
	public BooleanByReference(boolean value) {
		// Allocates memory of 4 bytes, so that C/C++ and Java will have same size.
		super(4);
		getPointer().setInt(0, booleanToInt(value));
	}
	
	/**
	 * Stores true as 1 and false as 0.
	 */
	private int booleanToInt(boolean value) {
		return value?1:0;
	}
}
