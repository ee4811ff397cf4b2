/*
 * Marker interface that refines MCDDiagComPrimitive and declares no further methods.
 */
package asam.d;

public interface MCDControlPrimitive extends MCDDiagComPrimitive {
}
