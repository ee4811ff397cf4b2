/*
 * Pin record with two long pin numbers, one of them on the VCI, and an int type code.
 */
package asam.d;

public abstract interface MCDDbInterfaceConnectorPin extends MCDDbObject {

	public abstract long getPinNumber();

	public abstract long getPinNumberOnVCI();

	public abstract int getPinType();
}
