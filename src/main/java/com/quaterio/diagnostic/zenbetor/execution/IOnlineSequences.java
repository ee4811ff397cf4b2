/*
 * Contract for diagnostic operations run over an OtxComChannel. Every method takes an
 * IProcedureExecutionHandler as its first argument and the channel as its second. Twelve of the
 * eighteen operations return a map of results. Memory reads come in three forms: a Sync variant
 * returning a map, an Executable variant returning a Task, and a plain variant returning a String.
 * VDD reads offer the same three forms. The two flashing operations return strings.
 */
package com.quaterio.diagnostic.zenbetor.execution;

import com.quaterio.diagnostic.otx.runner.scheduler.Task;
import com.quaterio.diagnostic.otx.runner.services.IProcedureExecutionHandler;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;

import java.util.Map;

public interface IOnlineSequences {
    Map<String, Object> getIOControlVddDataByComChannelAndIOState(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, String ecuName, String ioCbf, String state);

    Map<String, Object> topologyScan(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, String ecuName);

    /**
     * The Sync, Executable and plain VDD reads share the ECU and VDD name inputs. The Sync form
     * alone takes no encoding.
     */
    Map<String, Object> readVDDSync(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, String ecuName, String vddName);

    Task readVDDExecutable(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, String ecuName, String vddName,
            String encoding);

    String readVDD(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, String ecuName, String vddName,
            String encoding);

    /**
     * Unlike the reads, this takes no ECU name. The target is given only by the channel and the
     * VDD name, with the values supplied in the parameters map.
     */
    Map<String, Object> writeVDD(IProcedureExecutionHandler eventListener,
    		Map<String, Object> parameters, OtxComChannel comChannel,
            String vddName);

    /**
     * Besides the ECU name, this also takes a vcciName and a lanaName, and five boolean flags
     * passed in the order shown.
     */
    Map<String, Object> resetDTCsHistory(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, String vcciName, String ecuName,
            boolean isTest, boolean isFinal, boolean isSilent, boolean isForced,
            boolean resetAll, String lanaName);

    Map<String, Object> activeDtcs(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, String ecuName);

    Map<String, Object> historicDTCs(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, String ecuName);

    Map<String, Object> getSystemMatrix(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, Map<String, Object> systemMatrixProps,
            String ecuName);

    Map<String, Object> doIoControlShortTermAdjustment(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, Map<String, Object> input,
            String ioCbf);

    /**
     * This Sync memory read takes no ECU name, while its Executable and plain counterparts do.
     */
    Map<String, Object> readFromMemorySync(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, long address, int count, String encoding);

    Task readFromMemoryExecutable(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, long address, int count, String encoding,
            String ecuName);

    String readFromMemory(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, long address, int count, String encoding,
            String ecuName);

    Map<String, Object> acknowledgeDTC(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, String ecuName, String dtcName,
            boolean isForced, boolean updateDtcCount, boolean affectDtcState,
            boolean triggerUaFlg, String lanaName);

    /**
     * The only operation that takes both a filter and an SGBD path; additional data is passed as a
     * single string.
     */
    String flashWithFile(IProcedureExecutionHandler eventListener, OtxComChannel comChannel,
            String flashFilter, String ecuName, String filePath, String sgbdPath, String additionalData);

    String flashUploadWithFile(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, String ecuName, String filePath,
            String contentSelection);

    /**
     * Takes an SGBD name rather than an ECU name, and the value to write as a string.
     */
    Map<String, Object> writeIntoMemory(IProcedureExecutionHandler eventListener,
            OtxComChannel comChannel, long address, String value, String sgbdName);

}
