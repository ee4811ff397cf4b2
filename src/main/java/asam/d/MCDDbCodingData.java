/*
 * Database coding data reference: a file name plus a late-binding flag.
 */
package asam.d;

public interface MCDDbCodingData extends MCDDbObject {
	String getFileName();

	boolean isLateBound();
}
