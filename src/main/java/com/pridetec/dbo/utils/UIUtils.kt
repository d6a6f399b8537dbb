/*
 * Converts dp to pixels, rounded: 10 dp at density 2.75 gives 28.
 */
package com.pridetec.dbo.utils

import android.content.res.Resources

object UIUtils {

    fun dp2Px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
