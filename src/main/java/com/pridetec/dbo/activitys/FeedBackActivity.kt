/*
 * Sends user feedback: the submit button reads the text and refuses blank input with a toast.
 * Otherwise it calls ContrastBackend.feedback on an IO coroutine with MathUtils.getBlueId, then
 * shows thanks and closes on the main thread.
 */
package com.pridetec.dbo.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.contrast.backend.ContrastBackend
import com.contrast.backend.tools.MathUtils
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.R
import com.pridetec.lib_base.LibBaseActivity
import com.pridetec.lib_base.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 问题和建议: the text goes to the backend with this install's id.
 */
class FeedBackActivity : LibBaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, FeedBackActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.act_feedback_layout

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()
        findViewById<ImageView>(R.id.backClick).setOnClickListener { finish() }
        findViewById<TextView>(R.id.submitClick).setOnClickListener {
            val content = findViewById<EditText>(R.id.feedEdit).text.toString()
            // isBlank also rejects whitespace-only text; nothing reaches the backend in that case.
            if (content.isBlank()) {
                ToastUtil.showShort(mContext, "请输入反馈内容")
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    // The thanks and finish follow once this returns, whatever it answers.
                    ContrastBackend.getInstance(mContext).feedback(MathUtils.getBlueId(mContext), content)
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.showShort(mContext, "感谢您的反馈")
                        finish()
                    }
                }
            }
        }
    }
}
