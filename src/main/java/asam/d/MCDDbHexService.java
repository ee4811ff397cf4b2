/*
 * Marker subtype of MCDDbDiagComPrimitive with an empty body.
 */
package asam.d;

public interface MCDDbHexService extends MCDDbDiagComPrimitive {
}
