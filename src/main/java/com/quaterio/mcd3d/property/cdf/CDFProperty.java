/*
 * Copies the header fields of a parsed cable description and indexes its cables and DLC types by
 * numeric id, all filled once in the constructor. The id lookups return null when no entry
 * matches. The table getters hand out the live hashtables, so changes made by callers alter this
 * object's state.
 */
package com.quaterio.mcd3d.property.cdf;

import com.quaterio.container.cdf.Cable;
import com.quaterio.container.cdf.DLCType;
import com.quaterio.container.cdf.MVCICableDescription;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/**
 * This class holds the table information specified in the CDF file. Each table will be a hash and all these hashes are encapsulated in this class.
 *  
 */
public class CDFProperty implements Serializable 
{

	private static final long serialVersionUID = 1L; 
	
	private String description;
	
	private String fileVersion;
	
	private String standardVersion;
	
	private String supplierName;

	/**
	 * Keyed by each cable's id widened to long, so getCABLE(7) finds a cable whose id is 7.
	 */
	private Hashtable<Long, Cable> hashCABLES = new Hashtable<Long, Cable>();
	
	private Hashtable<Long, DLCType> hashDLCTYPES = new Hashtable<Long, DLCType>();
	
	public CDFProperty(MVCICableDescription cableDescription)
	{
		description = cableDescription.getDescription();
		fileVersion = cableDescription.getFileVERSION();
		standardVersion = cableDescription.getMvciPART2STANDARDVERSION();
		supplierName = cableDescription.getSupplierNAME();
		List<Cable> xmlCables = cableDescription.getCable();
		// A null list leaves the table empty rather than failing.
		if( xmlCables != null)
		{
		for( Cable xmlCable : xmlCables)
		{
			// A later cable with the same id replaces an earlier one, and a cable without an id
			// throws NullPointerException at longValue.
			hashCABLES.put( xmlCable.getId().longValue(), xmlCable);
		}
		}
		List<DLCType> xmlDLCTypes = cableDescription.getDlctype();
		if( xmlDLCTypes != null)
		{	
		for( DLCType xmlDLCType : xmlDLCTypes)
		{
			// Same rules as for cables: the last DLC type with a given id wins.
			hashDLCTYPES.put( xmlDLCType.getId().longValue(), xmlDLCType);
		}
		}
	}
	
	public Cable getCABLE( long id )
	{
		return hashCABLES.get( id);
	}
	
	public DLCType getDLCTYPE( long id )
	{
		return hashDLCTYPES.get( id);
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public String getFileVersion()
	{
		return fileVersion;
	}

	/**
	 * Returns the table itself, not a copy.
	 */
	public Hashtable<Long, Cable> getHashCABLES() {
		return hashCABLES;
	}

	public Hashtable<Long, DLCType> getHashDLCTYPES() {
		return hashDLCTYPES;
	}

	public String getStandardVersion() {
		return standardVersion;
	}

	public String getSupplierName() {
		return supplierName;
	}

}
