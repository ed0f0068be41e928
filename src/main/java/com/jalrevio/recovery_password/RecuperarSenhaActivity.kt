/*
 * A password recovery screen. The email is checked on the device first, then
 * UsuarioViewModel.recuperarSenha asks the server, with a blocking dialog shown while loading is
 * true. Success shows a toast and closes the screen. A refusal shows the server's message in
 * errorComponent, or the generic message when there is none.
 */
package com.jalrevio.recovery_password

import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.jalrevio.commons.utils.FilesUtil
import com.jalrevio.old.activities.conta.UsuarioViewModel
import com.jalrevio.old.utils.Prefs
import com.jalrevio.recovery_password.databinding.ActivityRecuperarSenhaBinding
import com.jalrevio.ui.dialogs.CustomToast
import com.jalrevio.ui.jalrevioDialogLoading
import dagger.hilt.android.AndroidEntryPoint

/**
 * Asks the server to send the password recovery instructions to an email.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class RecuperarSenhaActivity : Hilt_RecuperarSenhaActivity() {

    private lateinit var binding: ActivityRecuperarSenhaBinding
    private val usuarioViewModel: UsuarioViewModel by viewModels()
    /**
     * lazy, so the dialog is built on first use, once the activity exists.
     */
    private val dialog by lazy { jalrevioDialogLoading() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecuperarSenhaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The same church logo as the login screen, when the church has one.
        val file = FilesUtil().retrieveFileFromDirectory(this, "assets/" + Prefs.idIgrejaSelecionada, "iconLogoMarcaMenu.png")
        // For example, with church 12 selected the file looked for is
        // files/assets/12/iconLogoMarcaMenu.png; without it, the logo view keeps what the layout
        // gives it.
        if (file.exists()) Glide.with(this).load(Uri.fromFile(file)).into(binding.logo)

        // LiveData delivers its current value once the screen starts, so the dialog matches any
        // request already running.
        usuarioViewModel.loading.observe(this) { if (it) dialog.show() else dialog.dismiss() }
        binding.btnCancelar.setOnClickListener { finish() }
        binding.btnEnviar.setOnClickListener { enviarClicked(binding.email.text.toString()) }
    }

    private fun enviarClicked(email: String) {
        // Patterns.EMAIL_ADDRESS decides the format; for example, "abc@" fails, and the field
        // turns red without any request being sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailLayout.background = ContextCompat.getDrawable(this, R.drawable.red_border_rounded_shape_bg)
            binding.errorEmailMsg.text = getString(R.string.insert_valid_email)
            return
        }
        // A valid email resets the border and the message left by an earlier failed attempt.
        binding.emailLayout.background = ContextCompat.getDrawable(this, R.drawable.gray_border_rounded_shape_bg_color)
        binding.errorEmailMsg.text = ""
        // The callback runs after loading is cleared, so the dialog is gone before the toast or
        // the error appears.
        usuarioViewModel.recuperarSenha(email) { result ->
            result.onSuccess {
                CustomToast(this).show(getString(R.string.recuperar_senha_sucesso))
                finish()
            }.onFailure { binding.errorComponent.showError(UsuarioViewModel.errorMessage(it)) }
        }
    }
}
