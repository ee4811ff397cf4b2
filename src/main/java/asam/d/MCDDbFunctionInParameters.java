/*
 * Collection of function input parameters in which lookup by index or name also takes a location.
 * getDbLocationsForItemByIndex and getDbLocationsForItemByName return locations for the same key,
 * and one of those can be passed as the location argument.
 */
package asam.d;

public abstract interface MCDDbFunctionInParameters extends MCDNamedCollection {

	public abstract MCDDbLocations getDbLocationsForItemByIndex(long paramLong);

	public abstract MCDDbLocations getDbLocationsForItemByName(String paramString);

	public abstract MCDDbFunctionInParameter getItemByIndex(long paramLong,
			MCDDbLocation paramMCDDbLocation);

	public abstract MCDDbFunctionInParameter getItemByName(String paramString,
			MCDDbLocation paramMCDDbLocation);
}
