/*
 * About screen that shows act_about_us_layout with an immersive status bar; its only behavior is
 * the back button closing it.
 */
package com.pridetec.dbo.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.R
import com.pridetec.lib_base.LibBaseActivity

class VersionActivity : LibBaseActivity() {

    /**
     * Callers open the screen through this helper with any Context.
     */
    companion object{
        fun startActivity(context: Context) {
            context.startActivity(Intent(context,VersionActivity::class.java))
        }
    }
    override fun getLayoutId(): Int =R.layout.act_about_us_layout

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()
        findViewById<ImageView>(R.id.backClick).setOnClickListener{
            finish()
        }
    }

}
