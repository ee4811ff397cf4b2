package com.quaterio.otx.common.datatype;

/**
 * Generic over the result type, so callers of copy need no cast.
 */
public interface OtxDeepcopyDatatype<T> {

	/**
	 * 
	 * @return deepcopy of the implementing object
	 */
	T copy();

}
