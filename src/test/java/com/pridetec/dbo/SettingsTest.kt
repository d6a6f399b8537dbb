/*
 * Checks the two settings rows that reset the app: sign-out and account deletion. resetBy signs in
 * against the backend, marks the user paid, starts the main screen, opens settings and taps the
 * row. Either row must close settings and the main screen, drop the token, set pay_status back to
 * "0" and start MainActivity afresh. Each test then asks the backend whether the old token still
 * finds its user.
 */
package com.pridetec.dbo

import android.content.Intent
import android.view.View
import com.contrast.backend.ContrastBackend
import com.contrast.backend.tools.MathUtils
import com.pridetec.dbo.activitys.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /** Signs in, opens settings from the start, taps [row] and checks the reset. */
    private fun resetBy(row: Int): String {
        // The token is stored where the app's own sign-in keeps it.
        val token = ContrastBackend.getInstance(app).login(MathUtils.getBlueId(app)).data!!
        prefs("apptoken").edit().putString("apptoken_key", token).commit()
        prefs("pay_status").edit().putString("pay_status_key", "1").commit()
        val main = startApp()
        val settings = open<SettingActivity>(Intent(app, SettingActivity::class.java))
        settings.view<View>(row).performClick()
        idleUntil { settings.isFinishing }
        // The main screen from startApp closes too, so the restart is a fresh one.
        assertTrue(main.isFinishing)
        assertNull(prefs("apptoken").getString("apptoken_key", null))
        assertEquals("0", prefs("pay_status").getString("pay_status_key", null))
        assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
        return token
    }

    @Test
    fun signOutClearsTheTokenAndStartsAgain() {
        val token = resetBy(R.id.outClick)
        // Signing out leaves the account, so the old token still resolves.
        assertTrue(ContrastBackend.getInstance(app).obtainUserInfo(token).success)
    }

    @Test
    fun deletingTheAccountRemovesItAndStartsAgain() {
        val token = resetBy(R.id.logoutClick)
        assertEquals(app.getString(R.string.kaishizhuxiao), ShadowToast.getTextOfLatestToast())
        // deleteAccount removes every entry whose value is the install id, token_<token> among
        // them, so the lookup fails.
        assertFalse(ContrastBackend.getInstance(app).obtainUserInfo(token).success)
    }
}
