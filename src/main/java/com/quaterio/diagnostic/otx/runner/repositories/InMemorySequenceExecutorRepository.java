/*
 * Holds sequence executors in a concurrent map keyed by execution id, with put, get, remove and
 * clear passing straight to the map after argument checks. A null or blank id and a null executor
 * are rejected with InvalidExecutionDataException before the map is touched.
 */
package com.quaterio.diagnostic.otx.runner.repositories;

import com.quaterio.diagnostic.otx.runner.exceptions.InvalidExecutionDataException;
import com.quaterio.diagnostic.otx.runner.impl.SequenceExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An in memory implementation of a repository of OTX sequence executors
 * 
 *
 */
public class InMemorySequenceExecutorRepository implements SequenceExecutorRepository {
	
	private ConcurrentHashMap<String, SequenceExecutor> executors = new ConcurrentHashMap<>();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SequenceExecutor getExecutor(String pId) {
		validateArgument("id", pId);
		// Returns null for an id that has no executor.
		return executors.get(pId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeExecutor(String pId) {
		validateArgument("id", pId);
		executors.remove(pId);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void putExecutor(String pId, SequenceExecutor pSequenceExecutor) {
		validateArgument("id", pId);
		validateArgument("sequenceExecutor", pSequenceExecutor);
		executors.put(pId, pSequenceExecutor);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clear() {
		executors.clear();
	}

	private static void validateArgument(String pArgument, Object pValue) {
		if(pValue == null) {
			throw new InvalidExecutionDataException(String.format("provided (%s) is null", pArgument));
		}
		if(pValue.getClass() == String.class && ((String)pValue).trim().isEmpty()) {
			throw new InvalidExecutionDataException(String.format("provided (%s) is empty", pArgument));
		}
	}

	@Override
	public List<String> getExecutorIds() {
		// Copies the keys into a new list, so callers get a snapshot they can change without
		// touching the repository.
		List<String> ids = new ArrayList<>();
		for (Map.Entry<String, SequenceExecutor> executorEntry : executors.entrySet()) {
			ids.add(executorEntry.getKey());
		}
		return ids;
	}
	
}
