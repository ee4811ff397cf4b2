package com.quaterio.diagnostic.otx.runner.repositories;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Defines a filter for OTX sequence name and namespace. Whenever a sequence matches the filter it is considered a private sequence
 * 
 *
 */
public class SequenceFilter2 {
	/**
	 * Patterns are plain substrings, not regular expressions or wildcards.
	 */
	private HashSet<String> namespaces = new HashSet<>();
	private HashSet<String> names = new HashSet<>();
	private HashSet<String> parameterNames = new HashSet<>();
	
	/**
	 * Checks whether a pattern is valid or not
	 * @param pPattern The pattern to check
	 */
	private static void validatePattern(String pPattern) {
		// Only parameter name patterns go through this check. Namespace and name patterns accept
		// any non-null string.
		if(pPattern == null) {
			throw new IllegalArgumentException("The filter pattern cannot be null");
		}
		if(pPattern.trim().isEmpty()) {
			throw new IllegalArgumentException("The filter pattern cannot be empty");
		}
	}
	
	/**
	 * Adds pattern of the parameter name to be filtered out
	 * @param pPattern The pattern of the parameter name to filter out
	 */
	public void addParameterNamePattern(String pPattern) {
		validatePattern(pPattern);
		parameterNames.add(pPattern);
	}
	
	/**
	 * Removes the specified pattern for the parameter name
	 * @param pPattern The parameter name pattern to remove
	 */
	public void removeParameterNamePattern(String pPattern) {
		validatePattern(pPattern);
		parameterNames.remove(pPattern);
	}
	
	/**
	 * Adds pattern of the sequence namespace to be filtered out
	 * @param pPattern The pattern of the sequence namespace to filter out
	 */
	public void addNamespacePattern(String pPattern) {
		// A null pattern is ignored without error.
		if(pPattern != null) {
			namespaces.add(pPattern);
		}
	}
	
	/**
	 * Adds pattern of the sequence name to be filtered out
	 * @param pPattern The pattern of the sequence name to filter out
	 */
	public void addNamePattern(String pPattern) {
		if(pPattern != null) {
			names.add(pPattern);
		}
	}
	
	/**
	 * Removes the specified namespace pattern from the filter
	 * @param pPattern The pattern of the sequence namespace to remove
	 */
	public boolean removeNamespacePattern(String pPattern) {
		// Returns whether the pattern was present.
		return namespaces.remove(pPattern);
	}
	
	/**
	 * Removes the specified pattern of the sequence name
	 * @param pPattern The pattern of the sequence name to remove
	 */
	public boolean removeNamePattern(String pPattern) {
		return names.remove(pPattern);
	}
	
	/**
	 * Specifies whether the particular parameter name is filtered or not
	 * @param pParameterName The parameter name to check against the parameter name list of filter
	 * @return True if this is filtered, have to filter it out
	 */
	public boolean isParameterFiltered(String pParameterName) {
		// Filters by parameter name alone, in every sequence.
		return matchesAny(parameterNames, pParameterName);
	}

	/**
	 * Adds list of sequence name patterns to be filtered
	 * @param pNamespaces Collection of sequence name patterns to filter out
	 */
	public void addNamePatterns(Collection<String> pNamespaces){
		// A null collection is ignored. Elements are added as given, without validation.
		if(pNamespaces != null) {
			names.addAll(pNamespaces);
		}
	}
	
	public void addParameterNamePatterns(Collection<String> pParameterNames) {
		// A null collection fails here. Every entry is validated before any is added, so one blank
		// entry leaves the set unchanged.
		validateNotNull("parameterNames", pParameterNames);
		for(String param:pParameterNames) validatePattern(param);
		parameterNames.addAll(pParameterNames);
	}
	
	/**
	 * Adds a list of namespace patterns to be filtered
	 * @param pNamespaces The Collection of namespace patterns to filter
	 */
	public void addNamespacePatterns(Collection<String> pNamespaces) {
		if(pNamespaces != null) {
			namespaces.addAll(pNamespaces);
		}
	}
	
	public void clear() {
		namespaces.clear();
		names.clear();
		parameterNames.clear();
	}
	
	/**
	 * Specifies whether a sequence name and namespace are filtered or not
	 * @param pNamespace The sequence namespace to check against the namespace pattern list
	 * @param pName The sequence name to check against the name pattern list
	 * @return True if both the namespace and the name pattern lists match
	 */
	public boolean isSequenceFiltered(String pNamespace, String pName) {
		// Both lists must match. For example, namespace pattern "test" with no name patterns
		// filters nothing, because matchesAny on an empty set is false.
		return matchesAny(namespaces, pNamespace) && matchesAny(names, pName);
	}
	
    /**
     * True when the value contains any pattern, and false for an empty set. The value must not be
     * null.
     */
    private static boolean matchesAny(Set<String> pFilterSet, String pValue) {
        for (String filter : pFilterSet) {
            if (pValue.contains(filter)) {
                return true;
            }            
        }
        return false;
    }


	
	private static void validateNotNull(String pName, Object pValue) {
		if(pValue == null) {
			throw new IllegalArgumentException(String.format("The (%s) cannot be null", pName));
		}
	}
}
