/*
 * Inflates the shared template layout, and once its view exists calls initView and then initData,
 * in that order, so any setup in initData can rely on views prepared by initView.
 */
package com.pridetec.dbo.fragments

import android.os.Bundle
import android.view.View

import com.pridetec.dbo.R
import com.pridetec.lib_base.LibBaseFragment

class CreationFragment : LibBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.frg_template_layout
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initData() {

    }

    private fun initView() {

    }
}
