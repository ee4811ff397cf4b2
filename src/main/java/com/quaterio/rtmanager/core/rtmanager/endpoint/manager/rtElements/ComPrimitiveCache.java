package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements;

import asam.d.MCDProtocolParameterSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.LinkLogic;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class ComPrimitiveCache: ComPrimitives are MCD objects for request and response 
 * handling. The cache keeps one ComPrimitive per logical link and creates a
 * missing one after re-activating the link.
 */
public class ComPrimitiveCache {

	/** The logger. */
	private static final Logger logger = LoggerFactory.getLogger(ComPrimitiveCache.class);

	/** The cache. */
	private Map<McdLogicalLink, MCDProtocolParameterSet> cache = new HashMap<>();

	/** The link manager. */
	private LinkManager linkManager;

	/**
	 * Instantiates a new com primitive cache.
	 *
	 * @param linkManager the link manager
	 */
	public ComPrimitiveCache(LinkManager linkManager) {
		this.linkManager = linkManager;
	}

	/**
	 * Store.
	 *
	 * @param link the link
	 * @param comPrimitive the com primitive
	 */
	public synchronized void store(McdLogicalLink link, MCDProtocolParameterSet comPrimitive) {
		if (link == null || comPrimitive == null) {
			throw new IllegalArgumentException();
		}
		// An existing entry is overwritten, and the previous ComPrimitive is dropped.
		if (cache.put(link, comPrimitive) != null) {
			logger.warn("CAUTION: ComPrimitive already stored!");
		}
	}

	/**
	 * Aquire a ComPrimitive without re-activating the link or
	 * storing the ComPrimitive to the cache.
	 * 
	 * @param logicalLink the link
	 * @return the cached ComPrimitive or null
	 */
	public synchronized MCDProtocolParameterSet peek(McdLogicalLink logicalLink) {
		// No reactivation here, so the lookup uses exactly the given link as key.
		return cache.get(logicalLink);
	}

	/**
	 * Gets the or create. If a ComPrimitive for the given link is not
	 * existent, it is being created
	 *
	 * @param link the link
	 * @return the protocol parameter set
	 */
	public synchronized MCDProtocolParameterSet getOrCreate(McdLogicalLink link) {
		return resolve(link, true);
	}

	/**
	 * Remove.
	 *
	 * @param link the link
	 */
	public synchronized void remove(McdLogicalLink link) {
		if (link == null) {
			throw new IllegalArgumentException();
		}
		cache.remove(link);
	}

	/**
	 * Clear.
	 */
	public synchronized void clear() {
		cache.clear();
	}

	/**
	 * Resolve.
	 *
	 * @param link the link
	 * @param addMissing the add missing
	 * @return the protocol parameter set
	 */
	public synchronized MCDProtocolParameterSet resolve(McdLogicalLink link, final boolean addMissing) {
		try {
			// The reactivated link may be a different object, and the cache is keyed by that
			// returned link. If reactivation throws, the original link is used.
			link = linkManager.reactivateLink(link);
		} catch (Exception e) {
			logger.error("Reactivate Link State failed!", e);
		}

		MCDProtocolParameterSet comPrimitive = this.cache.get(link);

		if (comPrimitive == null) {
			// May return null. With addMissing false the new ComPrimitive is not stored, so every
			// such call creates another one.
			comPrimitive = LinkLogic.createComPrimitive(link);

			if (addMissing && (comPrimitive != null)) {
				cache.put(link, comPrimitive);
			}
		} // if

		return comPrimitive;
	}

}
