package com.zenbetor.vizard.presentation.view.component;

import android.content.Context;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.StringRes;

import com.zenbetor.vizard.presentation.release.R;

/**
 * The bar at the foot of a wizard screen: its action button (continue, finish, retry), an optional
 * secondary button and a busy indicator that stands in for the action while data is saved; a
 * screen that asks for a consent shows its check box below them.
 */
public class BottomSheetView extends LinearLayout {

    /** Clicks closer together than this count as one (a double tap does not go on twice). */
    private static final long CLICK_INTERVAL_MS = 1000;

    private final Button actionButton;
    private final Button secondaryButton;
    private final ProgressBar progress;
    private final CheckBox consentCheckBox;
    private long lastClick;

    public BottomSheetView(Context context) {
        this(context, null);
    }

    public BottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        actionButton = new Button(context);
        actionButton.setText(R.string.common_continue_button);
        secondaryButton = new Button(context);
        secondaryButton.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(actionButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(secondaryButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        consentCheckBox = new CheckBox(context);
        consentCheckBox.setVisibility(GONE);
        addView(consentCheckBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isActionButtonEnabled() {
        return actionButton.isEnabled();
    }

    public void setActionButtonEnabled(boolean enabled) {
        actionButton.setEnabled(enabled);
    }

    public CharSequence getActionButtonText() {
        return actionButton.getText();
    }

    public void setActionButtonText(CharSequence text) {
        actionButton.setText(text);
    }

    public void setActionButtonText(@StringRes int text) {
        actionButton.setText(text);
    }

    /** A 0 text hides the secondary button. */
    public void setSecondaryButtonText(@StringRes int text) {
        secondaryButton.setVisibility(text == 0 ? GONE : VISIBLE);
        if (text != 0) {
            secondaryButton.setText(text);
        }
    }

    /** The listener hears one click however fast the button is tapped again. */
    public void setOnActionButtonClickListener(OnClickListener listener) {
        actionButton.setOnClickListener(view -> {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClick >= CLICK_INTERVAL_MS) {
                lastClick = now;
                listener.onClick(view);
            }
        });
    }

    public void setOnSecondaryButtonClickListener(OnClickListener listener) {
        secondaryButton.setOnClickListener(listener);
    }

    /** The listener hears every click. */
    public void setOnActionButtonMultipleClickListener(OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    /** While busy the action button is replaced by the progress indicator. */
    public void setBusy(boolean busy) {
        progress.setVisibility(busy ? VISIBLE : GONE);
        actionButton.setVisibility(busy ? INVISIBLE : VISIBLE);
    }

    /**
     * Shows the consent check box: {@code mainText} followed by {@code highlightedText}, a link that
     * calls {@code onConsentLinkClickListener}; checking it calls {@code onConsentCheckedListener}.
     */
    public void setConsentText(String mainText, String highlightedText,
                               CompoundButton.OnCheckedChangeListener onConsentCheckedListener,
                               Runnable onConsentLinkClickListener) {
        SpannableString text = new SpannableString(mainText + " " + highlightedText);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onConsentLinkClickListener.run();
            }
        }, mainText.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        consentCheckBox.setText(text);
        consentCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        consentCheckBox.setOnCheckedChangeListener(onConsentCheckedListener);
        consentCheckBox.setVisibility(VISIBLE);
    }

    public void setCheckBoxChecked(boolean checked) {
        consentCheckBox.setChecked(checked);
    }
}
