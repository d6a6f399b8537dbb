/*
 * Settings screen with three buttons. Back closes it. Sign-out clears the stored token, resets the
 * pay status and restarts MainActivity. Account removal calls deleteAccount on the backend off the
 * main thread, then runs the same sign-out steps on the main thread.
 */
package com.pridetec.dbo.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.contrast.backend.ContrastBackend
import com.contrast.backend.tools.MathUtils
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.MainActivity
import com.pridetec.dbo.R
import com.pridetec.dbo.utils.ActivityManager
import com.pridetec.lib_base.LibBaseActivity
import com.pridetec.lib_base.utils.SPUtil
import com.pridetec.lib_base.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 设置页面
 */
class SettingActivity : LibBaseActivity() {

    companion object{
        fun startActivity(context: Context) {
            context.startActivity(Intent(context,SettingActivity::class.java))
        }
    }
    override fun getLayoutId(): Int = R.layout.act_setting_layout

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()
        // The screen is registered with ActivityManager before either sign-out path calls
        // ActivityManager.exit().
        ActivityManager.addActivity(this)
        findViewById<ImageView>(R.id.backClick).setOnClickListener{
            finish()
        }

        findViewById<TextView>(R.id.outClick).setOnClickListener{
            // Sign-out reset: null goes under apptoken_key and "0" under pay_status_key. logOut
            // repeats these exact steps, so any change here must be mirrored there.
            SPUtil.save(mContext, "apptoken","apptoken_key",null)
            SPUtil.save(mContext,"pay_status","pay_status_key","0")
            ActivityManager.exit()
            MainActivity.startActivity(mContext)
        }
        findViewById<TextView>(R.id.logoutClick).setOnClickListener{
            logOut()
        }
    }
    private fun logOut(  ) {
        lifecycleScope.launch(Dispatchers.IO) {
            ContrastBackend.getInstance(mContext).deleteAccount(MathUtils.getBlueId(mContext))
            // This starts only after deleteAccount returns; if that call throws, the toast and
            // sign-out steps never run. The toast and starting MainActivity need the main
            // dispatcher.
            lifecycleScope.launch(Dispatchers.Main) {
                ToastUtil.showShort(mContext,mContext.resources.getString(R.string.kaishizhuxiao))
                SPUtil.save(mContext, "apptoken","apptoken_key",null)
                SPUtil.save(mContext,"pay_status","pay_status_key","0")
                ActivityManager.exit()
                MainActivity.startActivity(mContext)
            }
        }

    }

}
