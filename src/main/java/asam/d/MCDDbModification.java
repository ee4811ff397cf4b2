/*
 * Mutable pair of change and reason strings; the interface extends no supertype.
 */
package asam.d;

public abstract interface MCDDbModification {

	public abstract String getChange();

	public abstract void setChange(String paramString);

	public abstract String getReason();

	public abstract void setReason(String paramString);
}
