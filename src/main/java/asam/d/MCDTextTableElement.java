/*
 * Text table element with a short label, a long name and its ID, an interval and an inverse value
 * string. Only the last two declare MCDException.
 */
package asam.d;

public interface MCDTextTableElement extends MCDObject {

	public abstract java.lang.String getShortLabel();

	public abstract java.lang.String getLongName();

	public abstract java.lang.String getLongNameID();

	public abstract MCDInterval getInterval() throws MCDException;

	public abstract java.lang.String getInverseValue() throws MCDException;

}
