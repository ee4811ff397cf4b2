/*
 * Marks a monitor change that crossed a threshold: it reuses the parent's stored reference and
 * value, answers TRUE to isThreasholdExceededEvent and labels itself with the localized
 * "ThresholdEvent" text.
 */
package com.quaterio.otx.common.value.values.event;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.variable.Reference;

public class OtxThreasholdEvent extends OtxMonitorChangeEvent
{
	public OtxThreasholdEvent(Reference<?> reference, OtxValue otxValue)
	{
		super(reference, otxValue);
	}

	@Override
	public OtxBoolean isThreasholdExceededEvent()
	{
		return OtxBoolean.TRUE;
	}

	@Override
	public String toString()
	{
		return I18NEventx.getString("ThresholdEvent");
	}
}
