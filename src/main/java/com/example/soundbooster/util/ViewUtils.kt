/*
 * Screen helpers: one checks whether a runtime permission is held, and the other walks a whole
 * view tree clearing backgrounds and images so that a finished screen stops holding its drawables.
 */
package com.example.soundbooster.util

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat

/**
 * Permission checks and the release of a screen's drawables.
 */
object ViewUtils {

    /**
     * True only when the permission is currently granted; a denied permission and one never asked
     * for both give false.
     */
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Drops the backgrounds and images of a view and all that it holds. */
    fun releaseViews(view: View?) {
        if (view == null) return
        view.background = null
        if (view is ImageView) {
            view.setImageDrawable(null)
        }
        if (view is ViewGroup) {
            // Depth first: a child that is itself a group has all its descendants cleared before
            // its next sibling is visited.
            for (i in 0 until view.childCount) {
                releaseViews(view.getChildAt(i))
            }
        }
    }
}
