/*
 * One resource of an interface, with its protocol type, its database link, and flags for whether
 * it is available and whether it is in use.
 */
package asam.d;

public interface MCDInterfaceResource extends MCDNamedObject {

	public MCDDbPhysicalVehicleLinkOrInterface getDbPhysicalInterfaceLink();

	public MCDInterface getInterface();

	public String getProtocolType();

	public boolean isAvailable();

	public boolean isInUse();
}
