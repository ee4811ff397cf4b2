/*
 * Dialog fragment backed by a SheetDialog whose dismiss first slides the sheet out and only then
 * closes it. dismiss calls tryDismissWithAnimation, which goes ahead only when the sheet is
 * hideable and the dialog allows animated dismissal; dismissWithAnimation then either closes right
 * away or sets the sheet to hidden and waits for BottomSheetStateCallback. allowStateLoss is
 * written before hiding and read when the hidden state arrives, to choose the dismiss variant.
 */
package com.example;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DismissibleBottomSheetFragment extends BaseDialogFragment {
    /**
     * Set by dismissWithAnimation and read later by dismissAfterAnimation, after the sheet has
     * finished hiding.
     */
    public boolean allowStateLoss;

    public class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
        public BottomSheetStateCallback() {
        }

        @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
        public void onSlide(View view, float f) {
        }

        @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
        public void onStateChanged(View view, int i) {
            // 5 is the hidden state
            if (i == 5) {
                DismissibleBottomSheetFragment.onSheetHidden(DismissibleBottomSheetFragment.this);
            }
        }
    }

    public static void onSheetHidden(DismissibleBottomSheetFragment fragment) {
        fragment.dismissAfterAnimation();
    }

    public final void dismissAfterAnimation() {
        if (this.allowStateLoss) {
            // Calls the base methods directly; calling this class's dismiss() would enter
            // tryDismissWithAnimation again.
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    public final void dismissWithAnimation(BottomSheetBehavior<?> bottomSheetBehavior, boolean z) {
        this.allowStateLoss = z;
        // Already hidden: dismiss right away, otherwise hide first and dismiss once hidden
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            dismissAfterAnimation();
            return;
        }
        if (getDialog() instanceof SheetDialog) {
            ((SheetDialog) getDialog()).removeDefaultCallback();
        }
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetStateCallback());
        // When the sheet reaches the hidden state, the callback added above fires and calls
        // dismissAfterAnimation.
        bottomSheetBehavior.setState(5);
    }

    public final boolean tryDismissWithAnimation(boolean z) {
        Dialog dialog = getDialog();
        if (!(dialog instanceof SheetDialog)) {
            return false;
        }
        SheetDialog sheetDialog = (SheetDialog) dialog;
        BottomSheetBehavior<FrameLayout> behavior = sheetDialog.getBehavior();
        // Returning false makes the caller fall back to a plain dismiss without animation.
        if (!behavior.isHideable() || !sheetDialog.getDismissWithAnimation()) {
            return false;
        }
        dismissWithAnimation(behavior, z);
        return true;
    }

    @Override // com.example.BaseDialogFragment
    public void dismiss() {
        // Passes false, so the animated path ends with a normal dismiss rather than
        // dismissAllowingStateLoss.
        if (tryDismissWithAnimation(false)) {
            return;
        }
        super.dismiss();
    }

    @Override // com.example.BaseDialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        return new SheetDialog(getContext(), getTheme());
    }
}
