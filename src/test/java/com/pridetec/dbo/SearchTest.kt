/*
 * Checks the search screen and its result screen. A blank query toasts and stays; a shortcut tag
 * fills the box, and search hands that text on as SELSTRING. The results, listed from a bucket
 * that withBucket serves locally on the app's OSS endpoint, show only matching videos and play the
 * tapped one. Later checks cover a result screen paused and resumed while its listing runs, and a
 * query with no match at all.
 */
package com.pridetec.dbo

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.pridetec.dbo.activitys.SelResultActivity
import com.pridetec.dbo.activitys.SelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Test
    fun blankInputToastsAndAShortcutSearchListsTheMatchingVideos() {
        val select = open<SelectActivity>(Intent(app, SelectActivity::class.java))
        // Whitespace alone counts as blank.
        select.view<EditText>(R.id.selEdit).setText("  ")
        select.view<View>(R.id.selClick).performClick()
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast())
        assertNull(started())
        assertFalse(select.isFinishing)

        // The shortcut's own text goes into the box as it is.
        select.view<View>(R.id.selTv2).performClick()
        assertEquals("亚马逊", select.view<EditText>(R.id.selEdit).text.toString())
        select.view<View>(R.id.selClick).performClick()
        // A valid search closes the select screen as it starts the results.
        assertTrue(select.isFinishing)
        val search = started()!!
        assertEquals("亚马逊", search.getStringExtra("SELSTRING"))

        // Only the first key is both a video and under 亚马逊, so exactly one row is expected.
        withBucket("亚马逊/入门开店铺/第1课.mp4", "亚马逊/入门开店铺/讲义.pdf", "小红书/玩转笔记/第1课.mp4") {
            val results = open<SelResultActivity>(search)
            // selList fills in the background, so the test waits for it.
            idleUntil { results.selList.isNotEmpty() }
            val list = results.view<RecyclerView>(R.id.recyclerView)
            assertEquals(1, list.adapter!!.itemCount)
            assertEquals(View.GONE, results.view<View>(R.id.nullLayout).visibility)
            // Tapping the row opens the single-video player with the full key.
            clickItem(list, 0)
            started()!!.let {
                assertEquals("com.pridetec.dbo.activitys.VideoPlayerActivity", it.component!!.className)
                assertEquals("亚马逊/入门开店铺/第1课.mp4", it.getStringExtra("VIDEOPATH"))
            }

            // the screen returns again and again before its listing has ended: each match still shows once
            val again = Robolectric.buildActivity(SelResultActivity::class.java, search).setup()
                .apply { repeat(3) { pause().resume() } }.get()
            idleUntil { again.selList.isNotEmpty() }
            // Lets each listing begun by the resumes finish before counting.
            settle()
            assertEquals(1, again.view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

            // The same search with another query; no key is under 快手, so the empty layout shows.
            val none = open<SelResultActivity>(Intent(search).putExtra("SELSTRING", "快手"))
            idleUntil { none.view<View>(R.id.nullLayout).visibility == View.VISIBLE }
            assertEquals(0, none.selList.size)
        }
    }
}
