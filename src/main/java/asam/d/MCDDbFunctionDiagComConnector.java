/*
 * Extends MCDDbObject and declares no methods.
 */
package asam.d;

public interface MCDDbFunctionDiagComConnector extends MCDDbObject {
}
