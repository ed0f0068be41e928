/*
 * Shared helpers for Robolectric tests. ServerTest gives each test its own test server, started
 * before the test and stopped after it. The top-level functions launch activities, drain the main
 * looper, click by id, fill fields and read the latest toast. Use waitUntil whenever an answer
 * comes from the server, because a single idle does not wait for other threads.
 */
package com.jalrevio

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.jalrevio.ui.components.FieldComponent
import com.jalrevio.stub.ApiServer
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A test of the app against a fresh server stand-in. */
abstract class ServerTest {
    lateinit var server: ApiServer
    /**
     * app reads the application on each access, so it is always the one Robolectric made for the
     * current test.
     */
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = ApiServer.startForApp()
    }

    @After
    fun stopServer() = server.stop()
}

/**
 * setup takes the activity through create, start, resume and visible, so the returned activity is
 * on screen.
 */
inline fun <reified T : Activity> launch(intent: Intent? = null): T = Robolectric.buildActivity(T::class.java, intent).setup().get()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Idling first lets posted work start its activity before the next started intent is taken off the
 * shadow's queue.
 */
fun Activity.nextStarted(): Intent {
    idle()
    return shadowOf(this).nextStartedActivity
}

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun Activity.field(id: Int): FieldComponent = findViewById(id)

fun Activity.signIn(email: String, senha: String) {
    findViewById<EditText>(com.jalrevio.welcome.R.id.email).setText(email)
    field(com.jalrevio.welcome.R.id.senha).setFieldValue(senha)
    // Email and senha are filled before the click, so the screen's validation sees both values.
    click(com.jalrevio.welcome.R.id.btnLogin)
}

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** Runs the main looper until [condition] holds: the server stand-in answers on other threads. */
fun waitUntil(condition: () -> Boolean) {
    // 1000 rounds of idle plus a 10 ms sleep allow roughly 10 seconds before the test fails. The
    // condition is checked right after each idle, so one that already holds returns without
    // sleeping.
    repeat(1000) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("condition not met in time")
}
