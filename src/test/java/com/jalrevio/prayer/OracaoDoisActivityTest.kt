package com.jalrevio.prayer

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalrevio.*
import com.jalrevio.app.App
import com.jalrevio.old.commom_prefs.Usuario360
import com.jalrevio.old.utils.Prefs
import com.jalrevio.prayer.redesign.OracaoDoisActivity
import com.jalrevio.welcome.LoginActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OracaoDoisActivityTest : ServerTest() {

    private fun launcher(): OracaoDoisActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(OracaoDoisActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(OracaoDoisActivity::class.java, intent).setup().get()
    }

    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.nome).text.toString() }

    @Test
    fun theLauncherShowsTheWallAndTheUsersOwnRequests() {
        Prefs.usuario = Usuario360(1, "Maria Souza", "maria@example.com")
        val activity = launcher()
        assertTrue(activity.application is App)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf(activity.getString(R.string.oracao_mural), activity.getString(R.string.oracao_minhas)), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        val pages = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }
        waitUntil { pages.all { it.childCount > 0 } }
        assertEquals(listOf("Ana Reis"), pages[0].names())
        assertEquals(listOf("Maria Souza"), pages[1].names())
    }

    @Test
    fun theFabAsksForSignInFirstThenOpensTheNewRequest() {
        val activity = launcher()
        activity.click(R.id.fab)
        val login = activity.nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)

        Prefs.usuario = Usuario360(1, "Maria Souza", "maria@example.com")
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null)
        assertEquals(NovaOracaoActivity::class.java.name, activity.nextStarted().component!!.className)
    }
}
