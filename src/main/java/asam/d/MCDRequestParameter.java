/*
 * Request parameter that can be written several ways: setValue, setCodedValue, setValuePDUConform
 * and setValueUnchecked each take an MCDValue, and createValue yields one. Nested parameters come
 * from getParameters, and addParameters takes a long count.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDRequestParameter extends MCDParameter {

	public abstract void addParameters(long number);

	public abstract MCDValue createValue() throws MCDException;

	public abstract MCDRequestParameters getParameters();

	public abstract void setCodedValue(MCDValue value) throws In2sMCDSystemException;

	public abstract void setValue(MCDValue value);

	public abstract void setValuePDUConform(MCDValue value) throws In2sMCDSystemException;

	public abstract void setValueUnchecked(MCDValue value) throws MCDException;

	/**
	 * Length data here declares the system exception, unlike the response-side counterparts.
	 */
	public abstract MCDRequestParameter getLengthKey() throws In2sMCDSystemException;

	public abstract boolean isVariableLength() throws In2sMCDSystemException;

}
