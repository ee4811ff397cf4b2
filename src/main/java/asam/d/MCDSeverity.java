/*
 * Abstract class with no members of its own.
 */
package asam.d;

public abstract class MCDSeverity {
}
