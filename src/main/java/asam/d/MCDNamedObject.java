/*
 * Base for objects that carry a short name, a long name and a description.
 */
package asam.d;

public interface MCDNamedObject extends MCDObject {
	
	String getDescription();
	
	String getLongName();
	
	String getShortName();
	
}
