/*
 * Collection of function output parameters in which lookup by index or name also takes a location.
 * The getDbLocationsForItem methods return the locations for the same key, and one of those
 * locations supplies the argument.
 */
package asam.d;

public abstract interface MCDDbFunctionOutParameters extends MCDNamedCollection {

	public abstract MCDDbLocations getDbLocationsForItemByIndex(long paramLong);

	public abstract MCDDbLocations getDbLocationsForItemByName(String paramString);

	public abstract MCDDbFunctionOutParameter getItemByIndex(long paramLong,
			MCDDbLocation paramMCDDbLocation);

	public abstract MCDDbFunctionOutParameter getItemByName(String paramString,
			MCDDbLocation paramMCDDbLocation);
}
