/*
 * Marker MCDDbDiagComPrimitive subtype that adds no methods of its own.
 */
package asam.d;

public interface MCDDbDiagService extends MCDDbDiagComPrimitive {
}
