/*
 * Matches every VCI and allows every count, so any link that reaches this rule in the list is
 * offered as free.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.linkCache;

import com.quaterio.rtmanager.shared.core.data.VCIData;

public class FallbackRule implements LinkRule {

	@Override
	public boolean allowsCount(int count) {
		return true;
	}

	@Override
	public boolean matches(VCIData vci) {
		return true;
	}

	@Override
	public String toString() {
		return "default Fallback";
	}

}
