/*
 * Builds the sign-up form from three fields, prefills them from a pending account or a passed
 * email, and sends the values to UsuarioViewModel.cadastrar on each tap. The answer comes back
 * through the view model's loginTriggers flow, which is collected while the screen is started. An
 * Error response shows its message in the error component. Any other response toasts success and
 * closes the screen.
 */
package com.jalrevio.welcome

import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jalrevio.old.activities.conta.LoginBundle
import com.jalrevio.old.activities.conta.UsuarioViewModel
import com.jalrevio.ui.components.ErrorComponent
import com.jalrevio.ui.components.FieldComponent
import com.jalrevio.ui.dialogs.CustomToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

/**
 * Creates an account, or, opened with LOGIN_BUNDLE, completes the pending account of its user.
 * Success signs the user in.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SignUpActivity : Hilt_SignUpActivity() {

    private val usuarioViewModel: UsuarioViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        val nome = findViewById<FieldComponent>(R.id.nome)
        val email = findViewById<FieldComponent>(R.id.email)
        val senha = findViewById<FieldComponent>(R.id.senha)
        val errorComponent = findViewById<ErrorComponent>(R.id.errorComponent)

        // pendente is null unless the intent carries LOGIN_BUNDLE. Its email wins over the EMAIL
        // extra, and with neither the field starts empty.
        val pendente = (intent.getSerializableExtra("LOGIN_BUNDLE") as LoginBundle?)?.usuario360
        email.setFieldValue(pendente?.email ?: intent.getStringExtra(EMAIL).orEmpty())
        nome.setFieldValue(pendente?.nome.orEmpty())

        findViewById<Button>(R.id.btnContinuar).setOnClickListener {
            // The fields are read at tap time, so edits made after prefilling count. pendente is
            // passed unchanged and is null for a new account.
            usuarioViewModel.cadastrar(nome.fieldValue, email.fieldValue, senha.fieldValue, pendente)
        }

        // launchWhenStarted pauses collection while the screen is stopped, so toasts and finish
        // run only while it is started.
        lifecycleScope.launchWhenStarted {
            usuarioViewModel.loginTriggers.collect { response ->
                if (response is UsuarioViewModel.RequestLoginResponse.Error) {
                    errorComponent.showError(response.message)
                } else {
                    CustomToast(this@SignUpActivity).show(getString(R.string.cadastro_sucesso))
                    // Every response that is not an Error is treated as success.
                    finish()
                }
            }
        }
    }

    companion object {
        const val EMAIL = "EMAIL"
    }
}
