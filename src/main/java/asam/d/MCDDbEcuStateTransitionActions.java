/*
 * Named collection of transition actions; it adds a typed index lookup and no name lookup.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;

public interface MCDDbEcuStateTransitionActions extends MCDNamedCollection {
	MCDDbEcuStateTransitionAction getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;
}
