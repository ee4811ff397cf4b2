/*
 * Callback that receives each new result as one string.
 */
package com.quaterio.diagnostic.otx.runner;

public interface OtxResultListener
{
	void onNewResult(String data);
}
