/*
 * Marker MCDDbDiagComPrimitive subtype that the Db start, stop, protocol-parameter and
 * variant-identification primitives extend.
 */
package asam.d;

public interface MCDDbControlPrimitive extends MCDDbDiagComPrimitive {
}
