/*
 * Marker MCDDbControlPrimitive subtype, a sibling of the stop-communication primitive.
 */
package asam.d;

public interface MCDDbStartCommunication extends MCDDbControlPrimitive {
}
