/*
 * An interface for reading and controlling a flash session as an OTX value. Most getters take a
 * flashFileIndex that selects one entry of the session. Some also take a second index inside that
 * entry: activeFileIndex for a file, securityIndex for a security entry or ownIdentIndex for an
 * identifier. Session-wide data such as the flash key, session ID and priority needs no index.
 * setActiveFile and setLateBoundFile write into the session, and createFlashJob produces an
 * OtxFlashJob for a com channel.
 */
package com.quaterio.otx.common.value.values.flash;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.flash.enumeration.AudienceEnum;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataGroup;

public interface OtxFlashSession extends OtxValue {

    //getters
    public OtxString                        getActiveFileName(OtxNumeric flashFileIndex);
    /**
     * Checksum, compressed size, start address and uncompressed size take a second index,
     * activeFileIndex, that picks one file within the entry chosen by flashFileIndex.
     */
    public OtxString                        getChecksum(OtxNumeric flashFileIndex, OtxNumeric activeFileIndex);
    public OtxInteger                       getCompressedSize(OtxNumeric flashFileIndex, OtxNumeric activeFileIndex);
    public OtxString                        getCompressionEncryption(OtxNumeric flashFileIndex);
    /**
     * Returns a byte field bounded by offset and length from the data chosen by the two indices.
     */
    public OtxByteField                     getDownloadData(
                                                OtxNumeric flashFileIndex,
                                                OtxNumeric activeFileIndex,
                                                OtxNumeric offset,
                                                OtxNumeric length
                                            );
    public OtxString                        getFileName(OtxNumeric flashFileIndex);
    public OtxList <OtxString>              getFlashDataFileNames(OtxNumeric flashFileIndex);
    public OtxString                        getFlashKey();
    public OtxString                        getLateBoundFilePattern(OtxNumeric flashFileIndex);
    public OtxString                        getLogicalBlockID(OtxNumeric flashFileIndex);
    /**
     * These three counts are per entry of flashFileIndex, while getNumerOfBlocks below takes no
     * index and gives one count for the whole session.
     */
    public OtxInteger                       getNumberOfOwnIdents(OtxNumeric flashFileIndex);
    public OtxInteger                       getNumberOfSecurities(OtxNumeric flashFileIndex);
    public OtxInteger                       getNumberOfSegments(OtxNumeric flashFileIndex);
    public OtxInteger                       getNumerOfBlocks();
    public OtxString                        getOwnIdent(OtxNumeric flashFileIndex,  OtxNumeric ownIdentIndex);
    /**
     * These two look up an own ident without a flashFileIndex: one is keyed by a com channel and
     * the other by a numeric index.
     */
    public OtxString                        getOwnIdentFromComChannel(OtxNumeric ownIdentIndex, OtxComChannel ecuIndex);
    public OtxString                        getOwnIdentFromEcu(OtxNumeric ownIdentIndex, OtxNumeric ecuIndex);
    /**
     * Unlike the other per-entry methods, this one types its index as OtxInteger rather than
     * OtxNumeric.
     */
    public OtxList<OtxSpecialDataGroup>     getSDGsForDataBlock(OtxInteger flashFileIndex);
    /**
     * Returns the special data groups of the session as a whole, with no index.
     */
    public OtxList<OtxSpecialDataGroup>     getSDGsForFlashSession();
    public OtxString                        getSecurityMethod(OtxNumeric flashFileIndex, OtxNumeric securityIndex);
    public OtxString                        getSessionID();
    public OtxInteger                       getSessionPriority();
    public OtxString                        getSignature(OtxNumeric flashFileIndex,  OtxNumeric ecuIndex);
    public OtxInteger                       getStartAddress(OtxNumeric flashFileIndex, OtxNumeric activeFileIndex);
    public OtxString                        getType(OtxNumeric flashFileIndex);
    public OtxInteger                       getUncompressedSize(OtxNumeric flashFileIndex, OtxNumeric activeFileIndex);
    public OtxString                        getValidity(OtxNumeric flashFileIndex,  OtxNumeric securityIndex);

    //methods
    public OtxBoolean                       isBlockValidForAudience(OtxNumeric flashFileIndex, AudienceEnum ecuIndex);
    public OtxBoolean                       isDownloadSession();
    public OtxBoolean                       isLateBound(OtxNumeric flashFileIndex);
    /**
     * Stores a file path for the entry chosen by flashFileIndex.
     */
    public void                             setActiveFile(OtxNumeric flashFileIndex, OtxString filePath);
    public void                             setLateBoundFile(OtxString flashFileIndex, OtxNumeric filePath);
    /**
     * Returns a job for the given com channel; OtxFlashJob.setFlashSession is the shown way to
     * link a job to a session.
     */
    public OtxFlashJob                      createFlashJob(OtxComChannel comChannel);

}
