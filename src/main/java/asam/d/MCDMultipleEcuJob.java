/*
 * Marker MCDJob subtype with no methods of its own.
 */
package asam.d;

public interface MCDMultipleEcuJob extends MCDJob {
}
