/*
 * Pattern whose only declared member returns its collection of matching parameters.
 */
package asam.d;

public abstract interface MCDDbMatchingPattern extends MCDObject {

	public abstract MCDDbMatchingParameters getDbMatchingParameters();
}
