/*
 * Spaces RecyclerView rows using the margin dimension. The first row gets the full margin on every
 * side, and the second gets no top gap. The last row gets a larger bottom gap, and other rows get
 * small vertical gaps. Every row gets the full margin on the left and right.
 */
package com.example

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

class MarginItemDecoration2(val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val margin = context.resources.getDimensionPixelSize(R.dimen.margin)
        val position = parent.getChildAdapterPosition(view)

        // -1 is RecyclerView.NO_POSITION, e.g. for a view being removed, so the rect keeps the
        // empty offsets the superclass set.
        if (position == -1)
            return

        // Branches are tried top-down, so with two items, position 1 takes the second-row branch
        // and never the last-item branch.
        when (position) {
            0 -> {
                outRect.top = margin
                outRect.left = margin
                outRect.right = margin
                outRect.bottom = margin
            }

            1 -> {
                outRect.top = 0
                outRect.bottom = margin / 8
                outRect.left = margin
                outRect.right = margin
            }

            // last item
            parent.adapter?.itemCount?.minus(1) ?: 0 -> {
                // With a 16px margin the last row gets 2px above and 4px below; integer division
                // means a margin under 8px gives 0 top.
                outRect.top = margin / 8
                outRect.bottom = margin / 4
                outRect.left = margin
                outRect.right = margin
            }

            else -> {
                outRect.top = margin / 8
                outRect.bottom = margin / 8
                outRect.left = margin
                outRect.right = margin
            }
        }
    }
}
