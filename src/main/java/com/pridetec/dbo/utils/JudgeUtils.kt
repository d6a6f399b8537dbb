/*
 * Gates access by reading four stored flags, refreshing the public status fields on each call. It
 * may send the user to login or payment and returns false when access is blocked.
 */
package com.pridetec.dbo.utils

import android.content.Context

import com.pridetec.dbo.activitys.PayActivity
import com.pridetec.dbo.activitys.login.LoginActivity
import com.pridetec.lib_base.utils.SPUtil

/**
 * 判断工具
 */

object JudgeUtils {
    var commandStatus = false
    var tryoutStatus :String?= null
    var payStatus :String?= null
    var tokenStatus :String?= null

    fun judge(context: Context): Boolean {
        commandStatus = SPUtil.getBoolean(context, "command", "command_key", false)
        tokenStatus = SPUtil.getString(context, "apptoken", "apptoken_key")
        payStatus = SPUtil.getString(context, "pay_status", "pay_status_key")
        tryoutStatus = SPUtil.getString(context, "tryout", "")

        // Nothing is blocked while the command flag is off. When it is on, a tryout value of "1"
        // with pay status "0" blocks access.
        if (commandStatus) {
            if ("1" == tryoutStatus) {
                if ("0" == payStatus) {
                    if (tokenStatus.isNullOrBlank()) {
                        LoginActivity.startActivity(context)
                    } else {
                        PayActivity.startActivity(context)
                    }
                    return false
                }
            } else {
                // This save is called with the same "tryout" and "" arguments as the read above,
                // with the value "1". The current call still returns true.
                SPUtil.save(context, "tryout", "", "1")
            }
        }
        return true
    }

}
