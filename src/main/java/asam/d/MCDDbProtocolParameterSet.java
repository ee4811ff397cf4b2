/*
 * Marker MCDDbControlPrimitive subtype that declares no methods.
 */
package asam.d;

public interface MCDDbProtocolParameterSet extends MCDDbControlPrimitive {
}
