/*
 * Marker MCDDataPrimitive subtype with no methods of its own.
 */
package asam.d;

public interface MCDDiagService extends MCDDataPrimitive {
}
