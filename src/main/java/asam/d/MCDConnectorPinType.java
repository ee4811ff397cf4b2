/*
 * Abstract class without constants or methods, so it cannot be instantiated directly.
 */
package asam.d;

public abstract class MCDConnectorPinType {
}
