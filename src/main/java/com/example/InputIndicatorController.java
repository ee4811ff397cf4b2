/*
 * Manages the caption row under a TextInputLayout, which holds an error text and a helper text.
 * Each of these gets its own TextView when enabled, and that view is removed again when disabled.
 * currentState is the caption actually shown and pendingState the one last requested. The text
 * setters and hide methods choose pendingState and call animateStateChange, which either fades and
 * slides the views with an AnimatorSet or switches them at once, and then updates the layout. Both
 * caption views share a FrameLayout inside a horizontal LinearLayout that is created on first use.
 * Every change first cancels any running animation.
 */
package com.example;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public final class InputIndicatorController {

    // Caption states: nothing shown, error shown, helper text shown
    private static final int STATE_NONE = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_HELPER = 2;

    private static final long FADE_DURATION_MS = 167L;
    /**
     * The slide lasts 50 ms longer than the fade, so the new caption is still settling after it is
     * fully opaque.
     */
    private static final long TRANSLATE_DURATION_MS = 217L;

    public final Context context;
    public final TextInputLayout inputLayout;

    public LinearLayout container;
    /**
     * Number of indicator views currently added; when removal brings it to 0 the container is
     * hidden.
     */
    public int childCount;

    /**
     * The running AnimatorSet, or null once it ends; kept so a later change can cancel it.
     */
    public Animator animator;
    /**
     * Pixel distance the entering caption starts above its final position.
     */
    public final float translationOffset;

    public FrameLayout frameContainer;

    public int currentState;
    /**
     * Differs from currentState while an animation runs; currentState catches up in the end
     * listener or in updateViewState.
     */
    public int pendingState;

    public CharSequence errorText;
    public boolean errorEnabled;
    public TextView errorView;
    public int errorTextAppearance;
    public ColorStateList errorTextColor;
    public CharSequence errorContentDescription;

    public CharSequence helperText;
    public boolean helperTextEnabled;
    public TextView helperView;
    public int helperTextAppearance;
    public ColorStateList helperTextColor;

    public Typeface typeface;

    public InputIndicatorController(TextInputLayout inputLayout) {
        this.context = inputLayout.getContext();
        this.inputLayout = inputLayout;
        this.translationOffset =
                context
                        .getResources()
                        .getDimensionPixelSize(Dimens.captionTranslationY);
    }

    private void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    private void setAnimator(Animator animator) {
        this.animator = animator;
    }

    /**
     * Switches captions without animation. It shows the new view at full alpha, hides the old one
     * with INVISIBLE so the row keeps its height, and clears the error text when leaving the error
     * state. Only then does it commit currentState.
     */
    public final void updateViewState(int previousState, int state) {
        if (previousState == state) {
            return;
        }

        if (state != STATE_NONE) {
            TextView targetView = getTextView(state);

            if (targetView != null) {
                targetView.setVisibility(View.VISIBLE);
                targetView.setAlpha(1f);
            }
        }

        if (previousState != STATE_NONE) {
            TextView oldView = getTextView(previousState);
            if (oldView != null) {
                oldView.setVisibility(View.INVISIBLE);
                if (previousState == STATE_ERROR) {
                    oldView.setText(null);
                }
            }
        }

        this.currentState = state;
    }

    public void setErrorContentDescription(CharSequence errorContentDescription) {
        this.errorContentDescription = errorContentDescription;
        if (errorView != null) {
            errorView.setContentDescription(errorContentDescription);
        }
    }

    /**
     * Enabling creates the error view and reapplies the stored appearance, color and description,
     * so values set while disabled take effect. The view starts INVISIBLE until a state change
     * shows it.
     */
    public void setErrorEnabled(boolean enabled) {
        if (errorEnabled == enabled) {
            return;
        }
        cancelCaptionAnimation();

        if (enabled) {
            errorView = new CompatTextView(context);
            errorView.setId(ViewIds.errorText);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                errorView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }

            if (typeface != null) {
                errorView.setTypeface(typeface);
            }

            setErrorTextAppearance(errorTextAppearance);
            setErrorTextColor(errorTextColor);
            setErrorContentDescription(errorContentDescription);

            errorView.setVisibility(View.INVISIBLE);
            ViewSupport.setAccessibilityLiveRegion(errorView, 1);

            addIndicator(errorView, 0);
        } else {
            // hideError must run while errorView is still set, so the fade-out can target it; only
            // then is the view removed from slot 0 and dropped.
            hideError();
            removeIndicator(errorView, 0);
            errorView = null;

            inputLayout.r0();
            inputLayout.E0();
        }
        // The flag changes last, so hideError above still sees the error enabled and builds its
        // fade-out animator.
        this.errorEnabled = enabled;
    }

    /**
     * Stored so a view created later by setErrorEnabled gets the same appearance; e0 applies it to
     * an existing view.
     */
    public void setErrorTextAppearance(int resId) {
        errorTextAppearance = resId;
        if (errorView != null) {
            inputLayout.e0(errorView, resId);
        }
    }

    public void setErrorTextColor(ColorStateList errorTextColor) {
        this.errorTextColor = errorTextColor;
        // A null color leaves the view's current color, which comes from its text appearance.
        if (errorView != null && errorTextColor != null) {
            errorView.setTextColor(errorTextColor);
        }
    }

    public void setHelperTextAppearance(int resId) {
        helperTextAppearance = resId;
        if (helperView != null) {
            TextViewSupport.setTextAppearance(helperView, resId);
        }
    }

    /**
     * Mirrors setErrorEnabled for the helper view, which uses slot 1. Disabling runs
     * hideHelperText before removing the view, for the same reason.
     */
    public void setHelperTextEnabled(boolean enabled) {
        if (helperTextEnabled == enabled) {
            return;
        }
        cancelCaptionAnimation();

        if (enabled) {
            helperView = new CompatTextView(context);
            helperView.setId(ViewIds.helperText);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                helperView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
            if (typeface != null) {
                helperView.setTypeface(typeface);
            }
            helperView.setVisibility(View.INVISIBLE);
            ViewSupport.setAccessibilityLiveRegion(helperView, 1);
            setHelperTextAppearance(helperTextAppearance);
            setHelperTextColor(helperTextColor);

            addIndicator(helperView, 1);
        } else {
            hideHelperText();
            removeIndicator(helperView, 1);
            helperView = null;

            inputLayout.r0();
            inputLayout.E0();
        }
        this.helperTextEnabled = enabled;
    }

    public void setHelperTextColor(ColorStateList helperTextColor) {
        this.helperTextColor = helperTextColor;
        if (helperView != null && helperTextColor != null) {
            helperView.setTextColor(helperTextColor);
        }
    }

    public final void applyTypeface(TextView textView, Typeface typeface) {
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Compared by reference; the new typeface goes to whichever caption views exist.
     */
    public void setTypeface(Typeface typeface) {
        if (typeface != this.typeface) {
            this.typeface = typeface;
            applyTypeface(errorView, typeface);
            applyTypeface(helperView, typeface);
        }
    }

    /**
     * Only hides; addIndicator makes the container visible again.
     */
    public final void hideEmptyContainer(ViewGroup container, int childCount) {
        if (childCount == 0) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Animates only when the layout is laid out and enabled and something changes: the state
     * differs, no view exists, or the text differs. Example: error shown with text "x", then
     * setErrorText("x") gives equal states and texts, so false.
     */
    public final boolean shouldAnimateChange(TextView textView, CharSequence newText) {
        return ViewSupport.isLaidOut(inputLayout)
                && inputLayout.isEnabled()
                && (pendingState != currentState
                || textView == null
                || !TextUtils.equals(textView.getText(), newText));
    }

    /**
     * errorView must exist, meaning the error is enabled. Because the text is applied before the
     * check, the animate decision rests on the state change. If the error is already shown,
     * pendingState is left as it is.
     */
    public void setErrorText(CharSequence errorText) {
        cancelCaptionAnimation();
        this.errorText = errorText;
        errorView.setText(errorText);
        if (currentState != STATE_ERROR) {
            pendingState = STATE_ERROR;
        }

        animateStateChange(currentState, pendingState, shouldAnimateChange(errorView, errorText));
    }

    /**
     * Same flow as setErrorText, for the helper view, which must exist.
     */
    public void setHelperText(final CharSequence helperText) {
        cancelCaptionAnimation();
        this.helperText = helperText;
        helperView.setText(helperText);
        if (currentState != STATE_HELPER) {
            pendingState = STATE_HELPER;
        }

        animateStateChange(currentState, pendingState, shouldAnimateChange(helperView, helperText));
    }

    /**
     * Equal states do nothing. When animating, the views move in the set's callbacks, and
     * currentState changes only when the set ends. Otherwise updateViewState commits it at once.
     * In both cases the layout is then refreshed through r0, u0 and E0.
     */
    public final void animateStateChange(
            final int previousState, final int state, boolean animate) {
        if (previousState == state) {
            return;
        }

        if (animate) {
            AnimatorSet set = new AnimatorSet();
            // Stored before starting so cancelCaptionAnimation can stop this set.
            this.animator = set;
            List<Animator> animators = new ArrayList<>();

            addCaptionAnimators(
                    animators, helperTextEnabled, helperView, STATE_HELPER, previousState, state);
            addCaptionAnimators(
                    animators, errorEnabled, errorView, STATE_ERROR, previousState, state);
            AnimatorSets.playTogether(set, animators);

            final TextView oldView = getTextView(previousState);
            final TextView newView = getTextView(state);

            set.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Commits the target state and clears the animator reference so the
                            // next change sees no running animation.
                            setCurrentState(state);
                            setAnimator(null);

                            if (oldView != null) {
                                oldView.setVisibility(View.INVISIBLE);

                                // Reads the current errorView field at end time rather than the
                                // captured view.
                                if (previousState == STATE_ERROR && errorView != null) {
                                    errorView.setText(null);
                                }
                            }

                            if (newView != null) {
                                // Resets what the slide and fade changed, so a cancelled set still
                                // leaves the new caption in place and opaque.
                                newView.setTranslationY(0f);
                                newView.setAlpha(1f);
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                            // The new view must become visible before its fade-in starts; it was
                            // left INVISIBLE.
                            if (newView != null) {
                                newView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
            set.start();
        } else {
            updateViewState(previousState, state);
        }

        inputLayout.r0();
        inputLayout.u0(animate);
        inputLayout.E0();
    }

    /**
     * The first call builds the horizontal container at full width and a FrameLayout with width 0
     * and weight 1 that fills the remaining row. Slots 0 and 1 both go into that frame, so error
     * and helper overlap and are shown alternately. Any other slot is appended to the container at
     * its wrapped size.
     */
    public void addIndicator(TextView indicatorView, int index) {
        // Both are created together, so this holds only until the first indicator is added.
        if (container == null && frameContainer == null) {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);

            inputLayout.addView(
                    container,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            frameContainer = new FrameLayout(context);

            LinearLayout.LayoutParams frameParam = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f);

            container.addView(frameContainer, frameParam);

            // Padding follows the edit text, so it can only be set once an edit text is attached.
            if (inputLayout.getEditText() != null) {
                updateIndicatorMargins();
            }
        }

        if(isFrameIndicatorState(index)) {
            frameContainer.setVisibility(View.VISIBLE);
            frameContainer.addView(indicatorView);
        }
        else {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            container.addView(indicatorView, param);
        }

        container.setVisibility(View.VISIBLE);
        childCount++;
    }

    /**
     * When useLargeCaptionPadding returns true, start and end padding come from
     * captionHorizontalPadding and top padding from captionTopPaddingScaled. Otherwise start and
     * end copy the edit text's own padding, and top uses captionTopPadding. The four values passed
     * are start, top, end and 0.
     */
    public void updateIndicatorMargins() {
        if (isIndicatorAdded()) {
            EditText editText = inputLayout.getEditText();
            boolean isRtl = ResourceUtils.useLargeCaptionPadding(context);
            int startPadding = resolvePadding(isRtl, Dimens.captionHorizontalPadding, ViewSupport.getPaddingStart(editText));
            int endPadding =
                    resolvePadding(
                            isRtl,
                            Dimens.captionTopPaddingScaled,
                            context
                                    .getResources()
                                    .getDimensionPixelSize(Dimens.captionTopPadding));
            int endEditPadding = resolvePadding(isRtl, Dimens.captionHorizontalPadding, ViewSupport.getPaddingEnd(editText));
            ViewSupport.setPaddingRelative(
                    container,
                    startPadding,
                    endPadding,
                    endEditPadding,
                    0);
        }
    }

    /**
     * Returns the pixel size of the given dimension resource when the flag is true, else the given
     * pixel value. Example: flag false with an edit text start padding of 24 returns 24.
     */
    public final int resolvePadding(boolean isRtl, int isRtlCase, int notRtlCase) {
        return isRtl ? context.getResources().getDimensionPixelSize(isRtlCase) : notRtlCase;
    }

    public final boolean isIndicatorAdded() {
        return container != null && inputLayout.getEditText() != null;
    }

    /**
     * Animator.cancel also invokes onAnimationEnd, so the end listener commits the animated target
     * state and clears animator before the caller changes anything.
     */
    public void cancelCaptionAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Only an enabled, existing caption that is entering or leaving gets animators. Entering adds
     * a fade to 1 plus the slide; leaving adds a fade to 0. Example: helper to error fades helper
     * out, and fades error in while sliding it from minus the offset to 0.
     */
    public final void addCaptionAnimators(
            List<Animator> animators,
            boolean captionEnabled,
            TextView captionView,
            int captionState,
            int previousState,
            int state) {
        if ((!captionEnabled) || (captionView == null)
                || captionState != state && captionState != previousState) {
            return;
        }
        animators.add(createAlphaAnimator(captionView, state == captionState));
        if (state == captionState) {
            animators.add(createTranslationAnimator(captionView));
        }
    }

    public final ObjectAnimator createAlphaAnimator(TextView textView, boolean show) {
        final float endValue = show ? 1f : 0f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, View.ALPHA, endValue);
        animator.setDuration(FADE_DURATION_MS);
        animator.setInterpolator(Interpolators.fade);
        return animator;
    }

    public final ObjectAnimator createTranslationAnimator(TextView textView) {
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, -translationOffset, 0f);
        animator.setDuration(TRANSLATE_DURATION_MS);
        animator.setInterpolator(Interpolators.slide);
        return animator;
    }

    /**
     * Checks pendingState, so it is true while an animation toward the error is still running,
     * provided error text is non-empty.
     */
    public boolean isErrorDisplayed() {
        return shouldDisplayCaption(pendingState);
    }

    public final TextView getTextView(int state) {
        switch (state) {
            case STATE_ERROR:
                return errorView;
            case STATE_HELPER:
                return helperView;
            default:
                return null;
        }
    }

    public CharSequence getErrorContentDescription() {
        return errorContentDescription;
    }

    public CharSequence getErrorText() {
        return errorText;
    }

    public int getErrorTextCurrentColor() {
        // Returns -1 when the error is disabled and there is no view.
        return errorView != null ? errorView.getCurrentTextColor() : -1;
    }

    public ColorStateList getErrorTextColors() {
        return errorView != null ? errorView.getTextColors() : null;
    }

    public CharSequence getHelperText() {
        return helperText;
    }

    public int getHelperTextCurrentColor() {
        return helperView != null ? helperView.getCurrentTextColor() : -1;
    }

    /**
     * If the error is shown, pendingState falls back to the helper when it is enabled with text,
     * and to none otherwise. The error view's text is cleared later, when the old view is hidden.
     */
    public void hideError() {
        errorText = null;
        cancelCaptionAnimation();
        if (currentState == STATE_ERROR) {
            pendingState = (helperTextEnabled && !TextUtils.isEmpty(helperText)) ? STATE_HELPER : STATE_NONE;
        }
        animateStateChange(
                currentState,
                pendingState,
                shouldAnimateChange(errorView, null));
    }

    /**
     * Unlike hideError, keeps the stored helper text, so re-showing the helper can reuse it.
     */
    public void hideHelperText() {
        cancelCaptionAnimation();
        if (currentState == STATE_HELPER) {
            pendingState = STATE_NONE;
        }
        animateStateChange(
                currentState,
                pendingState,
                shouldAnimateChange(helperView, null));
    }

    public final boolean shouldDisplayCaption(int state) {
        return state == STATE_ERROR && errorView != null && !TextUtils.isEmpty(errorText);
    }


    public boolean isErrorEnabled() {
        return errorEnabled;
    }

    public boolean isHelperTextEnabled() {
        return helperTextEnabled;
    }

    /**
     * Slots 0 and 1 come out of the frame, others out of the container. The frame itself stays in
     * place, and the container hides once the count reaches 0.
     */
    public void removeIndicator(TextView textView, int index) {
        if (container == null) {
            return;
        }
        if(isFrameIndicatorState(index) && frameContainer != null) {
            frameContainer.removeView(textView);
        }
        else {
            container.removeView(textView);
        }

        childCount--;
        hideEmptyContainer(container, childCount);
    }

    /**
     * Slot 0 holds the error view and slot 1 the helper view, as passed by the enable methods.
     */
    public boolean isFrameIndicatorState(int index) {
        return index == 0 || index == 1;
    }


}
