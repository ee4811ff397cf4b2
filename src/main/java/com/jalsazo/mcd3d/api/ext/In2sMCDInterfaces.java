/*
 * Typed collection of interfaces with lookups by name, by index and by module handle. Name and
 * index lookups check the element type and raise parameterization errors on a miss or a wrong
 * type, with the not-found error rethrown undeclared through sneakyThrow.
 */
package com.jalsazo.mcd3d.api.ext;

import asam.d.MCDInterface;
import asam.d.MCDInterfaces;

import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.util.Iterator;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDInterfaces extends In2sMCDNamedCollection implements MCDInterfaces {
	private static final long serialVersionUID = 1L;

	/**
	 * Linear search that returns the first interface whose module handle equals the given value,
	 * or null if none does.
	 */
	public MCDInterface findInterfaceById(long id) {
		for (Iterator<?> it = iterator(); it.hasNext();) {
			// Every element is cast to In2sMCDInterface, so any other element type raises
			// ClassCastException.
			In2sMCDInterface iface = (In2sMCDInterface) it.next();
			if (iface.getModuleHandle() == id) {
				return iface;
			}
		}
		return null;
	}

	@Override
	public MCDInterface getItemByName(String name) {
		try {
			// The not-found exception built below is caught by the enclosing handler and rethrown
			// unchanged, reaching callers although it is not declared.
			Object namedObject = getNamedObjectByName(name);
			if (!(namedObject instanceof MCDInterface)) {
				throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
						"No interface found in the collection with the short-name : " + name);
			}
			return (MCDInterface) namedObject;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public MCDInterface getItemByIndex(long index)
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object namedObject = getNamedObjectByIndex(index);
		// Both null and a foreign element type fall through to the internal-error exception.
		if (namedObject instanceof MCDInterface) {
			return (MCDInterface) namedObject;
		}
		throw new In2sMCDParameterizationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type MCDInterface allowed in MCDInterfaces");
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDINTERFACES;
	}

	/** Rethrows any throwable, checked or not, without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T lets any throwable escape as if it were unchecked.
		throw (T) thrown;
	}

}
