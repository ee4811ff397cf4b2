/*
 * Keeps two separate int flag sets, primary and secondary, that callers overwrite or clear by type
 * and read back merged. Type 1 addresses the secondary set; every other type, including the 0 used
 * by setFlags and resetFlags, addresses the primary set.
 */
package com.example;

import android.view.View;
import android.view.ViewGroup;

public class ViewStateHolder {

	public int primaryFlags;
	public int secondaryFlags;

	public ViewStateHolder(ViewGroup viewGroup) {
	}

	public int getCombinedFlags() {
		// Example: primary 0b01 and secondary 0b10 combine to 0b11.
		return primaryFlags | secondaryFlags;
	}

	public void setFlags(View view, View target, int flags) {
		setFlag(view, target, flags, 0);
	}

	public void setFlag(View view, View target, int flags, int type) {
		// Assignment replaces the earlier flags of that set rather than merging with them.
		if (type == 1)
			secondaryFlags = flags;
		else
			primaryFlags = flags;
	}

	public void resetFlags(View view) {
		resetFlag(view, 0);
	}

	public void resetFlag(View view, int type) {
		if (type == 1)
			secondaryFlags = 0;
		else
			primaryFlags = 0;
	}
}
