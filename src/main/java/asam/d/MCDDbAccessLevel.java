/*
 * Database access level giving a long level value, its access primitive, and an external access
 * method with a flag saying whether one exists.
 */
package asam.d;

public interface MCDDbAccessLevel extends MCDDbObject {
	MCDDbDiagComPrimitive getAccessDiagComPrimitive() throws MCDException;

	long getAccessLevelValue();

	String getExternalAccessMethod() throws MCDException;

	boolean hasExternalAccessMethod() throws MCDException;
}
