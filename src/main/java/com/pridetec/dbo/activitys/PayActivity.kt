/*
 * Lets the user open the payment terms screen or start an Alipay payment, then reports the outcome
 * with a toast. toAliPay creates an order on the backend from an IO coroutine and hands the
 * returned sign to PayTask on a separate thread. The result map is posted to mHandler on the main
 * thread, where its status picks the success or failure message.
 */
package com.pridetec.dbo.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.contrast.backend.ContrastBackend
import com.contrast.backend.tools.MathUtils
import com.gyf.immersionbar.ImmersionBar
import com.pridetec.dbo.R
import com.pridetec.dbo.utils.payutils.PayResult
import com.pridetec.lib_base.LibBaseActivity
import com.pridetec.lib_base.utils.SPUtil
import com.pridetec.lib_base.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PayActivity: LibBaseActivity() {


    private var type = 1
    private var clickNumber = 0

    companion object{
        fun startActivity(context: Context){
            val intent = Intent(context, PayActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView(){
        ImmersionBar.with(this).init()
        setStatusBar()
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.topayClick).setOnClickListener {
            PayProtocolActivity.startActivity(mContext)
        }

        findViewById<TextView>(R.id.toPayClick).setOnClickListener {
            toAliPay()
        }
    }

    private fun getVipData(){
        MathUtils.getBlueId(mContext)
    }

    override fun onResume() {
        super.onResume()
        // Acts only once clickNumber is at least 1. Each such resume adds one, and from a count of
        // 2 onward the value "1" is stored under pay_status/pay_status_key.
        if (clickNumber >= 1){
            clickNumber ++
            if (clickNumber >= 2){
                SPUtil.save(mContext,"pay_status", "pay_status_key", "1")
            }
        }
    }

    private fun toAliPay(){
        val blueId = MathUtils.getBlueId(mContext)
        lifecycleScope.launch(Dispatchers.IO) {
            var response  = ContrastBackend.getInstance(mContext).createOrderByAliPay(26, blueId)
            // Nothing happens when the order call fails. On success, payV2 consumes the sign from
            // the response data.
            if (response.success) {
                // PayTask.payV2 blocks, so it runs on its own thread and reports back through mHandler
                Thread(Runnable {
                    var result = PayTask(this@PayActivity).payV2(
                        response.data!!.sign,
                        true
                    )

                    val msg = Message()
                    msg.what = 1
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }).start()
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // A status equal to REQUEST_STATUS counts as success. TextUtils.equals treats
                    // a null status as unequal, so a null status gets the failure toast. Both
                    // outcomes then call getVipData.
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    val resultStatus = payResult.resultStatus
                    if (TextUtils.equals(resultStatus, REQUEST_STATUS)) {
                        ToastUtil.showShort(mContext, mContext.resources.getString(R.string.paychenggong))
                        getVipData()
                    } else {
                        ToastUtil.showShort(mContext, mContext.resources.getString(R.string.payshibai))
                        getVipData()
                    }
                    return
                }
                else -> return
            }
        }
    }
    /**
     * Declared after mHandler, but it is only read when a message arrives, by which time it is
     * initialized.
     */
    private val REQUEST_STATUS = "9000"

    override fun getLayoutId(): Int {
        return R.layout.act_pay_layout
    }
}
