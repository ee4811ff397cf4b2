/*
 * Describes one reported error by its code, its vendor code, their descriptions, its severity and
 * its parent object.
 */
package asam.d;

public interface MCDError extends MCDObject {

	public int getCode();

	public String getCodeDescription();

	public MCDObject getParent();

	public int getSeverity();

	public int getVendorCode();

	public String getVendorCodeDescription();
}
