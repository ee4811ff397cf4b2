/*
 * Marker MCDDbControlPrimitive subtype with no methods of its own.
 */
package asam.d;

public interface MCDDbStopCommunication extends MCDDbControlPrimitive {
}
