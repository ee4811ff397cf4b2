/*
 * Keeps a named collection's elements searchable by short name on top of the base collection's
 * ordered storage. A lazily built LinkedHashMap maps each first-seen short name to its element.
 * Later elements whose name is already taken go to a separate duplicate list, and a cached array
 * of all short names is kept apart and dropped when elements are added, removed or replaced.
 * Single adds, removes and replaces patch the map and duplicate list in place. Bulk removals,
 * retains, sorts and clear discard all three caches, so getNamedObjectByName rebuilds them by
 * iterating on its next call. Elements may be MCDNamedObject instances or plain Strings, which
 * serve as their own short name.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDNamedCollection;
import asam.d.MCDNamedObject;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public abstract class In2sMCDNamedCollection
	extends In2sMCDCollection
	implements MCDNamedCollection
{
	private static final long serialVersionUID = 1L;
	/**
	 * Maps each short name to the first element that had it; null means not built yet.
	 */
	private LinkedHashMap shortNames2Idx = null;	//used for fast ShortName to object lookup
	/**
	 * Elements whose short name was already in the map, in the order they were met; null until the
	 * first duplicate is found.
	 */
	private ArrayList nonUniqueNames = null;
	/**
	 * Array that getNames hands out in copies; null whenever it must be recomputed.
	 */
	private String[] shortNames = null;		//used for fast access to all shortnames

	/**
	 * Only drops the cached name array while the lookup is unbuilt, since rebuildNames will pick
	 * the element up when it next builds the lookup.
	 */
	private void addSName2HT(Object obj)
	{
		if (shortNames2Idx == null)
		{ //No HashMap initialized yet
			shortNames = null;
			return;
		}
		try
		{
			shortNames = null; //spaeter wieder bauen
			// A duplicate name leaves the map pointing at the earlier element, and the newcomer
			// goes to the duplicate list, so later lookups by that name report it as not unique.
			String shortName = determineSName(obj);
			if (shortNames2Idx.containsKey(shortName))
			{	//Nicht einzigartiges Element
				if (nonUniqueNames == null)
				{
					nonUniqueNames = new ArrayList();
				}
				nonUniqueNames.add(obj);
			}
			else
			{
				shortNames2Idx.put(shortName, obj);
			}
		}
		catch (MCDException e)
		{
			// A name that cannot be read leaves the element out of both the map and the duplicate
			// list.
			In2sLogger.log(this,
							   In2sLogger.LEVEL_ERROR,
							   "Not able to determine shortname of MCDNamedObject.");
		}

	}

	/**
	 * Setzt alle temporaeren Variablen zurueck
	 */
	private synchronized void cleanUpNames()
	{
		shortNames2Idx = null;
		nonUniqueNames = null;
		shortNames = null;
	}

	/**
	 * Compares names in a linear scan of the duplicate list, so callers must make sure that list
	 * is not null; a failure to read a name ends the scan with false.
	 */
	private synchronized boolean containsSNameFromNonUniqueNames(String sName)
	{
		try
		{
			for (Iterator iter = nonUniqueNames.iterator(); iter.hasNext(); )
			{
				Object obj = iter.next();
				String shortName = determineSName(obj);
				if (shortName != null && shortName.equals(sName))
				{
					return true;
				}
			}
		}
		catch (MCDException ex)
		{
			return false;
		}
		return false;
	}

	/**
	 * Strings are their own short name. For any other type, the lookup map is discarded before the
	 * exception, so it is built from scratch on next use.
	 */
	private String determineSName(Object obj)
	{
		if (obj instanceof MCDNamedObject)
		{
			return ( (MCDNamedObject) obj).getShortName();
		}
		else if (obj instanceof String)
		{
			return (String)obj;
		}
		else
		{
			shortNames2Idx = null;
			throw In2sLogger.createException(
				MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
				In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
				"Could not determine ShortNames for MCDNamedCollection. " +
				"Invalid Object-Type!");
		}
	}

	/**
	 * Builds the map only when it is null, walking elements in collection order so that the first
	 * element with a name wins. For example, elements A, B, A put the first A and B in the map and
	 * the second A in the duplicate list.
	 */
	private synchronized void rebuildNames()
	{
		if (shortNames2Idx == null)
		{ //baue es neu auf
			shortNames = null;
			shortNames2Idx = new LinkedHashMap();

			for (Iterator iter = iterator(); iter.hasNext(); )
			{
				Object obj = iter.next();
				String shortName = determineSName(obj);
				if (shortNames2Idx.containsKey(shortName))
				{
					if (nonUniqueNames == null)
					{
						nonUniqueNames = new ArrayList();
					}
					nonUniqueNames.add(obj);
				}
				else
				{
					shortNames2Idx.put(shortName, obj);
				}
			}
		}
	}

	/**
	 * Takes an element out of the name caches before it leaves the collection. A duplicate only
	 * has to leave the duplicate list. Otherwise its name is removed from the map and the first
	 * duplicate with the same name is promoted into the map: removing the first A of A, B, A moves
	 * the second A into the map.
	 */
	private void removeHTObject(Object obj)
	{
		if (obj == null)
		{
			return;
		}
		try
		{
			shortNames = null; //loescht ShortName Cache
			String shortName = determineSName(obj);
			boolean deleted = false;
			if (nonUniqueNames != null)
			{
				deleted = nonUniqueNames.remove(obj);
			}
			if (shortNames2Idx != null)
			{
				if (!deleted)
				{
					//irgend ein Wert muss von beiden wieder raus
					shortNames2Idx.remove(shortName);
					if (nonUniqueNames != null)
					{ //nun muss noch geschaut werden ob nun ein anderes
						for (int i = 0; i < nonUniqueNames.size(); i++)
						{
							Object o = nonUniqueNames.get(i);
							if (determineSName(o).equals(shortName))
							{
								shortNames2Idx.put(shortName, o);
								nonUniqueNames.remove(i);
								break;
							}
						}
						return;
					}
				}

			}
		}
		catch (MCDException e)
		{
			In2sLogger.log(this,
							   In2sLogger.LEVEL_ERROR,
							   "Not able to determine shortname of MCDNamedObject.");
		}

	}

	/**
	 * Wenn ein NamedObject in die Liste eingefuegt wird
	 * muss der Eintrag in die HashMap uebernommen werden.
	 *
	 * @param obj Object
	 * @return boolean
	 */
	public synchronized boolean add(Object obj)
	{
		// The name caches are only touched when the base collection accepted the element.
		boolean ok = super.add(obj);
		if (ok)
		{
			addSName2HT(obj);
		}
		return ok;
	}

	/**
	 * Adds one element at a time through add, so each one updates the caches. At the first refusal
	 * it returns false, and elements already added stay in the collection; an empty col gives
	 * true.
	 */
	public synchronized boolean addAll(Collection col)
	{
		if (col == null)
		{
			return false;
		}
		boolean ok = true;
		for (Iterator iter = col.iterator(); iter.hasNext(); )
		{
			Object obj = iter.next();
			if (!add(obj))
			{ //wenn ein Objekt nicht gut gelaufen ist, dann gleich returnen
				return false;
			}
		}
		return ok;
	}

	/**
	 * Copies this collection's elements into col in order, stopping with false at the first
	 * element col refuses.
	 */
	public synchronized boolean addAllToCol(In2sMCDCollection col)
	{
		if (col == null)
		{
			return false;
		}
		boolean ok = true;

		for (Iterator iter = iterator(); iter.hasNext(); )
		{
			Object obj = iter.next();
			if (!col.add(obj))
			{
				return false;
			}
		}
		return ok;
	}

	public synchronized void clear()
	{
		cleanUpNames();
		super.clear();
	}

	/**
	 * Collects long names in collection order and skips null or empty ones, so skipped slots stay
	 * null at the end of an array of getCount() length. Any MCDException yields an empty array
	 * instead.
	 */
	public String[] getLongNames()
	{
		try
		{
			String[] longNames = new String[(int) getCount()];
			int i = 0;
			for (Iterator iter = iterator(); iter.hasNext(); )
			{
				Object obj = iter.next();
				String longName = null;
				if (obj instanceof MCDNamedObject)
				{
					longName = ( (MCDNamedObject) obj).getLongName();
				}
				else if (obj instanceof String)
				{
					longName = (String) obj;
				}
				if (longName != null && longName.length() > 0)
				{
					longNames[i] = longName;
					i++;
				}
			}
			return longNames;
		}
		catch (MCDException e)
		{
			return new String[0];
		}

	}

	/**
	 * Plain positional access; names play no part.
	 */
	public Object getNamedObjectByIndex(long index) throws
		In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		return getObjectByIndex(index);
	}

	public Object getNamedObjectByName(String shortName) throws
		In2sMCDDatabaseException,
		In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// An empty collection is reported as a program violation before the name is even checked.
		if (isEmpty())
		{
			throw new In2sMCDProgramViolationException(
				MCDErrorCodes.eRT_INTERNAL_ERROR,
				In2sMCDErrorVendorCodes.COLLECTION_EMPTY);
		}

		if (shortName == null || shortName.length() == 0)
		{
			throw new In2sMCDParameterizationException(
				MCDErrorCodes.ePAR_SHORTNAME_INVALID,
				In2sMCDErrorVendorCodes.PARAMETER_INVALID);
		}

		// Does nothing unless a bulk change, sort or clear discarded the map.
		rebuildNames();

		//Wenn shortName in der NonUniqueListe vorkommt
		//dann Exception werfen
		if(nonUniqueNames!=null)
		{ //gibts natuerlich nur wenn nonunqiue elemente vorkommen
			if(containsSNameFromNonUniqueNames(shortName))
			{
				String msg = "Given ShortName is not unique. " + shortName;
				throw new In2sMCDDatabaseException(
					MCDErrorCodes.eDB_INCONSISTENT_DATABASE,
					In2sMCDErrorVendorCodes.COLLECTION_INDISTINCT,msg);

			}
		}


		if(shortNames2Idx!=null)
		{
			Object obj = shortNames2Idx.get(shortName);
			if(obj!=null)
			{
				return obj;
			}
		}

		String msg =
			"No NamedObject found in the collection with the specified short-name. " +
			shortName;

		throw new In2sMCDParameterizationException(
			MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
			In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
			msg);
	}

	/**
	 * Creates the cached list of short names and returns a copy of it.
	 * @return String[]
	 */
	public String[] getNames()
	{
		if (shortNames == null)
		{
			shortNames = new String[(int) getCount()];
			int i = 0;
			for (Iterator iter = iterator(); iter.hasNext(); )
			{
				Object obj = iter.next();
				String shortName = null;
				if (obj instanceof MCDNamedObject)
				{
					try
					{
						shortName = ( (MCDNamedObject) obj).getShortName();
					}
					catch (MCDException ex)
					{
						In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
										   "No shortname set for given NamedObject");
					}
				}
				else if (obj instanceof String)
				{
					shortName = (String) obj;
				}
				// Elements without a usable name are logged and skipped, so their slots stay null
				// at the end of the array.
				if (shortName != null && shortName.length() > 0)
				{
					shortNames[i] = shortName;
					i++;
				}
				else
				{
					In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
									   "The Short-Name of given element could not be determined.");
				}
			}
		}
		return shortNames.clone();
	}

	/**
	 * Name caches are not serialized; they are rebuilt from the elements when needed.
	 */
	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
	}

	public synchronized void remove(int i)
	{
		// The element is read before it is removed, so its name can still be taken out of the
		// caches.
		Object obj = super.unsafeGet(i);
		removeHTObject(obj);
		super.remove(i);
	}

	/**
	 * Entfernt eine ganze Reihe von Objekten und verwirft
	 * die zwischengespeicherten Namen.
	 *
	 * @param col Collection
	 * @return boolean
	 */
	public synchronized boolean removeAll(Collection col)
	{
		cleanUpNames();
		return super.removeAll(col);
	}

	/**
	 * Accepts only MCDNamedObject replacements. If the old element was a duplicate, the new one
	 * takes its place in the duplicate list; otherwise the old name leaves the map and the new
	 * element is entered under its own name.
	 */
	public synchronized boolean replace(int i, Object obj)
	{
		boolean ok;
		if (obj instanceof MCDNamedObject == false)
		{
			return false;
		}

		try
		{

			shortNames = null; //loescht ShortName Cache
			boolean deleted = false;
			Object replacedObj = super.unsafeGet(i);

			if (nonUniqueNames != null)
			{
				deleted = nonUniqueNames.remove(replacedObj);
				if (deleted)
				{
					nonUniqueNames.add(obj);
				}
			}

			if (shortNames2Idx != null)
			{
				if (!deleted)
				{
					//irgend ein Wert muss von beiden wieder raus
					shortNames2Idx.remove(determineSName(replacedObj));
					//neuen wieder reinschreiben
					shortNames2Idx.put(determineSName(obj), obj);
				}
			}
		}
		catch (MCDException e)
		{
			In2sLogger.log(this,
							   In2sLogger.LEVEL_ERROR,
							   "Not able to determine shortname of MCDNamedObject.");
		}
		// The base replace runs even when updating the caches failed.
		ok = super.replace(i, obj);
		return ok;
	}

	public synchronized boolean retainAll(Collection col)
	{
		cleanUpNames();
		return super.retainAll(col);
	}

	public synchronized void sort(Comparator c)
	{
		// Sorting changes which element comes first for a name, so the caches are thrown away and
		// rebuilt later in the new order.
		cleanUpNames();
		super.sort(c);
	}

	public void writeExternal(ObjectOutput out)
		throws java.io.IOException
	{
		super.writeExternal(out);
	}

	public synchronized boolean removeAll(In2sMCDCollection col)
	{
		// Same cache reset as the Collection overload before delegating.
		cleanUpNames();
		return super.removeAll(col);
	}

}
