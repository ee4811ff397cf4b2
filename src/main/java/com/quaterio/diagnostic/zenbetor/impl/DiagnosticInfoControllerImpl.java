/*
 * Exposes diagnostic data lookups (ECU variants, offline ECUs, use cases, VDDs, flash sessions,
 * metadata, semantic attributes, structure) by forwarding each call to one DiagnosticInfoService.
 * Both collaborators come from the IConfiguration passed to the constructor. The mobile user
 * service feeds that service and also supplies the user state sent as the first argument of every
 * call. Each public method runs checkForInit first, so no lookup reaches the service before the
 * static Initialization flag is set.
 */
package com.quaterio.diagnostic.zenbetor.impl;

import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerNotInitializedException;
import com.quaterio.diagnostic.zenbetor.execution.Initialization;
import com.quaterio.diagnostic.zenbetor.interfaces.IConfiguration;
import com.quaterio.diagnostic.zenbetor.interfaces.IDiagnosticInfoController;
import com.quaterio.diagnostic.zenbetor.service.DiagnosticInfoService;
import com.quaterio.diagnostic.zenbetor.service.impl.LimasBasedMobileUserService;

import java.util.List;
import java.util.Map;

public class DiagnosticInfoControllerImpl implements IDiagnosticInfoController {
    /**
     * Built in the constructor rather than taken from the factory, so each controller instance
     * owns its own DiagnosticInfoService over the repository and services the configuration
     * returns.
     */
    private DiagnosticInfoService diagnosticInfoService;
    /**
     * Kept as a field so each call reads the user state at call time instead of caching it at
     * construction.
     */
    private LimasBasedMobileUserService userService;

    public DiagnosticInfoControllerImpl(final IConfiguration factory) {
        // The argument order (logical link repository, mobile user service, session store service)
        // must match the DiagnosticInfoService constructor.
        this.diagnosticInfoService = new DiagnosticInfoService(factory.getLogicalLinkRepository(),
                factory.getMobileUserService(),
                factory.getSessionStoreService());
        // getMobileUserService is called again here; the methods below use this reference only to
        // read getUserState.
        this.userService = factory.getMobileUserService();
    }

    /**
     * Reads the static Initialization flag rather than asking a service instance, and throws
     * OtxRunnerNotInitializedException when that flag is not set.
     */
    private void checkForInit() {
        if (!Initialization.isInitialized()) {
            throw new OtxRunnerNotInitializedException();
        }
    }

    @Override
    public Map<String, Object> availableEcuVariants(final String ecuName,
                                                    final String protocolName,
                                                    final String vciName) {

        // The guard runs before the user state is read, so an uninitialized call fails without
        // touching the user service.
        checkForInit();

        // Arguments go in the order ecuName, protocolName, vciName, which differs from the ecu,
        // vci, protocol order used by most other lookups here.
        return this.diagnosticInfoService.getAvailableEcuVariants(userService.getUserState(),
                ecuName,
                protocolName,
                vciName);
    }

    @Override
    public List<String> availableOfflineECUs() {

        checkForInit();

        // Needs only the user state; no ECU, VCI or protocol filter is passed.
        return this.diagnosticInfoService.getAvailableOfflineEcus(userService.getUserState());
    }

    @Override
    public Map<String, Object> availableUseCases(final String ecuName,
                                                 final String vciName,
                                                 final String protocol,
                                                 final String logicalLinkName) {

        checkForInit();

        return this.diagnosticInfoService.getAvailableUseCases(userService.getUserState(),
                ecuName,
                vciName,
                protocol,
                logicalLinkName);
    }

    @Override
    public Map<String, Object> availableVdds(final String ecuName,
                                             final String vciName,
                                             final String protocol,
                                             final String logicalLinkName,
                                             final String vddGroupName,
                                             final String vddDescriptionName) {

        checkForInit();

        // The two VDD filters, group and description name, go last, after the same four
        // link-identifying values that availableUseCases sends.
        return this.diagnosticInfoService.getAvailableVdds(userService.getUserState(),
                ecuName,
                vciName,
                protocol,
                logicalLinkName,
                vddGroupName,
                vddDescriptionName);
    }

    @Override
    public Map<String, Object> flashSessions(final String ecuName,
                                             final String vciName,
                                             final String protocol) {
        checkForInit();

        return this.diagnosticInfoService.getFlashSessions(userService.getUserState(),
                ecuName,
                vciName,
                protocol);
    }

    @Override
    public Map<String, Object> getMetadata(final String ecuName,
                                           final String vciName,
                                           final String protocol,
                                           final String vddDescriptionName) {

        checkForInit();

        return this.diagnosticInfoService.getMetadata(userService.getUserState(),
                ecuName,
                vciName,
                protocol,
                vddDescriptionName);
    }

    @Override
    public Map<String, Object> getSemanticAttributes(final String ecuName,
                                                     final String vciName,
                                                     final String protocol) {

        checkForInit();

        return this.diagnosticInfoService.getSemanticAttributes(userService.getUserState(),
                ecuName,
                vciName,
                protocol);
    }

    @Override
    public Map<String, Object> getStructure(final String ecuName,
                                            final String vciName,
                                            final String protocol,
                                            final String logicalLinkName) {

        checkForInit();

        return this.diagnosticInfoService.getStructure(userService.getUserState(),
                ecuName,
                vciName,
                protocol,
                logicalLinkName);
    }

    @Override
    public Map<String, Object> getVDDsByBaseVariant(final String ecuName,
                                                    final String protocolName,
                                                    final String vciName) {

        checkForInit();

        // Like availableEcuVariants, this uses the ecu, protocol, vci order; swapping protocolName
        // and vciName here would send them to the wrong service parameters.
        return this.diagnosticInfoService.getVddsByBaseVariant(userService.getUserState(),
                ecuName,
                protocolName,
                vciName);
    }

    @Override
    public Map<String, Object> getVddDescriptionByLogicalLinkAndVddName(final String ecuName,
                                                                        final String vciName,
                                                                        final String protocol,
                                                                        final String vddName) {

        checkForInit();

        // All four strings are forwarded unchanged after the user state, and the service's map is
        // returned directly.
        return this.diagnosticInfoService.getVddDescriptionByLogicalLinkAndVddName(userService.getUserState(),
                ecuName,
                vciName,
                protocol,
                vddName);
    }
}
