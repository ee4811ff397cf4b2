/*
 * Process-wide static cache of OTX sequence metadata: the sequence class names found in one jar,
 * the descriptors generated for those classes, and an index from implemented signature to
 * procedures. The class list must be filled first, through the constructor or
 * getOtxSequenceClassesList, because descriptor generation throws while it is empty. Descriptors
 * and the signature index are then built lazily on first request under double-checked locking and
 * served through SequenceFilter, either as unmodifiable views or as lists of copied descriptors.
 * Once non-empty, the caches are not rebuilt, so later calls with another path or loader still see
 * the first results.
 */
package com.jalsazo.otx2java.executor.sequence.util;

import com.jalsazo.otx2java.executor.util.IOtxSeqDescProvider;
import com.jalsazo.otx2java.executor.util.OtxSeqDescProviderImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.executor.api.data.OtxProcedureDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;
import com.quaterio.otx.executor.api.data.SequenceFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * //TODO We are not handling sequence referring multiple executionDirectory
 */

/*
 * Note : 1. if we multiple Execution Directory then OtxSequenceContainer is failed 
 */

public final class OtxSequenceContainer {

	/**
	 * Fully qualified class names from the jar; it stays empty until getOtxSequenceClassesList
	 * fills it, and an empty result from the lister leaves it open to another fill.
	 */
	private static List<String> otxSequenceClassesList = new ArrayList<>();

	/**
	 * Volatile so that a thread which sees a non-empty collection without taking the lock also
	 * sees it fully built; the field is replaced as a whole after generation rather than filled in
	 * place.
	 */
	private static volatile Collection<OtxSequenceDescriptor> procedureDescriptors = new ArrayList<>();
	
	// implemented signature -> procedures implementing it
	private static HashMap<String, List<OtxSequence>> signatureProcedureMap = new HashMap<>();

	// Set once signatureProcedureMap has been fully built and is non-empty.
	private static volatile boolean signatureMapReady;

	/**
	 * Guards building of signatureProcedureMap only.
	 */
	private static Object lock2 = new Object();

	/**
	 * Shared by class-list loading and descriptor generation, so those two never run at the same
	 * time.
	 */
	private static Object lock = new Object();

	private OtxSequenceContainer() {
	}

	/**
	 * A handle on the sequences of the jar at the given path; it lists the jar's sequence classes.
	 */
	public OtxSequenceContainer(String otxSeqPath) {
		// Called for its side effect of filling the static class list; the returned list is
		// discarded, and a list that is already filled is kept even if this path differs.
		getOtxSequenceClassesList(otxSeqPath);
	}

	// add signatureMap
	private static void addSignatureProcDataToMap(OtxSequenceDescriptor otxSeqDesc) {
		// Only procedure descriptors with a non-blank implemented signature are indexed, and each
		// one is appended to the list for its signature, e.g. two procedures implementing "S" give
		// S -> [p1, p2].
		if (otxSeqDesc.getType() == OtxSequenceDescriptor.Type.PROCEDURE) {
			String impementedSig = ((OtxProcedureDescriptor) otxSeqDesc).getImplementedSignature();
			if(impementedSig == null || "".equals(impementedSig.trim())) {
				return;
			}
			List<OtxSequence> vals;
			// An unseen signature gets a new list, which the put below stores; for a known
			// signature the put just reinserts the same list.
			if (!signatureProcedureMap.containsKey(impementedSig)) {
				vals = new ArrayList<>();
			} else {
				vals = signatureProcedureMap.get(impementedSig);
			}
			vals.add(otxSeqDesc.getSequence());
			signatureProcedureMap.put(impementedSig, vals);
		}
	}

	/**
	 * apply Filter on sequenceDescriptors
	 * 
	 * @param filter
	 * @param list
	 * @return Collection<OtxSequenceDescriptor>
	 */
	private static Collection<OtxSequenceDescriptor> applyFilter(
			SequenceFilter filter, Collection<OtxSequenceDescriptor> list) {
		// A null filter returns the input collection itself rather than a copy; with a filter the
		// result is a new ArrayList of the descriptors it does not reject, in the original order.
		if (list == null || list.isEmpty() || filter == null) {
			return list;
		} 
		Collection<OtxSequenceDescriptor> otxSeqList = new ArrayList<OtxSequenceDescriptor>(); 
		for (OtxSequenceDescriptor otxSequenceDescriptor : list) {
			if (!filtered(filter, otxSequenceDescriptor)) {
				otxSeqList.add(otxSequenceDescriptor);
			}			
		}
		return otxSeqList;
	}

	/**
	 * @param loader
	 */
	private static void checkAndGenerateAllSeqDescriptors(ClassLoader loader) {
		// The unlocked read of the volatile field skips locking once descriptors exist; only the
		// first callers pay for the lock.
		if (procedureDescriptors.isEmpty()) {
			synchronized (lock) { // 1 -- start
				/* Check again if sequences are loaded by another thread */
				if (procedureDescriptors.isEmpty()) { // 2 -- start
					generateAllSequenceDescriptors(loader);
				} // 2 -- end
			} // 1 -- end
		}
	}

	/**
	 * This method return a copy of List<OtxSequenceDescriptor>
	 * 
	 * @param collection
	 * @return List<OtxSequenceDescriptor>
	 */
	private static List<OtxSequenceDescriptor> copySequenceDescriptorList(
			Collection<OtxSequenceDescriptor> collection) {
		// Each descriptor goes through OtxSequenceDescriptor's copy constructor, so the list and
		// its descriptor objects are new and adding or removing entries leaves the cache
		// untouched; null or empty input gives an empty list.
		List<OtxSequenceDescriptor> copyOfSequenceDescriptors = new ArrayList<OtxSequenceDescriptor>();
		if (collection != null && !collection.isEmpty()) {
			for (OtxSequenceDescriptor otxSequenceDescriptor : collection) {
				copyOfSequenceDescriptors
						.add(new OtxSequenceDescriptor(otxSequenceDescriptor));
			}
		}
		return copyOfSequenceDescriptors;
	}

	/**
	 * @param seqFilter
	 * @param desc
	 * @return
	 */
	private static boolean filtered(SequenceFilter seqFilter,
			OtxSequenceDescriptor desc) {
		// Returns true when the descriptor is rejected. A criterion is skipped when null,
		// otherwise it must hold: the type is in the filter's array, the namespace contains
		// packageContains, and the name contains nameContains, all case-sensitive. For example,
		// nameContains "Main" keeps "MainTest" and drops "Setup".
		OtxSequenceDescriptor.Type types[] = seqFilter.getSequenceTypes();
		if ((types != null) && !Arrays.asList(types).contains(desc.getType())) {
			return true;
		}
		String namespace = seqFilter.packageContains();
		if ((namespace != null)
				&& !desc.getSequence().getNamespace().contains(namespace)) {
			return true;
		}
		String name = seqFilter.nameContains();
		if ((name != null) && !desc.getSequence().getName().contains(name)) {
			return true;
		}
		return false;
	}

	private static Collection<OtxSequenceDescriptor> findSequenceDescriptorsForNamespace(
			Collection<OtxSequenceDescriptor> collection, String namespace) {
		Collection<OtxSequenceDescriptor> sequnceDescriptorList = new ArrayList<OtxSequenceDescriptor>();
		for (OtxSequenceDescriptor otxSequenceDescriptor : collection) {
			// Exact equality here, unlike the substring match used by the filter.
			if (otxSequenceDescriptor.getSequence().getNamespace()
					.equals(namespace)) {
				sequnceDescriptorList.add(otxSequenceDescriptor);
			}
		}
		return sequnceDescriptorList;
	}

	/**
	 * @param loader
	 */
	private static void generateAllSequenceDescriptors(ClassLoader loader) {
		IOtxSeqDescProvider seqDescProvider = new OtxSeqDescProviderImpl();
		// Fails when the class list was never filled, which is why the list has to be loaded
		// before any descriptor request.
		if(otxSequenceClassesList.isEmpty()) {
			throw new OtxException(CoreTypes.Exception, 
					"List of otxSequence classes not intialised !! Please initialise it by calling getOtxSequenceClassesList method");
		}
		Collection<OtxSequenceDescriptor> descriptors = new ArrayList<>();
		// Classes for which the provider returns null or nothing are skipped; descriptors are
		// gathered in a local list and published in one assignment at the end, so readers never
		// see a partial collection.
		for (String className : otxSequenceClassesList) {
			List<OtxSequenceDescriptor> otxSequenceDescriptors = seqDescProvider
					.generateSequenceDescriptor(className, loader);
			if (otxSequenceDescriptors != null && !otxSequenceDescriptors.isEmpty()) {
				descriptors.addAll(otxSequenceDescriptors);
			}
		}
		procedureDescriptors = descriptors;
	}

	/**
	 * @param seqFilter
	 * @param loader
	 * @return
	 */
	public static List<OtxSequenceDescriptor> getAllSequenceDescriptors(
			SequenceFilter seqFilter, ClassLoader loader) {
		checkAndGenerateAllSeqDescriptors(loader);
		// The cast holds because applyFilter returns either the cached ArrayList or a new
		// ArrayList; with no filter the result is a read-only view over the live cached
		// collection.
		return Collections.unmodifiableList((List<OtxSequenceDescriptor>) applyFilter(seqFilter,
				procedureDescriptors));
	}

	/**
	 * @param seqFilter1
	 * @param loader
	 * @return
	 */
	public static Collection<OtxSequenceDescriptor> getCopyOfAllSequenceDescriptors(
			SequenceFilter seqFilter1, ClassLoader loader) {
		checkAndGenerateAllSeqDescriptors(loader);
		// Same selection as getAllSequenceDescriptors, but returned as a new, mutable list of
		// copied descriptors.
		return copySequenceDescriptorList(applyFilter(seqFilter1, procedureDescriptors));
	}

	/**
	 * @param seqFilter1
	 * @param loader
	 * @param namespace
	 * @return
	 */
	public static Collection<OtxSequenceDescriptor> getCopyOfSequenceDescriptorsForNamespace(
			SequenceFilter seqFilter1, ClassLoader loader, String namespace) {
		checkAndGenerateAllSeqDescriptors(loader);
		// The filter is applied first, then the exact namespace match.
		return copySequenceDescriptorList(findSequenceDescriptorsForNamespace(
				applyFilter(seqFilter1, procedureDescriptors), namespace));
	}

	public static List<String> getOtxSequenceClassesList(String otxSeqPath) {
		// The emptiness check and path validation happen outside the lock, so once the list is
		// filled any path, even null, returns it.
		if(otxSequenceClassesList.isEmpty()) {
			if(otxSeqPath == null || otxSeqPath.isEmpty()) {
				throw new OtxException(CoreTypes.Exception, "executionDirectory is not initialised. Please provide a valid path.");
			}
			synchronized(lock) { // 1 -- start
				if(otxSequenceClassesList.isEmpty()) { //2 -- start
					// The manager picks the dex or class-file lister by inspecting the jar's
					// contents.
					IOtxSequenceListingManager manager = new OtxSequenceListingManager();
					otxSequenceClassesList = manager.getSequencesLister(otxSeqPath).getSequenceClassesList(otxSeqPath);
				} // 2 -- end
				
			} // 1 -- end
		}

		// Read-only view of the shared list.
		return Collections.unmodifiableList(otxSequenceClassesList);
	}

	/**
	 * @param seqFilter
	 * @param loader
	 * @param namespace
	 * @return
	 */
	public static List<OtxSequenceDescriptor> getSequenceDescriptorsForNamespace(
			SequenceFilter seqFilter, ClassLoader loader, String namespace) {
		checkAndGenerateAllSeqDescriptors(loader);
		// The cast holds because findSequenceDescriptorsForNamespace always builds an ArrayList.
		return Collections.unmodifiableList((List<OtxSequenceDescriptor>) findSequenceDescriptorsForNamespace(
				applyFilter(seqFilter, procedureDescriptors), namespace));
	}

	public static Map<String, List<OtxSequence>> getSignatureProcedureMap(
			ClassLoader loader) {
		// Descriptors must exist before they can be indexed, hence the generation check first.
		checkAndGenerateAllSeqDescriptors(loader);
		// The flag is set only when the map ends up non-empty, so if no procedure declares a
		// signature every call takes the lock and rescans all descriptors, finding nothing again.
		if (!signatureMapReady) {
			synchronized (lock2) {
				if (signatureProcedureMap.isEmpty()) {
					for (OtxSequenceDescriptor desc : procedureDescriptors) {
						addSignatureProcDataToMap(desc);
					}
				}
				signatureMapReady = !signatureProcedureMap.isEmpty();
			}
		}
		// Returns the live, mutable map itself, not a copy.
		return signatureProcedureMap;
	}

}
