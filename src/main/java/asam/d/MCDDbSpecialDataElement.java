/*
 * Special data element read as three strings: content, semantic information and a text ID.
 */
package asam.d;

public interface MCDDbSpecialDataElement extends MCDDbObject {
	String getContent() throws MCDException;
	String getSemanticInformation() throws MCDException;
	String getTextID() throws MCDException;
}
