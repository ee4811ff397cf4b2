/*
 * Abstract MCDException subtype; it adds nothing to the two abstract getters.
 */
package asam.d;

public abstract class MCDDatabaseException extends MCDException {
}
