/*
 * Named collection of option items, looked up by index or by name.
 */
package asam.d;

public interface MCDOptionItems extends MCDNamedCollection {
	
	MCDOptionItem getItemByIndex(long index); 
	
	MCDOptionItem getItemByName(String name);

}
