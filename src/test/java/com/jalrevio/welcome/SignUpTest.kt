/*
 * Checks both ways into SignUpActivity. The first walks from LoginActivity to VerifyEmailActivity
 * to SignUpActivity, launching each from the intent the previous screen started. It then signs out
 * and signs in again with the new password. The second opens sign-up with a LoginBundle for a
 * pending account. It then checks that the server's record is completed and that the user is
 * stored.
 */
package com.jalrevio.welcome

import android.app.Activity
import android.content.Intent
import com.jalrevio.*
import com.jalrevio.old.activities.conta.LoginBundle
import com.jalrevio.old.activities.conta.LoginResponse
import com.jalrevio.old.commom_prefs.Usuario360
import com.jalrevio.old.utils.Prefs
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignUpTest : ServerTest() {

    /**
     * Takes the next intent the activity started, checks its target class and launches it, so each
     * step begins from what the app actually sent.
     */
    private inline fun <reified T : Activity> startedFrom(activity: Activity): T {
        val intent = activity.nextStarted()
        assertEquals(T::class.java.name, intent.component!!.className)
        return launch(intent)
    }

    @Test
    fun aNewAccountIsCreatedAndCanSignIn() {
        val login = launch<LoginActivity>()
        login.click(R.id.btnCadastro)
        val verify = startedFrom<VerifyEmailActivity>(login)
        verify.field(R.id.email).setFieldValue("pedro@example.com")
        verify.click(R.id.btnContinuar)
        waitUntil { verify.isFinishing }

        val signUp = startedFrom<SignUpActivity>(verify)
        // The email typed in VerifyEmailActivity arrives here through the EMAIL extra.
        assertEquals("pedro@example.com", signUp.field(R.id.email).fieldValue)
        signUp.field(R.id.nome).setFieldValue("Pedro Alves")
        signUp.field(R.id.senha).setFieldValue("segredo3")
        signUp.click(R.id.btnContinuar)
        waitUntil { signUp.isFinishing }
        assertEquals("Pedro Alves", Prefs.usuario!!.nome)
        assertEquals(app.getString(R.string.cadastro_sucesso), latestToast())

        // Clearing Prefs.usuario signs out, so the next sign-in must pass through the server with
        // the new password.
        Prefs.usuario = null
        val again = launch<LoginActivity>()
        again.signIn("pedro@example.com", "segredo3")
        waitUntil { again.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
    }

    @Test
    fun thePendingAccountOfLoginBundleIsCompleted() {
        val joao = Usuario360(2, "João Lima", "joao@example.com")
        // The bundle holds João both as its user and inside a PENDING LoginResponse.
        val intent = Intent(app, SignUpActivity::class.java).putExtra("LOGIN_BUNDLE", LoginBundle(joao, LoginResponse(LoginResponse.PENDING, joao)))
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, intent).setup().get()
        // The name is prefilled from the bundle's user, so only the password is typed.
        assertEquals("João Lima", signUp.field(R.id.nome).fieldValue)
        signUp.field(R.id.senha).setFieldValue("nova-senha")
        signUp.click(R.id.btnContinuar)
        waitUntil { signUp.isFinishing }

        val conta = server.contas.single { it.id == 2 }
        assertFalse(conta.pendente)
        // The server record must no longer be pending and must hold the password typed here, and
        // Prefs must hold the same Usuario360 as the bundle.
        assertEquals("nova-senha", conta.senha)
        assertEquals(joao, Prefs.usuario)
    }
}
