/*
 * Gives a RecyclerView its layout manager: a top-to-bottom list or a vertical grid.
 */
package com.pridetec.dbo.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyUtils {

    /** A vertical list. */
    fun setRyLayoutManagerVer(recyclerView: RecyclerView, context: Context) {
        // false: not reversed, so item 0 sits at the top.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /** A grid of [spanCount] columns. */
    fun setRyLaSpanCount(recyclerView: RecyclerView, context: Context, spanCount: Int) {
        // A spanCount below 1 makes GridLayoutManager throw.
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
    }
}
