package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements;

import asam.d.MCDDbLogicalLink;
import asam.d.MCDProtocolParameterSet;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

/**
 * Maintains all MCDLinks in the system, provides methods, so search and manage
 * the links.
 */
public interface LinkManager {

	/**
	 * Find the MCDDbLogicalLink with the given link name and variant name.
	 * 
	 * @param linkName
	 *            the name of the MCDLink
	 * @param variantName
	 *            the variant name of the ECU
	 * @return MCDDbLogicalLink object
	 */
	MCDDbLogicalLink findDbLink(String linkName, String variantName);

	/**
	 * Load the MCDDbLogicalLink with the given link name and variant name.
	 * 
	 * @param linkName
	 *            the name of the MCDLink
	 * @param variantName
	 *            the variant name of the ECU
	 * @param fatalError
	 *            the fatal error flag
	 * @return MCDDbLogicalLink object
	 * @throws MCDRMException
	 *             if loading fails
	 */
	MCDDbLogicalLink loadDbLink(String linkName, String variantName, boolean fatalError) throws MCDRMException;

	/**
	 * Reactivate link.
	 * 
	 * @param link
	 *            the link
	 * @return the mcd logical link
	 */
	McdLogicalLink reactivateLink(McdLogicalLink link);

	/**
	 * Create a new logical link from the given db link.
	 * 
	 * @param userId
	 *            the user id
	 * @param dbLink
	 *            the db link
	 * @param vciName
	 *            the vci name
	 * @param resource
	 *            the resource
	 * @return the mcd logical link
	 */
	McdLogicalLink createLink(String userId, MCDDbLogicalLink dbLink, String vciName, String resource);

	/**
	 * Creates a new MCDLogicalLink object from the link name and variant
	 * name.
	 * 
	 * @param userId
	 *            the user id
	 * @param linkName
	 *            the link name
	 * @param varinatName
	 *            the variant name
	 * @return the mcd logical link
	 */
	McdLogicalLink createLinkByName(String userId, String linkName, String varinatName);

	/**
	 * Creates a new MCDLink object using the specified VciDevice.
	 * 
	 * @param userId
	 *            the user id
	 * @param ecuName
	 *            the ecu name
	 * @param variantName
	 *            the variant name
	 * @param vciDevice
	 *            the vci device
	 * @param resSn
	 *            the res sn
	 * @return the mcd logical link
	 */
	McdLogicalLink createLinkWithVci(String userId, String ecuName, String variantName, String vciDevice, String resSn);

	/**
	 * Creates the monitoring link of the given VCI resource.
	 * 
	 * @param userId
	 *            the user id
	 * @param vciName
	 *            the vci name
	 * @param resource
	 *            the resource
	 * @return the mcd logical link
	 */
	McdLogicalLink createMonitoringLink(String userId, String vciName, String resource);

	/**
	 * Returns the names of all available MCDLinks.
	 * 
	 * @return the link names
	 */
	Collection<NameObject> getLinkNames();

	/**
	 * Retrieves all available ECU variants for the link with the given name.
	 * 
	 * @param string the link name
	 * @return the ECU variants
	 */
	Collection<NameObject> getEcuVariants(String string);

	/**
	 * Forced caching behavior for links with the given bus types.
	 * 
	 * @param type
	 *            BusType
	 * @param count
	 *            the count
	 */
	void addCacheRule(BusType2 type, int count);

	/**
	 * Attaches the link for the given user.
	 * 
	 * @param userId
	 *            the user id
	 * @param link
	 *            the link
	 */
	void attachLink(String userId, McdLogicalLink link);

	/**
	 * Attaches the link for the given user using the given com primitive.
	 *
	 * @param userId the user id
	 * @param link the link
	 * @param comPrimitive the com primitive
	 */
	void attachLinkWithParams(String userId, McdLogicalLink link, MCDProtocolParameterSet comPrimitive);

	/**
	 * Changes the state of the given user's link.
	 * 
	 * @param userId
	 *            the user id
	 * @param link
	 *            the link
	 * @param hardClean
	 *            the hard clean
	 */
	boolean setLinkEnabled(String userId, McdLogicalLink link, boolean hardClean);

	/**
	 * Gets the all links.
	 *
	 * @return all MCDLinks created yet
	 */
	Collection<McdLogicalLink> getAllLinks();

	/**
	 * Clear user links.
	 * 
	 * @param userID
	 *            the user id
	 */
	void clearUserLinks(String userID);

	/**
	 * Removes all links.
	 */
	void removeAll();

	/**
	 * Gets the database links.
	 * 
	 * @return the db links
	 */
	Collection<MCDDbLogicalLink> getDbLinks();
	
	/**
	 * Find active links.
	 *
	 * @return the collection
	 */
	public Collection<McdLogicalLink> getActiveLinks();
	
}
