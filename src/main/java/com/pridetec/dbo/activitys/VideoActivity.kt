/*
 * Plays videos from a cloud storage folder, with an intro tab and a catalog tab under the player.
 * initView reads the folder path from the launching intent and sets up the player, rotation
 * handling and a two-page pager linked to tabs. initData then lists the folder on an IO coroutine
 * and keeps names containing mp4 or mov in either case. It fetches a temporary URL for the first
 * kept entry and loads it into the player on the main thread. Lifecycle callbacks pause, resume
 * and release playback.
 */
package com.pridetec.dbo.activitys

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.apkfuns.logutils.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.pridetec.dbo.R
import com.pridetec.dbo.beans.VideoBean
import com.pridetec.dbo.fragments.SynopsisFragment
import com.pridetec.dbo.fragments.VideoFragment
import com.pridetec.dbo.utils.JudgeUtils
import com.pridetec.dbo.utils.OSSClouds
import com.pridetec.lib_base.LibBaseActivity
import com.pridetec.lib_base.LibBaseFragment
import kotlinx.android.synthetic.main.act_video_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoActivity : LibBaseActivity() {
    var videoPath: String? = null
    private var orientationUtils: OrientationUtils? = null
    var tabArray = ArrayList<LibBaseFragment>()
    var videoList = ArrayList<VideoBean>()

    override fun getLayoutId(): Int {
        return R.layout.act_video_layout
    }

    /**
     * initView must run first because it sets videoPath, which initData dereferences with !!.
     */
    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initView()
        initData()

    }

    private fun initData() {
        videoList.clear()
        val clouds = OSSClouds(mContext)
        LogUtils.e("videoPath============$videoPath")
        lifecycleScope.launch(Dispatchers.IO) {
            val list = clouds.obtainList(videoPath!!)
            // The index is the position in the full listing, not among kept files: for a listing
            // [a.txt, b.mp4] the bean gets index 1. Matching is by substring, so any name
            // containing "mp4" passes.
            list.mapIndexed { index, s ->
                if (s.contains("mp4") || s.contains("MP4") || s.contains("mov") || s.contains("MOV")) {
                    videoList.add(VideoBean(index, s, ""))
                }
            }
            // no playable file in the folder
            if (videoList.isEmpty()) return@launch
            // Only the first kept entry is loaded; its title is the key sent for a temporary URL.
            val temporaryUrl = clouds.obtainTemporary(videoList[0].title)
            // Player setup touches views, so it is posted back to the main thread.
            lifecycleScope.launch(Dispatchers.Main) {
                detailPlayer?.setUp(temporaryUrl, true, null)
            }
        }
    }

    companion object {
        fun startActivity(context: Context, videoPath: String?) {
            // The trial and pay gate opens sign-in or payment itself when it refuses.
            if (!JudgeUtils.judge(context)) return
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("VIDEOPATH",videoPath)
            context.startActivity(intent)
        }
    }

    private fun initView() {
        ImmersionBar.with(this).init()
        setStatusBar()
        backClick.setOnClickListener { finish() }
        // toString turns a missing extra into the text "null", so videoPath is non-null from here
        // on and the later !! checks succeed.
        videoPath = intent.getStringExtra("VIDEOPATH").toString()
        detailPlayer.backButton.visibility = View.VISIBLE
        detailPlayer.setAutoFullWithSize(true)
        detailPlayer.setShowFullAnimation(true)
        orientationUtils = OrientationUtils(this, detailPlayer)
        // resolveByClick flips orientation, and hiding the pager leaves the player alone on
        // screen; clicking again restores it.
        detailPlayer.fullscreenButton.setOnClickListener {
            orientationUtils!!.resolveByClick()
            if (viewPager2.visibility == View.GONE) {
                viewPager2.visibility = View.VISIBLE
            } else {
                viewPager2.visibility = View.GONE
            }
        }
        detailPlayer.setIsTouchWiget(true)
        detailPlayer.backButton.setOnClickListener { onBackPressed() }

        tabLayout.tabRippleColor = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.transparent))

        tabArray.add(SynopsisFragment(videoPath!!))
        tabArray.add(VideoFragment(videoPath!!))
        // The adapter hands out the same fragment instances held in tabArray, whose order must
        // match the tab titles below.
        viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabArray.size
            }

            override fun createFragment(position: Int): LibBaseFragment {
                return tabArray[position]
            }

        }
        val tabs = arrayOf(mContext.resources.getString(R.string.jianjie), mContext.resources.getString(R.string.mulu))
        TabLayoutMediator(tabLayout, viewPager2) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabs[position]
        }.attach()
    }

    override fun onPause() {
        super.onPause()
        detailPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        detailPlayer.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (orientationUtils!!.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            detailPlayer.fullscreenButton.performClick()
            return
        }
        //清除播放回调
        detailPlayer.setVideoAllCallBack(null)
        super.onBackPressed()
    }
}
