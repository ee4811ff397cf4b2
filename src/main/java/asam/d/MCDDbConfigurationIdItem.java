/*
 * Marker subtype of MCDDbConfigurationItem with an empty interface body.
 */
package asam.d;

public interface MCDDbConfigurationIdItem extends MCDDbConfigurationItem {
}
