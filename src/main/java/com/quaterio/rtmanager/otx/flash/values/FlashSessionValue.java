/*
 * Exposes one flash session from the diagnostic database to OTX scripts, and is backed by a
 * DbDiagService and a Connection2. The session's rows are data blocks. getBlock turns a block
 * number into a row, and getIdent, getSecurity and getSegment then index that block's jobs, units
 * or variants. Most public getters check their arguments, call these helpers and wrap the raw
 * value in an Otx value, turning MCDRMException into an OTX exception. Equality and hashing use
 * only the session. The connection is read only when an identification is fetched from the ECU.
 */
package com.quaterio.rtmanager.otx.flash.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.flash.FlashTypes;
import com.quaterio.otx.common.datatype.types.sdg.SdgTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.core.exception.OtxTypeMismatchException;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownTargetException;
import com.quaterio.otx.common.value.values.flash.OtxFlashJob;
import com.quaterio.otx.common.value.values.flash.OtxFlashSession;
import com.quaterio.otx.common.value.values.flash.enumeration.AudienceEnum;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataGroup;
import com.quaterio.rtmanager.otx.diagCom.values.DataGroupValue;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagComEntry;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagService;
import com.quaterio.rtmanager.shared.core.data.elements.DbStringList;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;
import com.quaterio.rtmanager.shared.core.data.elements.FlashSecurity;
import com.quaterio.rtmanager.shared.core.data.elements.AddressRange;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;
import java.util.List;

public class FlashSessionValue implements OtxFlashSession {

    private static final Logger log = LoggerFactory.getLogger(OtxFlashSession.class);
    /**
     * Database service whose rows are the flash data blocks and whose units and SD groups apply
     * session-wide. It may be null, and every method that reads it directly checks for that first.
     */
    private DbDiagService session;
    /**
     * Connection passed to session.getValueAt when reading an identification from the ECU. Nothing
     * else reads it, and it takes no part in equals or hashCode.
     */
    private Connection2 ecu;

    /**
     * Stores both references as given, with no null checks, so a null session only shows up later
     * as a SessionNotFound failure from the methods that use it.
     */
    public FlashSessionValue( DbDiagService sessionDiag, Connection2 connection ) {
        session = sessionDiag;
        ecu = connection;
    }

    /**
     * Resolves a zero-based block number to a session row. The numeric is narrowed to int before
     * the session null check, so an invalid numeric fails before the session is looked at. For
     * example, with 3 rows, numbers 0 to 2 are accepted and 3 or -1 give BlockForNumberNotFound. A
     * null entry inside the row list is also rejected, so callers can use the result without
     * checking it.
     */
    private DbDiagComEntry getBlock( OtxNumeric blockNumber ) throws MCDRMException {
        int blockNo = (int) blockNumber.toOtxInteger().getValue();
        if ( session == null ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "SessionNotFound" ) );
        }
        List<DbDiagComEntry> blocks = session.getRows();
        if ( blockNo < 0 || blockNo >= blocks.size() ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "BlockForNumberNotFound" ) );
        }
        DbDiagComEntry block = blocks.get( blockNo );
        if ( block == null ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "BlockIsNull" ) );
        }
        return block;
    }

    /**
     * Resolves a zero-based identification number inside a block. getBlock runs first, so a bad
     * block number is reported before a bad ident number. The ident list is the block's jobs list,
     * the same one getNumberOfOwnIdents counts.
     */
    private DbStringList getIdent( OtxNumeric blockNumber, OtxNumeric identNumber ) throws MCDRMException {
        int identNo = (int) identNumber.toOtxInteger().getValue();
        DbDiagComEntry block = getBlock( blockNumber );
        List<DbStringList> idents = block.getJobs();

        if ( identNo < 0 || identNo >= idents.size() ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "IdentForNumberNotFound" ) );
        }
        DbStringList ident = idents.get( identNo );
        if ( ident == null ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "IdentIsNull" ) );
        }
        return ident;
    }
    
    /**
     * Resolves a zero-based security index. The session-wide list is used only when the block's
     * own list is empty. So if a block has two securities and the session has five, index 3 fails
     * even though the session holds it. getNumberOfSecurities reports counts by the same
     * block-first rule.
     */
    private FlashSecurity getSecurity( OtxNumeric blockNumber, OtxNumeric securityNumber ) throws MCDRMException {
    	List<FlashSecurity> securities;
    	int securityNo = (int) securityNumber.toOtxInteger().getValue();
	   DbDiagComEntry block = getBlock( blockNumber );
	   securities = block.getUnits();
	   // fall back to the session-wide securities when the block has none
	   if (securities.isEmpty() && session != null) {
		   securities = session.getUnits();
	   }
	   if ( securityNo < 0 || securityNo >= securities.size() ) {
		   throw new OtxOutOfBoundsException( I18NFlash.getString( "SecurityForNumberNotFound" ) );
	   }
	   FlashSecurity security = securities.get( securityNo );
	   if ( security == null ) {
		   throw new OtxOutOfBoundsException( I18NFlash.getString( "SecurityIsNull" ) );
	   }
	   return security;
    }

    @Override
    public OtxFlashJob createFlashJob( OtxComChannel channel ) {
        if (channel == null) {
            throw new OtxUnknownTargetException( I18NFlash.getString( "ComChannel was null" ) );
        }
        try {
        	if ( session == null ) {
            	throw new OtxUnknownTargetException(I18NFlash.getString( "SessionNotFound" ));
        	}
            return channel.createFlashJobByName( new OtxString( session.getDiagCom().getShortName()), this );
        }
        catch ( MCDRMException e ) {
            throw new OtxUnknownTargetException( I18NFlash.getString( "JobCreationFailed" ) + this.toString(), e );
        }
    }

    @Override
    public boolean equals( Object obj ) {
        if ( this == obj ) {
            return true;
        }
        if ( obj == null ) {
            return false;
        }
        if ( getClass() != obj.getClass() ) {
            return false;
        }
        FlashSessionValue other = (FlashSessionValue) obj;
        if ( session == null ) {
            if ( other.session != null ) {
                return false;
            }
        }
        else if ( !session.equals( other.session ) ) {
            return false;
        }
        return true;
    }

    @Override
    public OtxString getActiveFileName(OtxNumeric blockNo) {
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    @Override
    public OtxString getChecksum(OtxNumeric blockNumber, OtxNumeric SegmentNumber) {
    	if (blockNumber == null || SegmentNumber == null)
    		throw new OtxUnknownTargetException("Block not found");
        try {
            return new OtxString( getSecurity(blockNumber, SegmentNumber).getChecksum() );
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "CheckSumNotFound" ) + this.toString(), e );
        }
    }

    @Override
    public OtxInteger getCompressedSize(OtxNumeric BlockNumber, OtxNumeric SegmentNr) {
        // instanceof is false for null, so these checks also reject null arguments, with
        // OtxOutOfBoundsException rather than the OtxUnknownTargetException used by sibling
        // getters.
        if (!(BlockNumber instanceof OtxNumeric) || !(SegmentNr instanceof OtxNumeric)) {
            throw new OtxOutOfBoundsException(I18NFlash.getString( "BlockAndOrSegmentNoOtxInteger" ) + this.toString());
        } else {
        	try {
        		return new OtxInteger(getSegment(BlockNumber, SegmentNr).getCompressedSize());
        	} catch ( MCDRMException e ) {
        		throw new OtxOutOfBoundsException( I18NFlash.getString( "ComSegmentSizeInvalid" ) + this.toString(), e );
        	}
        }
    }

    @Override
    public OtxString getCompressionEncryption(OtxNumeric blockNumber) {
        if ( blockNumber == null ) {
            throw new OtxUnknownTargetException( "Block not found" );
        }
        try {
            return new OtxString( getBlock( blockNumber ).getCode() );
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "ComMethodInvalid" ) + this.toString(), e );
        }
    }

    @Override
    public OtxByteField getDownloadData( OtxNumeric blockNumber, OtxNumeric segmentNumber, OtxNumeric DataSize, OtxNumeric StartAddress ) {
    	
    	// The instanceof tests are false for null, so any null argument ends here.
    	if (!(blockNumber instanceof OtxNumeric) || !(segmentNumber instanceof OtxNumeric) || !(DataSize instanceof OtxNumeric) || !(StartAddress instanceof OtxNumeric)) {
    		throw new OtxOutOfBoundsException( I18NFlash.getString("One or more parameters not of correct type to find download data")); 		
    	}
    	
    	// Both values are narrowed from long to int before any range check.
    	int size = (int) DataSize.toOtxInteger().getValue();
    	int startIndex = (int) StartAddress.toOtxInteger().getValue();
       int dataEnd;
       byte[] sub;
      try {
      AddressRange segment = getSegment( blockNumber, segmentNumber );
      byte[] data = segment.getData();
    	
    	// The start index must fall inside the segment's data. An empty data array therefore
    	// rejects every start index, including 0.
    	if (startIndex < 0 || startIndex >= data.length) {
    		throw new OtxOutOfBoundsException("Data index not in range!");
        	}
        if (size< 0) {
        	throw new OtxOutOfBoundsException("Invalid data count!");
        	}
        
        // A request running past the end is clipped, not rejected. With 10 bytes, start 4 and size
        // 10, dataEnd is 14, so size becomes 6 and bytes 4 to 9 are copied. A negative dataEnd
        // catches int overflow from a very large size. Size 0 yields an empty byte field.
        dataEnd = startIndex + size;
        if (dataEnd > data.length || dataEnd < 0) {
        	size = data.length - startIndex;
        	}
        	
        sub = new byte[size];
        System.arraycopy(data, startIndex, sub, 0, size);
        return new OtxByteField(sub);
      } catch ( MCDRMException e ) {
          throw new OtxOutOfBoundsException( "Failed to get the download data for " + this.toString(), e );
      }
    	
    }

    @Override
    public OtxString getFileName(OtxNumeric blockNumber) {
    	
    	if (blockNumber == null) 
			throw new OtxUnknownTargetException("Block not found");
    		try {
    			return new OtxString( getBlock( blockNumber ).getDataFileName() );
    		} catch ( MCDRMException e ) {
    			throw new OtxOutOfBoundsException( "Failed to get the late bound data file pattern for " + this.toString(), e );
    		}
}

    @Override
    public OtxList<OtxString> getFlashDataFileNames(OtxNumeric arg0) {
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    @Override
    public OtxString getFlashKey() {
        if ( session == null ){
            log.warn("Session not Found (was null)");
            throw new OtxUnknownTargetException( I18NFlash.getString( "SessionNotFound" ) );
        }

        String sessionSummary = session.getSummary();
        if ( sessionSummary == null ) {
            log.warn("Session Key not found (was null)");
            throw new OtxTypeMismatchException( I18NFlash.getString( "SessionKeyNotFound" ) );
        } else {
            return new OtxString( sessionSummary );
        }
    }

    @Override
    public OtxString getLateBoundFilePattern(OtxNumeric blockNumber) {
        
    	if (blockNumber == null) {
        	throw new OtxUnknownTargetException("Block not found");
    	}
        try {
            // The late bound pattern is the block's semantic name, while getFileName reads
            // getDataFileName.
            return new OtxString( getBlock( blockNumber ).getSemanticName() );
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( "Failed to get the late bound data file pattern for " + this.toString(), e );
        }
    }

    @Override
    public OtxString getLogicalBlockID(OtxNumeric blockNumber) {
        if ( blockNumber == null ) {
            throw new OtxUnknownTargetException( "Datablock not found" );
        }
        try {
            return new OtxString( getBlock( blockNumber ).getShortName() );
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( "Failed to get the data block SHORT-NAME for " + this.toString(), e );
        }

    }

    @Override
    public OtxInteger getNumberOfOwnIdents(OtxNumeric blockNumber) {
        if ( blockNumber == null ) {
            throw new OtxUnknownTargetException( "Datablock not found" );
        }
        try {
            List<DbStringList> ownIdent = getBlock( blockNumber ).getJobs();
            return new OtxInteger( ownIdent.size() );
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( "Failed to get the number of identifications of a block " + this.toString(), e );
        }

    }

    @Override
    public OtxInteger getNumberOfSecurities(OtxNumeric blockNumber) {
        int sizeBlock = 0, sizeSession = 0;
        if ( session == null ){
            log.warn("Session not found (was null)");
            throw new OtxUnknownTargetException( I18NFlash.getString( "SessionNotFound" ) );
        }
        if (blockNumber != null) {
        	try {
        		sizeBlock = getBlock( blockNumber ).getUnits().size();
        	}catch ( MCDRMException e ) {
        		log.debug("MCDRMException occured");
        		return new OtxInteger(sizeBlock);
        	}
        }
        try {        
            sizeSession = session.getUnits().size();
        } catch ( MCDRMException e ) {
        	log.debug("MCDRMException occured");
        }
        
        if (sizeBlock > 0)
        	return new OtxInteger(sizeBlock);
        if (sizeSession > 0)
        	return new OtxInteger(sizeSession);
        return new OtxInteger(sizeBlock);
    }

    @Override
    public OtxInteger getNumberOfSegments(OtxNumeric blockNumber) {
        if ( blockNumber == null ) {
            throw new OtxUnknownTargetException( "Block not found" );
        }
        try {
            return new OtxInteger( getBlock( blockNumber ).getVariants().size() );
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "NoSegmentNumberFromBlock" ) + this.toString(), e );
        }
    }

    @Override
    public OtxInteger getNumerOfBlocks() {
        int size = 0;
        try {
            if ( session != null ) {
                size = session.getRows().size();
            } else {
                throw new OtxOutOfBoundsException( I18NFlash.getString( "SessionNotFound" ) );
            }
        } catch ( MCDRMException e ) {
            log.error( "Failed to get the number of blocks for " + this.toString(), e );
        } catch ( Exception e ) {
            log.warn( e.getMessage() );
        }
        return new OtxInteger( size );

    }

    @Override
    public OtxDataType2 getOtxDataType() {
        return getOtxDataType_2();
    }

    @Override
    public OtxString getOwnIdent(OtxNumeric blockNumber, OtxNumeric identNumber) {

        // instanceof also rejects null arguments here.
        if (!(blockNumber instanceof OtxNumeric) || !(identNumber instanceof OtxNumeric)) {
        	throw new OtxOutOfBoundsException(I18NFlash.getString( "Parameters for own ident have incorrect type" ));
        }
        try {
            DbStringList ident = getIdent( blockNumber, identNumber );
            if ( ident == null ) {
                throw new OtxOutOfBoundsException( I18NFlash.getString( "IdentIsNull" ) + this.toString() );
            }
            Collection<String> values = ident.getNames();
            if ( values == null || values.isEmpty() ) {
                throw new OtxOutOfBoundsException( I18NFlash.getString( "IdentValuesIsNull" ) + this.toString() );
            }
            // Returns only the first name the collection's iterator yields, so which name that is
            // depends on the collection getNames returns.
            String value = values.iterator().next();
            return new OtxString( value );
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "GetOwnIdentFailed" ) + this.toString(), e );
        }
    }

    @Override
    public OtxString getOwnIdentFromComChannel(OtxNumeric arg0, OtxComChannel arg1) {
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    @Override
    public OtxString getOwnIdentFromEcu(OtxNumeric blockNumber, OtxNumeric identNumber) {
        if ( blockNumber == null || identNumber == null ) {
            throw new OtxUnknownTargetException( "Datablock or IdentNumber not found" );
        }
        
        try {
        if (session != null) {
	        int block = new Long(blockNumber.toOtxInteger().getValue()).intValue();
	        int ident = new Long(identNumber.toOtxInteger().getValue()).intValue();
	        // The short-circuit evaluation checks the block index against the row count before
	        // getBlock is called for the ident bound. An out-of-range block therefore gives this
	        // method's own message, not getBlock's.
	        if (block < 0 || block >= session.getRows().size() || ident < 0 || ident >= getBlock( blockNumber ).getJobs().size()) {
	        	throw new OtxOutOfBoundsException("Block or Ident not found");
	        }
	        // Both indices are zero-based, the same numbering used by getBlock and getIdent.
	        String value = session.getValueAt(ecu, block, ident);
	        return new OtxString( value );
        } else {
        	throw new OtxOutOfBoundsException(I18NFlash.getString("SessionNotFound"));
        }
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "GetOwnValueFromECUFailed" ) + this.toString(), e );
        }
    }

    @Override
    public OtxList<OtxSpecialDataGroup> getSDGsForDataBlock(OtxInteger blockNumber) {
    	if ( blockNumber == null ) {
            throw new OtxUnknownTargetException( "Block not found" );
        }
        OtxList<OtxSpecialDataGroup> sdgs = new OtxList<OtxSpecialDataGroup>( SdgTypes.SDG );
        try {
            DbDiagComEntry block = getBlock( blockNumber );
            for ( SdGroup sdg : block.getDbSDGroups() ) {
                sdgs.append( new DataGroupValue( sdg ) );
            }
        }catch ( MCDRMException e ) {
            log.error( "Failed to get SDGs for Data Block " + this, e );
            throw new OtxOutOfBoundsException( "Failed to get SDGs for Data Block" + this.toString(), e );
        }
        return sdgs;
    }

    @Override
    public OtxList<OtxSpecialDataGroup> getSDGsForFlashSession() {
    	if ( session == null ) {
    		throw new OtxUnknownTargetException(I18NFlash.getString( "SessionNotFound" ));
    	}
    	OtxList<OtxSpecialDataGroup> sdgs = new OtxList<OtxSpecialDataGroup>( SdgTypes.SDG );
        
        try {
            for ( SdGroup sdg : session.getDbSDGroups() ) {
                sdgs.append( new DataGroupValue( sdg ) );
            }
            
        } 
        catch ( MCDRMException e ) {
            log.error( "Failed to get SDGs for Data Block " + this, e );
        }
        return sdgs;
           

    }

    @Override
    public OtxString getSecurityMethod(OtxNumeric blockNumber, OtxNumeric securityNumber) {
    	if ( blockNumber == null || securityNumber == null ) {
            throw new OtxUnknownTargetException( "Datablock or Security not found" );
        }
        try {
            return new OtxString( getSecurity( blockNumber, securityNumber ).getSecurityMethod() );
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( "Failed to get the Security Method for " + this.toString(), e );
        }
    }

    @Override
    public OtxString getSessionID() {
        if ( session == null ){
            log.warn("Session not Found (was null)");
            throw new OtxUnknownTargetException( I18NFlash.getString( "SessionNotFound" ) );
        }

        String sessionSummary = session.getShortName();
        if ( sessionSummary == null ){
            log.warn("Session name not found (was null)");
            throw new OtxTypeMismatchException( I18NFlash.getString( "SessionShortNameNotFound" ) );
        }
        else {
            return new OtxString( sessionSummary );
        }
    }

    @Override
    public OtxInteger getSessionPriority() {
        Long priority = null;
        if ( session == null ) {
            log.warn("Session not found (was null)");
            throw new OtxUnknownTargetException( I18NFlash.getString( "SessionNotFound" ) );
        }
        
        try {
            priority = session.getTimeout();
        } catch ( MCDRMException e ) {
        	// Only an MCDRMException whose message is exactly this text falls back to priority
        	// 100. Any other database error is rethrown, and a negative stored value is rejected
        	// below.
        	if ("Failed to get priority!".equals(e.getMessage())) {
        		log.info( "Session priority not found, setting to default (100)");
                priority = 100L;
        	} else {
        		throw new OtxOutOfBoundsException( "Failed to get the session priority for " + this.toString(), e );
        	}
        }
        if ( priority < 0 ) {
        	log.debug("Session priority < 0");
        	throw new OtxOutOfBoundsException(I18NFlash.getString( "SessionPriorityNegativ" ));           
        }
        return new OtxInteger( priority );
    }

    @Override
    public OtxString getSignature(OtxNumeric blockNumber, OtxNumeric securityNumber) {

        if ( blockNumber == null || securityNumber == null ) {
            throw new OtxUnknownTargetException( "Block or Security not found" );
        }
        try {
            return new OtxString( getSecurity( blockNumber, securityNumber ).getSignature() );
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "SignatureNotFound" ) + this.toString(), e );
        }
    }

    @Override
    public OtxInteger getStartAddress(OtxNumeric blockNumber, OtxNumeric segmentNumber) {
        if ( blockNumber == null || segmentNumber == null ) {
            throw new OtxUnknownTargetException( "Block not found" );
        }
        try {
            return new OtxInteger( getSegment( blockNumber, segmentNumber ).getStartAddress() );
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "StartAdressNotFound" ) + this.toString(), e );
        }

    }

    @Override
    public OtxString getType(OtxNumeric blockNumber) {
        if (blockNumber == null) {
            throw new OtxUnknownTargetException(I18NFlash.getString("BlockNotFound"));
        }
        try {
            return new OtxString(getBlock(blockNumber).getDataBlockType());
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( "Failed to get the data block type for " + this.toString(), e );
        }
}

    @Override
    public OtxInteger getUncompressedSize(OtxNumeric blockNumber, OtxNumeric segmentNumber) {

    	if ( blockNumber == null || segmentNumber == null ) {
            throw new OtxUnknownTargetException( "Datablock or Segment not found" );
        }
    	
        try {
            return new OtxInteger(getSegment( blockNumber, segmentNumber ).getUncompressedSize());
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "UnComSegmentSizeInvalid" ) + this.toString(), e );
        }
    }

    @Override
    public OtxString getValidity(OtxNumeric blockNumber, OtxNumeric securityNumber) {

        if ( blockNumber == null || securityNumber == null ) {
            throw new OtxUnknownTargetException( "Datablock or Security not found" );
        }
        try {
            return new OtxString( getSecurity( blockNumber, securityNumber ).getValidity() );
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( "Failed to get the Validity for " + this.toString(), e );
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ( ( session == null ) ? 0 : session.hashCode() );
        return result;
    }

    @Override
    public OtxBoolean isBlockValidForAudience(OtxNumeric arg0, AudienceEnum arg1) {
       throw new OtxOutOfBoundsException("not implemented");
    }

    @Override
    public OtxBoolean isDownloadSession() {
    	   if (session == null ){
               log.warn("Session not found (was null)");
               throw new OtxUnknownTargetException( I18NFlash.getString( "SessionNotFound" ) );
           }
    	
    	   return OtxBoolean.fromBoolean(session != null && session.isSingle());
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue obj) {
        return OtxBoolean.fromBoolean(this.equals(obj));

    }

    @Override
    public OtxBoolean isLateBound(OtxNumeric blockNumber) {
        if (blockNumber ==  null) {
            throw new OtxUnknownTargetException("Block not found");
        }
        try {
            return OtxBoolean.fromBoolean(getBlock( blockNumber ).isActive());
        } catch ( MCDRMException e ) {
            throw new OtxOutOfBoundsException( I18NFlash.getString( "LateboundNotAvailable" ) + this.toString(), e );
        }
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue obj) {
        return isEqualTo(obj).logicNot();
    }

    @Override
    public void setActiveFile(OtxNumeric arg0, OtxString arg1) {
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    @Override
    public void setLateBoundFile(OtxString path, OtxNumeric blockNumber) {
    	if (path instanceof OtxString && blockNumber instanceof OtxNumeric) {
    		try {
                getBlock( blockNumber ).setGroup(path.getValue());
            } catch ( MCDRMException e ) {
                throw new OtxUnknownTargetException( "Failed to set late bound data file for " + this.toString(), e );
            }
    	} else {
    		throw new OtxUnknownTargetException("Path or BlockNumber incorrect");
    	}
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        return (OtxBoolean) OtxDataTypes.getDefaultValue( CoreTypes.Boolean );
   }

    @Override
    public OtxByteField toOtxByteField() {
        return (OtxByteField) OtxDataTypes.getDefaultValue( CoreTypes.ByteField );
    }

    @Override
    public OtxFloat toOtxFloat() {
        return (OtxFloat) OtxDataTypes.getDefaultValue( CoreTypes.Float );
    }

    @Override
    public OtxInteger toOtxInteger() {
        return (OtxInteger) OtxDataTypes.getDefaultValue( CoreTypes.Integer );

    }

    @Override
    public OtxString toOtxString() {
        return getSessionID();
    }


    @Override
    public OtxDataType getOtxDataType_2() {
        return FlashTypes.FlashSession;
    }
    
    /**
     * Resolves a zero-based segment index among the block's variants, after getBlock has validated
     * the block number. The range and null checks follow the same pattern as getIdent and
     * getSecurity, but with no session-level fallback.
     */
    private AddressRange getSegment( OtxNumeric blockNumber, OtxNumeric segmentNumber ) throws MCDRMException {
    	List<AddressRange> segments;
    	int segmentNo = (int) segmentNumber.toOtxInteger().getValue();
    	DbDiagComEntry block = getBlock( blockNumber );
    	segments = block.getVariants();
		if ( segmentNo < 0 || segmentNo >= segments.size() ) {
			throw new OtxOutOfBoundsException( I18NFlash.getString( "SegmentForNumberNotFound" ) );
		}
		AddressRange segment = segments.get( segmentNo );
		if ( segment == null ) {
			throw new OtxOutOfBoundsException( I18NFlash.getString( "SegmentIsNull" ) );
		}
		return segment;
	}

    /**
     * Returns the wrapped database service itself, which may be null.
     */
    public DbDiagService getSession() {
        return session;
    }

	@Override
	public OtxBoolean compare(OtxValue arg0) {
		return OtxFlashSession.super.compare(arg0);
	}

   
}
