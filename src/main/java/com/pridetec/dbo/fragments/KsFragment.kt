/*
 * Shows a tab page with a rounded banner that opens one fixed video path, a "more" link that opens
 * MoreActivity with the int 4, and a list of five courses. Tapping a row opens VideoActivity with
 * "快手/" plus the row's title. initView builds ksAdapter over ksList when the view is created, and
 * each onResume clears and refills the list and notifies the adapter. initData reads the lateinit
 * ksAdapter, so initView must have run first.
 */
package com.pridetec.dbo.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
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

class KsFragment : LibBaseFragment() {

    private val ksList = ArrayList<VideoBean>()
    private lateinit var ksAdapter: RecyclerAdapter<VideoBean>

    override fun getLayoutId(): Int {
        return R.layout.frg_ks_layout
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        initView()

    }

    private fun initData() {
        // Clearing first keeps the list at exactly five rows across resumes, rather than adding
        // five more each time.
        ksList.clear()
        ksList.add(VideoBean(R.drawable.image30, "火龙果果快手运营课", ""))
        ksList.add(VideoBean(R.drawable.image31, "快手零粉丝赚钱课，多种变现技巧", ""))
        ksList.add(VideoBean(R.drawable.image32, "手机拍摄技巧视频教程", ""))
        ksList.add(VideoBean(R.drawable.image33, "抖音快手直播带货新课", ""))
        ksList.add(VideoBean(R.drawable.image34, "快手热门秘籍视频教程", ""))
        ksAdapter.notifyDataSetChanged()
    }

    private fun initView() {
        // RoundedCorners(20) rounds the banner bitmap's corners with a 20 px radius; the list rows
        // below use 8.
        Glide.with(mContext)
            .load(R.drawable.ks_banner)
            .apply(RequestOptions().apply(RequestOptions.bitmapTransform(RoundedCorners(20))))
            .into(view!!.findViewById<ImageView>(R.id.functionImage))

        view!!.findViewById<LinearLayout>(R.id.functionClick).setOnClickListener {
            VideoActivity.startActivity(mContext, "快手/快手私域流量变现课程")
        }

        view!!.findViewById<TextView>(R.id.moreClick).setOnClickListener {
            MoreActivity.startActivity(mContext, 4)
        }

        ksAdapter = object : RecyclerAdapter<VideoBean>(ksList) {
            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.adapter_ks
            }

            override fun bindData(holder: RecyclerViewHolder, item: VideoBean, position: Int) {
                holder.setText(R.id.adapterTitle, item.title)
                val img: ImageView = holder.findViewById(R.id.adapterImg)
                // Each row image gets an 8 px corner radius, so the rows are rounded less than the
                // banner.
                Glide.with(mContext)
                    .load(item.img)
                    .apply(RequestOptions().apply(RequestOptions.bitmapTransform(RoundedCorners(8))))
                    .into(img)
            }

        }
        RecyUtils.setRyLayoutManagerVer(view!!.findViewById(R.id.recyclerView), mContext)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = ksAdapter
        // The position indexes ksList directly, so tapping row 0 logs and then opens
        // "快手/火龙果果快手运营课"; the path is written at error level before the activity starts.
        ksAdapter.setOnItemClickListener { adapter, position ->
            LogUtils.e("=======快手/" + ksList[position].title)
            VideoActivity.startActivity(mContext, "快手/" + ksList[position].title)
        }
    }

    /**
     * Reloading here rebuilds the list each time the page returns to the foreground; this depends
     * on initView having already set ksAdapter.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

}
