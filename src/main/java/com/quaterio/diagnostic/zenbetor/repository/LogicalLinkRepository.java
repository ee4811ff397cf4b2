/*
 * Keeps two stores of com channels keyed by the same link#vci#resource string: a per-user map of
 * the channels each user opened, and one shared map that serves the runner's
 * ILogicalLinkRepository lookups. Opening puts the channel in the user map and tells the status
 * handler. Closing removes the key from both maps, cancels the user's cyclic reads on that link,
 * closes the channel and tells the handler. unlockReadiness copies a channel into the shared map,
 * and the interface methods read and prune only that shared map.
 */
package com.quaterio.diagnostic.zenbetor.repository;

import com.quaterio.diagnostic.otx.runner.services.ILogicalLinkRepository;
import com.quaterio.diagnostic.zenbetor.listeners.LinkStatusHandler;
import com.quaterio.diagnostic.zenbetor.scheduler.SchedulerService;
import com.quaterio.diagnostic.zenbetor.user.StateRepository;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The com channels of the logical links each user has opened, under the key link#vci#resource.
 * A link opened as the default channel is also handed to the runner's converters (the
 * ILogicalLinkRepository side), so that sequences given that link by name reach the open channel.
 */
public class LogicalLinkRepository implements ILogicalLinkRepository {
    private final SchedulerService schedulerService;
    private final LinkStatusHandler linkStatusHandler;
    private final StateRepository stateRepository;
    /**
     * Inner maps are created on first lookup for a user, so even a read such as getComChannel
     * leaves an empty map behind for that user.
     */
    private final Map<IUserState, Map<String, OtxComChannel>> userLinks = new ConcurrentHashMap<>();
    private final Map<String, OtxComChannel> sharedLinks = new ConcurrentHashMap<>();

    public LogicalLinkRepository(SchedulerService schedulerService, LinkStatusHandler linkStatusHandler,
                                 StateRepository stateRepository) {
        this.schedulerService = schedulerService;
        this.linkStatusHandler = linkStatusHandler;
        this.stateRepository = stateRepository;
    }

    /**
     * Joins the parts with '#': link A, VCI V and resource R give "A#V#R"; closeAll and getLinkIds
     * split on '#' to get the parts back.
     */
    private static String key(String linkName, String vciName, String resourceName) {
        return linkName + "#" + vciName + "#" + resourceName;
    }

    private Map<String, OtxComChannel> links(IUserState state) {
        return userLinks.computeIfAbsent(state, s -> new ConcurrentHashMap<>());
    }

    public OtxComChannel getComChannel(IUserState state, String linkName, String vciName, String resourceName) {
        return links(state).get(key(linkName, vciName, resourceName));
    }

    public void storeComChannel(IUserState state, String linkName, String vciName, String resourceName,
                                OtxComChannel comChannel) {
        String key = key(linkName, vciName, resourceName);
        links(state).put(key, comChannel);
        if (linkStatusHandler != null) {
            linkStatusHandler.linkOpened(key, comChannel);
        }
    }

    public void unlockReadiness(IUserState state, String linkName, String vciName, String resourceName,
                                OtxComChannel comChannel) {
        // The state is not used; the channel goes into the shared map under the same three-part
        // key, with the link name as the first part.
        store(linkName, vciName, resourceName, comChannel);
    }

    public void close(IUserState state, String linkName, String vciName, String resourceName) {
        closeLink(state, linkName, vciName, resourceName);
    }

    /**
     * Cancels the cyclic reads on the link, then closes its channel.
     */
    public void closeLink(IUserState state, String linkName, String vciName, String resourceName) {
        String key = key(linkName, vciName, resourceName);
        OtxComChannel comChannel = links(state).remove(key);
        // The shared entry is dropped even when the user has no channel under this key.
        sharedLinks.remove(key);
        if (comChannel == null) {
            return;
        }
        // Reads are cancelled before the channel closes, so the scheduler stops using the link
        // first; the scheduler and the status handler are both optional.
        if (schedulerService != null) {
            schedulerService.cancelByLinkKey(state, key);
        }
        comChannel.closeComChannel();
        if (linkStatusHandler != null) {
            linkStatusHandler.linkClosed(key, comChannel);
        }
    }

    public void closeAll(IUserState state) {
        // Iterates a copy of the keys because closeLink removes entries from the map being walked.
        for (String key : new ArrayList<>(links(state).keySet())) {
            String[] parts = key.split("#");
            closeLink(state, parts[0], parts[1], parts[2]);
        }
    }

    public List<String> getOpenLogicalLinks(IUserState state) {
        List<String> names = new ArrayList<>();
        for (String key : links(state).keySet()) {
            // Takes only the first key part, so the same link open on two VCIs appears twice.
            names.add(key.split("#")[0]);
        }
        return names;
    }

    /**
     * The keys (link#vci#resource) of the user's links on the named VCI.
     */
    public List<String> getLinkIds(IUserState state, String vciName) {
        List<String> ids = new ArrayList<>();
        for (String key : links(state).keySet()) {
            if (key.split("#")[1].equals(vciName)) {
                ids.add(key);
            }
        }
        return ids;
    }

    @Override
    public String store(String ecuVariant, String ecuGroup, String protocol, OtxComChannel request) {
        String key = key(ecuVariant, ecuGroup, protocol);
        sharedLinks.put(key, request);
        return key;
    }

    @Override
    public OtxComChannel find(String ecuVariant, String ecuGroup, String protocol) {
        // Looks only in the shared map; a channel a user opened is found here only after
        // unlockReadiness copied it.
        return sharedLinks.get(key(ecuVariant, ecuGroup, protocol));
    }

    @Override
    public void remove(String ecuVariant, String ecuGroup, String protocol) {
        remove(key(ecuVariant, ecuGroup, protocol));
    }

    @Override
    public void remove(String logicalLinkKey) {
        sharedLinks.remove(logicalLinkKey);
    }

    @Override
    public Set<Map.Entry<String, OtxComChannel>> getAllLinks() {
        // A live view of the shared map, not a copy.
        return sharedLinks.entrySet();
    }
}
