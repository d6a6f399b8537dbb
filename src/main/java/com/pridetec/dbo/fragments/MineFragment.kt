/*
 * Builds the profile page: when the view is created it sets up the immersive status bar, shows or
 * hides openLayout from a stored flag and wires each row to its screen. Every time the fragment
 * resumes, initData reads the stored token, fetches the user info on an IO coroutine and then
 * fills the avatar, name and introduction on the main thread. Three stored values steer it: the
 * command flag read once per view, the pay status read on each tap, and the token read on each
 * resume.
 */
package com.pridetec.dbo.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.apkfuns.logutils.LogUtils
import com.contrast.backend.ContrastBackend
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.R
import com.pridetec.dbo.activitys.EditMineDataActivity
import com.pridetec.dbo.activitys.FeedBackActivity
import com.pridetec.dbo.activitys.PayActivity
import com.pridetec.dbo.activitys.PrivacyActivity
import com.pridetec.dbo.activitys.SettingActivity
import com.pridetec.dbo.activitys.VersionActivity
import com.pridetec.dbo.utils.CacheUtils
import com.pridetec.dbo.utils.PermissionUtils
import com.pridetec.dbo.utils.baserecycler.GlideUtils
import com.pridetec.lib_base.LibBaseFragment
import com.pridetec.lib_base.utils.SPUtil
import com.pridetec.lib_base.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineFragment : LibBaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.frg_mine_layout
    }

    override fun viewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        initView()
        initClick()
    }

    private fun initView() {
        ImmersionBar.with(this).init()
        setStatusBar()

        // Read only here, so a change to this flag shows up only when the view is created again;
        // the default false keeps openLayout hidden.
        val commandStatus = SPUtil.getBoolean(
            mContext,
            "command",
            "command_key",
            false
        )
        requireView().findViewById<ConstraintLayout>(R.id.openLayout).visibility =
            if (commandStatus) View.VISIBLE else View.GONE


    }


    private fun initClick() {
        requireView().findViewById<ConstraintLayout>(R.id.openClick).setOnClickListener {
            // Only the exact string "1" counts as already paid and gives the toast; any other
            // stored value opens PayActivity.
            val payStatus = SPUtil.getString(mContext, "pay_status", "pay_status_key")
            if(payStatus=="1"){
                ToastUtil.showShort(mContext,mContext.resources.getString(R.string.yishihuiyuan))
            }else{
                PayActivity.startActivity(mContext)
            }

        }
        requireView().findViewById<ImageView>(R.id.mineHeadImg).setOnClickListener {
            // EditMineDataActivity opens only when judgePermission returns true; otherwise this
            // tap does nothing more here.
            if(PermissionUtils.judgePermission(mContext,this))
                EditMineDataActivity.startActivity(mContext)
        }
        //赞赏作品
        requireView().findViewById<LinearLayout>(R.id.goodClick).setOnClickListener {
            // An empty market package means the intent is not tied to one store, so any app that
            // handles market links can take it.
            startPackageName(mContext, "com.pridetec.dbo", "")
        }
        //清理缓存
        requireView().findViewById<LinearLayout>(R.id.clearClick).setOnClickListener {
            CacheUtils.cleanInternalCache(mContext)
            ToastUtil.showShort(mContext,mContext.resources.getString(R.string.qinglichenggong))
        }
        //问题和建议
        requireView().findViewById<LinearLayout>(R.id.feedBackClick).setOnClickListener {
            FeedBackActivity.startActivity(mContext)
        }
        //关于
        requireView().findViewById<LinearLayout>(R.id.aboutClick).setOnClickListener {
            VersionActivity.startActivity(mContext)
        }
        //设置
        requireView().findViewById<ImageView>(R.id.settingClick).setOnClickListener {
            SettingActivity.startActivity(mContext)
        }
        //隐私
        requireView().findViewById<LinearLayout>(R.id.privacyClick).setOnClickListener {
            PrivacyActivity.startActivity(mContext, 0)
        }

    }

    /**
     * Called from onResume rather than once at view creation, so the header is fetched again each
     * time the page comes back to the front, such as when returning from EditMineDataActivity.
     */
    private fun initData() {
        val token =
            SPUtil.getString(
                mContext,
                "apptoken",
                "apptoken_key"
            )
        LogUtils.e("token=====" + token)


        // The user-info call runs on IO. The views are updated inside a Main launch because views
        // may only be touched on the main thread. Both belong to the view, so that nothing is
        // set once the view is gone.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The token is passed as read; nothing here checks it for empty before the call.
            val userInfo = ContrastBackend.getInstance(mContext).obtainUserInfo(token)
            LogUtils.e("userInfo====" + userInfo.data)

            // Each of the three fields is set only when TextUtils.isEmpty finds it neither null
            // nor empty, so a null data object or a blank field leaves whatever the layout already
            // shows.
            launch(Dispatchers.Main) {
                //头像
                if (!TextUtils.isEmpty(userInfo.data?.avatar)) {
                    val headImg = requireView().findViewById<ImageView>(R.id.mineHeadImg)
                    GlideUtils.loadCircleImage(
                        headImg,
                        userInfo.data?.avatar
                    )
                }
                //昵称
                if (!TextUtils.isEmpty(userInfo.data?.name)) {
                    val name = requireView().findViewById<TextView>(R.id.mineNameTv)
                    name.text = userInfo.data?.name
                }
                //简介
                if (!TextUtils.isEmpty(userInfo.data?.introduction)) {
                    val info = requireView().findViewById<TextView>(R.id.mineInfoTv)
                    info.text = userInfo.data?.introduction
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    //跳转到应用市场
    private fun startPackageName(mContext: Context, appPkg: String, marketPkg: String) {
        try {
            if (TextUtils.isEmpty(appPkg)) return
            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
