/*
 * Sets item offsets for a RecyclerView from the margin dimension. The first item gets a full
 * margin on every side and a double margin below. The second item gets no top offset and half a
 * margin below. Every later item gets half a margin above and below, and all items get full side
 * margins.
 */
package com.example

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

class MarginItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Despite the name, this value is already in pixels. With a 16px margin, the first item
        // gets 16 at the left, top and right and 32 at the bottom.
        val marginInDp = context.resources.getDimensionPixelSize((R.dimen.margin))

        val itemPosition: Int = parent.getChildAdapterPosition(view)
        // Views that are being removed or not yet bound have no adapter position, so their offsets
        // stay as the base call left them.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }

        when (itemPosition) {
            0 -> {
                outRect.top = marginInDp
                outRect.left = marginInDp
                outRect.right = marginInDp
                outRect.bottom = marginInDp * 2
            }
            1 -> {
                outRect.bottom = marginInDp / 2
                outRect.top = 0
                outRect.left = marginInDp
                outRect.right = marginInDp
            }
            // This is checked only after positions 0 and 1, so in a two-item list the last item
            // takes the position 1 branch. With a null adapter this value is null, never matches,
            // and the else branch applies.
            parent.adapter?.itemCount?.minus(1) -> {
                outRect.top = marginInDp / 2
                outRect.bottom = marginInDp / 2
                outRect.left = marginInDp
                outRect.right = marginInDp
            }
            else -> {
                outRect.top = marginInDp / 2
                outRect.bottom = marginInDp / 2
                outRect.left = marginInDp
                outRect.right = marginInDp
            }
        }
    }
}
