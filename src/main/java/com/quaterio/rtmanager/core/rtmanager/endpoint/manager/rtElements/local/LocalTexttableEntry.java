/*
 * Presents one texttable element, held inside a McdTextElement, as an RtDbTexttableEntry. Each
 * limit and label getter unwraps the MCD element with getElement and delegates to LimitLogic, so
 * the meaning of limit types and value strings is decided there rather than here. getInterval
 * differs: it wraps the element's interval in IntervalData itself and tolerates MCD errors.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDException;
import asam.d.MCDParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdTextElement;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.LimitLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.Interval;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbTexttableEntry;

public class LocalTexttableEntry extends ObjectInfo implements RtDbTexttableEntry {

    private static final Logger logger = LoggerFactory.getLogger(LocalTexttableEntry.class);

    /**
     * Constructor.
     *
     * @param texttableParameter {@link MCDParameter} representing a texttable
     * @param texttableRow       a {@link McdTextElement} wrapping a texttable element
     */
    public LocalTexttableEntry(MCDParameter texttableParameter, McdTextElement texttableRow) {
        super(texttableParameter, texttableRow);
    }

    @Override
    public String getFormatedString(int step, int padWidth, boolean fullDetails) {

        return RtResponseFormatter.formatTextTableEntry(this, step, padWidth, fullDetails);
    }

    @Override
    public String toString() {
        return this.getFormatedString(0, 16, true);
    }

    @Override
    public String getIntervalString(int style) {
        // The style argument is passed through unchanged, and LimitLogic decides what it means.
        return LimitLogic.intervalStringOfElement(((McdTextElement) getDbObject()).getElement(), style);
    }

    @Override
    public RtDbTexttableEntry.RtLimitType getLowerLimitType() {
        // The lower and upper getters each come in three forms (type, string and object), all
        // derived from the same MCD element each time they are called.
        return LimitLogic.lowerLimitTypeOfElement(((McdTextElement) getDbObject()).getElement());
    }

    @Override
    public String getLowerLimitValueAsString() {
        return LimitLogic.lowerLimitStringOfElement(((McdTextElement) getDbObject()).getElement());
    }

    @Override
    public Object getLowerLimit() {
        return LimitLogic.lowerLimitObject(((McdTextElement) getDbObject()).getElement());
    }

    @Override
    public String getShortLabel() {
        // The short label comes from the element, not from the texttable parameter passed to the
        // constructor.
        return LimitLogic.shortLabelOfElement(((McdTextElement) getDbObject()).getElement());
    }

    @Override
    public Object getUpperLimit() {
        return LimitLogic.upperLimitOfElement(((McdTextElement) getDbObject()).getElement());
    }

    @Override
    public RtDbTexttableEntry.RtLimitType getUpperLimitType() {
        return LimitLogic.upperLimitTypeOfElement(((McdTextElement) getDbObject()).getElement());
    }

    @Override
    public String getUpperLimitValueAsString() {
        return LimitLogic.upperLimitStringOfElement(((McdTextElement) getDbObject()).getElement());
    }

    @Override
    public Interval getInterval() {
        Interval interval;
        try {
            // IntervalData is built from the MCD interval, and the MCDException that getInterval
            // may raise is handled below.
            interval = new IntervalData(((McdTextElement) getDbObject()).getElement().getInterval());
        } catch (MCDException e) {
            logger.warn(" Unable to retrieve the invterval from texttableElement {} ", e);
            // On failure an IntervalData wrapping null is returned instead of null, so callers
            // always receive an object; what that object reports is up to IntervalData.
            interval = new IntervalData(null);
        }
        return interval;
    }

}
