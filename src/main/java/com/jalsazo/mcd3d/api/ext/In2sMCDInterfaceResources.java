/*
 * Typed view over a named collection of interface resources. Lookups by name or index go through
 * the generic collection, and each result is checked to be an MCDInterfaceResource before it is
 * returned. A name without a matching element raises a not-found parameterization error, while a
 * wrongly typed element at an index raises an internal-error one.
 */
package com.jalsazo.mcd3d.api.ext;

import asam.d.MCDInterfaceResource;
import asam.d.MCDInterfaceResources;

import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Implementation of {@link MCDInterfaceResources}.
 *
 */
public class In2sMCDInterfaceResources extends In2sMCDNamedCollection
		implements MCDInterfaceResources {
	private static final long serialVersionUID = 1L;

	@Override
	public MCDInterfaceResource getItemByName(String name) {
		try {
			// If the lookup yields null, the instanceof test fails as well, so it is reported as
			// not found.
			Object namedObject = getNamedObjectByName(name);
			if (!(namedObject instanceof MCDInterfaceResource)) {
				throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
						"No InterfaceResource found in the collection with the short-name : " + name);
			}
			return (MCDInterfaceResource) namedObject;
		} catch (Throwable thrown) {
			// The catch also receives the exception thrown just above; every throwable is passed
			// on unchanged without the method declaring it.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public MCDInterfaceResource getItemByIndex(long index)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		Object namedObject = getNamedObjectByIndex(index);
		if (namedObject instanceof MCDInterfaceResource) {
			return (MCDInterfaceResource) namedObject;
		}
		throw new In2sMCDParameterizationException(
				MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
				"Only objects of type MCDInterfaceResource allowed in MCDInterfaces.".replace("MCDInterfaces.", "MCDInterfaceResources."));

	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDINTERFACERESOURCES;
	}

	/** Rethrows any throwable, checked or not, without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so checked exceptions get past the
		// compiler; the return type only lets callers write throw, since nothing is ever returned.
		throw (T) thrown;
	}
}
