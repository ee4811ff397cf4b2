/*
 * Collection of text table elements read by long index, which can throw parameterization or
 * program-violation exceptions.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDTextTableElements extends MCDCollection {

	public abstract MCDTextTableElement getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

}
