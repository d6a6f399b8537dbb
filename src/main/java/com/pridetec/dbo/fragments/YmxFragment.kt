/*
 * Builds a screen with two fixed lists of course entries: a vertical text list and a video list
 * laid out by RecyUtils with 2 as its argument. Views and adapters are built once when the view is
 * created. The shared item lists are filled again on every resume. Tapping an item opens
 * VideoActivity with a fixed prefix plus that item's title; the two header buttons open
 * MoreActivity with 2 and 3.
 */
package com.pridetec.dbo.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pridetec.dbo.R
import com.pridetec.dbo.activitys.MoreActivity
import com.pridetec.dbo.activitys.VideoActivity
import com.pridetec.dbo.beans.VideoBean
import com.pridetec.dbo.utils.RecyUtils
import com.pridetec.dbo.utils.baserecycler.RecyclerAdapter
import com.pridetec.dbo.utils.baserecycler.RecyclerViewHolder
import com.pridetec.lib_base.LibBaseFragment

class YmxFragment : LibBaseFragment() {
    /**
     * These list objects are never reassigned, only cleared and refilled in place. The adapters
     * and click listeners use the same objects.
     */
    private val textList = arrayListOf<VideoBean>()
    private val videoList = arrayListOf<VideoBean>()

    /**
     * These are assigned in initView. Touching either one before then throws
     * UninitializedPropertyAccessException, so initData must not run before initView.
     */
    private lateinit var textAdapter: RecyclerAdapter<VideoBean>
    private lateinit var videoAdapter: RecyclerAdapter<VideoBean>

    /**
     * Only the views are built here; the lists stay empty until onResume calls initData.
     */
    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * Clearing first keeps each resume from appending a second copy of the same four entries. The
     * result is always exactly four items per list.
     */
    private fun initData() {
        textList.clear()
        videoList.clear()

        textList += VideoBean(R.drawable.image19, "亚马逊平台规则", "")
        textList += VideoBean(R.drawable.image20, "ppc课程", "")
        textList += VideoBean(R.drawable.image21, "拒盲目铺货，日出千单", "")
        textList += VideoBean(R.drawable.image22, "全面揭秘旺季爆单秘密", "")
        // The list was changed in place, so the adapter is told to redraw it.
        textAdapter.notifyDataSetChanged()

        videoList += VideoBean(R.drawable.image23, "亚马逊新手入门基础实操课", "")
        videoList += VideoBean(R.drawable.image24, "小白特训营", "")
        videoList += VideoBean(R.drawable.image25, "如何快速有节奏打造爆款", "")
        videoList += VideoBean(R.drawable.image26, "入门开店铺", "")
        videoAdapter.notifyDataSetChanged()
    }

    /**
     * Runs once per view, so each listener and adapter is set up a single time.
     */
    private fun initView() {
        //====================按钮
        requireView().findViewById<TextView>(R.id.moreClick).setOnClickListener { MoreActivity.startActivity(mContext, 2) }
        requireView().findViewById<TextView>(R.id.more2Click).setOnClickListener { MoreActivity.startActivity(mContext, 3) }

        //===================文字
        textAdapter = object : RecyclerAdapter<VideoBean>(textList) {
            override fun bindData(holder: RecyclerViewHolder, item: VideoBean, position: Int) {
                holder.setText(R.id.adapterTitle, item.title)
                val img = holder.findViewById<ImageView>(R.id.adapterImg)
                // The drawable resource id in item.img is loaded with a 20-pixel corner radius.
                // The same request is built for the video items below.
                Glide.with(this@YmxFragment.mContext)
                        .load(item.img)
                        .apply(RequestOptions().apply(RequestOptions.bitmapTransform(RoundedCorners(20))))
                        .into(img)
            }

            override fun getLayoutIdType(viewType: Int) = R.layout.adapter_ymx_text
        }
        val textRecyclerView = requireView().findViewById<RecyclerView>(R.id.textRecyclerView)
        RecyUtils.setRyLayoutManagerVer(textRecyclerView, mContext)
        textRecyclerView.adapter = textAdapter
        // The position indexes straight into textList, so the list must still match what the
        // adapter shows when the tap happens.
        textAdapter.setOnItemClickListener { view, position ->
            VideoActivity.startActivity(mContext, "亚马逊/${textList[position].title}")
        }

        //===================视频
        videoAdapter = object : RecyclerAdapter<VideoBean>(videoList) {
            override fun bindData(holder: RecyclerViewHolder, item: VideoBean, position: Int) {
                holder.setText(R.id.adapterTitle, item.title)
                val img = holder.findViewById<ImageView>(R.id.adapterImg)
                Glide.with(this@YmxFragment.mContext)
                        .load(item.img)
                        .apply(RequestOptions().apply(RequestOptions.bitmapTransform(RoundedCorners(20))))
                        .into(img)
            }

            override fun getLayoutIdType(viewType: Int) = R.layout.adapter_ymx_video
        }
        val videoRecyclerView = requireView().findViewById<RecyclerView>(R.id.videoRecyclerView)
        // This differs from the text list, which uses setRyLayoutManagerVer instead.
        RecyUtils.setRyLaSpanCount(videoRecyclerView, mContext, 2)
        videoRecyclerView.adapter = videoAdapter
        videoAdapter.setOnItemClickListener { view, position ->
            VideoActivity.startActivity(mContext, "亚马逊/${videoList[position].title}")
        }
    }

    /**
     * Refilling here means the lists are rebuilt each time the fragment comes back to the
     * foreground, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun getLayoutId(): Int = R.layout.frg_ymx_layout
}
