/*
 * Adapts an MCDInterval to the shared Interval view by turning each limit and limit type that
 * LimitLogic resolves into a string, with an empty string wherever LimitLogic yields null.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDInterval;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.LimitLogic;
import com.quaterio.rtmanager.shared.core.data.elements.Interval;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbTexttableEntry;

public class IntervalData implements Interval {
	
	/**
	 * The wrapped interval; each getter reads it again through LimitLogic on every call, so
	 * nothing is cached here.
	 */
	private MCDInterval m_interval;


	public IntervalData(final MCDInterval interval) {
		this.m_interval = interval;
	}
	
	@Override
	public String getLowerLimit() {
		
		// An interval without a lower limit gives null here, which is returned as an empty string
		// rather than the text "null".
		final Object limit = LimitLogic.lowerLimitObjectOfInterval(m_interval);
		
		return limit != null ? limit.toString() : "";
	}


	@Override
	public String getLowerLimitType() {
		
		final RtDbTexttableEntry.RtLimitType ll = LimitLogic.lowerLimitTypeOfInterval(m_interval);
		
		return ll != null ? ll.getStringRepresentation() : "";
	}


	@Override
	public String getUpperLimit() {
		
		final Object limit = LimitLogic.upperLimitObjectOfInterval(m_interval);
		
		return limit != null ? limit.toString() : "";
	}


	@Override
	public String getUpperLimitType() {
		
		final RtDbTexttableEntry.RtLimitType ul = LimitLogic.upperLimitTypeOfInterval(m_interval);
		
		return ul != null ? ul.getStringRepresentation() : "";
	}
	
	/** {@inheritDoc} */
	@Override
	public String toString() {
		return LimitLogic.intervalString(m_interval, 10);
		
	}

}
