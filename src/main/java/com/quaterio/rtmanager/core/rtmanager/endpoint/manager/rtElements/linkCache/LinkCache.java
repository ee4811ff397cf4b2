/*
 * Keeps the open logical links, keyed by node prefix, VCI short name and interface short name, and
 * uses a user registry to track which users hold each link. Links are added with a first user.
 * They can be looked up with or without registering a further user, bound and unbound, and removed
 * by identity or all at once. An ordered rule list decides which idle links are offered as free:
 * the first rule that matches a link's VCI counts that link, and the rule's allowsCount decides
 * from the running count. Every public method is synchronized on the cache, so the map and the
 * registry change together.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.linkCache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.UserVciRegistry;
import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Simple cache class for all active logical links.
 */
public class LinkCache {

	private static final Logger log = LoggerFactory.getLogger(LinkCache.class);

	/**
	 * Records which users hold each link; a link whose user count is zero is idle and can appear
	 * in getFreeLinks.
	 */
	private UserVciRegistry<McdLogicalLink> linkPool = new UserVciRegistry<McdLogicalLink>();

	/**
	 * Entries are keyed by buildKey, so a second addLink with the same key replaces the earlier
	 * entry.
	 */
	private Map<String, CachedLink> cachedLinks = new HashMap<String, CachedLink>();

	/**
	 * Checked in order and the first match wins; FALLBACK_RULE matches every VCI and stays last,
	 * because insertRule only adds at the front.
	 */
	private List<LinkRule> rules;

	public LinkCache() {
		initRules();
	}

	private void initRules() {
		rules = new ArrayList<LinkRule>();
		rules.add(LinkRule.EBUS_RULE);
		rules.add(LinkRule.PEBUS_RULE);
		rules.add(LinkRule.SIMULATION_RULE);
		rules.add(LinkRule.FALLBACK_RULE);
	}

	/**
	 * Adds at index 0, so the newest inserted rule is checked before earlier and built-in ones;
	 * with count 2, the first two idle links of that VCI type are withheld and the third onward is
	 * offered.
	 */
	public void insertRule(BusType2 vciType, int count) {
		rules.add(0, new LinkRule.VciTypeRule(vciType, count));
	}

	/**
	 * Does the same lookup as getLink but leaves the user registry untouched.
	 */
	public synchronized McdLogicalLink peekLink(String userName, String nodePrefix, VCIData vci, VCIInterfaceResource vcir) {
		return findLink(userName, nodePrefix, vci, vcir, false);
	}

	/**
	 * Returns all links which allow to be used by the user, ignoring if they are assigned to it yet.
	 */
	public synchronized Collection<McdLogicalLink> getAvailableLinks(String user, String nodePrefix, VCIData vci, VCIInterfaceResource vcir) {
		// The result comes from getFreeLinks alone.
		return getFreeLinks();
	}

	@Override
	public synchronized String toString() {
		StringBuilder builder = new StringBuilder();
		// Produces one line per cached link, separated by CRLF, with short name, online state, VCI
		// name and current users.
		for (Entry<String, CachedLink> entry : cachedLinks.entrySet()) {
			CachedLink link = entry.getValue();
			VCIData vciData = link.getVci();
			McdLogicalLink mcdLink = link.getLink();
			if (builder.length() != 0) {
				builder.append("\r\n");
			}
			builder.append(mcdLink.getShortName()).append("(").append(mcdLink.isOnline() ? "ONLINE" : "OFFLINE").append(") on ")
					.append(vciData.getName()).append(" used by: ").append(linkPool.getUsers(mcdLink));
		}
		return builder.toString();
	}

	private LinkRule findRule(VCIData vci) {
		for (LinkRule rule : rules) {
			if (rule.matches(vci)) {
				return rule;
			}
		}
		log.warn("Not linkCacheRule found! " + vci);
		return null;
	}

	public synchronized Collection<McdLogicalLink> removeAll() {
		Collection<McdLogicalLink> linkList = null;
		try {
			linkList = new ArrayList<McdLogicalLink>(cachedLinks.size());
			for (Entry<String, CachedLink> entrySet : cachedLinks.entrySet()) {
				linkList.add(entrySet.getValue().getLink());
			}
		} finally {
			// Runs in finally, so the map and the registry are both emptied even if copying the
			// links fails.
			cachedLinks.clear();
			linkPool.clear();
		}
		return linkList;
	}

	public synchronized Collection<McdLogicalLink> getAllLinks() {
		return this.linkPool.getLinks();
	}

	public synchronized McdLogicalLink getLink(String userName, String nodePrefix, VCIData vci, VCIInterfaceResource vcir) {
		return findLink(userName, nodePrefix, vci, vcir, true);
	}

	/**
	 * Any null argument throws IllegalArgumentException; an unknown key returns null without
	 * registering anyone.
	 */
	private synchronized McdLogicalLink findLink(String userName, String nodePrefix, VCIData vci, VCIInterfaceResource vcir, boolean register) {
		if (userName == null || nodePrefix == null || vci == null || vcir == null) {
			throw new IllegalArgumentException();
		}
		String key = buildKey(nodePrefix, vci, vcir);

		CachedLink link = cachedLinks.get(key);
		if (link == null) {
			return null;
		}

		McdLogicalLink mcdLink = link.getLink();

		if (register) {
			// Only getLink registers the user, which raises the link's user count and takes it out
			// of getFreeLinks.
			linkPool.register(userName, mcdLink);
		}

		return mcdLink;
	}

	public synchronized Collection<McdLogicalLink> bindLink(String userName, McdLogicalLink mcdLink, boolean bind) {
		// the admin user is compared by value
		if ("ADMIN".equals(userName)) {
			if (bind) {
				linkPool.bind("ADMIN", mcdLink);
			} else {
				linkPool.unbind("ADMIN", mcdLink);
			}
			return Arrays.asList(mcdLink);
		}

		// For other users, a failing bind or unbind is logged and yields an empty list.
		try {
			if (bind) {
				linkPool.bind(userName, mcdLink);
			} else {
				linkPool.unbind(userName, mcdLink);
			}
		} catch (Exception e) {
			log.warn("Binding user " + userName + " to link failed (bind=" + bind + ")", e);
			return Collections.emptyList();
		}

		// When the link has no users left, the whole current free set is returned, which can
		// include links other than this one.
		if (linkPool.getUserCount(mcdLink) == 0) {
			return getFreeLinks();
		}
		return Collections.emptyList();
	}

	public synchronized Collection<McdLogicalLink> unbindAll(String userName) {
		Collection<McdLogicalLink> links = linkPool.getLinksOf(userName);

		// A set, because each bindLink call can return the full free set and the same links would
		// otherwise repeat.
		Collection<McdLogicalLink> free = new HashSet<McdLogicalLink>();
		for (McdLogicalLink link : links) {
			free.addAll(bindLink(userName, link, false));
		}
		return free;
	}

	public synchronized Collection<McdLogicalLink> getFreeLinks() {
		// Running count of idle links per rule, keyed by the rule object.
		Map<LinkRule, Integer> countMap = new HashMap<LinkRule, Integer>();

		Collection<McdLogicalLink> links = new ArrayList<McdLogicalLink>();
		for (Entry<String, CachedLink> entry : cachedLinks.entrySet()) {
			CachedLink cachedLink = entry.getValue();
			McdLogicalLink mcdLink = cachedLink.getLink();

			// Links in use are skipped before counting, so they do not use up a rule's threshold.
			if (this.linkPool.getUserCount(mcdLink) > 0) {
				continue;
			}

			try {

				LinkRule linkCacheRule = findRule(cachedLink.getVci());

				if (linkCacheRule == null) {
					links.add(mcdLink);
					continue;
				}

				// linksByThisRule is the 1-based position of this link among the idle links of the
				// same rule. With EBUS_RULE and twelve idle EBUS links, positions 1 to 9 are
				// withheld and positions 10 to 12 are offered. The order follows HashMap
				// iteration, so which links are withheld is not fixed.
				int linksByThisRule;
				Integer count = countMap.get(linkCacheRule);
				if (count == null) {
					linksByThisRule = 1;
					countMap.put(linkCacheRule, 1);
				} else {
					linksByThisRule = count.intValue() + 1;
					countMap.put(linkCacheRule, linksByThisRule);
				}

				boolean add = linkCacheRule.allowsCount(linksByThisRule);

				if (add) {
					links.add(mcdLink);
				}

			} catch (Exception e) {
				links.add(mcdLink);
			}

		}
		return links;
	}

	public synchronized void addLink(McdLogicalLink mcdLink, VCIData vci, VCIInterfaceResource vcir, String userName, String nodePrefix, String prefix) {
		// Only an idle link may be added; afterwards it is registered to userName and so is no
		// longer free.
		if (linkPool.getUserCount(mcdLink) > 0) {
			throw new IllegalArgumentException("Link is already in use!");
		}

		linkPool.register(userName, mcdLink);

		CachedLink link = new CachedLink(mcdLink, vci, vcir);
		cachedLinks.put(buildKey(nodePrefix, vci, vcir), link);
	}

	public synchronized boolean removeLink(McdLogicalLink mcdLink, String userName) {
		if (mcdLink == null) {
			throw new IllegalArgumentException();
		}
		log.warn("Invalid Linkobject found! Apply legacy code to remove trash.");
		// Scans every entry, because the key needs the node prefix and cannot be rebuilt from the
		// link alone.
		Iterator<Entry<String, CachedLink>> iterator = cachedLinks.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, CachedLink> next = iterator.next();
			// Links are matched by identity, not by equals. The user registry forgets the link too.
			if (mcdLink == next.getValue().getLink()) {
				iterator.remove();
				linkPool.remove(mcdLink);
				return true;
			}
		}
		return false;
	}

	public synchronized Collection<McdLogicalLink> takeLinksByName(String shortName) {
		Collection<McdLogicalLink> links = new ArrayList<McdLogicalLink>();
		for (Entry<String, CachedLink> entry : cachedLinks.entrySet()) {

			CachedLink cachedLink = entry.getValue();
			VCIData vci = cachedLink.getVci();

			// A null shortName throws NullPointerException here.
			if (shortName.equals(vci.getShortname()) == false) {
				continue;
			}

			// Binds ADMIN to every link whose VCI short name matches, and collects each of those
			// links for the result.
			linkPool.bind("ADMIN", cachedLink.getLink());
			links.add(cachedLink.getLink());

		}
		return links;
	}

	private String buildKey(String nodePrefix, VCIData vci, VCIInterfaceResource vcir) {
		if (nodePrefix == null || vci == null || vcir == null) {
			throw new IllegalArgumentException();
		}
		// For example, node prefix node1, VCI VCI_A and interface IF1 give the key
		// node1#VCI_A#IF1.
		return nodePrefix + "#" + vci.getShortname() + "#" + vcir.getShortName();
	}
}
