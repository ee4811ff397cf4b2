/*
 * Maps names to unique ids: createId assigns an id, while getId only looks one up.
 */
package com.quaterio.otx.common.value.values.persistence.helper;

import java.io.IOException;

public interface INameUniqueIdMapper {

	public abstract String createId(String name) throws IOException;

	public abstract String getId(String name) throws IOException;
}
