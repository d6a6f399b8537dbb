/*
 * Starts the app and checks the five main tabs, the command value saved on start, home's four
 * category tabs and the headings of CreationFragment and MtFragment. It also checks that home,
 * rebuilt by the pager, still has exactly four category pages.
 */
package com.pridetec.dbo

import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.pridetec.dbo.fragments.CreationFragment
import com.pridetec.dbo.fragments.HomeFragment
import com.pridetec.dbo.fragments.MineFragment
import com.pridetec.dbo.fragments.MtFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun titles(tabs: TabLayout) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    @Test
    fun startShowsFiveTabsHomeWithItsCategoriesAndTheOtherPages() {
        val main = startApp()
        val pager = main.view<ViewPager2>(R.id.viewPager2)
        // The TabLayout is taken as the pager parent's second child, so this follows the layout's
        // order.
        assertEquals(listOf("首页", "资源", "创作", "美图", "我的"), titles((pager.parent as ViewGroup).getChildAt(1) as TabLayout))
        // MainActivity writes this from its IO coroutine; true means the backend returned data of
        // true.
        assertEquals(true, prefs("command").getBoolean("command_key", false))
        val home = page<HomeFragment>(pager, main.supportFragmentManager, 0)
        assertEquals(listOf("小红书", "亚马逊", "快手", "抖音"), titles(home.view(R.id.tabLayout)))
        val creation = page<CreationFragment>(pager, main.supportFragmentManager, 2)
        val mt = page<MtFragment>(pager, main.supportFragmentManager, 3)
        assertEquals(listOf("创作", "美图"), listOf(creation, mt).map { ((it.requireView() as ViewGroup).getChildAt(0) as TextView).text })
        // the pager makes home's view again on the way back from the profile
        page<MineFragment>(pager, main.supportFragmentManager, 4)
        val again = page<HomeFragment>(pager, main.supportFragmentManager, 0)
        assertEquals(listOf("小红书", "亚马逊", "快手", "抖音"), titles(again.view(R.id.tabLayout)))
        // Four, not eight: making home's view again must not add its category pages a second time.
        assertEquals(4, again.tabArray.size)
    }
}
