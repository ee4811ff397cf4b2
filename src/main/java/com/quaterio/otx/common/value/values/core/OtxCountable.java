/*
 * Declares no members of its own and only narrows OtxValue as a type.
 */
package com.quaterio.otx.common.value.values.core;

import com.quaterio.otx.common.value.OtxValue;

public interface OtxCountable extends OtxValue {

}
