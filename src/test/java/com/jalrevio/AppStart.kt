/*
 * Renders the launcher screen to a PNG under Robolectric. It starts the test server, resolves the
 * launcher activity from the package's launch intent instead of naming it, and drives that
 * activity through setup. It then waits until the first ViewPager page shows rows, so the image
 * contains loaded data. Finally it draws the window's decor view into a bitmap and writes
 * target/launcher.png.
 */
package com.jalrevio

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jalrevio.stub.ApiServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The README's start command: the launcher screen, against the server stand-in, as a PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = ApiServer.startForApp()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(com.jalrevio.prayer.R.id.view_pager)
        // Rows appear only after the server answers on another thread, so the test polls with
        // waitUntil instead of idling once.
        waitUntil { (pager.getChildAt(0) as RecyclerView).childCount > 0 }

        val screen = activity.window.decorView
        // The bitmap matches the decor view's laid-out size. ARGB_8888 keeps full colour and
        // alpha, and NATIVE graphics mode lets draw produce real pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/launcher.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Launcher screen: $png")
        server.stop()
    }
}
