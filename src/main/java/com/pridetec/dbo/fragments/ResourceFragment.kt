/*
 * Lists the image files found in Constants.outPutPath as rounded thumbnails in a RecyclerView.
 * initView must run first: it builds the adapter over resourceList and attaches it, and initData
 * then refills that same list and calls notifyDataSetChanged on the adapter. When files are found,
 * the grid and bottom text are shown and the empty image is hidden; when none are found, the
 * reverse.
 */
package com.pridetec.dbo.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pridetec.dbo.R
import com.pridetec.dbo.beans.ResurceBean
import com.pridetec.dbo.cons.Constants
import com.pridetec.dbo.utils.FileUtils
import com.pridetec.dbo.utils.RecyUtils
import com.pridetec.dbo.utils.baserecycler.RecyclerAdapter
import com.pridetec.dbo.utils.baserecycler.RecyclerViewHolder
import com.pridetec.lib_base.LibBaseFragment

import java.io.File

class ResourceFragment : LibBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.frg_resource_layout
    }


    /**
     * Handed to the adapter by reference, so the adapter reads whatever initData puts in it.
     */
    private val resourceList = arrayListOf<ResurceBean>()
    /**
     * Set in initView; initData touches it, so calling initData first would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var resourceAdapter: RecyclerAdapter<ResurceBean>

    override fun viewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        initView()
        initData()
    }


    private fun initData() {
        val outPutDir = File(Constants.outPutPath)

        // A missing folder returns before any visibility is set, so the views keep the states
        // given in the layout.
        if (!outPutDir.exists()) {
            return
        }
        // Names for the two extensions are fetched, and each name becomes one ResurceBean in the
        // list.
        val list = FileUtils.getFileNames(Constants.outPutPath, ".jpg", ".png")
        // Any result with at least one entry takes the list branch; an empty result takes the
        // no-data branch.
        if (list.size >= 1) {
            val noDataImg = requireView().findViewById<ImageView>(R.id.noDataImg)
            noDataImg.visibility = View.GONE

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.visibility = View.VISIBLE

            val bottomTv = requireView().findViewById<TextView>(R.id.bottomTv)
            bottomTv.visibility = View.VISIBLE

            // resourceList is the adapter's backing list, so it is refilled and then redrawn with
            // notifyDataSetChanged. A view made again must not list the same images twice.
            resourceList.clear()
            list.forEach {
                resourceList.add(ResurceBean(it))
            }

            resourceAdapter.notifyDataSetChanged()
        } else {
            val noDataImg = requireView().findViewById<ImageView>(R.id.noDataImg)
            noDataImg.visibility = View.VISIBLE

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.visibility = View.GONE

            val bottomTv = requireView().findViewById<TextView>(R.id.bottomTv)
            bottomTv.visibility = View.GONE
        }

    }

    private fun initView() {

        resourceAdapter = object : RecyclerAdapter<ResurceBean>(resourceList) {

            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.adapter_home_text
            }

            /*资源适配器、*/
            override fun bindData(
                holder: RecyclerViewHolder,
                item: ResurceBean,
                position: Int,
            ) {
                val homeImg = holder.findViewById<ImageView>(R.id.adapterImg)
                // CenterCrop runs first so the picture fills the cell, then RoundedCorners rounds
                // the cropped result with a 20 pixel radius; swapped, the crop would cut the
                // rounded corners away.
                Glide.with(mContext)
                    .load(item.img)
                    .apply(
                        RequestOptions().transform(
                            CenterCrop(), RoundedCorners(20)
                        )
                    )
                    .into(homeImg)

            }
        }
        // The layout helper gets 3 and the same RecyclerView that the adapter is attached to on
        // the next line.
        RecyUtils.setRyLaSpanCount(requireView().findViewById<RecyclerView>(R.id.recyclerView), mContext, 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = resourceAdapter
        resourceAdapter.setOnItemClickListener { view, position ->


        }

    }

}
