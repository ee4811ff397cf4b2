/*
 * Marker MCDDbJob subtype with no members of its own.
 */
package asam.d;

public interface MCDDbSingleEcuJob extends MCDDbJob {
}
