/*
 * Extends MCDDbConfigurationItem without adding any method of its own.
 */
package asam.d;

public interface MCDDbDataIdItem extends MCDDbConfigurationItem {
}
