/*
 * Reuses the sign-up layout with only the email field visible and checks the email in two steps:
 * first a local pattern match, then a server query through UsuarioViewModel.emailCadastrado. A
 * known email toasts and closes this screen. An unknown email opens SignUpActivity with the email
 * under EMAIL and then closes this screen. A failed query leaves the screen open with the error
 * shown.
 */
package com.jalrevio.welcome

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.jalrevio.old.activities.conta.UsuarioViewModel
import com.jalrevio.ui.components.ErrorComponent
import com.jalrevio.ui.components.FieldComponent
import com.jalrevio.ui.dialogs.CustomToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * The first step of sign-up: an email that has no account yet goes on to SignUpActivity.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VerifyEmailActivity : Hilt_VerifyEmailActivity() {

    private val usuarioViewModel: UsuarioViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        // nome and senha remain in the shared layout but are hidden. GONE also frees the space
        // they would take.
        findViewById<View>(R.id.nome).visibility = View.GONE
        findViewById<View>(R.id.senha).visibility = View.GONE
        val email = findViewById<FieldComponent>(R.id.email)
        val errorComponent = findViewById<ErrorComponent>(R.id.errorComponent)

        findViewById<Button>(R.id.btnContinuar).setOnClickListener {
            val emailString = email.fieldValue
            if (!Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
                // needFixing is set on a failed check and cleared on the next valid one, so it
                // always follows the latest check.
                email.needFixing = true
                errorComponent.showError(getString(R.string.insert_valid_email))
                return@setOnClickListener
            }
            email.needFixing = false
            usuarioViewModel.emailCadastrado(emailString) { result ->
                result.onSuccess { existe ->
                    // An email that has an account signs in instead, on the login screen below.
                    if (existe) CustomToast(this).show(getString(R.string.email_ja_cadastrado))
                    else startActivity(Intent(this, SignUpActivity::class.java).putExtra(SignUpActivity.EMAIL, emailString))
                    // finish runs on both branches of a successful answer, so the screen closes
                    // whether or not the email already exists.
                    finish()
                }.onFailure { errorComponent.showError(UsuarioViewModel.errorMessage(it)) }
            }
        }
    }
}
