/*
 * Each call opens the named private preferences file and reads or writes one value.
 */
package com.pridetec.lib_base.utils

import android.content.Context

/**
 * Values kept in the SharedPreferences file named by [file].
 */
object SPUtil {

    fun save(context: Context, file: String, key: String, value: String?) {
        // apply() writes to disk in the background while the new value is visible to reads at
        // once; a null value removes the key.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun save(context: Context, file: String, key: String, value: Boolean) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    fun getString(context: Context, file: String, key: String): String? =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null)

    fun getBoolean(context: Context, file: String, key: String, defValue: Boolean): Boolean =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue)
}
