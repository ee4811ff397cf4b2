/*
 * Tells a ScrollHelper whether a ListView can scroll further in a direction and scrolls it
 * vertically. canScroll compares the item count, the visible child range and the edge children's
 * positions; scrolling goes through ListScroll, and overscroll is never allowed.
 */
package com.example;

import android.widget.ListView;

public class ListViewScrollHelper extends ScrollHelper {

	public final ListView listView;

	public ListViewScrollHelper(ListView listView) {
		super(listView);
		this.listView = listView;
	}

	@Override
	public boolean canScroll(int direction) {
		int count = listView.getCount();
		// An empty list can't scroll either way.
		if (count == 0)
			return false;
		int childCount = listView.getChildCount();
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		if (direction > 0) {
			// Example: 10 items, first visible 6 and 4 children give lastPosition 10, so once the
			// last child's bottom is within the height the end is reached.
			int lastPosition = firstVisiblePosition + childCount;
			if (lastPosition >= count && listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight())
				return false;
		} else {
			// Direction 0 reaches this branch and returns false.
			if (direction >= 0)
				return false;
			if (firstVisiblePosition <= 0 && listView.getChildAt(0).getTop() >= 0)
				return false;
		}
		return true;
	}

	@Override
	public void scrollListBy(int deltaX, int deltaY) {
		// Only deltaY is passed on, so horizontal requests have no effect.
		ListScroll.scrollListBy(listView, deltaY);
	}

	@Override
	public boolean canOverScroll(int direction) { return false; }
}
