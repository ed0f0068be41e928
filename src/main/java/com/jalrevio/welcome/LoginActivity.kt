/*
 * Presents an email and password sign-in screen, checks the input locally and passes valid
 * credentials to UsuarioViewModel.login. The email field shows a check icon whenever its text
 * matches the platform email pattern. Results return through the view model's loginTriggers flow,
 * collected while the screen is started. Success registers the push token, sets RESULT_OK, shows a
 * toast and finishes. A verify-account result opens a dialog leading to SignUpActivity, and errors
 * appear in errorComponent, while the view model's loading LiveData drives one non-cancelable
 * progress dialog.
 */
package com.jalrevio.welcome

import android.app.AlertDialog
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.firebase.iid.FirebaseInstanceId
import com.jalrevio.commons.extension.hideKeyboard
import com.jalrevio.commons.utils.FilesUtil
import com.jalrevio.commons.utils.ValidationUtil
import com.jalrevio.old.activities.conta.LoginBundle
import com.jalrevio.old.activities.conta.LoginResponse
import com.jalrevio.old.activities.conta.UsuarioViewModel
import com.jalrevio.old.activities.igreja.PushNotificationViewModel
import com.jalrevio.old.commom_prefs.Usuario360
import com.jalrevio.old.utils.Prefs
import com.jalrevio.old.utils.extensions.BuildConfigInfo
import com.jalrevio.recovery_password.RecuperarSenhaActivity
import com.jalrevio.ui.dialogs.CustomToast
import com.jalrevio.ui.old.dialog.VerifyAccountDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.coroutines.flow.collect
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.startActivity

@AndroidEntryPoint(AppCompatActivity::class)
class LoginActivity : Hilt_LoginActivity(), AnkoLogger {

    /**
     * Read only in handleLoginSuccess, which takes the application id from it for push
     * registration.
     */
    @Inject
    lateinit var buildConfigInfo: BuildConfigInfo

    /**
     * The progress dialog currently on screen, or null when none is shown; loadingDialogObserver
     * relies on the null check to avoid opening a second one.
     */
    private var dialog: AlertDialog? = null

    /**
     * Both view models are scoped to this activity through viewModels(), so they outlive
     * configuration changes.
     */
    private val pushViewModel: PushNotificationViewModel by viewModels()
    private val usuarioViewModel: UsuarioViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setLoginLogoSrc()
        setClickable()
        hideKeyboard()

        // Re-validates on every edit; only afterTextChanged does work, and the other two callbacks
        // are left empty.
        email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateEmail(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Observed with the activity as lifecycle owner, so updates stop once it is destroyed.
        usuarioViewModel.loading.observe(this) {
            loadingDialogObserver(it)
        }
        // launchWhenStarted suspends the collector whenever the activity drops below STARTED, so
        // dialogs and finish() are only triggered while the screen is visible.
        lifecycleScope.launchWhenStarted {
            with(usuarioViewModel) {
                // reacts to each login result emitted by the view model
                loginTriggers.collect { response ->
                    when (response) {
                        is UsuarioViewModel.RequestLoginResponse.Success -> handleLoginSuccess()
                        is UsuarioViewModel.RequestLoginResponse.VerifyAccount ->
                            showVerifyAccountDialog(response.usuario360, response.loginResponse)
                        is UsuarioViewModel.RequestLoginResponse.Error -> displayErrorMsg(response.message)
                    }
                }
            }
        }
    }

    private fun setClickable() {
        btnCadastro.setOnClickListener {
            startActivity<VerifyEmailActivity>()
        }

        btnLogin.setOnClickListener {
            loginClicked(email.text.toString(), senha.fieldValue)
        }

        btnSenha.setOnClickListener {
            startActivity<RecuperarSenhaActivity>()
        }

        btnSocialLoginFacebook.setOnClickListener { }

        btnSocialLoginGoogle.setOnClickListener { }
    }

    /**
     * The dialog's confirm callback packs both values into a LoginBundle for the sign-up screen.
     */
    fun showVerifyAccountDialog(usuario360: Usuario360, loginResponse: LoginResponse) {
        VerifyAccountDialog(this, getViewGroupDaActivity())
            .show("COMPLETE_YOUR_REGISTRATION") {
                goToCadastroActivity(LoginBundle(usuario360, loginResponse))
            }
    }

    fun displayErrorMsg(msg: String?) {
        // A null or empty message falls back to the generic request error. For example, msg ""
        // shows generic_request_error_msg.
        val message = if (msg.isNullOrEmpty()) getString(R.string.generic_request_error_msg) else msg
        errorComponent.setErrorTextLink(message)
        errorComponent.fadeIn()
    }

    private fun loadingDialogObserver(loading: Boolean) {
        // A new dialog is built only when loading is true and none is already shown.
        if (loading && dialog == null)
            dialog = indeterminateProgressDialog(
                R.string.aguarde,
                init = { setCancelable(false) }
            )
        else {
            // On loading false the dialog is dismissed and the field cleared, so the next true
            // value builds a fresh dialog.
            dialog?.dismiss()
            dialog = null
        }
    }

    fun handleLoginSuccess() {
        sendPrimePush(pushViewModel, buildConfigInfo.applicationId)
        // setResult must come before finish() so the calling screen receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        CustomToast(this).show(getString(R.string.login_sucesso))
        finish()
    }

    private fun sendPrimePush(pushViewModel: PushNotificationViewModel, applicationId: String) {
        // When no token is available, nothing is registered.
        FirebaseInstanceId.getInstance().token?.let {
            if (ValidationUtil.isAppConnect(this) && Prefs.idIgrejaSelecionada != 0)
                pushViewModel.setDeviceTokenPush(it, applicationId) {
                    pushViewModel.setDeviceTokenPush(it, applicationId) { }
                }
            else
                pushViewModel.setDeviceTokenPush(
                    it,
                    applicationId
                ) {
                    pushViewModel.setDeviceTokenPush(it, applicationId) { }
                }
        }
    }

    private fun validateEmail(text: String) {
        if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_validacao, 0)
        } else
            email.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    private fun loginClicked(emailString: String, password: String) {
        // Clears the previous attempt's error state first, so only the current problem is shown.
        dismissErrorMsg()

        // Branches are checked in order. An invalid email together with an empty password reports
        // only the email error.
        when {
            // valida se algum dos edit text nao esta preenchido
            !Patterns.EMAIL_ADDRESS.matcher(emailString).matches() -> {
                emailLayout.background = ContextCompat.getDrawable(this, com.jalrevio.ui.R.drawable.red_border_rounded_shape_bg)
                errorEmailMsg.text = getString(R.string.insert_valid_email)
            }
            password.isEmpty() -> {
                senha.needFixing = true
                errorPassWordMsg.text = getString(R.string.fill_password)
                errorPassWordMsg.visibility = View.VISIBLE
            }
            else -> {
                // The result does not come back here. It arrives through loginTriggers, and
                // progress arrives through loading.
                usuarioViewModel.login(emailString, password)
            }
        }
    }

    /**
     * Restores the neutral gray border and hides both error messages that loginClicked may have
     * set.
     */
    private fun dismissErrorMsg() {
        senha.needFixing = false
        errorPassWordMsg.visibility = View.GONE
        emailLayout.background = ContextCompat.getDrawable(this, com.jalrevio.ui.R.drawable.gray_border_rounded_shape_bg_color)
        errorEmailMsg.text = ""
    }

    private fun setLoginLogoSrc() {
        // The folder is keyed by Prefs.idIgrejaSelecionada. For example, id 7 looks for
        // iconLogoMarcaMenu.png under "assets/7".
        val file = FilesUtil().retrieveFileFromDirectory(
            this, "assets/" + Prefs.idIgrejaSelecionada,
            "iconLogoMarcaMenu.png"
        )
        // If the file is missing, the logo view keeps whatever the layout gave it.
        if (file.exists()) {
            Glide.with(this).load(Uri.fromFile(file)).into(logo)
        }
    }

    private fun goToCadastroActivity(loginBundle: LoginBundle) {
        val intent = Intent(this, SignUpActivity::class.java)
        // The sign-up screen has to read the extra under this same "LOGIN_BUNDLE" key.
        intent.putExtra("LOGIN_BUNDLE", loginBundle)
        startActivity(intent)
    }
}
