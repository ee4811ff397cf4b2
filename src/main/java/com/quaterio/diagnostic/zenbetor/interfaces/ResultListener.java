/*
 * Receives each Result pushed out, as ResultStream.streamResult does.
 */
package com.quaterio.diagnostic.zenbetor.interfaces;

import com.quaterio.diagnostic.zenbetor.model.Result;

public interface ResultListener {
	void newResult(Result result);
}
