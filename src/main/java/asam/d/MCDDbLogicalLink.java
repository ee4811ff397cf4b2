/*
 * Logical link that leads to its database location and to a physical vehicle link. The physical
 * side comes either as a vehicle link, which declares a system exception, or as a
 * link-or-interface, which declares a database exception. isAccessedViaGateway, getGatewayMode and
 * getDbLogicalLinksOfGateways describe gateway access. The protocol type is a string.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public abstract interface MCDDbLogicalLink extends MCDDbObject {

	public abstract MCDDbLocation getDbLocation();

	public abstract MCDDbLogicalLinks getDbLogicalLinksOfGateways();

	public abstract MCDDbPhysicalVehicleLink getDbPhysicalVehicleLink()
			throws In2sMCDSystemException;

	public abstract MCDDbPhysicalVehicleLinkOrInterface getDbPhysicalVehicleLinkOrInterface()
			throws In2sMCDDatabaseException;

	public abstract int getGatewayMode();

	public abstract String getProtocolType() throws In2sMCDDatabaseException;

	public abstract boolean isAccessedViaGateway();
}
