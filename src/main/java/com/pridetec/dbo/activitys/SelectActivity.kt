/*
 * Search entry screen. Three shortcut labels fill the edit field with fixed terms, and selClick
 * sends the field's text to SelResultActivity, then closes this screen.
 */
package com.pridetec.dbo.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.R
import com.pridetec.lib_base.LibBaseActivity
import com.pridetec.lib_base.utils.ToastUtil

class SelectActivity : LibBaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, SelectActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_select_layout
    }

    override fun onBaseCreate(bundle: Bundle?) {

        ImmersionBar.with(this).init()
        setStatusBar()

        initView()

    }

    private fun initView() {

        findViewById<ImageView>(R.id.backClick).setOnClickListener { finish() }

        findViewById<TextView>(R.id.selTv1).setOnClickListener {
            // This replaces the field's whole content instead of appending. The search still
            // starts only when selClick is pressed.
            findViewById<EditText>(R.id.selEdit).setText("小红书")
        }
        findViewById<TextView>(R.id.selTv2).setOnClickListener {
            findViewById<EditText>(R.id.selEdit).setText("亚马逊")
        }
        findViewById<TextView>(R.id.selTv3).setOnClickListener {
            findViewById<EditText>(R.id.selEdit).setText("抖音")
        }

        findViewById<TextView>(R.id.selClick).setOnClickListener {
            val editString = findViewById<EditText>(R.id.selEdit).text.toString()
            // isBlank rejects both empty and whitespace-only input, so SelResultActivity never
            // receives a blank string from here. Text with surrounding spaces is passed on
            // untrimmed.
            if (editString.isBlank()) {
                ToastUtil.showShort(mContext, "请输入要搜索的内容")
            } else {
                SelResultActivity.startActivity(mContext, editString)
                // Finishing after the start means Back from the results returns to the screen
                // before this one, not here.
                finish()
            }
        }

    }
}
