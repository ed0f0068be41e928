/*
 * Drives the new prayer request screen against the test server, with a user already stored in
 * Prefs. opened waits until the activity's dialog is no longer showing. escolherMotivo then picks
 * the first reason from the list dialog that the reason field opens. The tests fill the form and
 * attach a gallery photo, then check what the server stored. They also check that each missing
 * answer shows its own message in a fixed order, and that the screen closes when reasons cannot be
 * loaded.
 */
package com.jalrevio.prayer

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.jalrevio.*
import com.jalrevio.old.commom_prefs.Usuario360
import com.jalrevio.old.utils.Prefs
import java.io.ByteArrayOutputStream
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NovaOracaoActivityTest : ServerTest() {

    @Before
    fun signIn() {
        // Every test starts signed in as user 1, and the stored request's nome and idUsuario come
        // from this user.
        Prefs.usuario = Usuario360(1, "Maria Souza", "maria@example.com")
    }


    private fun Activity.escolherMotivo() {
        // Tapping the field's inner ed view opens a list dialog, and item 0 is chosen. The first
        // test expects that item to be "Saúde" with id 1.
        field(R.id.motivoOracao).binding.ed.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
    }

    private fun opened() = launch<NovaOracaoActivity>().also { waitUntil { !it.dialog.isShowing } }

    @Test
    fun aRequestWithAGalleryPhotoIsStored() {
        // Both permissions are granted up front, so the image flow does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(CAMERA, READ_MEDIA_IMAGES)
        val activity = opened()
        activity.escolherMotivo()
        activity.field(R.id.descricao).setFieldValue("Pela viagem")
        // Answers visit yes, call no and publish on the wall yes, then opens the image sheet.
        listOf(R.id.visitaMembroSim, R.id.ligacaoMembroNao, R.id.muralOracoesSim, R.id.btnAddImagem).forEach { activity.click(it) }

        idle()
        // The image sheet is the only fragment. Its child 1 is the option that starts a gallery
        // pick, which ACTION_PICK below confirms.
        val sheet = activity.supportFragmentManager.fragments.single() as DialogFragment
        (sheet.requireView() as ViewGroup).getChildAt(1).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        val foto = Uri.parse("content://media/external/images/media/7")
        // A 40x30 JPEG is registered at a content URI and delivered as the RESULT_OK answer to the
        // pick.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(app.contentResolver).registerInputStream(foto, jpeg.toByteArray().inputStream())
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(foto))
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutFoto).visibility)

        activity.click(R.id.btnConfirmar)
        waitUntil { activity.isFinishing }
        // The yes/no/yes answers must be stored as "1", "0" and "1", and idUsuario as "1" from
        // Prefs. Every value is compared through asString.
        val oracao = server.oracoes.last()
        assertEquals(listOf("Maria Souza", "Pela viagem", "Saúde", "1", "1", "0", "1", "1"),
            listOf("nome", "descricao", "motivo", "idMotivo", "visitado", "ligacao", "publicar", "idUsuario").map { oracao[it].asString })
        val bytes = Base64.decode(oracao["foto"].asString, Base64.DEFAULT)
        // The photo is sent as Base64. Decoding it and finding width 40 shows that the picked
        // image itself was sent.
        assertEquals(40, BitmapFactory.decodeByteArray(bytes, 0, bytes.size).width)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(app.getString(R.string.oracao_nova_sucesso), latestToast())
    }

    @Test
    fun eachMissingAnswerHasItsMessageInOrder() {
        val activity = opened()
        // nome starts out filled, so it is cleared to make the name the first missing answer.
        activity.field(R.id.nome).setFieldValue("")
        // Each pair holds the message expected on the next confirm and the answer that clears it.
        // The order matters because each confirm is expected to report the earliest answer still
        // missing.
        listOf<Pair<Int, () -> Unit>>(
            R.string.oracao_nova_nome_empty to { activity.field(R.id.nome).setFieldValue("Maria") },
            R.string.oracao_nova_motivo_empty to { activity.escolherMotivo() },
            R.string.oracao_nova_descricao_empty to { activity.field(R.id.descricao).setFieldValue("Paz") },
            R.string.oracao_nova_visita_empty to { activity.click(R.id.visitaMembroNao) },
            R.string.oracao_nova_ligacao_empty to { activity.click(R.id.ligacaoMembroNao) },
            R.string.oracao_nova_publico_empty to { activity.click(R.id.muralOracoesNao) }
        ).forEach { (message, answer) ->
            activity.click(R.id.btnConfirmar)
            assertEquals(app.getString(message), latestToast())
            answer()
        }
        // No confirm follows the last answer. server.oracoes must hold 2 entries and the screen
        // must stay open, so no incomplete attempt finished it.
        assertTrue(server.oracoes.size == 2 && !activity.isFinishing)
    }

    @Test
    fun withoutReasonsTheScreenCloses() {
        // Stopping the server before launch makes loading the reasons fail.
        server.stop()
        val activity = launch<NovaOracaoActivity>()
        waitUntil { activity.isFinishing }
        assertEquals(app.getString(R.string.oracao_nova_motivos_erro), latestToast())
    }
}
