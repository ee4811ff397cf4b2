/*
 * Converts a seed string to a key string; BuildDataModelBuilder accepts one as the authentication
 * provider.
 */
package com.quaterio.diagnostic.otx.runner;

public interface SeedKeyProvider
{
	String seedToKey(String seed);
}
