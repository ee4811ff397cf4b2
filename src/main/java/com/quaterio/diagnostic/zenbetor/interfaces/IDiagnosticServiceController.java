package com.quaterio.diagnostic.zenbetor.interfaces;

import com.quaterio.diagnostic.zenbetor.model.VCI;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Commands against VCIs, logical links and ECUs. Most calls return a status String or a result
 * Map. Asynchronous results are handed to the registered ResultListeners.
 */
public interface IDiagnosticServiceController {
    /**
     * can be used to acknowledge the detected DTC, can be applied for all or some specific DTCs. 
     * This procedure adapts the status of all or some DTCs listed in the database
     * @param id id of the dtc
     * @param ecuName name of the ECU
     * @param requestId request identifier
     * @param ackAll flag for the acknowledge for all the dtcs
     * @param userRole role of the user
     * @return acknowledgement status
     */
    Map<String, Object> acknowledgeDTC(String id, String ecuName, String requestId, boolean ackAll, boolean userRole, boolean dtcFormat, boolean status);

    /**
	 * the procedure readDTCInfoWithAvailabilityMask reads all active DTCs identified by means of
	 * the availabilityMask from the logical link defined by ecuName
     * @param id id of the dtc
     * @param ecuName name of the ECU
     * @param requestId request identifier
     * @return all active DTCs in the given logical link
     */
    Map<String, Object> activeDtc(String id, String ecuName, String requestId);

    /**
     * Registers a listener for results that arrive after a call has returned. Pair it with
     * removeResultListener.
     */
    void addResultListener(ResultListener resultListener);

    /**
     * Lists the VCIs that can be found. Compare connectedVCIs, which lists only those already
     * connected.
     */
    List<VCI> availableVCIs();

    /**
     * Closes every open logical link and returns a status String.
     */
    String closeAllLogicalLink();

    /**
     * A link is named by its ldbPath, id and channel; all three are needed to close it.
     */
    String closeLogicalLink(String ldbPath, String id, String channel);

    /**
     * Connects the VCI with the given id using the given connection type. The result is a status
     * String.
     */
    String connectVCI(String id, String connectionType);

    List<VCI> connectedVCIs();
    /**
     * Disconnects the VCI with the given id and returns a status String.
     */
    String disconnectVCI(String id);

    /**
     * Releases the controller's resources and returns a status String.
     */
    String dispose();

    /**
     * can be used to execute the flashing procedure
     * @param id id of the dtc
     * @param file flash file
     * @param ecuId id of the ECU
     * @param ecuName name of the ECU
     * @param vddName VDD name
     * @param requestId request identifier
     * @param od odx file identifier
     * @return success if the flashing command is given
     */
    String flashing(String id, String file, String ecuId, String ecuName, String vddName, String requestId, String od);

    /**
     * provides set up information of the ECU
     * @return basic information of the set up
     */
    Map<String, Object> getProjectSetupInformation();

    /**
     * provides the registered result listeners
     * @return registered result listeners
     */
    Set<ResultListener> getResultListeners();

    /**
     * the procedure readDTCInfoWithAvailabilityMask reads all historic DTCs identified by means of
	 * the availabilityMask from the logical link defined by ecuName
     * @param id id of the dtc
     * @param ecuName name of the ECU
     * @param requestId request identifier
     * @return DTC information
     */
    Map<String, Object> historicDtc(String id, String ecuName, String requestId);

    /**
     * Configures the controller from the paths and timing values in the model. isInitialized
     * reports whether this has happened.
     */
    String init(InitModel model);
    boolean isInitialized();

    /**
     * It return all opened logical links
     * @return all opened logical links
     */
    List<String> listLogicalLink();

    /**
     * can be used to open the link to the given vci via the given resource
     * @param dbPath dbPath of the ECU for which link is opened
     * @param hwVersion hardware version
     * @param swVersion software version
     * @param vci VCI id to be used to open link
     * @return success of the opened link operation
     */
    String openLogicalLink(String dbPath, String hwVersion, String swVersion, String vci);

    /**
     * Returns only a String. readVddSynchronously returns the result map directly instead.
     */
    String readVdd(String id, String file, String vddName, String requestId);
    Map<String, Object> readVddSynchronously(String id, String file, String vddName, String requestId);

    void removeResultListener(ResultListener resultListener);

    /**
	 * the procedure resetDTCInfoWithAvailabilityMask resets all active DTCs identified by means of
	 * the availabilityMask from the logical link defined by ecuName
     * @param id id of the dtc
     * @param ecuName name of the ECU
     * @param requestId request identifier
     * @param noExtDID flag for no extDID
     * @param clearAll flag for clearing all the DTCs
	 * @param clearECUHardResets flag for clearing the ECU hard resets
     * @param clearSoftResets flag for clearing soft resets
     * @param blockHistDtc block historic DTC reset if heavy work in ECU
     * @return reset DTC info
     */
    Map<String, Object> resetDTCHistory(String id, String ecuName, String requestId, boolean noExtDID, boolean clearAll, boolean clearECUHardResets, boolean clearSoftResets, boolean blockHistDtc);

    /**
     * can be used to scan the available ECUs on the VCI/bus. it may also set up the link to the desired ECU
     * @param vci vci id
     * @param resource channel/resource id to be used to scan
     * @param logicalLinkName logical link name
     * @param id  id to be scanned
     * @return scan status
     */
    Map<String, Object> scan(String vci, String resource, String logicalLinkName, String id);

    /**
     * Selects by the given id and returns a status String.
     */
    String selectVIS(String id);

    /**
     * can be used to do the coding of single VDD
     * @param vdd map containing vdd and its parameters
     * @param id id to code
     * @param vddName vdd to code
     * @param requestId request identifier
     * @return coding status
     */
    Map<String, Object> writeVdd(Map<String, Object> vdd, String id, String vddName, String requestId);
}
