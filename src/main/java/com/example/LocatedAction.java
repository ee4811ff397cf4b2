/*
 * Base for actions that report their position in the parsed XML, read from the context's Locator.
 * Subclasses supply begin and body, while end does nothing by default.
 */
package com.example;

import ch.qos.logback.core.joran.spi.ActionException;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;

public abstract class LocatedAction extends PatternLayoutBase {

    public int columnOf(ic0 interpretationContext) {
        Locator locator = interpretationContext.b0().k();
        // Returns -1 when the context has no locator, and lineOf does the same.
        return locator != null ? locator.getColumnNumber() : -1;
    }

    public String describeLocation(ic0 interpretationContext) {
        int line = lineOf(interpretationContext);
        int column = columnOf(interpretationContext);
        return "line: " + line + ", column: " + column;
    }

    public int lineOf(ic0 interpretationContext) {
        Locator locator = interpretationContext.b0().k();
        return locator != null ? locator.getLineNumber() : -1;
    }

    public abstract void body(ic0 interpretationContext, String bodyText);

    public abstract void begin(ic0 interpretationContext, String namespace,
            Attributes attributes) throws ActionException;

    public void end(ic0 interpretationContext, String namespace) {
    }

    @Override
    public String toString() {
        return getClass().getName();
    }
}
