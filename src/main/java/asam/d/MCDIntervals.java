/*
 * Collection of MCDInterval items reached by a long index, declaring no exceptions.
 */
package asam.d;

public interface MCDIntervals extends MCDCollection {

	public MCDInterval getItemByIndex(long index);
}
