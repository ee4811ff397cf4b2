/*
 * Static entry points for logical link handling. Close, close-all and listing are passed straight
 * to LogicalLinkRepository for the given user state. Opening a link works in stages. It first
 * checks the inputs against the VCIs connected in that state and refuses a link the repository
 * already holds. It then asks the global OTX runner for a new channel, stores it, and can unlock
 * readiness on it. Input problems and runner TaskExceptions both surface as
 * RuntimeServiceException with an ErrorCode.
 */
package com.quaterio.diagnostic.zenbetor.execution;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.repository.LogicalLinkRepository;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.diagnostic.zenbetor.util.ErrorCode;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

public final class LinkManagement {

    private static final Logger LOGGER =
	    LoggerFactory.getLogger(LinkManagement.class);

    private LinkManagement() {
    }

    public static void close(final IUserState currentState,
	    final LogicalLinkRepository logicalLinkRepository,
	    final String linkName, final String vciName,
	    final String vciPartNumber) {
	logicalLinkRepository.close(currentState, linkName, vciName,
		vciPartNumber);
    }

    public static void closeAll(final IUserState currentState,
	    final LogicalLinkRepository logicalLinkRepository) {
	logicalLinkRepository.closeAll(currentState);
    }

    public static List<String> getOpenLogicalLinks(
	    final IUserState currentState,
	    final LogicalLinkRepository logicalLinkRepository) {
	return logicalLinkRepository.getOpenLogicalLinks(currentState);
    }

    public static void openLogicalLink(final IUserState currentState,
	    final LogicalLinkRepository logicalLinkRepository,
	    final String linkName, final String vciName,
	    final String vciPartNumber, final String taName,
	    boolean unlockReadiness) {
	// Maps VCI names to their part numbers. It must not be null, because the check below calls get
	// on it.
	Map<String, String> connectedVcis = currentState.getVciState().getConnectedVcis();
	// Names must be non-null and non-blank, and the part number must equal the one recorded for
	// that VCI. For example, VCI A connected with part P1 rejects a request for P2, and also
	// rejects any request for an unconnected VCI B. The comparison is exact, so surrounding spaces
	// in the part number fail it.
	if (linkName == null || vciName == null || vciPartNumber == null
		|| linkName.trim().isEmpty() || vciName.trim().isEmpty()
		|| vciPartNumber.trim().isEmpty()
		|| !vciPartNumber.equals(connectedVcis.get(vciName))) {
	    final String message = MessageFormat.format(
                    "Could not open the logical link with the given inputs."
                            + " link name={0}, vci={1}, resource={2}",
		    linkName, vciName, vciPartNumber);
	    throw new RuntimeServiceException(message,
		    ErrorCode.INVALID_INPUT);
	}
	// Auto variant identification only when no ta name is given
	final OtxBoolean autoVariantEnabled =
		((taName != null) && (taName.trim().length() > 0))
			? OtxBoolean.FALSE
                        : OtxBoolean.TRUE;
	// A non-null channel means the same link, VCI and part number are already stored for this
	// state. That case is rejected, not reused.
	OtxComChannel oldCommChannel = logicalLinkRepository.getComChannel(
		currentState, linkName, vciName, vciPartNumber);
	try {
	    if (oldCommChannel != null) {
		final String message =
			MessageFormat.format(
                                    "Logical link is already opened for link name={0},"
                                            + " vci={1}, resource={2}",
			linkName, vciName, vciPartNumber);
		throw new RuntimeServiceException(message,
			ErrorCode.LOGICAL_LINK_ALREADY_OPEN);
	    } else {
		OtxComChannel channelId;
		// taName is passed through as given. When it is null or blank, auto variant identification
		// is switched on instead.
		channelId = Initialization.getRunner().getComChannel(
			new OtxString(linkName),
			new OtxString(taName),
			new OtxString(vciName),
			new OtxString(vciPartNumber),
			autoVariantEnabled, null);
		// The channel is stored only after the runner returned one, so a failed open leaves the
		// repository unchanged.
		logicalLinkRepository.storeComChannel(currentState, linkName, vciName,
			vciPartNumber, channelId);
		// Readiness is unlocked only after storing, and always on the newly opened channel.
		if (unlockReadiness) {
		    logicalLinkRepository.unlockReadiness(currentState, linkName, vciName,
			    vciPartNumber, channelId);
		}    
	    }
	} catch (final TaskException excep) {
	    // A runner failure is reported as INVALID_INPUT with the TaskException as its cause, the
	    // same code used by the validation failure above. The already-open RuntimeServiceException
	    // is not a TaskException, so it passes this handler untouched.
	    final String message = MessageFormat.format(
                    "Could not open the logical link with the given inputs. "
                            + "link name={0}, vci={1}, resource={2}",
		    linkName, vciName, vciPartNumber);
	    LOGGER.error(message, excep);
	    throw new RuntimeServiceException(message, excep,
		    ErrorCode.INVALID_INPUT);
	}

    }
}
