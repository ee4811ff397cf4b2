package com.quaterio.diagnostic.zenbetor.interfaces;

import java.util.List;
import java.util.Map;

/**
 * Read-only queries against diagnostic databases. Each one is keyed by a DBPath id plus hardware
 * and software version strings.
 */
public interface IDiagnosticInfoController {
    /**
     * Returns the ECU variants available for the given DBPath and versions, as a map.
     */
    Map<String, Object> availableEcuVariants(String id, String hwVersion, String swVersion);

    /**
     * Lists the ECUs that can be used without a connected VCI, by name.
     */
    List<String> availableOfflineECUs();

    /**
     * provides available use cases in the given ECU for given DBPath and vdd
     * @param id DBPath of the ECU in which usecases are asked
     * @param hwVersion hardware version
     * @param swVersion software version
     * @param ecu ECU in which usecases are asked
     * @return list of all available usecases
     */
    Map<String, Object> availableUseCases(String id, String hwVersion, String swVersion, String ecu);

    /**
     * provides available vdds in the given ECU for given DBPath
     * @param id DBPath of the ECU in which vdds are asked
     * @param hwVersion hardware version
     * @param swVersion software version
     * @param interfaceName ECU in which vdds are asked
     * @param featureSet featuresets of the PU that will filter the vdds
     * @param variant variant of the ECU
     * @return list of all available vdds
     */
    Map<String, Object> availableVdds(String id, String hwVersion, String swVersion, String interfaceName, String featureSet, String variant);

    /**
     * provides all available flash sessions in the given ECU for given DBPath
     * @param id DBPath of the ECU in which flash session are asked
     * @param hwVersion hardware version
     * @param swVersion software version
     * @return all the flash session available in the given ecu
     */
    Map<String, Object> flashSessions(String id, String hwVersion, String swVersion);

    /**
     * provides metadata of the ECU
     * @param id DBPath of the ECU
     * @param hwVersion hardware version
     * @param swVersion software version
     * @param ecu ECU for which metadata is asked
     * @return metadata of the ECU
     */
    Map<String, Object> getMetadata(String id, String hwVersion, String swVersion, String ecu);

    /**
     * retrieve attributes of the VDDs from corresponding ODX
     * @param id DBPath of the ECU
     * @param hwVersion hardware version
     * @param swVersion software version
     * @return attributes of the VDDs from corresponding ODX
     */
    Map<String, Object> getSemanticAttributes(String id, String hwVersion, String swVersion);

    /**
     * provides structure of the ECU
     * @param id DBPath of the ECU
     * @param hwVersion hardware version
     * @param swVersion software version
     * @param ecu ECU for which structure is asked
     * @return structure of the given ECU
     */
    Map<String, Object> getStructure(String id, String hwVersion, String swVersion, String ecu);

    /**
     * Returns the VDDs of the given DBPath, grouped by base variant.
     */
    Map<String, Object> getVDDsByBaseVariant(String id, String hwVersion, String swVersion);

    /**
     * provides vdd details for given vdd name in an ECU for given DBPath
     * @param id DBPath of the ECU
     * @param hwVersion hardware version
     * @param swVersion software version
     * @param ecu id in which vdds are searched
     * @return details of the vdd
     */
    Map<String, Object> getVddDescriptionByLogicalLinkAndVddName(String id, String hwVersion, String swVersion, String ecu);
}
