/*
 * Stand-in for com.contrast.backend's tools (served nowhere): the id of this install, made once
 * and kept.
 */
package com.contrast.backend.tools

import android.content.Context
import java.util.UUID

object MathUtils {

    fun getBlueId(context: Context): String {
        val prefs = context.getSharedPreferences("contrast_install", Context.MODE_PRIVATE)
        return prefs.getString("blue_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("blue_id", it).apply()
        }
    }
}
