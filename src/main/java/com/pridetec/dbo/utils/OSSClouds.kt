package com.pridetec.dbo.utils

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.ListObjectsRequest
import com.apkfuns.logutils.LogUtils
import com.pridetec.dbo.R
import java.io.File

/**
 * The course videos in object storage; endpoint, bucket and keys come from res/values/oss.xml.
 */
class OSSClouds(context: Context) : Cloud {

    private val bucketName = context.getString(R.string.oss_bucket)
    private val oss = OSSClient(
        context.applicationContext,
        context.getString(R.string.oss_endpoint),
        OSSPlainTextAKSKCredentialProvider(context.getString(R.string.oss_access_key_id), context.getString(R.string.oss_access_key_secret))
    )

    /** Every object key under [prefix]; what was listed before a failure. */
    override fun obtainList(prefix: String): MutableList<String> {
        val keys = mutableListOf<String>()
        val request = ListObjectsRequest(bucketName, prefix, null, null, null)
        try {
            do {
                val result = oss.listObjects(request)
                result.objectSummaries.mapTo(keys) { it.key }
                request.marker = result.nextMarker
            } while (result.isTruncated)
        } catch (e: ClientException) {
            LogUtils.e("obtainList $prefix: $e")
        } catch (e: ServiceException) {
            LogUtils.e("obtainList $prefix: $e")
        }
        return keys
    }

    /** Writes the object [bucket] to the file [dest]. */
    override fun download(bucket: String, dest: String): Boolean {
        val result = oss.getObject(GetObjectRequest(bucketName, bucket))
        result.objectContent.use { input -> File(dest).outputStream().use { input.copyTo(it) } }
        return File(dest).exists()
    }

    /** A temporary address of the object [key], valid for an hour. */
    fun obtainTemporary(key: String): String = oss.presignConstrainedObjectURL(bucketName, key, 3600)
}
