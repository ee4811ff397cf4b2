/*
 * Collection of results. add builds a result from an error and an int type, addWithContent takes
 * an existing result, and items are read by long index.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDResults extends MCDCollection {

	public abstract MCDResult add(MCDError error, int type) throws MCDException;

	public abstract MCDResult addWithContent(MCDResult result) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract MCDResult getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

}
