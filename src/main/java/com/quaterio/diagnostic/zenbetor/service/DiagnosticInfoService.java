/*
 * Answers ODX information queries by passing the user's runner handler, and for most queries the
 * user's open com channel and encrypted role, to DiagnosticQueries, and returns its result
 * unchanged. The channel is looked up in the user's own link map by link, VCI and resource. A link
 * that another user opened, or that is not yet open, therefore fails with LOGICAL_LINK_NOT_OPENED
 * before any query runs. Only getAvailableOfflineEcus needs neither channel nor role.
 */
package com.quaterio.diagnostic.zenbetor.service;

import com.quaterio.diagnostic.otx.runner.services.IProcedureExecutionHandler;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.repository.LogicalLinkRepository;
import com.quaterio.diagnostic.zenbetor.session.HigherSessionResolver;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.diagnostic.zenbetor.util.DiagnosticQueries;
import com.quaterio.diagnostic.zenbetor.util.ErrorCode;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

/**
 * The ODX information queries (offline sequences) for a user: each runs on the user's open link,
 * given as link, VCI and resource like the diagnostic service's operations, with the user's role.
 */
public class DiagnosticInfoService {
    private final LogicalLinkRepository logicalLinkRepository;
    private final RoleProvider roleProvider;

    public DiagnosticInfoService(LogicalLinkRepository logicalLinkRepository, RoleProvider roleProvider,
                                 HigherSessionResolver higherSessionResolver) {
        this.logicalLinkRepository = logicalLinkRepository;
        this.roleProvider = roleProvider;
    }

    private OtxComChannel channel(IUserState state, String linkName, String vciName, String resourceName) {
        // The lookup is per user: the same link name on another VCI or resource is a different key
        // and counts as not opened.
        OtxComChannel comChannel = logicalLinkRepository.getComChannel(state, linkName, vciName, resourceName);
        if (comChannel == null) {
            throw new RuntimeServiceException(
                    MessageFormat.format("The comChannel object must be opened before being used: {0}", linkName),
                    ErrorCode.LOGICAL_LINK_NOT_OPENED);
        }
        return comChannel;
    }

    private static IProcedureExecutionHandler handler(IUserState state) {
        // The runner held in the user's runner state serves as the procedure execution handler for
        // every query.
        return state.getRunnerState().getRunner();
    }

    public Map<String, Object> getAvailableEcuVariants(IUserState state, String linkName, String vciName, String resourceName) {
        // No role is passed here, unlike the use-case, VDD, flash-session, metadata,
        // semantic-attribute and structure queries.
        return DiagnosticQueries.getEcuVariants(handler(state), channel(state, linkName, vciName, resourceName));
    }

    public List<String> getAvailableOfflineEcus(IUserState state) {
        // Needs no open link or role, so it can be called before any link exists.
        return DiagnosticQueries.getEcuNames(handler(state));
    }

    public Map<String, Object> getAvailableUseCases(IUserState state, String linkName, String vciName, String resourceName,
                                                    String vin) {
        // The VIN goes through to the query as given; the role is fetched from the role provider
        // on each call.
        return DiagnosticQueries.getAvailableUseCases(handler(state), channel(state, linkName, vciName, resourceName),
                roleProvider.getEncryptedRole(state), vin);
    }

    public Map<String, Object> getAvailableVdds(IUserState state, String linkName, String vciName, String resourceName,
                                                String useCaseName, String useCaseType, String vin) {
        // Use-case name and type come before the channel in this query's argument order.
        return DiagnosticQueries.getAvailableVddsForUseCase(handler(state), useCaseName, useCaseType,
                channel(state, linkName, vciName, resourceName), roleProvider.getEncryptedRole(state), vin);
    }

    public Map<String, Object> getFlashSessions(IUserState state, String linkName, String vciName, String resourceName) {
        return DiagnosticQueries.getFlashSessions(handler(state), channel(state, linkName, vciName, resourceName),
                roleProvider.getEncryptedRole(state));
    }

    public Map<String, Object> getMetadata(IUserState state, String linkName, String vciName, String resourceName,
                                           String vddName) {
        // Argument order differs between queries: the VDD name precedes the channel here but
        // follows it in getVddDescription.
        return DiagnosticQueries.getMetaDataByVddAndBaseVariant(handler(state), vddName,
                channel(state, linkName, vciName, resourceName), roleProvider.getEncryptedRole(state));
    }

    public Map<String, Object> getSemanticAttributes(IUserState state, String linkName, String vciName, String resourceName) {
        return DiagnosticQueries.getSemanticAttributes(handler(state), channel(state, linkName, vciName, resourceName),
                roleProvider.getEncryptedRole(state));
    }

    public Map<String, Object> getStructure(IUserState state, String linkName, String vciName, String resourceName,
                                            String vddName) {
        return DiagnosticQueries.getVddStructure(handler(state), vddName, channel(state, linkName, vciName, resourceName),
                roleProvider.getEncryptedRole(state));
    }

    public Map<String, Object> getVddsByBaseVariant(IUserState state, String linkName, String vciName, String resourceName) {
        return DiagnosticQueries.getVddListByBaseVariant(handler(state), channel(state, linkName, vciName, resourceName),
                roleProvider.getEncryptedRole(state));
    }

    public Map<String, Object> getVddDescriptionByLogicalLinkAndVddName(IUserState state, String linkName, String vciName,
                                                                        String resourceName, String vddName) {
        return DiagnosticQueries.getVddDescription(handler(state), channel(state, linkName, vciName, resourceName), vddName,
                roleProvider.getEncryptedRole(state));
    }
}
