/*
 * Checks the resources tab, page 1 of the main screen's pager, against the folder at
 * Constants.outPutPath. It shows the empty image while the folder has no pictures, and otherwise a
 * grid with one cell per picture. The grid must keep the same count when the page is made again
 * after visiting the profile tab.
 */
package com.pridetec.dbo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pridetec.dbo.cons.Constants
import com.pridetec.dbo.fragments.MineFragment
import com.pridetec.dbo.fragments.ResourceFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResourceTest {

    private fun resources(): ResourceFragment {
        val main = startApp()
        return page(main.view<ViewPager2>(R.id.viewPager2), main.supportFragmentManager, 1)
    }

    @Test
    fun savedPicturesShowInTheGridElseTheEmptyImage() {
        // The folder exists but is empty for the first start.
        val folder = File(Constants.outPutPath).apply { mkdirs() }
        assertEquals(View.VISIBLE, resources().view<View>(R.id.noDataImg).visibility)

        // Three files but a grid of 2: the .mp4 is not counted.
        listOf("a.jpg", "b.png", "c.mp4").forEach { File(folder, it).writeText(it) }
        // A fresh start, so the page reads the folder as filled now.
        val page = resources()
        assertEquals(View.GONE, page.view<View>(R.id.noDataImg).visibility)
        val grid = page.view<RecyclerView>(R.id.recyclerView)
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(2, grid.adapter!!.itemCount)
        // coming back from the profile makes the page again, with each picture once
        val (pager, pages) = page.requireActivity().view<ViewPager2>(R.id.viewPager2) to page.parentFragmentManager
        page<MineFragment>(pager, pages, 4)
        // A count above 2 would mean the pictures were added again onto the old list.
        assertEquals(2, page<ResourceFragment>(pager, pages, 1).view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
