/*
 * Checks how the app gates course videos and what its pay screen does with an order that stays
 * unpaid. Each test starts from the launcher screen or opens a screen directly, then reads the
 * next started intent, the latest toast and the preferences files to see where a tap led. The
 * first test also follows the trial mark that starting the main screen writes.
 */
package com.pridetec.dbo

import android.content.Intent
import android.os.Looper
import android.view.View
import com.pridetec.dbo.activitys.PayActivity
import com.pridetec.dbo.activitys.VideoActivity
import com.pridetec.dbo.activitys.VideoPlayerActivity
import com.pridetec.dbo.utils.JudgeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PayTest {

    /**
     * Short class name of a started screen; for example, com.pridetec.dbo.activitys.PayActivity
     * gives PayActivity. A null intent fails on the !!.
     */
    private fun screen(intent: Intent?) = intent!!.component!!.className.substringAfterLast(".")

    @Test
    fun gateRecordsTheTrialThenSendsUnpaidUsersToSignInOrPayment() {
        assertTrue(JudgeUtils.judge(app))
        // Before the main screen has run, tryout holds nothing under the empty key, yet judge
        // already passes.
        assertNull(prefs("tryout").getString("", null))
        val main = startApp()
        assertTrue(JudgeUtils.judge(main))
        assertEquals("1", prefs("tryout").getString("", null))
        assertTrue(JudgeUtils.judge(main))
        // started() pops the next started intent, so null also shows that judge started no screen.
        assertNull(started())

        // Unpaid and signed out: a course opens sign-in before anything else.
        prefs("pay_status").edit().putString("pay_status_key", "0").commit()
        VideoActivity.startActivity(main, "小红书/玩转笔记")
        assertEquals("LoginActivity", screen(started()))
        // With a token but still unpaid, a single video leads to payment instead.
        prefs("apptoken").edit().putString("apptoken_key", "token").commit()
        VideoPlayerActivity.startActivity(main, "小红书/玩转笔记/第1课.mp4")
        assertEquals("PayActivity", screen(started()))
        assertNull(started())
    }

    @Test
    fun payOpensTheProtocolAndAnUnpaidOrderToastsFailure() {
        val pay = open<PayActivity>(Intent(app, PayActivity::class.java))
        pay.view<View>(R.id.topayClick).performClick()
        assertEquals("PayProtocolActivity", screen(started()))
        // the payment SDK refuses a call within its first seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        pay.view<View>(R.id.toPayClick).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.payshibai), ShadowToast.getTextOfLatestToast())
        // The backend in this build never marks an order paid, so pay_status must not have been
        // written.
        assertFalse(prefs("pay_status").contains("pay_status_key"))
    }
}
