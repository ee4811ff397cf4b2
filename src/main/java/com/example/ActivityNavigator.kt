package com.example

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/** Back navigation of a screen: the activity's previous screen, or the activity closes when there is none. */
object ActivityNavigator {
    fun navigateBack(activity: Activity) {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager
        if (fragments != null && fragments.backStackEntryCount > 0) fragments.popBackStack() else activity.finish()
    }
}
