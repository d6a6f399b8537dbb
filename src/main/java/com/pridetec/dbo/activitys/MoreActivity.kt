/*
 * Shows one of several fixed course lists as a two-column grid and opens a video screen for the
 * tapped item. The caller picks the list with the "TYPE" extra. initView then builds the adapter
 * over the shared moreList, fills that list from the matching title and image arrays, and sets the
 * header. A tap turns the type and the item's title into a path that is passed to VideoActivity.
 */
package com.pridetec.dbo.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.R
import com.pridetec.dbo.beans.VideoBean
import com.pridetec.dbo.utils.RecyUtils
import com.pridetec.dbo.utils.baserecycler.RecyclerAdapter
import com.pridetec.dbo.utils.baserecycler.RecyclerViewHolder
import com.pridetec.lib_base.LibBaseActivity
import kotlin.random.Random

class MoreActivity: LibBaseActivity() {

    /**
     * List selector read from the "TYPE" extra. Only 1 to 4 have data; any other value leaves the
     * grid empty.
     */
    private var type = 0
    /**
     * Backing list owned by moreAdapter. initData refills it in place, so the adapter always sees
     * the same instance.
     */
    private var moreList = arrayListOf<VideoBean>()
    private lateinit var moreAdapter: RecyclerAdapter<VideoBean>
    private var title = ""
    private var path = ""

    companion object{
        fun startActivity(context: Context, type: Int){
            val intent = Intent(context, MoreActivity::class.java)
            intent.putExtra("TYPE", type)
            context.startActivity(intent)
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()
        initView()
    }

    /**
     * Paired by index with xhsTitleList, so the drawable at index i goes with the title at index
     * i; both arrays hold 18 entries.
     */
    private val xhsImageList = arrayOf<Int>(
        R.drawable.image16,R.drawable.image11, R.drawable.image7, R.drawable.image5, R.drawable.image4,
        R.drawable.image3, R.drawable.image12,R.drawable.image18,R.drawable.image14,R.drawable.image10,
        R.drawable.image15,R.drawable.image6,R.drawable.image6,R.drawable.image7,R.drawable.image13,
        R.drawable.image10, R.drawable.image9, R.drawable.image8,
    )
    private val xhsTitleList = arrayOf<String>(
        "小红书排名背后的神秘规则","小红书博主训练营3.0","小红书引流实战技巧微商引流技巧",
        "品牌小红书掘金攻略","小红书推广方法玩法","28天小红书博主IP特训营","小红书新手实战训练营：多种变现玩法，轻松玩转小红书月赚过万",
        "小红书最新规则和注意事项","小红书爆粉特训班5.0","玩转笔记","小红书速成","小红书推广引流方法玩法23讲",
        "小红书推广引流训练营","塔罗牌小红书引流教程","小红书引流实战技巧微商引流技巧","小红书爆款笔记训练营","小红书破千粉玩法+抖音同城号本地引流玩法",
        "引爆流量，小红书穿透式营销收割攻略"

    )

    /**
     * Builds moreList by walking titleList's indices, so imageList must be at least as long as
     * titleList; any extra images are ignored. moreAdapter must already be assigned, because
     * notifyDataSetChanged is called on it.
     */
    private fun initData(titleList: Array<String>,
                         imageList: Array<Int>,){
        moreList.clear()
        for (i in titleList.indices) {
            moreList.add(VideoBean(imageList[i], titleList[i],""))
        }
        moreAdapter.notifyDataSetChanged()
    }


    /**
     * Paired by index with ymxTitleList, five entries each. The ymx...2 arrays (seven entries
     * each) and the ks arrays (ten entries each) follow the same rule.
     */
    private val ymxImageList = arrayOf<Int>(
        R.drawable.image28,R.drawable.image22, R.drawable.image20, R.drawable.image21,
        R.drawable.image28
    )
    private val ymxTitleList = arrayOf<String>(
        "小中卖家Prime-day备战战略","全面揭秘旺季爆单秘密","ppc课程",
        "拒盲目铺货，日出千单","跨境之亚马逊运营，总结10项必备技巧"
    )

    private val ymxImageList2 = arrayOf<Int>(
        R.drawable.image23,R.drawable.image19, R.drawable.image25, R.drawable.image26,
        R.drawable.image28,R.drawable.image27, R.drawable.image24
    )
    private val ymxTitleList2 = arrayOf<String>(
        "亚马逊新手入门基础实操课","亚马逊平台规则","如何快速有节奏打造爆款",
        "入门开店铺","详解跟卖的预防措施与解决办法","物流方案解决","小白特训营"
    )


    private val ksImageList = arrayOf<Int>(
        R.drawable.image30,R.drawable.image33, R.drawable.image32, R.drawable.image31,
        R.drawable.image35,R.drawable.image36, R.drawable.image37,
        R.drawable.image37,R.drawable.image38,R.drawable.image37
    )
    private val ksTitleList = arrayOf<String>(
        "火龙果果快手运营课","抖音快手直播带货新课","手机拍摄技巧视频教程",
        "快手零粉丝赚钱课，多种变现技巧","快手卖货套路拆解","快手运营赚钱全攻略",
        "快手私域流量变现课程","快手短视频爆粉变现","快手热门秘籍视频教程",
        "快手变现实操加强版，快速打造1个赚钱的快手"
    )

    private fun initView(){
        // A missing extra gives 0, which matches no branch in the when below.
        type = intent.getIntExtra("TYPE",0)
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }

        moreAdapter = object :RecyclerAdapter<VideoBean>(moreList){
            override fun bindData(holder: RecyclerViewHolder, item: VideoBean, position: Int) {
                // Shows a fresh random value from 0 to 999 on every bind, so an item's number
                // changes when it scrolls back into view.
                holder.setText(R.id.numberText, Random.nextInt(1000).toString())
                holder.setText(R.id.topText, item.title)
                val image = holder.findViewById<ImageView>(R.id.topImage)
                Glide.with(mContext).load(item.img).into(image)
            }

            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.adapter_more
            }
        }

        RecyUtils.setRyLaSpanCount(findViewById<RecyclerView>(R.id.recyclerView), mContext, 2)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = moreAdapter

        moreAdapter.setOnItemClickListener(RecyclerAdapter.OnItemClickListener { v, position ->
            path = when(type){
                1 -> "小红书" + "/"+moreList[position].title
                2 -> "亚马逊" + "/"+moreList[position].title
                3 -> "亚马逊" + "/"+moreList[position].title
                4 -> "快手" + "/"+moreList[position].title
                else -> ""
            }
            VideoActivity.startActivity(mContext, path)
        })

        // This must run after moreAdapter is created, because initData notifies the adapter. Types
        // 5 to 7 only blank the title and leave moreList empty.
        when(type){
            1 -> {
                title = "小红书运营百科"
                initData(xhsTitleList, xhsImageList)
            }
            2 -> {
                title = "快速学习"
                initData(ymxTitleList, ymxImageList)
            }
            3 -> {
                title = "新手体验课"
                initData(ymxTitleList2, ymxImageList2)
            }
            4 -> {
                title = "快手运营课"
                initData(ksTitleList, ksImageList)
            }
            5 -> {
                title = ""
            }
            6 -> {
                title = ""
            }
            7 -> {
                title = ""
            }
        }

        // For unmatched types, title keeps its initial empty value.
        findViewById<TextView>(R.id.titleText).setText(title)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_more_layout
    }
}
