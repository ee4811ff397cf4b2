/*
 * Turns an identification description's stored DiagCom and response-parameter names into the
 * database objects they refer to. The names are held as int indices that SerialHelper maps back to
 * strings. getDbDataPrimitive finds a location by access key and then a DataPrimitive in it by
 * name; getDbResponseParameter builds on that result and searches the primitive's positive
 * response parameters, nested ones included. Each found object is kept in a field, and only the
 * two name indices are written and read, so after reading the objects are looked up again.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDataPrimitive;
import asam.d.MCDDbIdentDescription;
import asam.d.MCDDbLocation;
import asam.d.MCDDbParameter;
import asam.d.MCDDbRequestParameter;
import asam.d.MCDDbResponse;
import asam.d.MCDDbResponseParameter;
import asam.d.MCDDbResponses;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Stack;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbIdentDescription extends In2sMCDObject implements MCDDbIdentDescription
{

	private static final long serialVersionUID = 1;

	/**
	 * Index of the "name;locationAccessKey" string, resolved by getDiagComName.
	 */
	public int diagComName = -2;

	/**
	 * Index of the short-name that getDbResponseParameter looks for.
	 */
	public int responseName = -2;

	// Lazily instantiated
	private In2sMCDDbDataPrimitive myDataPrimitive = null;
	/**
	 * Cached result of getDbResponseParameter; it stays null until a lookup succeeds, so a failed
	 * lookup is tried again on the next call.
	 */
	private In2sMCDDbResponseParameter myResponseParameter = null;

	private String getDiagComName()
	{
		return SerialHelper.getString(diagComName);
	}

	private String getResponseName()
	{
		return SerialHelper.getString(responseName);
	}

	/**
	 * The method <code>getDbDataPrimitive</code> returns the DbDataPrimitive related to this object.
	 * The DiagCom name has the form "name;locationAccessKey".
	 * 
	 * @return the {@link MCDDbDataPrimitive}.
	 * @throws In2sMCDDatabaseException
	 *             if the DataPrimitive could not be determined.
	 */
	public MCDDbDataPrimitive getDbDataPrimitive() throws MCDException
	{

		// For "ReadId;LOC1", sboms[0] is "ReadId", the DataPrimitive's short-name, and sboms[1] is
		// "LOC1", the access key of the location that owns it.
		String diag = getDiagComName();

		if (myDataPrimitive == null && diag != null)
		{
			String[] sboms = diag.split(";");
			String name = sboms[0];

			In2sMCDDbLocation sbom = (In2sMCDDbLocation) In2sMCDDbProject.getAccesKeyObject(sboms[1]);

			if (sbom != null)
			{
				myDataPrimitive = (In2sMCDDbDataPrimitive) sbom.getDbDataPrimitives().getItemByName(name);
			}
		}

		// Reached when the name is null, the location is unknown or the name gave no result; the
		// caller gets a database exception, never null.
		if (myDataPrimitive == null)
		{
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "DataPrimitive could not be determined for IdentDescription.");
		}

		return (myDataPrimitive);

	}

	public MCDDbDataPrimitive getDbDataPrimitiveByLocation(MCDDbLocation location) throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDDbRequestParameter getDbRequestParameter() throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNEXPECTED_ERROR, "This method should return the requestParameter of a DbIdentDescription. But therefore the Asam3DAPI must be changed.");
	}

	public MCDDbResponseParameter getDbResponseParameter() throws MCDException
	{
		// getDbDataPrimitive throws rather than returning null, so its failure ends this method
		// with that exception; a non-null result also makes myDataPrimitive usable below.
		if (myResponseParameter == null && getResponseName() != null && getDbDataPrimitive() != null)
		{
			MCDDbResponses resps = myDataPrimitive.getDbResponses();
			for (long i = 0; i < resps.getCount(); i++)
			{
				MCDDbResponse curr = resps.getItemByIndex(i);
				// search only the positive response
				if (curr.getResponseType() == 28417)
				{
					// Stack of parameter collections for a depth-first search: each parameter with
					// nested parameters pushes its collection, and the nested ones are searched
					// after the current level.
					Stack<In2sMCDNamedCollection> params = new Stack<In2sMCDNamedCollection>();

					try
					{
						params.push((In2sMCDNamedCollection) curr.getDbResponseParameters());

						while (params.size() > 0)
						{
							In2sMCDNamedCollection act = params.pop();

							for (long j = 0; j < act.getCount(); j++)
							{
								MCDDbParameter p = (MCDDbParameter) act.getNamedObjectByIndex(j);

								if (getResponseName().equals(p.getShortName()))
								{
									myResponseParameter = (In2sMCDDbResponseParameter) p;
									// Clearing the stack and breaking ends both loops, so the
									// first parameter whose short-name matches is kept.
									params.clear();
									break;
								}

								if (p.getDbParameters().getCount() > 0)
									params.push((In2sMCDNamedCollection) p.getDbParameters());
							}
						}

					}
					catch (Exception e)
					{
						// Any failure during the search, such as a failed cast, is turned into the
						// same database exception.
						throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "ResponseParameter could not be determined for IdentDescription.");
					}

					// Only the first response with this type is searched, whether or not it held a
					// match.
					break;
				}
			}
		}

		if (myResponseParameter == null)
		{
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "ResponseParameter could not be determined for IdentDescription.");
		}

		return (myResponseParameter);
	}

	/**
	 * @see java.io.ObjectInput
	 */
	public void readExternal(ObjectInput in) throws IOException
	{
		// Fields are read in the order writeExternal writes them; the superclass state is neither
		// read here nor written there.
		diagComName = SerialHelper.readVarInt(in);
		responseName = SerialHelper.readVarInt(in);
	}

	/**
	 * The method <code>toString</code> returns the textual representation of this objects
	 * meta-data.
	 * 
	 * @return String
	 */
	public String toString()
	{
		String s = super.toString();

		s += " DCName: " + getDiagComName();
		s += " RParamName: " + getResponseName();

		return (s);
	}

	/**
	 * @see java.io.ObjectOutput
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		SerialHelper.writeVarInt(out, diagComName);
		SerialHelper.writeVarInt(out, responseName);
	}

	/**
	 * The method <code>getObjectType</code> returns the object type in terms of MCD3D-API.
	 * 
	 * @return int(MCDName)
	 */
	public int getObjectType()
	{
		return MCDObjectType.eMCDDBIDENTDESCRIPTION;
	}
	
	public byte getExtObjType()
	{
		return 53;
	}

} // class In2sMCDDbIdentDescription
