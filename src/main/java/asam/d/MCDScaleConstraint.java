/*
 * Scale constraint with description and short label texts, each paired with an ID getter, plus an
 * interval, an int range code and a computed flag.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDScaleConstraint extends MCDObject {

	public abstract java.lang.String getDescription();

	public abstract java.lang.String getDescriptionID();

	public abstract java.lang.String getShortLabel();

	public abstract java.lang.String getShortLabelID();

	/**
	 * Only the interval and range-info getters declare system exceptions.
	 */
	public abstract MCDInterval getInterval() throws In2sMCDSystemException;

	public abstract int getRangeInfo() throws In2sMCDSystemException;

	public abstract boolean isComputed();

}
