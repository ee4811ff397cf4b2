/*
 * Physical interface link that gives its connector pins and a type string.
 */
package asam.d;

public abstract interface MCDDbPhysicalInterfaceLink extends MCDDbObject {

	public abstract MCDDbInterfaceConnectorPins getDbInterfaceConnectorPins();

	public abstract String getType();
}
