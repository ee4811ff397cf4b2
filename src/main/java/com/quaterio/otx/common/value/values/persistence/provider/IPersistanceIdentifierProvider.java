/*
 * Contract for turning a PersistableEntityDTO into the id under which its entry is stored.
 */
package com.quaterio.otx.common.value.values.persistence.provider;

import com.quaterio.otx.common.value.values.persistence.dto.PersistableEntityDTO;

public interface IPersistanceIdentifierProvider {
	String getId(PersistableEntityDTO dto);
}
