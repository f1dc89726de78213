package com.example.soundbooster.util

import android.Manifest
import android.os.Build

/**
 * The runtime permissions the main screen asks for: the visualizer's recording and, from
 * Android 13, the service's notification.
 */
object Permissions {
    val requiredPermissions: List<String>
        get() = if (Build.VERSION.SDK_INT >= 33)
            listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        else
            listOf(Manifest.permission.RECORD_AUDIO)
}
