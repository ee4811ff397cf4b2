/*
 * Read-only view of an access key. It exposes an int location type, a full string form, and the
 * names of the base variant, variant, functional group, multiple-ECU job and protocol the key
 * refers to.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;

public interface MCDAccessKey extends MCDObject {

	/**
	 * This getter and getString declare the parameterization exception, while the name getters
	 * declare the general MCDException.
	 */
	int getLocationType() throws In2sMCDParameterizationException;

	String getEcuBaseVariant() throws MCDException;

	String getEcuVariant() throws MCDException;

	String getFunctionalGroup() throws MCDException;

	String getMultipleEcuJob() throws MCDException;

	String getProtocol() throws MCDException;

	String getString() throws In2sMCDParameterizationException;

}
