/*
 * A diagnostic service that can be given the OtxFlashSession it works with.
 */
package com.quaterio.otx.common.value.values.flash;

import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;

public interface OtxFlashJob extends OtxDiagService {

    public void setFlashSession(OtxFlashSession flashSession);

}
