/*
 * Marker subtype of MCDConfigurationItem, with an empty body like MCDConfigurationIdItem.
 */
package asam.d;

public interface MCDDataIdItem extends MCDConfigurationItem {
}
