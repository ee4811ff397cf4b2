/*
 * Mutable collection of strings with add, get by long index and removal by long index; the count
 * and removeAll are inherited from MCDDatatypeCollection.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDDatatypeAsciiStrings extends MCDDatatypeCollection {
	void add(String element);

	String getItemByIndex(long index)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	void removeItemByIndex(long index)
			throws In2sMCDParameterizationException;
}
