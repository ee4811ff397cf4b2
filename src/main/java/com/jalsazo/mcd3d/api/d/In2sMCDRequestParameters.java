/*
 * Typed container for request parameters built on In2sMCDNamedCollection, which does the storage
 * and the lookup by index and by short name. Each getter checks that the stored object implements
 * MCDRequestParameter before casting it. A failed index lookup or wrong element type is rethrown
 * unchanged through sneakyThrow, while a failed or mistyped name lookup becomes an item-not-found
 * parameterization error.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDRequestParameter;
import asam.d.MCDRequestParameters;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
* Container-Class for {@link In2sMCDRequestParameter}.
*/
public class In2sMCDRequestParameters extends In2sMCDNamedCollection implements MCDRequestParameters
{
	private static final long serialVersionUID = 1L;

	public In2sMCDRequestParameters()
	{
		super();
	}

	@Override
	public MCDRequestParameter getItemByIndex(long index)
	{
		try
		{
			// Any checked exception from the superclass lookup, or the wrong-type exception below,
			// reaches the catch and is rethrown as is, though this method declares none.
			Object o = super.getNamedObjectByIndex(index);
			// A null result also fails instanceof and is reported as a wrong element type.
			if (! (o instanceof MCDRequestParameter) )
			{
				// may only happen, if implementation of In2sMCDRequestParameters is changed in superclasses
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
														   In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
														   "Only objects of type MCDRequestParamter allowed in MCDRequestParamters.");
			}
			return (MCDRequestParameter) o;
		}
		catch (Throwable thrown)
		{
			// rethrows checked exceptions without declaring them
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public MCDRequestParameter getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// A missing name yields null or a non-parameter object, both of which fail instanceof and
		// become ePAR_ITEM_NOT_FOUND.
		Object o = super.getNamedObjectByName(shortName);
		if (! (o instanceof MCDRequestParameter) )
		{
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
					                                   In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
					                                   "No RequestParameter found in the collection with the specified short-name.");
		}

		return (MCDRequestParameter) o;
	}

	@Override
	public int getObjectType()
	{
		return MCDObjectType.eMCDREQUESTPARAMETERS;
	}

	/**
	 * Type erasure makes the cast to T unchecked, so any Throwable is thrown without the compiler
	 * requiring a declaration; the RuntimeException return type lets callers write throw
	 * sneakyThrow(...) so the compiler sees the path end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
