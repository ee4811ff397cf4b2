/*
 * Marker MCDControlPrimitive subtype with no methods of its own.
 */
package asam.d;

public interface MCDStopCommunication extends MCDControlPrimitive {
}
