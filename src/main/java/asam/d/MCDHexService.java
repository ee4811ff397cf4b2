/*
 * Marker MCDDiagComPrimitive subtype with no methods of its own.
 */
package asam.d;

public interface MCDHexService extends MCDDiagComPrimitive {
}
