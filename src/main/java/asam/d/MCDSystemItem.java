/*
 * Marker MCDConfigurationItem subtype with no methods of its own.
 */
package asam.d;

public interface MCDSystemItem extends MCDConfigurationItem {
}
