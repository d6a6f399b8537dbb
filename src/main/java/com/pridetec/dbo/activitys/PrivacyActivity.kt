/*
 * Shows one of two text screens, chosen by an integer extra. startActivity puts the id into the
 * Intent, and onBaseCreate reads it back to set the title and to show either tv1 or tv2. The text
 * for tv1 comes from R.string.yinsizhengce, with three links marked by URLSpans and made tappable
 * through LinkMovementMethod.
 */
package com.pridetec.dbo.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.R
import com.pridetec.lib_base.LibBaseActivity

class PrivacyActivity : LibBaseActivity() {

    companion object {
        /**
         * Pass 0 to get the tv1 screen; every other value, negative ones included, lands in the
         * else branch and shows tv2.
         */
        fun startActivity(
            context: Context,
            id: Int,
        ) {
            val intent = Intent(context, PrivacyActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_privacy_layout
    }

    override fun onBaseCreate(bundle: Bundle?) {

        ImmersionBar.with(this).init()
        setStatusBar()

        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }

        // -1 is the fallback when the extra is absent, and it also falls into the else branch, so
        // a missing id shows the R.string.xieyi title and tv2.
        val id = intent.getIntExtra("id", -1)
        if (id == 0) {
            findViewById<TextView>(R.id.titleTv).text = mContext.resources.getString(R.string.zhengce)
            findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv2).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.titleTv).text = mContext.resources.getString(R.string.xieyi)
            findViewById<TextView>(R.id.tv1).visibility = View.GONE
            findViewById<TextView>(R.id.tv2).visibility = View.VISIBLE
        }

        // The offsets are found in policyText and applied to a SpannableString of the same text,
        // so they line up. Each link must appear literally in that text, or indexOf
        // gives -1 and setSpan rejects the range.
        val policyText = resources.getString(R.string.yinsizhengce)
        val spannableString = SpannableString(policyText)
        // SpannableString定义可点击的Url
        val pUrlSpan = URLSpan("https://partner.toutiao.com/privacy")
        // The added 35 is the length of the link literal, so the span covers exactly that link.
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing over text inserted at either edge.
        spannableString.setSpan(pUrlSpan, policyText.indexOf("https://partner.toutiao.com/privacy"), policyText.indexOf("https://partner.toutiao.com/privacy") + 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val pUrlSpan2 = URLSpan("https://opendocs.alipay.com/open/54/01g6qm")
        // Same pattern; 42 is the length of this link literal.
        spannableString.setSpan(pUrlSpan2, policyText.indexOf("https://opendocs.alipay.com/open/54/01g6qm"), policyText.indexOf("https://opendocs.alipay.com/open/54/01g6qm") + 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val pUrlSpan3 = URLSpan("https://payapp.weixin.qq.com/summeract/gdpr/home")
        // Same pattern; 48 is the length of this link literal.
        spannableString.setSpan(pUrlSpan3, policyText.indexOf("https://payapp.weixin.qq.com/summeract/gdpr/home"), policyText.indexOf("https://payapp.weixin.qq.com/summeract/gdpr/home") + 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        // The links are set only on tv1, which is visible only when id is 0; tv2 keeps its plain
        // text.
        findViewById<TextView>(R.id.tv1).text = spannableString
        // 开始响应点击事件
        findViewById<TextView>(R.id.tv1).movementMethod =
            LinkMovementMethod.getInstance()

    }
}
