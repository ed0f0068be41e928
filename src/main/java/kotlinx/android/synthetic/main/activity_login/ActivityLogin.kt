// What kotlin-android-extensions generates for layout/activity_login.xml, kept as source.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrevio.ui.components.ErrorComponent
import com.jalrevio.ui.components.FieldComponent
import com.jalrevio.welcome.R

/**
 * Each of these properties looks its view up again on every read, with no caching, in whatever
 * layout the activity has set. The ids come from com.jalrevio.welcome.R.
 */
val Activity.logo: ImageView get() = findViewById(R.id.logo)
val Activity.emailLayout: TextInputLayout get() = findViewById(R.id.emailLayout)
/**
 * email is a plain text input here, so the tests set its value with setText rather than through a
 * FieldComponent.
 */
val Activity.email: TextInputEditText get() = findViewById(R.id.email)
val Activity.errorEmailMsg: TextView get() = findViewById(R.id.errorEmailMsg)
/**
 * senha is a FieldComponent, so its value goes through that component rather than through an
 * EditText.
 */
val Activity.senha: FieldComponent get() = findViewById(R.id.senha)
val Activity.errorPassWordMsg: TextView get() = findViewById(R.id.errorPassWordMsg)
val Activity.errorComponent: ErrorComponent get() = findViewById(R.id.errorComponent)
/**
 * btnLogin, btnSenha and btnCadastro are the buttons the tests click to sign in, to open password
 * recovery and to open sign-up.
 */
val Activity.btnLogin: Button get() = findViewById(R.id.btnLogin)
val Activity.btnSenha: Button get() = findViewById(R.id.btnSenha)
val Activity.btnCadastro: Button get() = findViewById(R.id.btnCadastro)
val Activity.btnSocialLoginFacebook: Button get() = findViewById(R.id.btnSocialLoginFacebook)
val Activity.btnSocialLoginGoogle: Button get() = findViewById(R.id.btnSocialLoginGoogle)
