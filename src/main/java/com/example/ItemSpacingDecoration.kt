/*
 * Gives rows a full margin at the list's outer edges and half a margin between neighbours, so two
 * adjacent rows are separated by one full margin in total.
 */
package com.example

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

class ItemSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With an odd margin, space / 2 rounds down, for example 15 gives 7 per side and a gap of
        // 14 between rows.
        val space = context.resources.getDimensionPixelSize(R.dimen.margin)
        // Compares the last index: with one item, or with no adapter giving 0, the only row gets
        // the full margin on all four sides.
        when (parent.adapter?.itemCount?.minus(1) ?: 0) {
            0 -> {
                outRect.top = space
                outRect.left = space
                outRect.right = space
                outRect.bottom = space
            }
            else -> {
                // For example, with 3 items row 0 gets full top and half bottom, row 1 gets half
                // on both, and row 2 gets half top and full bottom.
                when (val position = parent.getChildAdapterPosition(view)) {
                    // Views without an adapter position keep the zero offsets set by super.
                    RecyclerView.NO_POSITION -> return
                    0 -> {
                        outRect.top = space
                        outRect.left = space
                        outRect.right = space
                        outRect.bottom = space / 2
                    }
                    parent.adapter?.itemCount?.minus(1) ?: 0 -> {
                        outRect.bottom = space
                        outRect.top = space / 2
                        outRect.left = space
                        outRect.right = space
                    }
                    else -> {
                        outRect.top = space / 2
                        outRect.bottom = space / 2
                        outRect.left = space
                        outRect.right = space
                    }
                }
            }
        }
    }
}
