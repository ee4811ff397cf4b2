/*
 * Cable record that gives its interface connector pins and a connector type string.
 */
package asam.d;

public abstract interface MCDDbInterfaceCable extends MCDDbObject {

	public abstract MCDDbInterfaceConnectorPins getDbInterfaceConnectorPins();

	public abstract String getInterfaceConnectorType();
}
