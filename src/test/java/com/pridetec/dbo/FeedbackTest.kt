/*
 * Drives FeedBackActivity. A blank submit must toast, keep the screen open and store nothing; a
 * filled submit must close it, thank the user and leave the text with the backend.
 */
package com.pridetec.dbo

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.contrast.backend.tools.MathUtils
import com.pridetec.dbo.activitys.FeedBackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @Test
    fun blankFeedbackToastsAndFilledFeedbackReachesTheBackend() {
        val feedback = open<FeedBackActivity>(Intent(app, FeedBackActivity::class.java))
        feedback.view<View>(R.id.submitClick).performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        idleUntil { true }
        assertFalse(feedback.isFinishing)
        // The backend keeps feedback in this preferences file, so an empty file shows no call was
        // made.
        assertEquals(0, prefs("contrast_backend").all.size)

        feedback.view<EditText>(R.id.feedEdit).setText("希望多些抖音课程")
        feedback.view<View>(R.id.submitClick).performClick()
        idleUntil { feedback.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        // The key carries getBlueId, showing the text went with this install's id.
        assertEquals("希望多些抖音课程", prefs("contrast_backend").getString("feedback_" + MathUtils.getBlueId(app), null))
    }
}
