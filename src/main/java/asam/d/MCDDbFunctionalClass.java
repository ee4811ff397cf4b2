/*
 * Functional class that gives its data primitives and its owning location. The primitives getter
 * declares MCDException, and the location getter declares a database exception.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public abstract interface MCDDbFunctionalClass extends MCDDbObject {

	public abstract MCDDbDataPrimitives getDbDataPrimitives() throws MCDException;

	public abstract MCDDbLocation getDbLocation() throws In2sMCDDatabaseException;
}
