/*
 * A named object that adds string IDs for long name and description.
 */
package asam.d;

public interface MCDDbProjectDescription extends MCDNamedObject {
	String getLongNameID();

	String getDescriptionID();
}
