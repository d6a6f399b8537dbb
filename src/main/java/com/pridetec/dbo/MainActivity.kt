/*
 * Runs the main screen: five pages in a ViewPager2, labelled by a TabLayout. onBaseCreate sets the
 * status bar, registers the screen with ActivityManager, reads the backend's command value into
 * preferences in the background, then fills tabArray, gives the pager an adapter over it and binds
 * the tabs. Other screens open it through startActivity.
 */
package com.pridetec.dbo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.contrast.backend.ContrastBackend
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.fragments.CreationFragment
import com.pridetec.dbo.fragments.HomeFragment
import com.pridetec.dbo.fragments.MineFragment
import com.pridetec.dbo.fragments.MtFragment
import com.pridetec.dbo.fragments.ResourceFragment
import com.pridetec.dbo.utils.ActivityManager
import com.pridetec.lib_base.LibBaseActivity
import com.pridetec.lib_base.LibBaseFragment
import com.pridetec.lib_base.utils.SPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The start: Home, Resource, Creation, Mt and Mine as tabs.
 */
class MainActivity : LibBaseActivity() {

    /**
     * Matched to tabArray by index: the tab at position i shows titleList[i], so each page needs a
     * title at the same position.
     */
    private val titleList = arrayOf("首页", "资源", "创作", "美图", "我的")
    /**
     * createFragment returns these stored instances, not new ones.
     */
    private val tabArray = ArrayList<LibBaseFragment>()

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.act_main_layout

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()
        // Closed with the other tracked screens on sign-out, which starts a new one.
        ActivityManager.addActivity(this)
        // The membership switch, read by the profile's membership row and by JudgeUtils.
        lifecycleScope.launch(Dispatchers.IO) {
            // Blocking backend call, hence IO; data == true turns null or false into false, so
            // only an explicit true is saved.
            val command = ContrastBackend.getInstance(mContext).obtainCommand()
            SPUtil.save(mContext, "command", "command_key", command.data == true)
        }

        tabArray.add(HomeFragment())
        tabArray.add(ResourceFragment())
        tabArray.add(CreationFragment())
        tabArray.add(MtFragment())
        tabArray.add(MineFragment())
        val viewPager2 = findViewById<ViewPager2>(R.id.viewPager2)
        viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): LibBaseFragment = tabArray[position]

            override fun getItemCount(): Int = tabArray.size
        }
        // attach() builds one tab per adapter item, so it must run after the adapter is set.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), viewPager2) { tab, position ->
            tab.text = titleList[position]
        }.attach()
    }
}
