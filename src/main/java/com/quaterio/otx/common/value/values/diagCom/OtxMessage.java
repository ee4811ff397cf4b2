/*
 * A parameter container that also exposes its raw PDU bytes; OtxRequest and OtxResponse both build
 * on it.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.otx.common.value.values.core.OtxByteField;

public interface OtxMessage extends OtxParameterContainer {

    OtxByteField getPdu();
}
