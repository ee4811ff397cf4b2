package com.zenbetor.vizard.presentation.view.component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that survives a layout pass over an adapter that changed under it (the history
 * list loses rows while a swipe is animated): that pass is dropped; the adapter's change
 * notification brings the next one.
 */
class SafeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (e: IndexOutOfBoundsException) {
            // the adapter changed during the pass
        }
    }
}
