/*
 * Shows the static payment terms layout, opened from the pay screen's terms link, with a back
 * button that finishes it.
 */
package com.pridetec.dbo.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.R
import com.pridetec.lib_base.LibBaseActivity

class PayProtocolActivity: LibBaseActivity() {

    companion object{
        fun startActivity(context: Context){
            val intent = Intent(context, PayProtocolActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * Only styles the status bar and wires the back button; all page content comes from
     * act_pay_protocol_layout.
     */
    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()
        initClick()
    }

    private fun initClick(){
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_pay_protocol_layout
    }
}
