/*
 * Shows the course page: two featured entries with rounded images, a link to a further list, and a
 * vertical list of eight fixed course entries. initView, run from viewCreated, loads the images,
 * wires the clicks and builds xhsAdapter on xhsVideoList. initData, run from onResume, refills
 * that list and refreshes the adapter. onResume therefore depends on initView having run first,
 * since the adapter is lateinit. Every course click opens VideoActivity with a path under the same
 * top folder.
 */
package com.pridetec.dbo.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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

class XhsFragment : LibBaseFragment() {

    private lateinit var xhsAdapter: RecyclerAdapter<VideoBean>

    /**
     * The adapter is built on this list instance, so initData fills it in place rather than
     * assigning a new list.
     */
    private var xhsVideoList = ArrayList<VideoBean>()

    override fun getLayoutId(): Int {
        return R.layout.frg_xhs_layout
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {

        initView()

    }

    private fun initData() {
        // onResume runs on each return to the page; clearing first keeps the list at eight entries
        // instead of growing by eight each time.
        xhsVideoList.clear()
        xhsVideoList.add(
            VideoBean(R.drawable.image3, "28天小红书博主IP特训营", "28天带你快速玩转小红书")
        )
        xhsVideoList.add(
            VideoBean(R.drawable.image4, "小红书排名背后的神秘规则", "该内容由 自媒体运营师 提供")
        )
        xhsVideoList.add(
            VideoBean(R.drawable.image5, "品牌小红书掘金攻略", "该内容由 自媒体运营师 提供")
        )
        xhsVideoList.add(
            VideoBean(R.drawable.image6, "小红书推广方法玩法", "该内容由 自媒体运营师 提供")
        )
        xhsVideoList.add(
            VideoBean(R.drawable.image7, "塔罗牌小红书引流教程", "该内容由 自媒体运营师 提供")
        )
        xhsVideoList.add(
            VideoBean(R.drawable.image8, "引爆流量，小红书穿透式营销收割攻略", "该内容由 自媒体运营师 提供")
        )
        xhsVideoList.add(
            VideoBean(R.drawable.image9, "小红书破千粉玩法+抖音同城号本地引流玩法", "该内容由 自媒体运营师 提供")
        )
        xhsVideoList.add(
            VideoBean(R.drawable.image10, "玩转笔记", "该内容由 自媒体运营师 提供")
        )
        // The adapter is created in initView, which must already have run or this lateinit access
        // throws.
        xhsAdapter.notifyDataSetChanged()
    }

    //视频列表
    @SuppressLint("NotifyDataSetChanged")
    private fun initView() {
        // Both featured images get 8-pixel rounded corners through Glide's RoundedCorners
        // transform.
        Glide.with(requireActivity())
            .load(R.drawable.image1)  //加载图片
            //圆角半径
            .apply(RequestOptions().apply(RequestOptions.bitmapTransform(RoundedCorners(8))))
            .into(requireView().findViewById(R.id.item1Image))
        Glide.with(requireActivity())
            .load(R.drawable.image2)  //加载图片
            //圆角半径
            .apply(RequestOptions.bitmapTransform(RoundedCorners(8)))
            .into(requireView().findViewById(R.id.item2Image))

        requireView().findViewById<TextView>(R.id.moreClick).setOnClickListener {
            // The argument 1 is passed through to MoreActivity unchanged.
            MoreActivity.startActivity(mContext, 1)
        }
        requireView().findViewById<LinearLayout>(R.id.item1Click).setOnClickListener {
            // Each featured entry opens VideoActivity with a fixed path; editing these strings
            // changes the folder that is opened.
            VideoActivity.startActivity(mContext, "小红书/小红书博主训练营3.0")
        }
        requireView().findViewById<LinearLayout>(R.id.item2Click).setOnClickListener {
            VideoActivity.startActivity(mContext, "小红书/小红书爆粉特训班5.0")
        }

        xhsAdapter = object : RecyclerAdapter<VideoBean>(xhsVideoList) {
            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.adapter_xhs
            }

            // Each row shows the title, the intro and a rounded drawable taken from its VideoBean.
            override fun bindData(holder: RecyclerViewHolder, item: VideoBean, position: Int) {

                holder.setText(R.id.adapterTitle, item.title)
                holder.setText(R.id.adapterIntro, item.intro)
                val itemImage = holder.findViewById<ImageView>(R.id.adapterImg)
                Glide.with(mContext)
                    .load(item.img)  //加载图片
                    //圆角半径
                    .apply(RequestOptions().apply(RequestOptions.bitmapTransform(RoundedCorners(8))))
                    .into(itemImage)

            }
        }

        RecyUtils.setRyLayoutManagerVer(
            requireView().findViewById(R.id.recyclerView), mContext
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = xhsAdapter
        // The opened path is the top folder plus the row's title, so editing a title in initData
        // also changes the path that row opens.
        xhsAdapter.setOnItemClickListener { itemView, i ->

            VideoActivity.startActivity(mContext, "小红书/${xhsVideoList[i].title}")
        }
    }

    /**
     * initData runs on every resume, not once, so the list is rebuilt each time the page returns.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

}
