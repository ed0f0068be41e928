package com.jalrevio.prayer

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.jalrevio.app.App
import com.jalrevio.stub.ApiServer
import com.jalrevio.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OracaoDoisActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer.startForApp()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun launcherShowsTheWall() {
        val app = RuntimeEnvironment.getApplication() as App
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<android.app.Activity>, launch).setup().get()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        waitUntil { (pager.getChildAt(0) as RecyclerView).adapter!!.itemCount == 1 }
    }
}
