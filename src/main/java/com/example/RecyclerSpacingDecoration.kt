/*
 * Sets item margins in a RecyclerView from the margin dimension, based on each item's adapter
 * position and the adapter's item count.
 */
package com.example

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

class RecyclerSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val spacing = context.resources.getDimensionPixelSize(R.dimen.margin)
        // -1 is RecyclerView.NO_POSITION, so a view without a position keeps the offsets the base
        // class left.
        when (val index = parent.getChildAdapterPosition(view)) {
            // A sole item gets no margin at all, while the first of several items gets the full
            // spacing on every side.
            0 -> when (parent.adapter?.itemCount) {
                1 -> {
                    outRect.top = 0
                    outRect.left = 0
                    outRect.right = 0
                    outRect.bottom = 0
                }
                else -> {
                    outRect.top = spacing
                    outRect.left = spacing
                    outRect.right = spacing
                    outRect.bottom = spacing
                }
            }
            -1 -> return
            // Example with a spacing of 16 px: the second item gets top 0, bottom 2 and sides 16.
            // With two items, the second item ends here rather than in the last-item branch.
            1 -> {
                outRect.bottom = spacing / 8
                outRect.top = 0
                outRect.left = spacing
                outRect.right = spacing
            }
            else -> when (index) {
                // The last item; with a null adapter the comparison is against 0, which can never
                // match at this point. With a spacing of 16 px this gives top 2, bottom 4 and
                // sides 16; integer division turns a spacing of 10 into 1 and 2.
                parent.adapter?.run { itemCount - 1 } ?: 0 -> {
                    outRect.bottom = spacing / 4
                    outRect.top = spacing / 8
                    outRect.left = spacing
                    outRect.right = spacing
                }
                else -> {
                    // Middle items get an eighth of the spacing above and below.
                    outRect.bottom = spacing / 8
                    outRect.top = spacing / 8
                    outRect.left = spacing
                    outRect.right = spacing
                }
            }
        }
    }
}
