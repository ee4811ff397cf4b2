package com.zenbetor.vizard.presentation.view.component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that survives a layout pass over an adapter that changed under it (the history
 * list loses rows while a swipe is animated): with its [SafeLayoutManager] that pass lays out no
 * more rows and RecyclerView still ends it; the adapter's change notification brings the next one.
 */
class SafeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Catches inside RecyclerView's pass, so RecyclerView leaves its layout state as after any pass. */
    class SafeLayoutManager(context: Context?) : LinearLayoutManager(context) {
        override fun onLayoutChildren(recycler: Recycler?, state: State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                // the adapter changed during the pass
            }
        }
    }
}
