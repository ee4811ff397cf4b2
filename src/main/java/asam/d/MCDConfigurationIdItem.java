/*
 * Marker interface: an MCDConfigurationItem that declares no methods of its own.
 */
package asam.d;

public interface MCDConfigurationIdItem extends MCDConfigurationItem {
}
