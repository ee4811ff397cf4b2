/*
 * Collects database parameters under their short names and looks them up by index, by name or by
 * semantic text. The named-collection base class does the storing and serializing. The lookups
 * check each element's type before casting it. The constructor that takes a Vector also checks
 * whether request and response parameters are mixed, and only logs when they are.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbParameter;
import asam.d.MCDDbParameters;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * In2sMCDParameters [ Datenkomplex des MCDPresentation-Objektes ].
 */
public class In2sMCDDbParameters extends In2sMCDNamedCollection implements MCDDbParameters
{
	private static final long serialVersionUID = 1;

	/**
 	 * standard constructor for externalizing purposes
 	 */
	public In2sMCDDbParameters()
	{
	}

	public MCDDbParameter getItemByIndex(long index)
	{
		try
		{
			// An element of the wrong type is reported as an internal error and rethrown
			// unchecked, since the interface method declares no exception.
			Object param = this.getNamedObjectByIndex(index);
			if (!(param instanceof MCDDbParameter))
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
						"Only objects of type MCDDbParameter allowed in MCDDbParameters.");
			return (MCDDbParameter) param;
		}
		catch (Throwable e)
		{
			throw sneakyThrow(e);
		}
	}

	public MCDDbParameter getItemByName(String shortName) throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException
	{
		Object param = this.getNamedObjectByName(shortName);
		// A missing name and an element of the wrong type both end in ePAR_ITEM_NOT_FOUND.
		if (!(param instanceof MCDDbParameter))
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND, In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
					"No dbParameter found in the collection with the specified short-name.");
		return (MCDDbParameter) param;
	}

	public MCDDbParameter getItemBySemanticAttribute(String pi_semantic)
	{
		// A null or empty semantic finds nothing; otherwise the first element whose getSemantic
		// text is equal wins, and null is returned when none matches.
		if ((pi_semantic != null) && (!"".equals(pi_semantic)))
		{
			for (Iterator it = this.iterator(); it.hasNext();)
			{
				Object comPar = it.next();
				if (comPar instanceof In2sMCDDbParameter && pi_semantic.equals(((In2sMCDDbParameter) comPar).getSemantic()))
					return (MCDDbParameter) comPar;
			}
		}
		return null;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
	}

	/**
	 * Creates the collection from the given parameters.
	 *
	 * @param pi_orig the parameters to add
	 */
	public In2sMCDDbParameters(Vector pi_orig)
	{
		if (pi_orig != null && !pi_orig.isEmpty())
		{
			// Every element is added before the check, so a mixed collection is still built in
			// full.
			addAll(pi_orig);

			// now check if either all elements are request or response parameters
			boolean startParamCheck = false, endParamCheck = false;
			for (Iterator i = iterator(); i.hasNext();)
			{
				Object o = i.next();
				if (o instanceof In2sMCDDbRequestParameter)
					startParamCheck = true;
				else if (o instanceof In2sMCDDbResponseParameter)
					endParamCheck = true;
				// The error is logged once, as soon as both kinds have been seen, and then the
				// scan stops.
				if (startParamCheck && endParamCheck)
				{
					In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "A DbParameters-Collection may only contain instances of DbRequest- or " +
							"DbResponseParameters!");
					break;
				}
			}
		}
	}

    public byte getExtObjType()
    {
        return 73;
    }

    public int getObjectType()
    {
        return MCDObjectType.eMCDDBPARAMETERS;
    }	

	/** Rethrows the given throwable without requiring it to be declared. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}// ENDE: class In2sMCDParameters
