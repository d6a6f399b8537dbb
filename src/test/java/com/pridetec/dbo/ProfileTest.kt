/*
 * Drives the profile tab, page 4 of the main screen's ViewPager2. The tests check where each row
 * leads, how the membership row follows the backend's flag, and that a sign-in and a profile edit
 * show once the tab is shown again. mine() starts the app and turns to the tab, back() leaves and
 * returns, and click() taps a view and pops the next started intent. The last test checks that
 * removing the tab's view while its user's details load leaves no crash behind.
 */
package com.pridetec.dbo

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.pridetec.dbo.activitys.EditMineDataActivity
import com.pridetec.dbo.activitys.login.LoginActivity
import com.pridetec.dbo.fragments.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private fun mine(): Pair<ViewPager2, MineFragment> {
        val main = startApp()
        val pager = main.view<ViewPager2>(R.id.viewPager2)
        // page() finds the fragment by the tag f4, the form FragmentStateAdapter gives its pages,
        // and waits until it has a view.
        return pager to page(pager, main.supportFragmentManager, 4)
    }

    /** Leaves the profile tab and comes back to it. */
    private fun back(pager: ViewPager2) {
        pager.currentItem = 3
        // One pass of the main looper lets the switch to tab 3 take effect before turning back to
        // 4.
        idleUntil { true }
        pager.currentItem = 4
    }

    private fun click(mine: MineFragment, id: Int): Intent? {
        // Null when the tap started no screen.
        mine.view<View>(id).performClick()
        return started()
    }

    @Test
    fun profileRowsOpenWhatTheyName() {
        val mine = mine().second
        // Visible because the backend's obtainCommand answers true and startApp waits until that
        // answer is stored.
        assertEquals(View.VISIBLE, mine.view<View>(R.id.openLayout).visibility)
        assertEquals("com.pridetec.dbo.activitys.PayActivity", click(mine, R.id.openClick)!!.component!!.className)
        // Once paid ("1"), the same row starts nothing and toasts that the user is already a
        // member.
        prefs("pay_status").edit().putString("pay_status_key", "1").commit()
        assertNull(click(mine, R.id.openClick))
        assertEquals(app.getString(R.string.yishihuiyuan), ShadowToast.getTextOfLatestToast())

        // A file under cacheDir/covers that clearing the cache must delete.
        val cached = File(app.cacheDir, "covers/a.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        click(mine, R.id.clearClick)
        assertFalse(cached.exists())
        assertEquals(app.getString(R.string.qinglichenggong), ShadowToast.getTextOfLatestToast())

        // The rating row opens this package's store page through a market: URI.
        assertEquals("market://details?id=com.pridetec.dbo", click(mine, R.id.goodClick)!!.dataString)
        val rows = mapOf(R.id.feedBackClick to "FeedBackActivity", R.id.aboutClick to "VersionActivity",
            R.id.settingClick to "SettingActivity", R.id.privacyClick to "PrivacyActivity")
        rows.forEach { (row, screen) -> assertEquals("com.pridetec.dbo.activitys.$screen", click(mine, row)!!.component!!.className) }
        // The privacy row passes 0 as the id extra; -1 would mean the extra is missing.
        assertEquals(0, click(mine, R.id.privacyClick)!!.getIntExtra("id", -1))

        // the avatar asks for the pictures permission first
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", click(mine, R.id.mineHeadImg)!!.action)
        // Only after the grant does the same tap open the editor.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        assertEquals("com.pridetec.dbo.activitys.EditMineDataActivity", click(mine, R.id.mineHeadImg)!!.component!!.className)
    }

    @Test
    fun membershipRowIsHiddenWithTheFlagOff() {
        // With no MainActivity run, nothing stores the backend's command, so the fragment sees the
        // flag as off.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mine = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        assertEquals(View.GONE, mine.view<View>(R.id.openLayout).visibility)
    }

    @Test
    fun signingInAndEditingShowOnTheProfile() {
        val (pager, mine) = mine()
        // Before sign-in the name reads 未登录.
        assertEquals("未登录", mine.view<TextView>(R.id.mineNameTv).text)
        val login = open<LoginActivity>(Intent(app, LoginActivity::class.java))
        login.view<View>(R.id.loginClick).performClick()
        // The login screen finishes once sign-in is done, so a token is stored by then.
        idleUntil { login.isFinishing }
        val token = prefs("apptoken").getString("apptoken_key", null)!!
        back(pager)
        // The backend names a new user 用户 plus the first six characters of the install id, so only
        // the start is fixed.
        idleUntil { mine.view<TextView>(R.id.mineNameTv).text.startsWith("用户") }

        val edit = open<EditMineDataActivity>(Intent(app, EditMineDataActivity::class.java))
        val name = edit.view<EditText>(R.id.nameEdit)
        // Waits until the editor has loaded the name the profile shows.
        idleUntil { name.text.toString() == mine.view<TextView>(R.id.mineNameTv).text.toString() }
        // A blank name is refused: save leaves the editor open.
        name.setText(" ")
        edit.view<View>(R.id.saveClick).performClick()
        assertFalse(edit.isFinishing)
        name.setText("小王")
        edit.view<EditText>(R.id.introEdit).setText("做电商")
        edit.view<View>(R.id.saveClick).performClick()
        idleUntil { edit.isFinishing }
        back(pager)
        idleUntil { mine.view<TextView>(R.id.mineInfoTv).text == "做电商" }
        assertEquals("小王", mine.view<TextView>(R.id.mineNameTv).text)
        // Editing the profile keeps the same token.
        assertEquals(token, prefs("apptoken").getString("apptoken_key", null))

        // the profile's view goes while its user's details are still on the way
        var crash: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        val pages = mine.parentFragmentManager
        // Sends the tab through a pause and a resume before its view is removed.
        pages.beginTransaction().setMaxLifecycle(mine, Lifecycle.State.STARTED).commitNow()
        pages.beginTransaction().setMaxLifecycle(mine, Lifecycle.State.RESUMED).commitNow()
        // Sleeping without running the looper lets background work go on while its main-thread
        // callbacks queue.
        Thread.sleep(500)
        pages.beginTransaction().detach(mine).commitNow()
        // Runs the queued callbacks after the view is gone.
        settle()
        // Cleared so the handler does not carry into later tests on this thread.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertNull(crash)
    }
}
