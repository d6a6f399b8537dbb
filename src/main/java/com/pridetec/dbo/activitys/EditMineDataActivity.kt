/*
 * Edits the signed-in user's display name and introduction. onBaseCreate reads the stored token,
 * fetches the user's info from ContrastBackend on an IO coroutine and fills both fields on the
 * main thread. The save button checks the name and sends both fields back with the same token,
 * closing the screen only on success.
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
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.R
import com.pridetec.lib_base.LibBaseActivity
import com.pridetec.lib_base.utils.SPUtil
import com.pridetec.lib_base.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Name and introduction of the signed-in user, saved to the backend.
 */
class EditMineDataActivity : LibBaseActivity() {

    private var token: String? = null

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, EditMineDataActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.act_edit_mine_layout

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()
        // Same file and key LoginActivity writes; null when nobody has signed in, and passed to
        // the backend as it is.
        token = SPUtil.getString(mContext, "apptoken", "apptoken_key")
        findViewById<ImageView>(R.id.backClick).setOnClickListener { finish() }
        findViewById<TextView>(R.id.saveClick).setOnClickListener { save() }

        lifecycleScope.launch(Dispatchers.IO) {
            val userInfo = ContrastBackend.getInstance(mContext).obtainUserInfo(token)
            // Views are only touched on the main dispatcher; a null data sets both fields to
            // empty.
            lifecycleScope.launch(Dispatchers.Main) {
                findViewById<EditText>(R.id.nameEdit).setText(userInfo.data?.name)
                findViewById<EditText>(R.id.introEdit).setText(userInfo.data?.introduction)
            }
        }
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.nameEdit).text.toString()
        val introduction = findViewById<EditText>(R.id.introEdit).text.toString()
        // isBlank rejects a name of only spaces; the introduction may be empty.
        if (name.isBlank()) {
            ToastUtil.showShort(mContext, "请输入昵称")
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val response = ContrastBackend.getInstance(mContext).updateUserInfo(token, name, introduction)
            lifecycleScope.launch(Dispatchers.Main) {
                if (response.success) {
                    ToastUtil.showShort(mContext, "保存成功")
                    finish()
                } else {
                    // Failure keeps the screen open with the entered text, so the user can sign in
                    // and try again.
                    ToastUtil.showShort(mContext, "保存失败，请先登录")
                }
            }
        }
    }
}
