/*
 * Runs OSSClouds against a bucket built from local files: multi-page listing, prefix filtering,
 * download of an object and the error for a missing one, then listing when nothing answers.
 */
package com.pridetec.dbo

import com.alibaba.sdk.android.oss.ServiceException
import com.pridetec.dbo.utils.OSSClouds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CloudTest {

    @Test
    fun listsEveryPageDownloadsAndReportsAMissingObject() {
        val dest = File(app.cacheDir, "lesson.mp4")
        withBucket("抖音/课前导入/第1课.mp4") { root ->
            (1..1001).forEach { File(root, "快手/课/$it.mp4").apply { parentFile!!.mkdirs(); createNewFile() } }
            val cloud = OSSClouds(app)
            // 1001 keys exceed one listing page of 1000, so the marker loop must run twice; the
            // set size shows all 1001 distinct keys arrived.
            assertEquals(1001, cloud.obtainList("快手/").toSet().size)
            assertEquals(listOf("抖音/课前导入/第1课.mp4"), cloud.obtainList("抖音"))

            assertTrue(cloud.download("抖音/课前导入/第1课.mp4", dest.path))
            assertEquals("抖音/课前导入/第1课.mp4", dest.readText())
            // download lets the ServiceException through, so runCatching captures it for the
            // error-code check.
            val missing = runCatching { cloud.download("抖音/无此课.mp4", dest.path) }.exceptionOrNull()
            assertEquals("NoSuchKey", (missing as ServiceException).errorCode)
        }
        // no server: an empty listing, not a crash
        assertEquals(emptyList<String>(), OSSClouds(app).obtainList(""))
    }
}
