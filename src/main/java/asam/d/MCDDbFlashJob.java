/*
 * Marker MCDDbJob subtype with no methods of its own.
 */
package asam.d;

public interface MCDDbFlashJob extends MCDDbJob {
}
