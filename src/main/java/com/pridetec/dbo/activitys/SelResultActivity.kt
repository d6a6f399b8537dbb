/*
 * Lists the .mp4 files whose names contain a search string, and opens the player for a tapped one.
 * startActivity passes the string as the SELSTRING extra. initView runs once from onBaseCreate,
 * reads that string and binds selList to the RecyclerView through selAdapter. Each onResume calls
 * initData, which fetches names from OSSClouds on the IO dispatcher, filters them, then swaps the
 * result into selList and refreshes the adapter on the main thread. selList is shared by the
 * adapter, the click listener and initData, and it changes only on the main thread.
 */
package com.pridetec.dbo.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.apkfuns.logutils.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.R
import com.pridetec.dbo.beans.VideoBean
import com.pridetec.dbo.utils.OSSClouds
import com.pridetec.dbo.utils.RecyUtils
import com.pridetec.dbo.utils.UIUtils
import com.pridetec.dbo.utils.baserecycler.RecyclerAdapter
import com.pridetec.dbo.utils.baserecycler.RecyclerViewHolder
import com.pridetec.lib_base.LibBaseActivity
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelResultActivity : LibBaseActivity() {

    /**
     * Replaced by a new OSSClouds on every initData call.
     */
    private var oss: OSSClouds? = null
    lateinit var selAdapter: RecyclerAdapter<VideoBean>
    /**
     * Backing list for selAdapter. The click listener indexes into it by adapter position, so it
     * must match what the adapter last drew.
     */
    val selList = arrayListOf<VideoBean>()
    private var selString = ""

    companion object {
        fun startActivity(
            context: Context,
            editStr: String,
        ) {
            val intent = Intent(context, SelResultActivity::class.java)
            intent.putExtra("SELSTRING", editStr)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_sel_result_layout
    }

    override fun onBaseCreate(bundle: Bundle?) {

        ImmersionBar.with(this).init()
        setStatusBar()

        initView()

    }

    private fun initView() {
        // The string template turns a missing extra into the text "null" instead of a null value,
        // so selString is never null.
        selString = "${intent.getStringExtra("SELSTRING")}"

        selAdapter = object : RecyclerAdapter<VideoBean>(selList) {
            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.adapter_video_player
            }

            override fun bindData(holder: RecyclerViewHolder, item: VideoBean, position: Int) {
                // A fresh random number from 0 to 999 is drawn on each bind, so it changes
                // whenever a row is rebound, for example after notifyDataSetChanged.
                holder.setText(R.id.numberText, "${Random.nextInt(1000)}")
                // Only the part after the last "/" is shown, so "a/b/c.mp4" becomes "c.mp4". split
                // always returns at least one element, so a title with no "/" is shown whole.
                val titleStr = item.title.split("/")
                holder.setText(R.id.topText, titleStr[titleStr.size - 1])
                val topImage = holder.findViewById<ImageView>(R.id.topImage)
                Glide.with(mContext).load(item.img).apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(UIUtils.dp2Px(70))
                    )
                ).into(topImage)
            }
        }
        RecyUtils.setRyLaSpanCount(findViewById(R.id.recyclerView), mContext, 2)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = selAdapter
        // The player gets the full title, path included, not the trimmed text shown in the row.
        selAdapter.setOnItemClickListener { view, position ->
            VideoPlayerActivity.startActivity(mContext, selList[position].title)
        }

    }

    private fun initData() {
        // Runs on every onResume, so the list is rebuilt from scratch each time the screen
        // returns. The matches are gathered apart and take the list's place on the main thread,
        // so that loads which overlap don't list a video twice.
        lifecycleScope.launch(Dispatchers.IO) {
            oss = OSSClouds(mContext)
            val fileNameList = oss!!.obtainList("")
            val found = arrayListOf<VideoBean>()
            for (k in fileNameList.indices) {
                //需求显示为mp4类型的视频
                if (fileNameList[k].contains(selString)) {
                    if (fileNameList[k].contains(".mp4") || fileNameList[k].contains(".MP4")) {
                        found.add(VideoBean(R.drawable.image4, fileNameList[k], ""))
                    }
                }
            }
            LogUtils.e("selList=======" + found.toString())
            // Launched on lifecycleScope, so this block does not run once the activity's lifecycle
            // is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                selList.clear()
                selList.addAll(found)
                // The empty-state layout shows only when no file matched.
                findViewById<LinearLayout>(R.id.nullLayout).visibility = if (selList.size >= 1) View.GONE else View.VISIBLE
                // The whole list was replaced, so the entire adapter is refreshed rather than
                // single items.
                selAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first load happens here, after onBaseCreate has set up selAdapter; initData needs
        // the lateinit adapter to be initialized.
        initData()
    }
}
