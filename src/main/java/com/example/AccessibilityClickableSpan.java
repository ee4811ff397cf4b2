/*
 * A ClickableSpan that, on click, puts its spanId into a new Bundle under
 * ACCESSIBILITY_CLICKABLE_SPAN_ID and passes that Bundle with the stored actionId to the handler's
 * performAction.
 */
package com.example;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;

    public final AccessibilityActionHandler handler;

    public final int actionId;

    public AccessibilityClickableSpan(int spanId, AccessibilityActionHandler handler, int actionId) {
        this.spanId = spanId;
        this.handler = handler;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.handler.performAction(this.actionId, bundle);
    }
}
