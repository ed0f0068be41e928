// What kotlin-android-extensions generates for layout/activity_nova_oracao.xml, kept as source.
package kotlinx.android.synthetic.main.activity_nova_oracao

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.jalrevio.ui.components.FieldComponent
import com.jalrevio.ui.components.TransparentToolbar
import com.jalrevio.prayer.R

/**
 * Each property finds its view anew, on every read, in the activity's current layout, using ids
 * from com.jalrevio.prayer.R. toolbar is a TransparentToolbar, so it shows the back arrow.
 */
val Activity.toolbar: TransparentToolbar get() = findViewById(R.id.toolbar)
val Activity.nome: FieldComponent get() = findViewById(R.id.nome)
val Activity.motivoOracao: FieldComponent get() = findViewById(R.id.motivoOracao)
val Activity.descricao: FieldComponent get() = findViewById(R.id.descricao)
val Activity.labelVisita: TextView get() = findViewById(R.id.labelVisita)
/**
 * visitaMembro, ligacaoMembro and muralOracoes are radio groups, each paired with the label above
 * it. The tests answer them by clicking the yes and no buttons inside, such as visitaMembroSim,
 * not through the group itself.
 */
val Activity.visitaMembro: RadioGroup get() = findViewById(R.id.visitaMembro)
val Activity.labelLigacao: TextView get() = findViewById(R.id.labelLigacao)
val Activity.ligacaoMembro: RadioGroup get() = findViewById(R.id.ligacaoMembro)
val Activity.labelPublicar: TextView get() = findViewById(R.id.labelPublicar)
val Activity.muralOracoes: RadioGroup get() = findViewById(R.id.muralOracoes)
val Activity.labelAddImagem: TextView get() = findViewById(R.id.labelAddImagem)
/**
 * In the tests, btnAddImagem opens a sheet whose second option starts a gallery pick.
 */
val Activity.btnAddImagem: Button get() = findViewById(R.id.btnAddImagem)
/**
 * layoutFoto holds the chosen image and its remove button. The tests expect it to be VISIBLE once
 * a photo has been picked.
 */
val Activity.layoutFoto: LinearLayout get() = findViewById(R.id.layoutFoto)
val Activity.imagem: ImageView get() = findViewById(R.id.imagem)
val Activity.btnRemoverImagem: Button get() = findViewById(R.id.btnRemoverImagem)
val Activity.btnConfirmar: Button get() = findViewById(R.id.btnConfirmar)
