/*
 * Checks, and when missing requests, the permission to read the device's images.
 */
package com.pridetec.dbo.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionUtils {

    /**
     * API 33 replaced broad storage reads with per-media permissions, so newer systems need
     * READ_MEDIA_IMAGES.
     */
    private val storagePermission =
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    /** True when the pictures may be read; otherwise asks for it through [fragment]. */
    fun judgePermission(context: Context, fragment: Fragment): Boolean {
        if (ContextCompat.checkSelfPermission(context, storagePermission) == PackageManager.PERMISSION_GRANTED) return true
        // The answer comes later to the fragment's onRequestPermissionsResult, request code 1.
        fragment.requestPermissions(arrayOf(storagePermission), 1)
        return false
    }
}
