/*
 * Callback contract for diagnostic service execution: new results, termination, job progress and
 * info, and errors with code, level and message.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

public interface OtxDiagServiceResultListener {

    void newResultReceived(OtxResult newResult);

    void terminated();

    /**
     * Implements all five callbacks with empty bodies, so a caller can extend it and override only
     * the events it needs.
     */
    public static class Stub implements OtxDiagServiceResultListener {

        @Override
        public void newResultReceived(OtxResult i_NewResult) {
        }

        @Override
        public void terminated() {
        }

        @Override
        public void jobProgress(OtxInteger i_JobProgress) {
        }

        @Override
        public void jobInfo(OtxString i_JobInfo) {
        }

        @Override
        public void errorOccured(OtxInteger i_ErrorCode,
                OtxInteger i_ErrorLevel, OtxString i_ErrorMessage) {
        }

    }

    void jobProgress(OtxInteger i_JobProgress);

    void jobInfo(OtxString i_JobInfo);

    void errorOccured(OtxInteger i_ErrorCode,
            OtxInteger i_ErrorLevel, OtxString i_ErrorMessage);

}
