/*
 * Marker MCDJob subtype with an empty interface body.
 */
package asam.d;

public interface MCDSingleEcuJob extends MCDJob {
}
