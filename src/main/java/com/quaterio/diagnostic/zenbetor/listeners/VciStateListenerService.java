/*
 * Reacts to VCI events from the runtime manager. When a VCI is removed, it is first dropped from
 * ZenbetorVciMatcher. The user state that opened that VCI is then looked up. If one exists, the
 * VCI is removed from the VCI repository and from that user's VCI state, and then every logical
 * link recorded for that user and VCI is closed. A newly available VCI is only logged.
 */
package com.quaterio.diagnostic.zenbetor.listeners;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.model.VCI;
import com.quaterio.diagnostic.zenbetor.repository.VciRepository;
import com.quaterio.diagnostic.zenbetor.repository.LogicalLinkRepository;
import com.quaterio.diagnostic.zenbetor.user.StateRepository;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.diagnostic.zenbetor.util.ZenbetorVciMatcher;
import com.quaterio.diagnostic.zenbetor.util.ErrorCode;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.state.VciStateListener;

import java.text.MessageFormat;
import java.util.List;

public class VciStateListenerService implements VciStateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(VciStateListenerService.class);
    private final LogicalLinkRepository logicalLinkRepository;
    private final VciRepository vciRepository;
    private final StateRepository userStateRepository;

    public VciStateListenerService(LogicalLinkRepository logicalLinkRepository, VciRepository vciRepository, StateRepository userStateRepository) {
        this.logicalLinkRepository = logicalLinkRepository;
        this.vciRepository = vciRepository;
        this.userStateRepository = userStateRepository;
    }

    /**
     * this method will close all the links with vci from logical link repo
     * @param vciName id associated with vci
     */
    public void closeLinksWithVCI(IUserState userState, String vciName) {
        // A null name only logs a warning. Execution continues and getLinkIds is still called with
        // null.
        if (vciName == null) {
            LOGGER.warn("provided null vci data object to close all associated links");
        }
        List<String> linkIds = logicalLinkRepository.getLinkIds(userState, vciName);
        if (linkIds != null && !linkIds.isEmpty()) {
            for (String id : linkIds) {
                try {
                    // A link id must have at least three '#'-separated parts. "LL1#x#res" closes
                    // link "LL1" on resource "res"; the middle part is ignored in favor of
                    // vciName.
                    String[] split = id.split("#");
                    String logicalLinkName = split[0];
                    String resourceName = split[2];
                    logicalLinkRepository.closeLink(userState, logicalLinkName, vciName, resourceName);
                    LOGGER.info("Closed link [{}] with vci [{}] and resource [{}]", logicalLinkName, vciName, resourceName);
                } catch (ArrayIndexOutOfBoundsException e) {
                    String msg = MessageFormat.format("Could not get logical link for VCI: {0}", vciName);
                    LOGGER.error(msg, e);
                    throw new RuntimeServiceException(msg, e, ErrorCode.LOGICAL_LINK_NOT_FOUND);
                }
            }
        }
    }

    @Override
    public void newVciAvailable(VCIData vciData) {
        LOGGER.debug("New VCI [{}] available", vciData);
    }

    @Override
    public void vciRemoved(VCIData vciData) {
        // Runs before the owner check, so the matcher forgets the VCI even when no user had opened
        // it.
        ZenbetorVciMatcher.removeVci(vciData);

        String vciName = vciData.getName();
        IUserState userStateForVci = userStateRepository.getUserStateForVci(vciName);
        if (userStateForVci == null) {
            LOGGER.debug("Removed VCI [{}] is not opened by user", vciName);
            return;
        }
        LOGGER.debug("Removing disconnected VCI [{}] from VCI repository", vciName);

        vciRepository.removeVci(userStateForVci, vciName);
        // A new VCI with the same name is used as the removal key; this removes the entry only if
        // VCI equality compares by name.
        VCI vci = new VCI(vciData.getName());
        userStateForVci.getVciState().getVcis().remove(vci);
        LOGGER.debug("removed disconnected VCI [{}] from VCI repository", vciName);

        LOGGER.debug("Closing all the associated links with VCI [{}] ", vciName);
        // Runs after the repository and user-state removal, so an exception while closing links
        // does not undo those removals.
        closeLinksWithVCI(userStateForVci, vciName);
        LOGGER.debug("Closed all the associated links with VCI [{}] ", vciName);
    }
}
