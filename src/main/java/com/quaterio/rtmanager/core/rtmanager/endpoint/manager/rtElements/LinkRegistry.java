package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements;

import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbLogicalLinks;
import asam.d.MCDLogicalLink;
import asam.d.MCDMonitoringLink;
import asam.d.MCDProtocolParameterSet;
import asam.d.MCDSystem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.jalsazo.mcd3d.api.d.busmonitoring.MonitoringLink;

import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.McdRuntimeManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.VciManagerImpl;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.VciPair;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.linkCache.LinkCache;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.LinkLogic;
import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

/**
 * The runtime manager's {@link LinkManager}: the database links of the active project's vehicle
 * information, and the logical links created on them, kept in a {@link LinkCache} by the VCI
 * resource they use and by the users that hold them. A link no user holds any more is closed and
 * removed from the project, unless the cache rules keep it for reuse.
 */
public class LinkRegistry implements LinkManager {

	private static final Logger logger = LoggerFactory.getLogger(LinkRegistry.class);

	private final VciManagerImpl vciManager;

	private final LinkCache cache = new LinkCache();

	private MCDSystem system;

	public LinkRegistry(VciManagerImpl vciManager) {
		this.vciManager = vciManager;
	}

	public void init(MCDSystem system, McdRuntimeManager runtimeManager, ComEventForwarder forwarder) {
		this.system = system;
	}

	@Override
	public MCDDbLogicalLink findDbLink(String linkName, String variantName) {
		for (MCDDbLogicalLink dbLink : getDbLinks()) {
			if (dbLink.getShortName().equals(linkName)) {
				return dbLink;
			}
		}
		return null;
	}

	@Override
	public MCDDbLogicalLink loadDbLink(String linkName, String variantName, boolean fatalError) throws MCDRMException {
		MCDDbLogicalLink dbLink = findDbLink(linkName, variantName);
		if (dbLink == null && fatalError) {
			throw new MCDRMException(I18NRTManager.getString("LinkNotFound") + linkName, MCERROR.GET_LINK);
		}
		return dbLink;
	}

	/**
	 * Hands back the registered link equal to the given one, so callers key caches by the one
	 * object the registry holds.
	 */
	@Override
	public McdLogicalLink reactivateLink(McdLogicalLink link) {
		for (McdLogicalLink registered : cache.getAllLinks()) {
			if (registered.equals(link)) {
				return registered;
			}
		}
		return link;
	}

	/**
	 * A free cached link on the same database link and VCI resource is reused; otherwise a new
	 * link is created on the resource (the VCI manager's defaults where vciName or resource is
	 * empty).
	 */
	@Override
	public McdLogicalLink createLink(String userId, MCDDbLogicalLink dbLink, String vciName, String resource) {
		VciPair pair = vciManager.getSuitablePhysConnection(vciName, resource);
		String prefix = dbLink.getShortName();
		McdLogicalLink link = cache.getLink(userId, prefix, pair.getData(), pair.getResource());
		if (link != null) {
			return link;
		}
		MCDLogicalLink mcdLink = system.getActiveProject().createLogicalLink(dbLink);
		vciManager.setResource(userId, mcdLink, pair.getData(), pair.getResource());
		link = new McdLogicalLink(system, mcdLink);
		cache.addLink(link, pair.getData(), pair.getResource(), userId, prefix, prefix);
		return link;
	}

	@Override
	public McdLogicalLink createLinkByName(String userId, String linkName, String varinatName) {
		return createLink(userId, loadDbLink(linkName, varinatName, true), null, null);
	}

	@Override
	public McdLogicalLink createLinkWithVci(String userId, String ecuName, String variantName, String vciDevice,
			String resSn) {
		return createLink(userId, loadDbLink(ecuName, variantName, true), vciDevice, resSn);
	}

	/**
	 * The D-server generates the monitoring link's database link for the resource's bus type; the
	 * link is kept in the cache under its generated name.
	 */
	@Override
	public McdLogicalLink createMonitoringLink(String userId, String vciName, String resource) {
		VciPair pair = vciManager.getSuitablePhysConnection(vciName, resource);
		MCDMonitoringLink monitoringLink = system.getActiveProject().createMonitoringLink(vciManager
				.findMcdInterface(pair.getData().getName()).getInterfaceResources()
				.getItemByName(pair.getResource().getShortName()));
		McdLogicalLink link = new McdLogicalLink(system, ((MonitoringLink) monitoringLink).getLogicalLink());
		String prefix = monitoringLink.getShortName();
		cache.addLink(link, pair.getData(), pair.getResource(), userId, prefix, prefix);
		return link;
	}

	@Override
	public Collection<NameObject> getLinkNames() {
		Collection<NameObject> names = new TreeSet<NameObject>();
		for (MCDDbLogicalLink dbLink : getDbLinks()) {
			names.add(LinkLogic.getName(dbLink));
		}
		return names;
	}

	@Override
	public Collection<NameObject> getEcuVariants(String string) {
		MCDDbLogicalLink dbLink = loadDbLink(string, null, true);
		return LinkLogic.getEcuVariants(dbLink.getDbLocation());
	}

	@Override
	public void addCacheRule(BusType2 type, int count) {
		cache.insertRule(type, count);
	}

	@Override
	public void attachLink(String userId, McdLogicalLink link) {
		cache.bindLink(userId, link, true);
	}

	/**
	 * The parameter set stays with the runtime manager's ComPrimitiveCache; the user is bound to
	 * the link, which is opened and goes online (the open of an OTX com channel comes here).
	 */
	@Override
	public void attachLinkWithParams(String userId, McdLogicalLink link, MCDProtocolParameterSet comPrimitive) {
		attachLink(userId, link);
		if (link.getState() == 769) { // created, not yet open
			link.getLink().open();
		}
		if (!link.isOnline()) {
			link.getLink().gotoOnline();
		}
	}

	/**
	 * Releases the user's hold on the link. The links then free by the cache rules are closed; with
	 * hardClean the link itself is closed also when the rules would keep it. True if the link was
	 * closed.
	 */
	@Override
	public boolean setLinkEnabled(String userId, McdLogicalLink link, boolean hardClean) {
		Collection<McdLogicalLink> free = new ArrayList<McdLogicalLink>(cache.bindLink(userId, link, false));
		if (hardClean && !free.contains(link)) {
			free.add(link);
		}
		closeLinks(free);
		return free.contains(link);
	}

	@Override
	public Collection<McdLogicalLink> getAllLinks() {
		return cache.getAllLinks();
	}

	@Override
	public void clearUserLinks(String userID) {
		closeLinks(cache.unbindAll(userID));
	}

	@Override
	public void removeAll() {
		closeLinks(cache.removeAll());
	}

	@Override
	public Collection<MCDDbLogicalLink> getDbLinks() {
		Collection<MCDDbLogicalLink> links = new ArrayList<MCDDbLogicalLink>();
		if (system == null) {
			return links;
		}
		MCDDbLogicalLinks dbLinks = system.getActiveProject().getActiveDbVehicleInformation().getDbLogicalLinks();
		long count = dbLinks.getCount();
		for (long i = 0; i < count; i++) {
			links.add(dbLinks.getItemByIndex(i));
		}
		return links;
	}

	@Override
	public Collection<McdLogicalLink> getActiveLinks() {
		Collection<McdLogicalLink> active = new ArrayList<McdLogicalLink>();
		for (McdLogicalLink link : cache.getAllLinks()) {
			if (link.isOnline()) {
				active.add(link);
			}
		}
		return active;
	}

	/**
	 * Closes each link and removes it from the project and the cache; failures are logged and the
	 * next link is closed.
	 */
	private void closeLinks(Collection<McdLogicalLink> links) {
		for (McdLogicalLink link : links) {
			try {
				link.clear();
				link.getLink().close();
				system.getActiveProject().removeLogicalLink(link.getLink());
			} catch (Exception e) {
				logger.warn("Failed to close link " + link, e);
			}
			cache.removeLink(link, "ADMIN");
		}
	}
}
