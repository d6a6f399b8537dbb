/*
 * Stand-in for com.contrast.backend, the app's sign-in, user and order backend, which is served
 * nowhere: a plain local replacement that keeps its accounts in a private preferences file of its
 * own. As billing it answers unpaid: orders are made, but nothing here marks a user as paid.
 */
package com.contrast.backend

import android.content.Context
import java.util.UUID

class ContrastBackend private constructor(context: Context) {

    class Response<T>(val success: Boolean, val data: T?)

    class UserInfo(val avatar: String?, val name: String?, val introduction: String?)

    class Order(val sign: String)

    private val accounts = context.applicationContext.getSharedPreferences("contrast_backend", Context.MODE_PRIVATE)

    /** Signs in the install [blueId]; the token is the data. */
    fun login(blueId: String): Response<String> {
        val token = UUID.randomUUID().toString()
        accounts.edit().putString("token_$token", blueId).apply()
        return Response(true, token)
    }

    /** Whether membership is sold: on. */
    fun obtainCommand(): Response<Boolean> = Response(true, true)

    fun obtainUserInfo(token: String?): Response<UserInfo> {
        val blueId = accounts.getString("token_$token", null) ?: return Response(false, null)
        return Response(true, UserInfo(null, accounts.getString("name_$blueId", "用户" + blueId.take(6)), accounts.getString("intro_$blueId", null)))
    }

    fun updateUserInfo(token: String?, name: String, introduction: String): Response<Unit> {
        val blueId = accounts.getString("token_$token", null) ?: return Response(false, null)
        accounts.edit().putString("name_$blueId", name).putString("intro_$blueId", introduction).apply()
        return Response(true, Unit)
    }

    /** An unsigned order of [amount] yuan for the payment SDK; it stays unpaid. */
    fun createOrderByAliPay(amount: Int, blueId: String): Response<Order> {
        val orderNo = UUID.randomUUID().toString().replace("-", "")
        accounts.edit().putString("order_$orderNo", blueId).apply()
        return Response(true, Order("out_trade_no=$orderNo&total_amount=$amount&subject=vip&buyer_id=$blueId"))
    }

    fun deleteAccount(blueId: String): Response<Unit> {
        val editor = accounts.edit()
        accounts.all.filter { it.value == blueId || it.key.endsWith("_$blueId") }.keys.forEach { editor.remove(it) }
        editor.apply()
        return Response(true, Unit)
    }

    fun feedback(blueId: String, content: String): Response<Unit> {
        accounts.edit().putString("feedback_$blueId", content).apply()
        return Response(true, Unit)
    }

    companion object {
        /** Every instance reads the same preferences file, so none is kept. */
        fun getInstance(context: Context): ContrastBackend = ContrastBackend(context)
    }
}
