/*
 * Collection of responses under a parent. add creates a response from a database location and a
 * willBeFilled flag, removeByIndex deletes one, and items are read by long index or by name.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDResponses extends MCDCollection {

	/**
	 * add declares the general MCDException, while lookups and removal declare In2s-prefixed
	 * exceptions.
	 */
	public abstract MCDResponse add(MCDDbLocation dbLocation, boolean willBeFilled) throws MCDException;

	public abstract MCDObject getParent();

	public abstract MCDResponse getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract MCDResponse getItemByName(java.lang.String name) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract void removeByIndex(long index) throws In2sMCDProgramViolationException;

}
