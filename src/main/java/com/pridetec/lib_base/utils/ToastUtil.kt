/*
 * Shows a short toast; callers here call it on the main thread.
 */
package com.pridetec.lib_base.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {

    fun showShort(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
