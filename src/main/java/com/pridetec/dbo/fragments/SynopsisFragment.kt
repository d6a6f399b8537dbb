/*
 * Shows a title taken from the last segment of the given video path and a random learner count on
 * the synopsis page.
 */
package com.pridetec.dbo.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.pridetec.dbo.R
import com.pridetec.lib_base.LibBaseFragment

import kotlin.random.Random

class SynopsisFragment(videoPath: String = "") : LibBaseFragment() {

    // Kept in the arguments, which the framework hands back when it makes the page again.
    init { arguments = Bundle().apply { putString("VIDEOPATH", videoPath) } }
    /**
     * Read from the arguments on each use; the !! holds because the init block always stores this
     * key.
     */
    private val videoPath: String get() = requireArguments().getString("VIDEOPATH")!!
    override fun getLayoutId(): Int {
        return R.layout.frg_synopsis_layout
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initView() {
        // Gives 0 to 1999, drawn again each time the view is created, so the count changes between
        // visits.
        val randomInt = Random.nextInt(2000)
        // The text after the last "/" becomes the title: "/a/b/clip.mp4" gives "clip.mp4", while a
        // path ending in "/" gives an empty title.
        val vList = videoPath.split("/")
        requireView().findViewById<TextView>(R.id.titleTv).text=vList[vList.size-1]
        requireView().findViewById<TextView>(R.id.numberTv).text="${randomInt}people have studied"
    }

    private fun initData() {
    }


}
