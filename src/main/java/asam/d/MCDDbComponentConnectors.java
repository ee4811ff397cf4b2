/*
 * Collection of component connectors, addressed only by long index.
 */
package asam.d;

public interface MCDDbComponentConnectors extends MCDCollection {
	MCDDbComponentConnector getItemByIndex(long index);
}
