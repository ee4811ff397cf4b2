/*
 * Runtime project that creates and removes logical and monitoring links, creates values by data
 * type, runs IO controls by name, reads clamp state, and selects or deselects the active DB
 * vehicle information. A logical link is created from a DB link object, an access key, a link
 * name, or a link name plus variant name. Each can optionally be combined with an interface or an
 * interface resource.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDProject extends MCDNamedObject
{
    /**
     * Among the logical-link factories, only the three access-key forms and the two DB-object
     * forms with an interface or interface resource declare database, parameterization and
     * program-violation exceptions. The plain DB-object form and all name and variant forms
     * declare none.
     */
    MCDLogicalLink createLogicalLink(MCDDbLogicalLink dbLogicalLink);

    MCDLogicalLink createLogicalLinkByAccessKey(String accessKey, String linkName) throws In2sMCDDatabaseException,
        In2sMCDParameterizationException, In2sMCDProgramViolationException;

    MCDLogicalLink createLogicalLinkByAccessKeyAndInterface(String accessKey, String linkName, MCDInterface mcdInterface)
        throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;

    MCDLogicalLink createLogicalLinkByAccessKeyAndInterfaceResource(String accessKey, String linkName, MCDInterfaceResource interfaceResource)
        throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;

    MCDLogicalLink createLogicalLinkByInterface(MCDDbLogicalLink dbLogicalLink, MCDInterface mcdInterface)
        throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;

    MCDLogicalLink createLogicalLinkByInterfaceResource(MCDDbLogicalLink dbLogicalLink, MCDInterfaceResource interfaceResource)
        throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;

    MCDLogicalLink createLogicalLinkByName(String linkName);

    MCDLogicalLink createLogicalLinkByNameAndInterface(String linkName, MCDInterface mcdInterface);

    MCDLogicalLink createLogicalLinkByNameAndInterfaceResource(String linkName, MCDInterfaceResource interfaceResource);

    MCDLogicalLink createLogicalLinkByVariant(String linkName, String variantName);

    MCDLogicalLink createLogicalLinkByVariantAndInterface(String linkName, String variantName, MCDInterface mcdInterface);

    MCDLogicalLink createLogicalLinkByVariantAndInterfaceResource(String linkName, String variantName, MCDInterfaceResource interfaceResource);

    /**
     * Takes an interface resource, the same type that MCDMonitoringLink.getInterfaceResource
     * returns. It is the counterpart of removeMonitoringLink.
     */
    MCDMonitoringLink createMonitoringLink(MCDInterfaceResource interfaceResource)
        throws In2sMCDProgramViolationException, In2sMCDSystemException;

    MCDValue createValue(int dataType) throws In2sMCDSystemException;

    void deselectVehicleInformation() throws MCDException;

    MCDValues execIOCtrl(String ioControlName, MCDValue inputValue, long inputItemType, long outputSize) throws In2sMCDSystemException;

    MCDDbVehicleInformation getActiveDbVehicleInformation() throws MCDException;

    int getClampState(String clampName) throws In2sMCDSystemException;

    MCDDbProject getDbProject() throws In2sMCDProgramViolationException;

    MCDDatatypeAsciiStrings getIOControlNames() throws In2sMCDSystemException;

    void removeLogicalLink(MCDLogicalLink logicalLink)
        throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

    void removeMonitoringLink(MCDMonitoringLink monitoringLink)
        throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

    void selectDbVehicleInformation(MCDDbVehicleInformation dbVehicleInformation) throws MCDException;

    /**
     * Unlike selectDbVehicleInformation, which returns nothing, the by-name form returns an
     * MCDDbVehicleInformation.
     */
    MCDDbVehicleInformation selectDbVehicleInformationByName(String name) throws MCDException;
}
