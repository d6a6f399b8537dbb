/*
 * Checks the course screen and the single-video screen against a local bucket, through
 * StandardGSYVideoPlayer, whose first child shows the address it was set up with as text.
 * startPlayLogic prefixes that address with 播放中. withBucket writes each key's path as its content,
 * so fetching a shown address with URL.readText proves which object it names. The tests cover the
 * synopsis title, the lesson list and the tapped lesson, fullscreen and back, a recreated screen,
 * and a signed single-video address.
 */
package com.pridetec.dbo

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pridetec.dbo.activitys.VideoActivity
import com.pridetec.dbo.activitys.VideoPlayerActivity
import com.pridetec.dbo.fragments.SynopsisFragment
import com.pridetec.dbo.fragments.VideoFragment
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class VideoTest {

    /** The address the stand-in player shows. */
    private fun address(player: StandardGSYVideoPlayer) = (player.getChildAt(0) as TextView).text.toString()

    @Test
    fun aCourseListsItsLessonsAndPlaysTheTappedOne() = withBucket("小红书/玩转笔记/第1课.mp4", "小红书/玩转笔记/第2课.mp4", "小红书/玩转笔记/封面.jpg") {
        val video = open<VideoActivity>(Intent(app, VideoActivity::class.java).putExtra("VIDEOPATH", "小红书/玩转笔记"))
        val player = video.view<StandardGSYVideoPlayer>(R.id.detailPlayer)
        // The address is set up after the folder has been listed in the background.
        idleUntil { address(player).isNotEmpty() }
        assertEquals("小红书/玩转笔记/第1课.mp4", URL(address(player)).readText())
        val pager = video.view<ViewPager2>(R.id.viewPager2)
        val synopsis = page<SynopsisFragment>(pager, video.supportFragmentManager, 0)
        assertEquals("玩转笔记", synopsis.view<TextView>(R.id.titleTv).text)

        val lessons = page<VideoFragment>(pager, video.supportFragmentManager, 1).view<RecyclerView>(R.id.playRecyclerview)
        // Three keys sit in the folder, but only the two videos become lessons; the cover is left
        // out.
        idleUntil { lessons.adapter!!.itemCount == 2 }
        clickItem(lessons, 1)
        // The 播放中 prefix is what startPlayLogic writes, so this waits until the tapped lesson
        // plays.
        idleUntil { address(player).startsWith("播放中 ") }
        assertEquals("小红书/玩转笔记/第2课.mp4", URL(address(player).removePrefix("播放中 ")).readText())
        idleUntil { lessons.findViewHolderForAdapterPosition(1) != null }
        val rows = (0..1).map { lessons.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.adapterContent) }
        assertEquals(listOf("第1课.mp4", "第2课.mp4"), rows.map { it.text.toString() })
        // The tapped row takes sel_text_color; the other keeps darkGray.
        assertEquals(listOf(R.color.darkGray, R.color.sel_text_color).map { ContextCompat.getColor(app, it) }, rows.map { it.currentTextColor })

        // fullscreen hides the tabs and turns the screen; back first turns it back
        player.fullscreenButton.performClick()
        // The first fullscreen tap turns portrait to landscape through
        // OrientationUtils.resolveByClick.
        assertEquals(View.GONE, pager.visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.requestedOrientation)
        // The first back leaves fullscreen instead of closing the screen.
        player.backButton.performClick()
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.requestedOrientation)
        // The second back closes it.
        player.backButton.performClick()
        assertTrue(video.isFinishing)
    }

    @Test
    fun theCoursePagesKeepTheirFolderAndListEachLessonOnceWhenMadeAgain() = withBucket("快手/涨粉/第1课.mp4", "快手/涨粉/第2课.mp4") {
        val screen = Robolectric.buildActivity(VideoActivity::class.java, Intent(app, VideoActivity::class.java).putExtra("VIDEOPATH", "快手/涨粉")).setup()
        // Turning to page 1 first makes the lessons page exist before the screen is made again.
        page<VideoFragment>(screen.get().view(R.id.viewPager2), screen.get().supportFragmentManager, 1)
        // the system makes the screen again, as after a change of language, and its pages through their empty constructors
        val video = screen.recreate().get()
        val pages = video.supportFragmentManager
        val pager = video.view<ViewPager2>(R.id.viewPager2)
        // The title is still 涨粉, so the folder survived the rebuild.
        assertEquals("涨粉", page<SynopsisFragment>(pager, pages, 0).view<TextView>(R.id.titleTv).text)
        val lessons = page<VideoFragment>(pager, pages, 1)
        idleUntil { lessons.playAdapter.itemCount == 2 }
        // Detach and attach drop and remake the page's view while keeping the fragment, so a
        // second load must not append to the list.
        pages.beginTransaction().detach(lessons).commitNow()
        pages.beginTransaction().attach(lessons).commitNow()
        settle()
        assertEquals(2, lessons.playAdapter.itemCount)
    }

    @Test
    fun oneVideoPlaysItsObjectThroughATemporaryAddress() = withBucket("抖音/课前导入/第1课.mp4") {
        val screen = open<VideoPlayerActivity>(Intent(app, VideoPlayerActivity::class.java).putExtra("VIDEOPATH", "抖音/课前导入/第1课.mp4"))
        val player = screen.view<StandardGSYVideoPlayer>(R.id.detailPlayer)
        idleUntil { address(player).isNotEmpty() }
        // The address is signed, with Expires= in its query; LocalOssServer ignores the query, so
        // the fetch below still reads the object.
        assertTrue(address(player).contains("Expires="))
        assertEquals("抖音/课前导入/第1课.mp4", URL(address(player)).readText())
        screen.view<View>(R.id.backClick).performClick()
        // The back view closes the screen.
        assertTrue(screen.isFinishing)
    }
}
