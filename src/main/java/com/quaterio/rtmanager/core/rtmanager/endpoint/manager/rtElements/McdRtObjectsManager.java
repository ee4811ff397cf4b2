package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements;

import asam.d.MCDProtocolParameterSet;
import asam.d.MCDRequestParameters;
import asam.d.MCDSystem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.VciManagerImpl;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.synchronizer.endpoint.ListenerSynchronizer;
import com.quaterio.rtmanager.shared.core.RtObjectsManager;
import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

import proguard.annotation.KeepClassMembers;
import proguard.annotation.KeepImplementations;

/**
 * The Class McdRtObjectsManager.
 */
@KeepClassMembers
@KeepImplementations
public abstract class McdRtObjectsManager implements RtObjectsManager {

	/** The logger. */
	private static final Logger logger = LoggerFactory.getLogger(McdRtObjectsManager.class);

	/** The com cache. */
	private ComPrimitiveCache comCache;

	/** The com listener. */
	private ComEventForwarder comListener;

	/** The link manager. */
	private LinkManager linkManager;

	/** The sync. */
	private ListenerSynchronizer sync;

	/** The system. */
	private MCDSystem system;

	/** The vci manager. */
	private VciManagerImpl vciManager;

	
	/**
	 * Gets the listener.
	 *
	 * @return The listener
	 */
	public ComEventForwarder _getComListener() {
		return comListener;
	}

	/**
	 * Adds the forced link cache rule.
	 *
	 * @param busType the bus type
	 * @param count the count
	 */
	@Override
	public void addCustomLinkCacheRule(final BusType2 busType, final int count) {
		linkManager.addCacheRule(busType,count);
	}

	/* (non-Javadoc)
	 * @see com.quaterio.rtmanager.shared.core.RtObjectsManager#clearAllLinks()
	 */
	@Override
	public void clearAllLinks() {
		linkManager.removeAll();
		// The cache is cleared too, because its entries are keyed by the links just removed.
		comCache.clear();
	}

	/**
	 * Clear objects of a user.
	 * 
	 * @param userID
	 *            the user id
	 */
	@Override
	public void clearUserObjects(final String userID) {
		// Only links are cleared; ComPrimitive cache entries for this user's links stay.
		linkManager.clearUserLinks(userID);
	}


	/**
	 * Gets the com primitive cache.
	 *
	 * @return The cache
	 */
	public ComPrimitiveCache getComPrimitiveCache() {
		return comCache;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.quaterio.rtmanager.shared.core.RtObjectsManager#getCreatedLogicalLinks()
	 */
	@Override
	public abstract Collection<Connection2> getCreatedLogicalLinks();

	/**
	 * 
	 * @param link the link
	 * @return the timeout in milliseconds
	 */
	public long getCommunicationRestoreTimeout(McdLogicalLink link) {
		long timeout = 0l;
		try {
			// With addMissing false the link is still reactivated, but a newly created
			// ComPrimitive is not cached. A null result fails on the next line and falls to the
			// outer catch.
			MCDProtocolParameterSet ds = getComPrimitiveCache().resolve(link, false);
			MCDRequestParameters params = ds.getRequest().getRequestParameters();
			try {
				// The raw value is divided by 1000 because the result is in milliseconds.
				// 2,000,000 gives 2000.
				long val = params.getItemByName("CP_TesterPresentTime").getValue().getUint32();
				timeout += val / 1000;
			} catch (Exception e) {
				logger.warn("Failed to get CP_TesterPresentTime: " + e.getMessage());
				// 2200 ms is used when the parameter cannot be read.
				timeout += 2200;
			}

			try {
				long val = params.getItemByName("CP_P2Max").getValue().getUint32();
				timeout += val / 1000;
			} catch (Exception e) {
				logger.warn("Failed to get P2_Max: " + e.getMessage());
				// 250 ms is used when the parameter cannot be read.
				timeout += 250;
			}
			
			// With 2000 + 50 = 2050, 40% is 820, below 950, so the result is 3000. With both
			// fallbacks, 2450 + 980 = 3430.
			double dtimeout = timeout;
			// add a margin of at least 950ms or 40% of the timeout
			timeout = (long) (dtimeout + Math.max(950, dtimeout * 0.4));
		} catch (Exception e) {
			logger.error("Failed to calculate timeout time.", e);
			// This is reached when the ComPrimitive or its parameters cannot be obtained, before
			// anything is summed. The result is then 5000 with no margin.
			timeout = Math.max(5000l, timeout);
		}

		logger.info("Communication Restore Timeout: " + timeout + "ms");

		return timeout;
	}

	/*
	 *
	 * (non-Javadoc)
	 *
	 * @see
	 * com.quaterio.rtmanager.shared.core.RtObjectsManager#getECUVariantsFromLink(
	 * java.lang.String)
	 */
	@Override
	public Collection<NameObject> getECUVariantsFromLink(final String linkName) {
		return linkManager.getEcuVariants(linkName);
	}

	/**
	 * Gets the link manager.
	 *
	 * @return The manager
	 */
	public LinkManager getLinkManager() {
		return linkManager;
	}

	/*
	 * @see
	 * com.quaterio.rtmanager.shared.core.RtObjectsManager#getLogicalLinks()
	 */
	@Override
	public Collection<NameObject> getLogicalLinks() {
		return linkManager.getLinkNames();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.quaterio.rtmanager.shared.core.RtObjectsManager#getLogicalLink(java.lang
	 * .String, java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public abstract Connection2 getLogicalLink(String userid, String linkName, String variantName, String vciDeviceName, String resBus) throws MCDRMException;

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.quaterio.rtmanager.shared.core.RtObjectsManager#getOpenLogicalLinks()
	 */
	@Override
	public abstract Collection<Connection2> getOpenLogicalLinks();

	/**
	 * Gets the sync.
	 *
	 * @return The sync
	 */
	public ListenerSynchronizer getSync() {
		return sync;
	}

	/**
	 * Gets the system.
	 *
	 * @return The system
	 */
	public MCDSystem getSystem() {
		return this.system;
	}

	/**
	 * Gets the vci manager.
	 *
	 * @return The manager
	 */
	public VciManagerImpl getVciManager() {
		return vciManager;
	}

	
	/**
	 * Release handles.
	 */
	public void releaseHandles() {
		// NOP
	}

	
	/**
	 * Sets the handles.
	 *
	 * @param system the system
	 * @param linkManager the link manager
	 * @param vciManager the vci manager
	 * @param comCache the com cache
	 * @param sync the sync
	 * @param comListener the com listener
	 */
	public void setHandles(MCDSystem system, LinkManager linkManager, VciManagerImpl vciManager, ComPrimitiveCache comCache, ListenerSynchronizer sync,
			ComEventForwarder comListener) {
		// All handles start null. Every delegating method needs this call first, or it throws
		// NullPointerException. Previous handles are replaced, not released.
		this.system = system;
		this.linkManager = linkManager;
		this.vciManager = vciManager;
		this.comCache = comCache;
		this.sync = sync;
		this.comListener = comListener;
	}
}
