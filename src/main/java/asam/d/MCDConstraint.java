/*
 * Constraint exposing an interval, scale constraints and a computed flag; only getInterval
 * declares a system exception.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDConstraint extends MCDObject {
	MCDInterval getInterval() throws In2sMCDSystemException;

	MCDScaleConstraints getScaleConstraints();

	boolean isComputed();
}
