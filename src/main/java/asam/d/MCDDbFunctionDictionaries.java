/*
 * Named collection that returns function dictionaries by long index or by string name.
 */
package asam.d;

public abstract interface MCDDbFunctionDictionaries extends MCDNamedCollection {

	public abstract MCDDbFunctionDictionary getItemByIndex(long paramLong);

	public abstract MCDDbFunctionDictionary getItemByName(String paramString);
}
