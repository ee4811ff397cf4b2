/*
 * Shows Material snackbars with an optional theme-tinted leading icon. showSnackbar builds the
 * snackbar and, when its layout params are CoordinatorLayout ones, pins it above an anchor view.
 * It then calls setIcon, which loads the icon through tintedDrawable and colors it with
 * tintDrawable using the colorOnPrimarySurface theme attribute.
 */
@file:JvmName("SnackbarUtils")

package com.example

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.zenbetor.vizard.presentation.release.R

/**
 * Returns null when the drawable cannot be loaded. Otherwise it tints the loaded drawable itself
 * and returns that same object.
 */
fun tintedDrawable(context: Context, @DrawableRes iconResourceId: Int, @AttrRes tintAttr: Int): Drawable? {
    return ContextCompat.getDrawable(context, iconResourceId)?.also {
        it.tintDrawable(context, tintAttr)
    }
}

fun Snackbar.setIcon(@DrawableRes iconId: Int): Snackbar {
    val tintedDrawable = tintedDrawable(context, iconId, R.attr.colorOnPrimarySurface)
    // If the snackbar view has no TextView with this id, the icon is skipped silently, and the
    // snackbar is still returned for chaining.
    view.findViewById<TextView>(R.id.snackbar_text)?.apply {
        setCompoundDrawablesWithIntrinsicBounds(tintedDrawable, null, null, null)
        compoundDrawablePadding = view.resources.getDimensionPixelOffset(R.dimen.padding)
    }
    return this
}

fun showSnackbar(parentView: View, @IdRes anchorViewId: Int, @StringRes text: Int, @DrawableRes icon: Int?, duration: Int = Snackbar.LENGTH_SHORT) {
    val snackbar = Snackbar.make(parentView, text, duration)

    with(snackbar.view) {
        val layoutParams = layoutParams
        // Anchoring happens only under CoordinatorLayout params; with any other parent layout the
        // snackbar keeps its default placement.
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            layoutParams.anchorId = anchorViewId
            layoutParams.anchorGravity = Gravity.TOP
            layoutParams.gravity = Gravity.TOP
            // The negative translation lifts the snackbar by the margin dimension, leaving a gap
            // above the anchor view.
            translationY = -1 * snackbar.context.resources.getDimension(R.dimen.margin)
        }
    }

    if (icon != null) {
        snackbar.setIcon(icon)
    }
    snackbar.show()
}

fun Drawable.tintDrawable(context: Context, @AttrRes tintAttr: Int): Drawable {
    // The theme attribute is first resolved to a color resource id and then to the color value
    // applied as the tint.
    setTint(ContextCompat.getColor(context, ThemeUtils.resolveThemeAttrResourceId(context, tintAttr)))
    return this
}
