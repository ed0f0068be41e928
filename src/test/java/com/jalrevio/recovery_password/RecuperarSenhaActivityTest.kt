/*
 * Checks password recovery as reached from the login screen. send opens LoginActivity, taps
 * btnSenha, launches the intent that was started, types the email and taps send. A known email is
 * recorded by the server and closes the screen with a success toast. An invalid email is caught
 * locally, an unknown one shows the server's message, and cancel closes the screen.
 */
package com.jalrevio.recovery_password

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalrevio.*
import com.jalrevio.welcome.LoginActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecuperarSenhaActivityTest : ServerTest() {

    private fun send(email: String): RecuperarSenhaActivity {
        val login = launch<LoginActivity>().apply { click(R.id.btnSenha) }
        return launch<RecuperarSenhaActivity>(login.nextStarted()).apply {
            findViewById<EditText>(R.id.email).setText(email)
            click(R.id.btnEnviar)
        }
    }

    @Test
    fun aKnownEmailIsSentToTheServer() {
        val activity = send("maria@example.com")
        waitUntil { activity.isFinishing }
        assertEquals(listOf("maria@example.com"), server.recuperacoes)
        assertEquals(app.getString(R.string.recuperar_senha_sucesso), latestToast())
    }

    @Test
    fun invalidAndUnknownEmailsShowTheirErrors() {
        val activity = send("maria")
        val errorEmail = activity.findViewById<TextView>(R.id.errorEmailMsg)
        // "maria" fails local validation, so its message is checked with no wait and without a
        // server call.
        assertEquals(app.getString(R.string.insert_valid_email), errorEmail.text.toString())

        activity.findViewById<EditText>(R.id.email).setText("ninguem@example.com")
        activity.click(R.id.btnEnviar)
        val error = activity.findViewById<TextView>(R.id.errorComponent)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals("E-mail não cadastrado", error.text.toString())
        // The valid email clears the earlier local error, even though the server then refuses it.
        assertEquals("", errorEmail.text.toString())
        // The refused email is not recorded, and the screen stays open.
        assertTrue(server.recuperacoes.isEmpty() && !activity.isFinishing)

        activity.click(R.id.btnCancelar)
        assertTrue(activity.isFinishing)
    }
}
