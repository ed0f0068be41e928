/*
 * Checks LoginActivity against the test server. A good sign-in stores the user in Prefs, registers
 * the push token under the package name, returns RESULT_OK and toasts success. Local checks run on
 * the email first, then on the password. A pending account leads through a confirm dialog to
 * SignUpActivity with its LoginBundle. Refused or failed requests show their message and store
 * nothing.
 */
package com.jalrevio.welcome

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.google.firebase.iid.FirebaseInstanceId
import com.jalrevio.*
import com.jalrevio.old.activities.conta.LoginBundle
import com.jalrevio.old.utils.Prefs
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : ServerTest() {

    @Test
    fun signInStoresTheUserAndRegistersThePushToken() {
        val activity = launch<LoginActivity>()
        activity.signIn("maria@example.com", "segredo1")
        // Waits for the token as well as for finishing, since the assertions below need both.
        waitUntil { activity.isFinishing && server.tokens[app.packageName] != null }

        assertEquals("Maria Souza", Prefs.usuario!!.nome)
        // The set of tokens for this package must be exactly the device's current token.
        assertEquals(setOf(FirebaseInstanceId.getInstance().token), server.tokens[app.packageName])
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(app.getString(R.string.login_sucesso), latestToast())
    }

    @Test
    fun theEmailIsCheckedBeforeThePassword() {
        val activity = launch<LoginActivity>()
        val errorEmail = activity.findViewById<TextView>(R.id.errorEmailMsg)
        val errorPassword = activity.findViewById<TextView>(R.id.errorPassWordMsg)

        activity.signIn("maria@", "")
        assertEquals(app.getString(R.string.insert_valid_email), errorEmail.text.toString())
        // With an invalid email the password is not checked, so its message stays GONE even though
        // the password is empty.
        assertEquals(View.GONE, errorPassword.visibility)

        activity.signIn("maria@example.com", "")
        assertEquals("", errorEmail.text.toString())
        assertEquals(View.VISIBLE, errorPassword.visibility)
        assertEquals(app.getString(R.string.fill_password), errorPassword.text.toString())
        // Neither attempt passed local validation, so no user is stored.
        assertNull(Prefs.usuario)
    }

    @Test
    fun aPendingAccountIsSentToSignUpWithItsBundle() {
        val activity = launch<LoginActivity>()
        activity.signIn("joao@example.com", "segredo2")
        // The confirm dialog shows only after the server answers for the pending account.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val intent = activity.nextStarted()
        assertEquals(SignUpActivity::class.java.name, intent.component!!.className)
        assertEquals("joao@example.com", (intent.getSerializableExtra("LOGIN_BUNDLE") as LoginBundle).usuario360.email)
        // Confirming opens sign-up but signs nobody in.
        assertNull(Prefs.usuario)
    }

    @Test
    fun refusedAndFailedSignInsShowTheirMessage() {
        val activity = launch<LoginActivity>()
        val error = activity.findViewById<TextView>(R.id.errorComponent)
        activity.signIn("maria@example.com", "errada")
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals("E-mail ou senha inválidos", error.text.toString())

        server.stop()
        activity.signIn("maria@example.com", "segredo1")
        // With the server down, the message falls back to the generic request error.
        waitUntil { error.text.toString() == app.getString(R.string.generic_request_error_msg) }
        assertTrue(!activity.isFinishing && Prefs.usuario == null)
    }
}
