/*
 * Four consecutive int state codes, 2305 through 2308, with no enum type around them.
 */
package asam.d;

public abstract class MCDSystemState {
	public static final int eINITIALIZED = 2305;
	public static final int ePROJECT_SELECTED = 2306;
	public static final int eDBPROJECT_CONFIGURATION = 2307;
	public static final int eLOGICALLY_CONNECTED = 2308;
}
