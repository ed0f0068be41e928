/*
 * Checks the prayer wall screen that the package's launch intent opens, and launcher asserts that
 * this screen is OracaoDoisActivity. Its two tabs show the wall and the signed-in user's own
 * requests as RecyclerView pages of a ViewPager, read through each row's nome text. The second
 * test follows the add button through sign-in and a new request, then expects the wall to reload.
 */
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

    /**
     * Page i is the ViewPager's i-th child cast to RecyclerView, which holds while both pages are
     * present as children.
     */
    private fun OracaoDoisActivity.page(i: Int) = findViewById<ViewPager>(R.id.view_pager).getChildAt(i) as RecyclerView

    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.nome).text.toString() }

    @Test
    fun theLauncherShowsTheWallAndTheUsersOwnRequests() {
        Prefs.usuario = Usuario360(1, "Maria Souza", "maria@example.com")
        val activity = launcher()
        assertTrue(activity.application is App)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf(activity.getString(R.string.oracao_mural), activity.getString(R.string.oracao_minhas)), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        // Both pages load from the test server, so the test waits until each one has a row.
        waitUntil { activity.page(0).childCount > 0 && activity.page(1).childCount > 0 }
        assertEquals(listOf("Ana Reis"), activity.page(0).names())
        assertEquals(listOf("Maria Souza"), activity.page(1).names())
    }

    @Test
    fun theFabAsksForSignInFirstAndASentRequestShows() {
        // No Prefs.usuario is set here, so the add button must first send the user to
        // LoginActivity.
        val activity = launcher()
        activity.click(R.id.fab)
        val login = activity.nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)

        Prefs.usuario = Usuario360(1, "Maria Souza", "maria@example.com")
        // Sign-in is simulated by storing the user and returning RESULT_OK from the login screen.
        // After that, the activity must start NovaOracaoActivity.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null)
        val nova = activity.nextStarted()
        assertEquals(NovaOracaoActivity::class.java.name, nova.component!!.className)
        // Waits for the wall's first load, with one row, before changing the server's data, so the
        // later reload can be told apart.
        waitUntil { activity.page(0).childCount == 1 }
        // Adds a copy of the first stored request with id 3 and name "Nova" as a new request on
        // the server.
        server.oracoes.add(server.oracoes[0].deepCopy().apply { addProperty("id", 3); addProperty("nome", "Nova") })
        shadowOf(activity).receiveResult(nova, Activity.RESULT_OK, null)
        // Returning RESULT_OK from the new request screen must reload the wall, giving "Ana Reis"
        // then "Nova".
        waitUntil { activity.page(0).names() == listOf("Ana Reis", "Nova") }
    }
}
