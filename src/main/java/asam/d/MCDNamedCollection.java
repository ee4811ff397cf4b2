/*
 * Collection whose members can also be listed by name as a string array.
 */
package asam.d;

public interface MCDNamedCollection extends MCDCollection {
	
	String[] getNames(); 

}
