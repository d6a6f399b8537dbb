/*
 * Declares a storage contract that lists object names under a prefix and downloads one, reporting
 * success as a Boolean.
 */
package com.pridetec.dbo.utils

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException

import java.io.IOException

interface Cloud {
    fun obtainList(prefix: String): MutableList<String>

    @Throws(ClientException::class, ServiceException::class, IOException::class)
    fun download(bucket: String, dest: String): Boolean
}
