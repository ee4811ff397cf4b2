/*
 * Four MCDValue getters: the flashware checksum, signature, security method and validity.
 */
package asam.d;

public interface MCDDbFlashSecurity extends MCDDbObject {
	MCDValue getFlashwareChecksum() throws MCDException;
	MCDValue getFlashwareSignature() throws MCDException;
	MCDValue getSecurityMethod() throws MCDException;
	MCDValue getValidity() throws MCDException;
}
