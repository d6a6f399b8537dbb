package com.pridetec.dbo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ossserver.LocalOssServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Steps the tests share: the user's start, waiting for background work, following a screen. */

val app get() = RuntimeEnvironment.getApplication()

/** Runs the main looper until [condition] holds, while the IO work of the screens goes on. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Runs the main looper for a second, so that the loads already started have ended. */
fun settle() {
    val end = System.currentTimeMillis() + 1_000
    idleUntil { System.currentTimeMillis() > end }
}

fun prefs(file: String) = app.getSharedPreferences(file, 0)

/** The screen that was started last, or null. */
fun started(): Intent? = shadowOf(app).nextStartedActivity

@Suppress("UNCHECKED_CAST")
fun <T : Activity> open(intent: Intent): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

/** The manifest's launcher screen, once it has stored the backend's membership switch. */
fun startApp(): MainActivity {
    val activity = open<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    idleUntil { prefs("command").contains("command_key") }
    return activity
}

/** Turns [pager] to [position], as a tap on its tab does, and gives that page. */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> page(pager: ViewPager2, manager: FragmentManager, position: Int): T {
    pager.currentItem = position
    idleUntil { manager.findFragmentByTag("f$position")?.view != null }
    return manager.findFragmentByTag("f$position") as T
}

fun clickItem(list: RecyclerView, position: Int) {
    idleUntil { list.findViewHolderForAdapterPosition(position) != null }
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!
fun <T : View> Fragment.view(id: Int): T = requireView().findViewById<T>(id)!!

/** Serves [keys] (empty objects, or the given text) as the bucket on the address of oss.xml. */
fun <T> withBucket(vararg keys: String, block: (File) -> T): T {
    val root = Files.createTempDirectory("bucket").toFile()
    keys.forEach { File(root, it).apply { parentFile.mkdirs(); writeText(it) } }
    val server = LocalOssServer(app.getString(R.string.oss_bucket), root, Uri.parse(app.getString(R.string.oss_endpoint)).port)
    server.start()
    try {
        return block(root)
    } finally {
        server.stop()
    }
}
