/*
 * Opens PrivacyActivity with extra id 0 and 1 and checks the title, which of the two texts shows,
 * and the policy's links. Then it checks that the about screen closes with back.
 */
package com.pridetec.dbo

import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.pridetec.dbo.activitys.PrivacyActivity
import com.pridetec.dbo.activitys.VersionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagesTest {

    /**
     * id picks the document: 0 for the policy, 1 for the agreement, as the checks below expect.
     */
    private fun privacy(id: Int) = open<PrivacyActivity>(Intent(app, PrivacyActivity::class.java).putExtra("id", id))

    @Test
    fun privacyShowsThePolicyWithItsLinksOrTheAgreement() {
        val policy = privacy(0)
        assertEquals(app.getString(R.string.zhengce), policy.view<TextView>(R.id.titleTv).text)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.tv1, R.id.tv2).map { policy.view<View>(it).visibility })
        val text = policy.view<TextView>(R.id.tv1).text as Spanned
        val links = text.getSpans(0, text.length, URLSpan::class.java)
        // Compared as a list, so the links must appear in this order in the text.
        assertEquals(listOf("https://partner.toutiao.com/privacy", "https://opendocs.alipay.com/open/54/01g6qm",
            "https://payapp.weixin.qq.com/summeract/gdpr/home"), links.map { it.url })
        // Each span covers exactly its own address as text, so what is shown is where the link
        // goes.
        links.forEach { assertEquals(it.url, text.substring(text.getSpanStart(it), text.getSpanEnd(it))) }

        val agreement = privacy(1)
        assertEquals(app.getString(R.string.xieyi), agreement.view<TextView>(R.id.titleTv).text)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.tv1, R.id.tv2).map { agreement.view<View>(it).visibility })
    }

    @Test
    fun aboutClosesWithBack() {
        val about = open<VersionActivity>(Intent(app, VersionActivity::class.java))
        about.view<View>(R.id.backClick).performClick()
        assertTrue(about.isFinishing)
    }
}
