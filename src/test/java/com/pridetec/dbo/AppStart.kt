package com.pridetec.dbo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ossserver.LocalOssServer
import java.io.File

/**
 * The app's start under Robolectric, its host here (not part of the test run): serves stubs/bucket
 * through the stand-in storage server, starts the manifest's launcher activity, prints the texts
 * on its screen and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = LocalOssServer(app.getString(R.string.oss_bucket), File("stubs/bucket"), Uri.parse(app.getString(R.string.oss_endpoint)).port)
        server.start()
        val activity = startApp()
        // until Glide has set the covers
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        printTexts(activity.window.decorView)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
        server.stop()
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
