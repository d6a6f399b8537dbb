/*
 * Shows a tab page with two header items and a list of four video courses; any tap opens
 * VideoActivity with a path that starts with the same "抖音/" prefix. initView builds dyAdapter over
 * dyList when the view is created, and each onResume clears and refills that list and notifies the
 * adapter. initData reads the lateinit dyAdapter, so initView must have run first.
 */
package com.pridetec.dbo.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pridetec.dbo.R
import com.pridetec.dbo.activitys.VideoActivity
import com.pridetec.dbo.beans.VideoBean
import com.pridetec.dbo.utils.RecyUtils
import com.pridetec.dbo.utils.baserecycler.RecyclerAdapter
import com.pridetec.dbo.utils.baserecycler.RecyclerViewHolder
import com.pridetec.lib_base.LibBaseFragment

class DyFragment : LibBaseFragment() {

    private val dyList = ArrayList<VideoBean>()
    private lateinit var dyAdapter: RecyclerAdapter<VideoBean>

    override fun getLayoutId(): Int {
        return R.layout.frg_dy_layout
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        initView()

    }

    private fun initData() {
        // Clearing first stops repeated resumes from appending the rows again; without it a second
        // resume would give eight rows instead of four.
        dyList.clear()
        dyList.add(VideoBean(R.drawable.image45, "课前导入", ""))
        dyList.add(VideoBean(R.drawable.image46, "技能篇：零基础也能制作爆款抖音", ""))
        dyList.add(VideoBean(R.drawable.image47, "运营篇：快速涨粉的运营法则", ""))
        dyList.add(VideoBean(R.drawable.image48, "内容篇：可复制的爆款方法论", ""))
        dyAdapter.notifyDataSetChanged()
    }

    private fun initView() {
        // view!! throws if the fragment has no view yet, so this relies on being called from
        // viewCreated.
        view!!.findViewById<ConstraintLayout>(R.id.item1Click).setOnClickListener {
            VideoActivity.startActivity(mContext, "抖音/大神教你抖音涨粉")
        }
        view!!.findViewById<ConstraintLayout>(R.id.item2Click).setOnClickListener {
            VideoActivity.startActivity(mContext, "抖音/抖音账号运营操作")
        }

        dyAdapter = object : RecyclerAdapter<VideoBean>(dyList) {
            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.adapter_dy
            }

            override fun bindData(holder: RecyclerViewHolder, item: VideoBean, position: Int) {
                holder.setText(R.id.adapterTitle, item.title)
                val img: ImageView = holder.findViewById(R.id.adapterImg)
                Glide.with(mContext).load(item.img).into(img)
            }

        }
        // The vertical layout manager is set on the same RecyclerView before the adapter is
        // attached.
        RecyUtils.setRyLayoutManagerVer(view!!.findViewById(R.id.recyclerView), mContext)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = dyAdapter
        // The position indexes dyList directly, so tapping row 2 opens "抖音/运营篇：快速涨粉的运营法则".
        dyAdapter.setOnItemClickListener { adapter, position ->
            VideoActivity.startActivity(mContext, "抖音/" + dyList[position].title)
        }
    }

    /**
     * Loading here rather than in viewCreated rebuilds the list each time the page comes back to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }
}
