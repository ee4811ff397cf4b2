/*
 * Collection of matching parameters that offers lookup by index only, with no name lookup.
 */
package asam.d;

public abstract interface MCDDbMatchingParameters extends MCDCollection {

	public abstract MCDDbMatchingParameter getItemByIndex(long paramLong);
}
