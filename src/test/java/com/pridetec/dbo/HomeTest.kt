/*
 * Walks the home page: first the search entry, then each of the four category pages with its
 * course list, its featured course and its "more" screens. Each course click must open
 * VideoActivity with the expected path. Last comes the size of MoreActivity's list for TYPE 1.
 */
package com.pridetec.dbo

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pridetec.dbo.activitys.MoreActivity
import com.pridetec.dbo.fragments.HomeFragment
import com.pridetec.lib_base.LibBaseFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Reads the last started intent: it must target VideoActivity, and its VIDEOPATH extra is the
     * course path.
     */
    private fun pathOfNextVideo() = started()!!.let {
        assertEquals("com.pridetec.dbo.activitys.VideoActivity", it.component!!.className)
        it.getStringExtra("VIDEOPATH")
    }

    @Test
    fun eachCategoryListsItsCoursesAndOpensThemBySearchAndMore() {
        val main = startApp()
        val home = page<HomeFragment>(main.view(R.id.viewPager2), main.supportFragmentManager, 0)
        home.view<View>(R.id.selectClick).performClick()
        assertEquals("com.pridetec.dbo.activitys.SelectActivity", started()!!.component!!.className)
        // each page: its fixed list (size, the first course's path), its featured course, its "more" grids
        val lists = listOf(R.id.recyclerView, R.id.textRecyclerView, R.id.recyclerView, R.id.recyclerView)
        val firstCourse = listOf(8 to "小红书/28天小红书博主IP特训营", 4 to "亚马逊/亚马逊平台规则", 5 to "快手/火龙果果快手运营课", 4 to "抖音/课前导入")
        val featured = listOf(R.id.item1Click to "小红书/小红书博主训练营3.0", R.id.videoRecyclerView to "亚马逊/亚马逊新手入门基础实操课",
            R.id.functionClick to "快手/快手私域流量变现课程", R.id.item2Click to "抖音/抖音账号运营操作")
        val more = listOf(listOf(R.id.moreClick to ("小红书运营百科" to "小红书/小红书排名背后的神秘规则")),
            listOf(R.id.moreClick to ("快速学习" to "亚马逊/小中卖家Prime-day备战战略"), R.id.more2Click to ("新手体验课" to "亚马逊/亚马逊新手入门基础实操课")),
            listOf(R.id.moreClick to ("快手运营课" to "快手/火龙果果快手运营课")), listOf())
        for (i in 0..3) {
            // The category pages sit in home's own pager, so they are found through its
            // childFragmentManager rather than the activity's.
            val page = page<LibBaseFragment>(home.view(R.id.viewPager2), home.childFragmentManager, i)
            val list = page.view<RecyclerView>(lists[i])
            assertEquals(firstCourse[i].first, list.adapter!!.itemCount)
            clickItem(list, 0)
            assertEquals(firstCourse[i].second, pathOfNextVideo())
            val item = page.view<View>(featured[i].first)
            // On page 1 the featured entry is the first row of a list; elsewhere it is a single
            // clickable view.
            if (item is RecyclerView) clickItem(item, 0) else item.performClick()
            assertEquals(featured[i].second, pathOfNextVideo())
            // The last page has no "more" links, so this loop is skipped there.
            for ((link, titleAndPath) in more[i]) {
                page.view<View>(link).performClick()
                // Each link opens MoreActivity, opened here from the started intent so its title
                // and list can be checked.
                val screen = open<MoreActivity>(started()!!)
                assertEquals(titleAndPath.first, screen.view<TextView>(R.id.titleText).text)
                clickItem(screen.view(R.id.recyclerView), 0)
                assertEquals(titleAndPath.second, pathOfNextVideo())
            }
        }
        assertEquals(18, open<MoreActivity>(MoreActivity::class.java.let { android.content.Intent(app, it).putExtra("TYPE", 1) })
            .view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
