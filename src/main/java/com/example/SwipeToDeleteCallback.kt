package com.example

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe of a list row in [swipeDirs]: hands the row and its position to [swiped]; rows are not
 * moved by dragging.
 */
class SwipeToDeleteCallback(
    dragDirs: Int,
    swipeDirs: Int,
    context: Context?,
    private val swiped: (RecyclerView.ViewHolder, Int) -> Unit
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) =
        swiped(viewHolder, viewHolder.bindingAdapterPosition)
}
