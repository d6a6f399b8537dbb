/*
 * Builds the home screen's four-page tab strip: a TabLayout labelled from titleList, a ViewPager2
 * whose pages come from tabArray, and a TabLayoutMediator that keeps the two in step. titleList
 * and tabArray are read with the same position, so they must stay the same length and in the same
 * order. The selected tab position is recorded in selFragIndex, and a separate text view opens
 * SelectActivity.
 */
package com.pridetec.dbo.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.pridetec.dbo.R
import com.pridetec.dbo.activitys.SelectActivity
import com.pridetec.lib_base.LibBaseFragment

class HomeFragment : LibBaseFragment() {

    private val titleList = arrayOf("小红书", "亚马逊", "快手", "抖音")
    /**
     * Holds the position of the most recently selected tab; it stays 0 until the selection first
     * changes.
     */
    var selFragIndex = 0
    val tabArray = ArrayList<LibBaseFragment>()

    override fun getLayoutId(): Int {
        return R.layout.frg_home_layout
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        // TabLayoutMediator.attach() removes these tabs and rebuilds them from the adapter, so the
        // labels finally shown come from the mediator callback below.
        for (s in titleList) {
            view!!.findViewById<TabLayout>(R.id.tabLayout)
                .addTab(view!!.findViewById<TabLayout>(R.id.tabLayout).newTab().setText(s))
        }

        // The order here decides which fragment sits under each label in titleList. The pages of
        // an earlier view are dropped first, as the pager makes this view again on its return.
        tabArray.clear()
        tabArray.add(XhsFragment())
        tabArray.add(YmxFragment())
        tabArray.add(KsFragment())
        tabArray.add(DyFragment())

        view!!.findViewById<ViewPager2>(R.id.viewPager2).adapter =
            object : FragmentStateAdapter(this@HomeFragment) {
                override fun createFragment(position: Int): LibBaseFragment {
                    // Returns the stored instance rather than a new one; position 3 gives the
                    // DyFragment under the "抖音" label.
                    return tabArray[position]
                }

                override fun getItemCount(): Int {
                    return tabArray.size
                }
            }

        // attach() must follow setting the pager adapter, since the mediator builds one tab per
        // adapter item.
        TabLayoutMediator(
            view!!.findViewById(R.id.tabLayout),
            view!!.findViewById(R.id.viewPager2)
        ) { tab, position ->
            tab.setText(titleList[position])
        }.attach()

        view!!.findViewById<TabLayout>(R.id.tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Only the selection callback updates the index; reselecting the current tab
                    // leaves it unchanged.
                    selFragIndex = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }

            })

        view!!.findViewById<TextView>(R.id.selectClick).setOnClickListener {
            SelectActivity.startActivity(mContext)
        }
    }

}
