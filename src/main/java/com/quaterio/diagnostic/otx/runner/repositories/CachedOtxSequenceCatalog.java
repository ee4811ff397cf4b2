/*
 * Builds and serves an in-memory index of OTX sequences gathered from every executor the runner
 * reports, answering lookups by namespace and name. initialize stores the runner and calls
 * loadSequences, which walks each executor's PUBLIC-visibility descriptors, caches their
 * parameters, records the first executor id seen for each sequence key, and copies into the public
 * map only sequences the filter does not match. All lookups read concurrent maps keyed as
 * namespace#name or namespace#name#parameterName. clear empties those maps, empties the filter and
 * drops the runner, so initialize must run again before the catalog answers anything.
 */
package com.quaterio.diagnostic.otx.runner.repositories;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerInitializationException;
import com.quaterio.diagnostic.otx.runner.exceptions.SequenceNotExistingException;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.executor.api.OtxExecutor;
import com.quaterio.otx.executor.api.data.OtxParameterDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementation of OTX sequence catalog which uses a cache
 * 
 *
 */
public class CachedOtxSequenceCatalog implements OtxSequenceCatalog {
	private static final String PUBLIC_VISIBILITY = "PUBLIC";
	private static final String KEY_SEPARATOR = "#";
	/**
	 * With false, a sequence offered by a second executor is not an error: the first executor id
	 * is kept while the later descriptor replaces the earlier one in the sequence maps.
	 */
	private static final boolean STRICT_INIT = false;
	private static final Logger LOG = LoggerFactory.getLogger(CachedOtxSequenceCatalog.class);
	/**
	 * Set by initialize and read by loadSequences; null after clear.
	 */
	private IDiagnosticOtxRunner runner;
	/**
	 * The filter which, if matches, the sequence will not be added to the public sequences
	 */
	private SequenceFilter2 filter = new SequenceFilter2();
	
	/**
	 * Represents a hash map of all sequences with public visibility, with key being the unique name of the sequence
	 */
	private ConcurrentHashMap<String, OtxSequenceDescriptor> allSequences = new ConcurrentHashMap<>();
	
	/**
	 * Represents a hash map of all sequences not matched by the filter, with key being the unique name of the sequence
	 */
	private ConcurrentHashMap<String, OtxSequenceDescriptor> publicSequences = new ConcurrentHashMap<>();
	
	/**
	 * Represents a hash map of all parameters, with key being the unique name of the parameter in the format: namespace#name#parameterName
	 */
	private ConcurrentHashMap<String, OtxParameterDescriptor> parameters = new ConcurrentHashMap<>();
	
	/**
	 * Represents a hash map of all writable parameters, with key being the unique name of the parameter in the format: namespace#name#parameterName
	 */
	private ConcurrentHashMap<String, OtxParameterDescriptor> writableParameters = new ConcurrentHashMap<>();
	
	/**
	 * Represents a mapping of the OTX executor IDs with respect to the OTX sequence namespace and name
	 */
	private ConcurrentHashMap<String, String> executorIdsBySequence = new ConcurrentHashMap<>();
	
	/**
	 * MessageFormat inserts the strings unchanged, e.g. ("diag.tests", "Flash") gives
	 * "diag.tests#Flash"; a null part is written as the text "null".
	 */
	private static String toKey(String pNamespace, String pName) {
		return MessageFormat.format("{0}{1}{2}", pNamespace, KEY_SEPARATOR, pName);	
	}
	
	@Override
	public void initialize(IDiagnosticOtxRunner pRunner) {
		runner  = pRunner;
		loadSequences(STRICT_INIT);
	}
	
	@Override
	public Collection<OtxSequenceDescriptor> getAllSequences() {
		return allSequences.values();
	}

	@Override
	public Collection<OtxSequenceDescriptor> getPublicSequences() {
		return publicSequences.values();
	}

	@Override
	public String getExecutorId(String pSequenceNamespace, String pSequenceName) {
		String key = toKey(pSequenceNamespace, pSequenceName);
		// An unknown key raises SequenceNotExistingException instead of returning null, so callers
		// need not null-check the id.
		if(!executorIdsBySequence.containsKey(key)) {
			throw new SequenceNotExistingException(MessageFormat.format("The sequence is not existing ({0})", key));
		}
		return executorIdsBySequence.get(key);
	}

	@Override
	public Collection<OtxSequenceDescriptor> findPublicSequences(String pSequenceNamespace, String pSequenceName) {
		return searchSequences(publicSequences, pSequenceNamespace, pSequenceName);
	}

	@Override
	public OtxSequenceDescriptor getPublicSequence(String pSequenceNamespace, String pSequenceName) {
		// Exact key match only; returns null when the sequence is unknown, was not PUBLIC
		// visibility, or was matched by the filter.
		return publicSequences.get(toKey(pSequenceNamespace, pSequenceName));
	}
	
	private static String toParameterKey(String pSequenceNamespace, String pSequenceName, String pParameterName) {
		// Index {1} is reused for both separators, e.g. ("diag.tests", "Flash", "mode") gives
		// "diag.tests#Flash#mode".
		return MessageFormat.format("{0}{1}{2}{1}{3}", pSequenceNamespace, KEY_SEPARATOR, pSequenceName, pParameterName);	
	}

	@Override
	public void initializeWithFilter(IDiagnosticOtxRunner pRunner, SequenceFilter2 pFilter) {
		// A null filter keeps the current one; the filter must be in place before initialize
		// because loadSequences consults it for every sequence and parameter.
		if(pFilter != null) {
			filter = pFilter;
		}
		initialize(pRunner);
	}

	@Override
	public boolean hasWritableParameter(String pSequenceNamespace, String pSequenceName, String pParameterName) {
		// True only for parameters cached from in-out or out lists that the parameter filter did
		// not drop.
		return writableParameters.get(toParameterKey(pSequenceNamespace, pSequenceName, pParameterName)) != null;
	}
	
	private static Collection<OtxSequenceDescriptor> filterSequences(ConcurrentHashMap<String, OtxSequenceDescriptor> pSequences, String pSequenceNamespace, String pSequenceName) {
		HashSet<OtxSequenceDescriptor> result = new HashSet<>();
		for(Map.Entry<String, OtxSequenceDescriptor> entry : pSequences.entrySet()) {
			String key = entry.getKey();
			// Keys are built by toKey, so index 0 is the namespace and index 1 the name.
			String[] splittedKey = key.split("#");
			String namespace = splittedKey[0];
			String name = splittedKey[1];
			// A null argument matches everything and a non-null one matches as a substring, e.g.
			// namespace "diag" with a null name returns every sequence whose namespace contains
			// "diag".
			if((pSequenceNamespace != null && !namespace.contains(pSequenceNamespace)) || 
				(pSequenceName != null && !name.contains(pSequenceName))) {
				continue;
			}
			result.add(entry.getValue());
		}
		return result;
	}
	
	@Override
	public void clear() {
		allSequences.clear();
		publicSequences.clear();
		parameters.clear();
		writableParameters.clear();
		executorIdsBySequence.clear();
		// The filter object itself is emptied, so a filter passed to initializeWithFilter loses
		// its patterns for the caller as well.
		SequenceFilter2 filterCopy = filter;
		if(filterCopy != null) {
			filterCopy.clear();
		}
		runner  = null;
	}

	@Override
	public Collection<OtxSequenceDescriptor> findSequences(String pSequenceNamespace, String pSequenceName) {
		return searchSequences(allSequences, pSequenceNamespace, pSequenceName);
	}

	private Collection<OtxSequenceDescriptor> searchSequences(ConcurrentHashMap<String, OtxSequenceDescriptor> pAllSequences,
			String pSequenceNamespace, String pSequenceName) {
		// An exact public match wins: when namespace and name hit a public key, only that one
		// descriptor is returned, even when searching all sequences; otherwise the substring
		// search over the given map runs. A null argument puts the text "null" in the key, so the
		// substring search normally runs.
		OtxSequenceDescriptor sequence = getPublicSequence(pSequenceNamespace, pSequenceName);
		if(sequence == null) {
			return filterSequences(pAllSequences, pSequenceNamespace, pSequenceName);
		}
		
		HashSet<OtxSequenceDescriptor> results = new HashSet<>();
		results.add(sequence);
		return results;	
	}
	
	@Override
	public OtxParameterDescriptor getParameter(String pSequenceNamespace, String pSequenceName, String pParameterName) {
		return parameters.get(toParameterKey(pSequenceNamespace, pSequenceName, pParameterName));
	}
	
	private void loadSequences(boolean pStrictInit) {
		Collection<OtxExecutor> executors = runner.getAvailableOtxExecutors();
		for(OtxExecutor executor : executors) {
			String executorId = executor.getId();
			
			// Stays empty when listing fails, so that executor contributes nothing and the loop
			// goes on to the next one.
			Collection<OtxSequenceDescriptor> sequDesc = Collections.emptyList();
			try {
				sequDesc = executor.getAvailableSequences(true);
			} catch(OtxException e) {
				// Do not fail on a missing jar file; log a warning and go on with the other executors
				LOG.warn("Unable to get OTX sequences for OTX executor ({}) due to missing jar file. {}", executor.getId(), e.getMessage());
			}
			for(OtxSequenceDescriptor sequenceDescriptor : sequDesc) {
				OtxSequence sequence = sequenceDescriptor.getSequence();
				// Only descriptors whose visibility enum is named PUBLIC enter any map; all others
				// are skipped entirely.
				if(!sequenceDescriptor.getVisibility().name().equals(PUBLIC_VISIBILITY)) {
					continue;
				}
				String sequenceNamespace = sequence.getNamespace();
				String sequenceName = sequence.getName();
					
				String key = toKey(sequenceNamespace, sequenceName);
				// In parameters are cached read-only, in-out and out parameters as writable; this
				// runs before the descriptor is stored, so filtered parameters are already gone
				// from it.
				cacheParameters(sequenceNamespace, sequenceName, sequenceDescriptor.getInParameters(), false);
				cacheParameters(sequenceNamespace, sequenceName, sequenceDescriptor.getInOutParameters(), true);
				cacheParameters(sequenceNamespace, sequenceName, sequenceDescriptor.getOutParameters(), true);
				allSequences.put(key, sequenceDescriptor);
				String executorIdForSequence = executorIdsBySequence.get(key);
				// Only the first executor offering a key is remembered; with strict initialization
				// a repeat aborts loading with the maps partly filled.
				if(executorIdForSequence == null) {
					executorIdsBySequence.put(key, executorId);	
				} else if(pStrictInit) {
					throw new OtxRunnerInitializationException(MessageFormat.format("The sequence {0} is already cached for executor {1} and annot be cached again with {2}", key, executorIdForSequence, executorId));
				}
				// A sequence is kept out of the public map only when both a namespace pattern and
				// a name pattern match it; with no patterns of either kind every sequence is
				// public.
				if(!filter.isSequenceFiltered(sequenceNamespace, sequenceName)) {
					publicSequences.put(key, sequenceDescriptor);
				}
			}
		}
	}
	
	private void cacheParameters(String pSequenceNamespace, String pSequenceName, Collection<OtxParameterDescriptor> pParameterDescriptors, boolean pWritable) {
		for(Iterator<OtxParameterDescriptor> iterator = pParameterDescriptors.iterator(); iterator.hasNext();) {
			OtxParameterDescriptor pard = iterator.next();
			// A parameter whose name contains any parameter pattern is removed through the
			// iterator from the descriptor's own collection, so it disappears from the descriptor
			// as well as from the caches.
			if(filter.isParameterFiltered(pard.getParameter().getName())) {
				/*
				 * Filter out this parameter
				 */
				iterator.remove();
				continue;
			}
			// A name repeated within one sequence overwrites its earlier entry, e.g. a name in
			// both the in and out lists ends up stored as the out descriptor and counted writable.
			String key = toParameterKey(pSequenceNamespace, pSequenceName, pard.getParameter().getName());
			parameters.put(key, pard);		
			if(pWritable) {
				writableParameters.put(key, pard);
			}
		}
	}
}
