/*
 * Sets spacing around rows of a network selection list, choosing insets from each row's view type,
 * which the adapter reports as a layout resource id; all insets are multiples of the dimen margin.
 */
package com.example

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

class NetworkSelectionItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Read on every call; with a margin of 16 px, manual input and alert rows get 32 px sides.
        val margin : Int = context.resources.getDimensionPixelSize(R.dimen.margin)

        val positionForAdapter: Int = parent.getChildAdapterPosition(view)
        // NO_POSITION occurs for views not bound to an adapter position, such as during removal;
        // their offsets stay as the superclass set them.
        if (positionForAdapter == RecyclerView.NO_POSITION) {
            return
        }

        val itemViewType: Int? = parent.getAdapter()?.getItemViewType(positionForAdapter)
        // No adapter attached leaves the offsets unchanged too.
        if (itemViewType == null) {
            return
        }

        // A view type not listed here also keeps the superclass offsets.
        when (itemViewType) {
            R.layout.item_device_network_selection_header -> {
                outRect.top = margin
                outRect.left = margin
                outRect.right = margin
                outRect.bottom = margin
            }
            R.layout.item_device_network_selection_network -> {
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
                outRect.bottom = 0
            }
            // Only a bottom margin separates the no-network row from what follows.
            R.layout.item_device_network_selection_no_network -> {
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
                outRect.bottom = margin
            }
            R.layout.item_device_network_selection_manual_input -> {
                outRect.top = margin
                outRect.left = margin * 2
                // Right mirrors left, so the row is inset symmetrically.
                outRect.right = outRect.left
                outRect.bottom = margin
            }
            R.layout.item_device_network_selection_section -> {
                // A doubled top margin sets sections apart from the preceding group.
                outRect.top = margin * 2
                outRect.left = margin
                outRect.right = margin
                outRect.bottom = margin
            }
            R.layout.item_device_network_selection_progress -> {
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
                outRect.bottom = 0
            }
            R.layout.item_device_network_selection_alert -> {
                outRect.top = margin
                outRect.left = margin * 2
                outRect.right = outRect.left
                outRect.bottom = margin
            }
        }
    }
}
