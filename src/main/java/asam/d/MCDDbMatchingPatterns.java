/*
 * Index-only collection of matching patterns, the type that MCDDbLocation.getDbVariantPatterns
 * returns.
 */
package asam.d;

public abstract interface MCDDbMatchingPatterns extends MCDCollection {

	public abstract MCDDbMatchingPattern getItemByIndex(long paramLong);
}
