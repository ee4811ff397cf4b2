/*
 * Abstract class with no members; it declares no state codes.
 */
package asam.d;

public abstract class MCDDiagComPrimitiveState {
}
