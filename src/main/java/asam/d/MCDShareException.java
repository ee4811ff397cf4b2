/*
 * Abstract MCDException subtype with no members of its own.
 */
package asam.d;

public abstract class MCDShareException extends MCDException {
}
