/*
 * An ident's expected values and the ident description used to read them.
 */
package asam.d;

public interface MCDDbFlashIdent extends MCDDbObject {
	MCDValues getIdentValues() throws MCDException;
	MCDDbIdentDescription getReadDbIdentDescription() throws MCDException;
}
