/*
 * Shows the frg_mt_layout page only; initView and initData run in that order after the view is
 * created, and both are empty.
 */
package com.pridetec.dbo.fragments

import android.os.Bundle
import android.view.View
import com.pridetec.dbo.R
import com.pridetec.lib_base.LibBaseFragment

class MtFragment : LibBaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.frg_mt_layout
    }

    override fun viewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        initView()
        initData()
    }

    private fun initData() {
    }

    private fun initView() {
    }

}
