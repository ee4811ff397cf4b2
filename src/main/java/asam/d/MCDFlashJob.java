/*
 * A job that receives its MCDDbFlashSession through setSession.
 */
package asam.d;

public interface MCDFlashJob extends MCDJob {
	void setSession(MCDDbFlashSession session) throws MCDException;
}
