/*
 * Adapts a flash data block from the MCD database to the DbDiagComEntry interface. Child
 * collections (segments, own idents, securities, SD groups) are read from the database object and
 * wrapped in Local* objects that share this block's LocalObjectManager. Scalar attributes are
 * delegated to FlashDataBlockLogic. Failures while reading are logged rather than thrown, so
 * callers get a partial or empty list. Formatting and toString go through RtResponseFormatter.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbFlashDataBlock;
import asam.d.MCDDbFlashIdent;
import asam.d.MCDDbFlashIdents;
import asam.d.MCDDbFlashSecurities;
import asam.d.MCDDbFlashSecurity;
import asam.d.MCDDbFlashSegment;
import asam.d.MCDDbFlashSegments;
import asam.d.MCDObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.FlashDataBlockLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SpecialDataReader;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.AddressRange;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagComEntry;
import com.quaterio.rtmanager.shared.core.data.elements.DbStringList;
import com.quaterio.rtmanager.shared.core.data.elements.FlashSecurity;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LocalDataBlock extends ObjectInfo implements DbDiagComEntry {

	private static final Logger log = LoggerFactory.getLogger(LocalDataBlock.class);

	/**
	 * idx is this block's position, and each segment built in getVariants receives it;
	 * objectManager is passed on to every child wrapper.
	 */
	public LocalDataBlock(MCDObject response, MCDDbFlashDataBlock caseDb, int idx, LocalObjectManager objectManager) {
		super(response, caseDb);
		index = idx;
		manager = objectManager;
	}

	@Override
	public List<AddressRange> getVariants() {
		// A failure on one segment only drops that segment; a failure reaching the segment
		// collection itself returns an empty list. With 3 segments where the second throws, the
		// result holds segments 0 and 2.
		try {
			MCDDbFlashSegments flashSegments = ((MCDDbFlashDataBlock) getDbObject()).getDbFlashSegments();
			long count = flashSegments.getCount();
			// count is narrowed to int for the initial capacity; the loop itself runs over the
			// long range.
			List<AddressRange> vars = new ArrayList<AddressRange>((int) count);
			for (long i = 0; i < count; i++) {
				MCDDbFlashSegment flashSegment = flashSegments.getItemByIndex(i);
				try {
					// A segment is identified by the block index plus its own index i within this
					// block, so segment 2 of block 5 gets (5, 2).
					LocalFlashSegment variant = new LocalFlashSegment(null, flashSegment, index, (int) i, manager);
					vars.add(variant);
				} catch (Exception ex) {
					log.error("Failed to get DataBlock! " + flashSegment, ex); //$NON-NLS-1$
				}
			}
			return vars;
		} catch (Exception ex) {
			log.error("Failed to get DataBlock!", ex); //$NON-NLS-1$
			return Collections.emptyList();
		}
	}

	@Override
	public List<DbStringList> getJobs() {
		try {
			// Unlike getVariants, one failing ident aborts the whole loop, and the caller receives
			// an empty list rather than the idents read so far.
			MCDDbFlashIdents ownIdents = ((MCDDbFlashDataBlock) getDbObject()).getDbOwnIdents();
			long count = ownIdents.getCount();
			List<DbStringList> jobs = new ArrayList<DbStringList>((int) count);
			for (long i = 0; i < count; i++) {
				MCDDbFlashIdent jobIdent = ownIdents.getItemByIndex(i);
				LocalFlashIdent job = new LocalFlashIdent(null, jobIdent, manager);
				jobs.add(job);
			}
			return jobs;
		} catch (Exception ex) {
			log.error("Failed to get OwnIdents!", ex); //$NON-NLS-1$
			return Collections.emptyList();
		}
	}

	@Override
	public List<FlashSecurity> getUnits() {
		try {
			MCDDbFlashSecurities flash = ((MCDDbFlashDataBlock) getDbObject()).getDbFlashSecurities();
			long count = flash.getCount();
			List<FlashSecurity> ret = new ArrayList<FlashSecurity>((int) count);
			for (long l = 0; l < count; l++) {
				MCDDbFlashSecurity dbFlashSecurity = flash.getItemByIndex(l);
				try {
					// LocalFlashSecurity is built without the object manager, unlike segments and
					// idents.
					FlashSecurity variant = new LocalFlashSecurity(null, dbFlashSecurity);
					ret.add(variant);
				} catch (Exception ex) {
					log.error("Failed to get Security! " + dbFlashSecurity, ex); //$NON-NLS-1$
				}
			}
			return ret;
		} catch (Exception ex) {
			log.error("Failed to get Security!", ex); //$NON-NLS-1$
			return Collections.emptyList();
		}
	}

	@Override
	public boolean isActive() {
		// isActive reports whether the block is a late-bound flash file, which is the same state
		// that setGroup writes.
		return FlashDataBlockLogic.isLateBoundFlashFile((MCDDbFlashDataBlock) getDbObject());

	}

	@Override
	public String getSemanticName() {
		return FlashDataBlockLogic.getFlashFilePattern((MCDDbFlashDataBlock) getDbObject());
	}

	@Override
	public String getDataBlockType() {
		return FlashDataBlockLogic.getDataBlockType((MCDDbFlashDataBlock) getDbObject());
	}

	@Override
	public String getCode() {
		return FlashDataBlockLogic.getEncryptionCompressionMethod((MCDDbFlashDataBlock) getDbObject());
	}

	@Override
	public Collection<SdGroup> getDbSDGroups() {
		try {
			// SD groups are wrapped with the shared manager; any failure is logged and returns an
			// empty collection.
			return SpecialDataReader.wrapGroups(((MCDDbFlashDataBlock) getDbObject()).getDbSDGs(), manager);
		} catch (Exception ex) {
			log.error("Failed to get SDGroups!", ex); //$NON-NLS-1$
			return Collections.emptyList();
		}
	}

	@Override
	public String getFormatedString(int offset, int indent, boolean showHeaders) {
		return RtResponseFormatter.formatDataBlock(this, offset, indent, showHeaders);
	}

	@Override
	public String getSDValueBySementic(String Semantic) {
		return SpecialDataReader.findSpecialDataValue(getDbObject(), Semantic);
	}

	@Override
	public String getDataFileName() {
		return FlashDataBlockLogic.getDataFileName((MCDDbFlashDataBlock) getDbObject());
	}

	@Override
	public String getGroup() {
		// getGroup reads the data format, not the value that setGroup passes to
		// setLateBoundFlashFile.
		return FlashDataBlockLogic.getDataFormat((MCDDbFlashDataBlock) getDbObject());
	}

	@Override
	public long getTimeout() {
		// The timeout reported here is the block's address offset as returned by
		// FlashDataBlockLogic.
		return FlashDataBlockLogic.getAddressOffset((MCDDbFlashDataBlock) getDbObject());
	}

	/**
	 * Position of this block, set once in the constructor and stamped on each LocalFlashSegment.
	 */
	private int index;

	/**
	 * Shared object manager handed to child wrappers; it is not null-checked here, unlike in
	 * LocalDiagCom.
	 */
	private LocalObjectManager manager;

	@Override
	public String toString() {
		// Formats with offset 0, indent 16 and headers shown.
		return getFormatedString(0, 16, true);
	}

	@Override
	public void setGroup(String group) {
		FlashDataBlockLogic.setLateBoundFlashFile((MCDDbFlashDataBlock) getDbObject(), group);
	}
}
