/*
 * Builds a vertical block of two text views: a large-styled title and a subtitle under it. The
 * subtitle is hidden whenever its text is null or empty, and its visibility is updated on each
 * set, so the block then takes only the title's height. Resource-id setters resolve their text
 * through the context and reuse the text setters.
 */
package com.zenbetor.vizard.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * The head of a wizard screen or list section: a title and, below it, a subtitle that explains
 * the entries. An empty subtitle takes no room.
 */
public class InfoView extends LinearLayout {

    private final TextView titleView;
    private final TextView subTitleView;

    public InfoView(Context context) {
        this(context, null);
    }

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextAppearance(android.R.style.TextAppearance_Large);
        subTitleView = new TextView(context);
        // Starts hidden because there is no text yet.
        subTitleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(subTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        // getText keeps any styling in the resource, which getString would drop.
        setTitle(getContext().getText(title));
    }

    public CharSequence getSubTitle() {
        return subTitleView.getText();
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
        // Both null and "" hide the view, and any other text shows it again.
        subTitleView.setVisibility(subTitle == null || subTitle.length() == 0 ? GONE : VISIBLE);
    }

    public void setSubTitle(@StringRes int subTitle) {
        setSubTitle(getContext().getText(subTitle));
    }

    /** Clears the subtitle, leaving the title alone. */
    public void reset() {
        // Goes through setSubTitle, so the subtitle is both emptied and hidden.
        setSubTitle((CharSequence) null);
    }
}
