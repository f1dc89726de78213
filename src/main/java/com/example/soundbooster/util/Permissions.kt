/*
 * Gives the main screen its runtime permissions to request, and the getter builds a fresh list on
 * every read.
 */
package com.example.soundbooster.util

import android.Manifest

/**
 * The runtime permissions the main screen asks for, one per request: the visualizer's recording.
 * The app targets API 32, so on Android 13 the system asks for the notification itself.
 */
object Permissions {
    val requiredPermissions: List<String>
        get() = listOf(Manifest.permission.RECORD_AUDIO)
}
