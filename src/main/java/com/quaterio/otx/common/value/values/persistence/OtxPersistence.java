/*
 * Contract for values that report whether they may be persisted.
 */
package com.quaterio.otx.common.value.values.persistence;

public interface OtxPersistence {
	public boolean isPersistable();
}
