/*
 * Minimal base for value collections: an element count and a clear-all operation. Unlike
 * MCDCollection, it extends no other interface.
 */
package asam.d;

public interface MCDDatatypeCollection {
	long getCount();

	void removeAll();
}
