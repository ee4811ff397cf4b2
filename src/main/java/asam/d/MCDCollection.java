/*
 * Base for indexed collections, adding just an element count to MCDObject.
 */
package asam.d;

public interface MCDCollection extends MCDObject {
	long getCount();
}
