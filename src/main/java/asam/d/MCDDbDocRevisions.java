/*
 * Collection of document revisions reached only by long index, since it is not a named collection.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDDbDocRevisions extends MCDCollection {
	MCDDbDocRevision getItemByIndex(long index)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;
}
