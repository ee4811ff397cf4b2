/*
 * Offers VCI handling, logical link management, DTC reading and resetting, VDD reads and writes,
 * flashing, topology scan and runner initialization by forwarding to one ZenbetorDiagnosticService
 * built from the IConfiguration. Most operations call checkForInit first, which asks that same
 * service whether it is initialized, so init must run before them. init, isInitialized, dispose
 * and the three result listener methods skip the check. Calls pass the current user state, and the
 * listener methods reach the ResultStream held in that state's runner state.
 */
package com.quaterio.diagnostic.zenbetor.impl;

import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerNotInitializedException;
import com.quaterio.diagnostic.zenbetor.interfaces.IConfiguration;
import com.quaterio.diagnostic.zenbetor.interfaces.IDiagnosticServiceController;
import com.quaterio.diagnostic.zenbetor.interfaces.InitModel;
import com.quaterio.diagnostic.zenbetor.interfaces.ResultListener;
import com.quaterio.diagnostic.zenbetor.listeners.ResultStream;
import com.quaterio.diagnostic.zenbetor.model.VCI;
import com.quaterio.diagnostic.zenbetor.screens.UIAdapterStub;
import com.quaterio.diagnostic.zenbetor.service.ZenbetorDiagnosticService;
import com.quaterio.diagnostic.zenbetor.service.impl.LimasBasedMobileUserService;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class DiagnosticServiceControllerImpl implements IDiagnosticServiceController {
    /**
     * readVdd always passes this value as the final startVddRead argument.
     */
    private static final int NON_CYCLIC = 0;

    private final ZenbetorDiagnosticService diagnosticService;
    private final LimasBasedMobileUserService userService;

    public DiagnosticServiceControllerImpl(final IConfiguration factory) {
        // The instance method getEaApiVersion runs while the constructor is still executing; it
        // reads only classpath properties, so no field needs to be set yet. The two nulls and
        // Integer.MAX_VALUE are fixed values in the positions after the version.
        this.diagnosticService = new ZenbetorDiagnosticService(
                factory.getSchedulerService(),
                factory.getVciRepository(),
                factory.getVciStateListenerService(),
                factory.getLogicalLinkRepository(),
                factory.getBlackList(),
                factory.getMobileUserService(), this.getEaApiVersion(),
                null,
                null,
                Integer.MAX_VALUE,
                factory.getStateRepository(),
                factory.getSessionStoreService()
        );
        // Every later call reads the user state through this reference, so it is fixed for the
        // controller's lifetime.
        this.userService = factory.getMobileUserService();
    }

    private void checkForInit() {
        // Delegates to isInitialized, which asks the service's own state, unlike
        // DiagnosticInfoControllerImpl, which consults the static Initialization flag.
        if (!DiagnosticServiceControllerImpl.this.isInitialized()) {
            throw new OtxRunnerNotInitializedException();
        }
    }

    /**
     * Loads project.properties through the class loader on each call and returns its version
     * property. When loading fails with an IOException, the stack trace is printed and the empty
     * Properties yields null.
     */
    private String getEaApiVersion() {
        Properties prop = new Properties();
        // try-with-resources closes the resource stream once loading ends, whether it succeeds or
        // fails.
        try (InputStream in = this.getClass().getClassLoader().getResourceAsStream("project.properties")) {
            prop.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return prop.getProperty("version");
    }

    @Override
    public Map<String, Object> acknowledgeDTC(final String vciName,
                                              final String ecuName,
                                              final String dtc,
                                              final boolean ackInfoAboutConfirmed,
                                              final boolean ackInfoAboutSuspended,
                                              final boolean deleteDTCsIfWriteAccessInfoIsN,
                                              final boolean stopTimer3) {

        checkForInit();

        // The order becomes user state, vciName, ecuName, then dtc and the four flags unchanged.
        return this.diagnosticService.acknowledgeDtc(userService.getUserState(), vciName, ecuName,
                dtc, ackInfoAboutConfirmed, ackInfoAboutSuspended, deleteDTCsIfWriteAccessInfoIsN, stopTimer3);
    }

    @Override
    public Map<String, Object> activeDtc(final String vciName,
                                         final String ecuName,
                                         final String dtcFormat) {

        checkForInit();

        return this.diagnosticService.getActiveDtcs(userService.getUserState(), vciName, ecuName, dtcFormat);
    }

    /**
     * There is no init check: the listener is added straight to the current runner state's result
     * stream, and the cast requires that stream to be a ResultStream.
     */
    @Override
    public void addResultListener(final ResultListener listener) {
        ((ResultStream) userService.getUserState().getRunnerState().getResultStream()).addListener(listener);
    }

    @Override
    public List<VCI> availableVCIs() {

        checkForInit();

        return this.diagnosticService.getAvailableVcis(userService.getUserState());
    }

    @Override
    public String closeAllLogicalLink() {

        checkForInit();

        this.diagnosticService.closeAllLogicalLinks(userService.getUserState());
        // The service call's outcome is not inspected; any exception from it propagates instead of
        // this fixed message.
        return "All logical link are closed.";
    }

    @Override
    public String closeLogicalLink(final String linkName,
                                   final String resource,
                                   final String protocolName) {

        checkForInit();

        this.diagnosticService.closeLogicalLink(userService.getUserState(), linkName, resource, protocolName);
        // Two single quotes in a MessageFormat pattern produce one literal quote, so for linkName
        // A the result is: logical link with name 'A' is closed.
        return MessageFormat.format("logical link with name ''{0}'' is closed", linkName);
    }

    @Override
    public String connectVCI(final String vciName,
                             final String vciType) {

        checkForInit();

        this.diagnosticService.connectVci(userService.getUserState(), vciName, vciType);
        // The message reports the name and type exactly as passed in; it is built only after
        // connectVci returns without throwing.
        return MessageFormat.format("The vci({0}) is connected via {1}", vciName, vciType);
    }

    @Override
    public List<VCI> connectedVCIs() {

        checkForInit();

        return this.diagnosticService.getConnectedVcis(userService.getUserState());
    }

    @Override
    public String disconnectVCI(final String resource) {

        checkForInit();

        this.diagnosticService.disconnectVci(userService.getUserState(), resource);
        // The resource string passed in names the VCI in the message; no other lookup is made.
        return MessageFormat.format("{0} is disconnected", resource);
    }

    @Override
    public String dispose() {
        // Listeners are cleared only when a result stream exists, and the service is disposed in
        // either case. Without an init check, dispose can run before init.
        if(userService.getUserState().getRunnerState().getResultStream() != null ){
            ((ResultStream) userService.getUserState().getRunnerState().getResultStream()).getListeners().clear();
        }

        this.diagnosticService.dispose();
        return "System is de-initialized properly.";
    }

    @Override
    public String flashing(final String ecuName,
                           final String vddGroupName,
                           final String resource,
                           final String protocolName,
                           final String flashFile,
                           final String flashSessionName,
                           final String blockingMode) {

        checkForInit();

        // The service takes protocolName, flashFile and flashSessionName before ecuName,
        // vddGroupName and resource; its String result is returned unchanged.
        return this.diagnosticService.flashWithFile(userService.getUserState(), protocolName, flashFile,
                flashSessionName, ecuName, vddGroupName, resource, blockingMode);
    }

    @Override
    public Map<String, Object> getProjectSetupInformation() {

        checkForInit();

        return this.diagnosticService.getDiagnosticInfo(userService.getUserState());
    }

    @Override
    public Set<ResultListener> getResultListeners() {
        // Wraps the live listener set in an unmodifiable view, so callers see later changes but
        // must go through addResultListener and removeResultListener to make them.
        return Collections.unmodifiableSet(((ResultStream) userService.getUserState().getRunnerState().getResultStream()).getListeners());
    }

    @Override
    public Map<String, Object> historicDtc(final String vciName,
                                           final String ecuName,
                                           final String dtcFormat) {

        checkForInit();

        return this.diagnosticService.readHistoricDtcs(userService.getUserState(), vciName, ecuName, dtcFormat);
    }

    @Override
    public String init(final InitModel model) {
        // Every path and timing value comes from the InitModel, alongside
        // UIAdapterStub::getInstance twice and a null. This method does not check whether the
        // system is already initialized.
        this.diagnosticService.initializeRunnerWithPolling(model.getWorkingDirectory(), model.getOdxDataPath(), model.getOtxDataPath(),
                model.getOtxFilePath(), model.getOptimizedDir(), UIAdapterStub::getInstance, UIAdapterStub::getInstance,
                null, model.getVciPollingInterval(), model.getVehicleDiscoveryTime());
        // A fixed message is returned once initializeRunnerWithPolling returns; a failure there
        // propagates as an exception instead.
        return "System is initialized properly.";
    }

    @Override
    public boolean isInitialized() {
        return this.diagnosticService.isInitialized();
    }

    @Override
    public List<String> listLogicalLink() {

        checkForInit();

        return this.diagnosticService.getOpenLogicalLinks(userService.getUserState());
    }

    @Override
    public String openLogicalLink(final String linkName,
                                  final String resource,
                                  final String vddGroup,
                                  final String protocolName) {

        checkForInit();

        this.diagnosticService.openLogicalLink(userService.getUserState(), linkName, resource, vddGroup, protocolName);
        // Placeholders fill in order: 0 link name, 1 resource, 2 VDD group, 3 protocol name, each
        // wrapped in literal quotes.
        return MessageFormat.format("logical link with name ''{0}'' is opened for the ''{1}'' on ''{2}'' to the ''{3}''",
                linkName, resource, vddGroup, protocolName);
    }

    @Override
    public String readVdd(final String ecuName,
                          final String vdd,
                          final String resource,
                          final String protocolName) {

        checkForInit();

        // Starts the read through startVddRead and returns its String; readVddSynchronously below
        // returns the service's map instead.
        return this.diagnosticService.startVddRead(userService.getUserState(), ecuName, vdd,
                resource, protocolName, DiagnosticServiceControllerImpl.NON_CYCLIC);
    }

    @Override
    public Map<String, Object> readVddSynchronously(final String ecuName,
                                                    final String vdd,
                                                    final String resource,
                                                    final String protocolName) {

        checkForInit();

        return this.diagnosticService.readVddSync(userService.getUserState(), ecuName, vdd, resource, protocolName);
    }

    /**
     * There is no init check, as with addResultListener; what happens for a listener that was
     * never added is left to ResultStream.
     */
    @Override
    public void removeResultListener(final ResultListener listener) {
        ((ResultStream) userService.getUserState().getRunnerState().getResultStream()).removeListener(listener);
    }

    @Override
    public Map<String, Object> resetDTCHistory(final String vciName,
                                               final String ecuName,
                                               final String dtcFormat,
                                               final boolean resetOnlyDtcsWithAcknowledgedState,
                                               final boolean resetOnlyDtcsWithConfirmedState,
                                               final boolean resetOnlyDtcsWithMutedState,
                                               final boolean resetOnlyDtcsWithoutMutedState,
                                               final boolean noPartialResetIfAdditionalInternalDataPresent) {

        checkForInit();

        // The five reset flags follow the format in the same order they are declared.
        return this.diagnosticService.resetDtcsHistory(userService.getUserState(), vciName, ecuName,
                dtcFormat, resetOnlyDtcsWithAcknowledgedState, resetOnlyDtcsWithConfirmedState,
                resetOnlyDtcsWithMutedState, resetOnlyDtcsWithoutMutedState, noPartialResetIfAdditionalInternalDataPresent);
    }

    @Override
    public Map<String, Object> scan(final String ecuName,
                                    final String vciName,
                                    final String physicalProtocolName,
                                    final String logicalLinkName) {

        checkForInit();

        // The service receives vciName, physicalProtocolName and logicalLinkName in that order
        // after the user state.
        return this.diagnosticService.topologyScan(userService.getUserState(), vciName, physicalProtocolName, logicalLinkName);
    }

    @Override
    public String selectVIS(final String vis) {

        checkForInit();

        // setVehicleInformation takes only vis, not the user state. The message uses
        // String.format, so no quote escaping is needed, unlike the MessageFormat messages above.
        this.diagnosticService.setVehicleInformation(vis);
        return String.format("Provided VIS(%s) is selected successfully", vis);
    }

    @Override
    public Map<String, Object> writeVdd(final Map<String, Object> vdd,
                                        final String ecuName,
                                        final String vciName,
                                        final String protocolName) {

        checkForInit();

        // The caller's vdd map goes to the service first, ahead of the ECU, VCI and protocol
        // names.
        return this.diagnosticService.writeVdd(userService.getUserState(), vdd, ecuName, vciName, protocolName);
    }
}
