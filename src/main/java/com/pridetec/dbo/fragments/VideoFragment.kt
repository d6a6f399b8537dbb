/*
 * Lists the stored objects under a folder prefix and shows the video files among them as a list
 * that plays the chosen one in the host activity's player. initData reads the object keys on the
 * IO dispatcher, keeps the video keys and hands them to the main thread, which refills
 * videoTeachingBeans and refreshes playAdapter. A click marks one row as playing, turns its key
 * into a temporary address and starts the player with it. initView must run before initData,
 * because the data step refreshes the lateinit adapter.
 */
package com.pridetec.dbo.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.pridetec.dbo.R
import com.pridetec.dbo.beans.PlayDetailBean
import com.pridetec.dbo.utils.OSSClouds
import com.pridetec.dbo.utils.RecyUtils
import com.pridetec.dbo.utils.baserecycler.RecyclerAdapter
import com.pridetec.dbo.utils.baserecycler.RecyclerViewHolder
import com.pridetec.lib_base.LibBaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//视频课
class VideoFragment(videoPath: String = "") : LibBaseFragment() {

    /**
     * Stays null until initData runs; the click handler dereferences it with !!, so rows must not
     * be clickable before initData.
     */
    private var oss: OSSClouds? = null
    /**
     * The constructor argument is used as the prefix when OSSClouds lists objects, so it names a
     * folder rather than one video. It is kept in the arguments, which the framework hands back
     * to the empty constructor's page when it makes the page again.
     */
    init { arguments = Bundle().apply { putString("VIDEOPATH", videoPath) } }
    /**
     * The !! holds because the init block always stores this key.
     */
    private val videoPath: String get() = requireArguments().getString("VIDEOPATH")!!
    lateinit var playAdapter: RecyclerAdapter<PlayDetailBean.MaterialsBean>
    /**
     * The same list object is given to the adapter and later filled in place; it is never
     * replaced.
     */
    private val videoTeachingBeans = ArrayList<PlayDetailBean.MaterialsBean>()

    override fun getLayoutId(): Int {
        return R.layout.frg_video_layout
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initData() {

        oss = OSSClouds(mContext)
        lifecycleScope.launch(Dispatchers.IO) {
            val fileNameList = oss!!.obtainList(videoPath)
            val beans = ArrayList<PlayDetailBean.MaterialsBean>()
            for (i in fileNameList.indices) {
                // The test looks for mp4 or MP4 anywhere in the key, not only at the end; a mixed
                // case such as Mp4 is not matched.
                if (fileNameList[i].contains("mp4") || fileNameList[i].contains("MP4")) {
                    // The last piece of the key after splitting on slashes becomes the shown name,
                    // so "folder/sub/lesson1.mp4" shows as "lesson1.mp4".
                    val split = fileNameList[i].split("/")
                    val bean = PlayDetailBean.MaterialsBean(
                        false,
                        split[split.size - 1],
                        fileNameList[i]
                    )
                    // The adapter's list takes these beans' place on the main thread below, so a
                    // view made again lists each video once.
                    beans.add(bean)
                }
            }
            // The list and adapter are touched only on the main thread; this launch runs on the
            // lifecycle scope, so it does not run once that scope is cancelled.
            lifecycleScope.launch(Dispatchers.Main) {
                // Clearing first makes the list hold exactly this load's results.
                videoTeachingBeans.clear()
                videoTeachingBeans.addAll(beans)
                playAdapter.notifyDataSetChanged()

            }
        }


    }


    @SuppressLint("NotifyDataSetChanged")
    private fun initView() {
        playAdapter = object : RecyclerAdapter<PlayDetailBean.MaterialsBean>(videoTeachingBeans) {
            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.video_adapter
            }

            @SuppressLint("ResourceAsColor")
            override fun bindData(
                holder: RecyclerViewHolder,
                item: PlayDetailBean.MaterialsBean,
                position: Int
            ) {
                val view = holder.findViewById<TextView>(R.id.adapterContent)
                view.text = item.name
                // checkPlay is nullable, so the !! needs every bean to carry a value; beans made
                // here start as false.
                if (item.checkPlay!!) {
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.sel_text_color));
                } else {
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.darkGray))
                }
            }

        }

        RecyUtils.setRyLayoutManagerVer(requireView().findViewById(R.id.playRecyclerview), mContext)
        requireView().findViewById<RecyclerView>(R.id.playRecyclerview).adapter = playAdapter
        // Only the clicked row ends with checkPlay true: clicking position 2 of five rows leaves
        // rows 0, 1, 3 and 4 false.
        playAdapter.setOnItemClickListener { itemView, position ->
            for (i in videoTeachingBeans.indices) {
                videoTeachingBeans[i].checkPlay = false
                if (i == position) {
                    videoTeachingBeans[position].checkPlay = true
                }
            }
            playAdapter.notifyDataSetChanged()
            // The player view is the host activity's detailPlayer.
            val videoPlayer = activity?.findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)
            // The temporary address is obtained in the handler itself; the coroutine below only
            // passes it to the player and starts it.
            val temporaryUrl = oss!!.obtainTemporary(videoTeachingBeans[position].url)
            lifecycleScope.launch(Dispatchers.Main) {
                videoPlayer?.setUp(
                    temporaryUrl, true, null
                );
                videoPlayer?.startPlayLogic()
            }
        }

    }


}
