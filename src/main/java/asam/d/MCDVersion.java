/*
 * Version made of three long parts, major, minor and revision, each getter declaring a
 * program-violation exception.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDVersion extends MCDObject {

	public abstract long getMajor() throws In2sMCDProgramViolationException;

	public abstract long getMinor() throws In2sMCDProgramViolationException;

	public abstract long getRevision() throws In2sMCDProgramViolationException;

}
