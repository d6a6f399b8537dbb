/*
 * Plays a single video whose storage path arrives as an intent extra, after startActivity's gate
 * check passes. onBaseCreate runs initView before initData, so videoPath is read from the intent
 * before initData resolves it through OSSClouds.obtainTemporary on an IO coroutine. The resolved
 * path is then handed to the player on the main thread. One OrientationUtils instance, shared by
 * the fullscreen button and onBackPressed, drives rotation, while the lifecycle callbacks pause,
 * resume and release the player.
 */
package com.pridetec.dbo.activitys

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.pridetec.dbo.R
import com.pridetec.dbo.utils.JudgeUtils
import com.pridetec.dbo.utils.OSSClouds
import com.pridetec.lib_base.LibBaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoPlayerActivity : LibBaseActivity() {

    /**
     * Set in initView and read in initData, so initView must run first.
     */
    var videoPath: String? = null

    companion object {
        fun startActivity(context: Context, videoPath: String?) {
            // The trial and pay gate opens sign-in or payment itself when it refuses.
            if (!JudgeUtils.judge(context)) return
            Intent(
                context, VideoPlayerActivity::class.java
            ).let {
                // The key must match the one initView reads back.
                it.putExtra("VIDEOPATH", videoPath)
                context.startActivity(it)
            }
        }
    }

    /**
     * 视频 播放 屏幕旋转
     * */
    private var orientationUtils: OrientationUtils? = null

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initData() {
        val ossClouds = OSSClouds(mContext)

        lifecycleScope.launch(Dispatchers.IO) {
            // The !! does not throw even without an extra, because initView's toString() turns a
            // missing value into the text "null".
            val playerVideoPath = ossClouds.obtainTemporary(videoPath!!)
            // Player views must be touched on the main thread, hence the nested launch on
            // Dispatchers.Main.
            lifecycleScope.launch(Dispatchers.Main) {
                findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)?.setUp(playerVideoPath, true, null)
            }
        }
    }

    private fun initView() {


        ImmersionBar.with(this).init()

        setStatusBar()

        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }

        videoPath = intent.getStringExtra("VIDEOPATH").toString()

        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)!!.backButton.visibility = View.VISIBLE
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)!!.setAutoFullWithSize(true)
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)!!.isShowFullAnimation = true

        // Bound to the player so fullscreen clicks and back presses act on the same rotation
        // state.
        orientationUtils = OrientationUtils(this, findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer))

        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)!!.fullscreenButton.setOnClickListener {
            orientationUtils!!.resolveByClick()
        }

        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)!!.setIsTouchWiget(true)

        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)!!.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)!!.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)!!.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases all players held by the GSY manager, then detaches the orientation listener.
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }

    /**
     * In landscape, a back press clicks the fullscreen button, whose listener calls resolveByClick
     * to rotate back, and the activity stays open. Only a press outside landscape clears the
     * player callbacks and leaves.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // 先返回正常状态
        if (orientationUtils!!.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)!!.fullscreenButton.performClick()
            return
        }
        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)!!.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    override fun getLayoutId() = R.layout.act_video_player_layout

}
