/*
 * Named collection of MCDInterface objects; getItemByIndex declares two exception types, while
 * getItemByName declares none.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDInterfaces extends MCDNamedCollection {

	public MCDInterface getItemByIndex(long index) throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	public MCDInterface getItemByName(String name);
}
