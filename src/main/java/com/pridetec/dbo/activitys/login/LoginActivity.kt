/*
 * Signs in with no user input: a tap sends MathUtils.getBlueId to ContrastBackend.login on an IO
 * coroutine. Then, on the main thread, it either stores the returned token and closes, or shows a
 * failure toast and stays open so the user can tap again.
 */
package com.pridetec.dbo.activitys.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.contrast.backend.ContrastBackend
import com.contrast.backend.tools.MathUtils
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.R
import com.pridetec.lib_base.LibBaseActivity
import com.pridetec.lib_base.utils.SPUtil
import com.pridetec.lib_base.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Signs this install in; the token goes where MineFragment and JudgeUtils read it.
 */
class LoginActivity : LibBaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.act_login_layout

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()
        findViewById<ImageView>(R.id.backClick).setOnClickListener { finish() }
        findViewById<TextView>(R.id.loginClick).setOnClickListener { login() }
    }

    private fun login() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Blocking call, kept off the main thread; the result comes back through a
            // main-dispatcher launch because toasts and finish need the UI thread.
            val response = ContrastBackend.getInstance(mContext).login(MathUtils.getBlueId(mContext))
            lifecycleScope.launch(Dispatchers.Main) {
                if (response.success) {
                    // Saved under apptoken/apptoken_key, the pair EditMineDataActivity reads its
                    // token from.
                    SPUtil.save(mContext, "apptoken", "apptoken_key", response.data)
                    ToastUtil.showShort(mContext, "登录成功")
                    finish()
                } else {
                    ToastUtil.showShort(mContext, "登录失败")
                }
            }
        }
    }
}
