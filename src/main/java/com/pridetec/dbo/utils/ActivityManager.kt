package com.pridetec.dbo.utils

import android.app.Activity

/**
 * The screens that are closed together on sign-out.
 */
object ActivityManager {

    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun exit() {
        activities.forEach { if (!it.isFinishing) it.finish() }
        activities.clear()
    }
}
