package com.jalrevio.recovery_password

import android.view.View
import com.jalrevio.*
import com.jalrevio.recovery_password.databinding.ActivityRecuperarSenhaBinding
import com.jalrevio.welcome.LoginActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecuperarSenhaActivityTest : ServerTest() {

    private fun open(): Pair<RecuperarSenhaActivity, ActivityRecuperarSenhaBinding> {
        val login = launch<LoginActivity>()
        login.findViewById<View>(com.jalrevio.welcome.R.id.btnSenha).performClick()
        val activity = launch<RecuperarSenhaActivity>(login.nextStarted())
        return activity to ActivityRecuperarSenhaBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
    }

    @Test
    fun aKnownEmailIsSentToTheServer() {
        val (activity, binding) = open()
        binding.email.setText("maria@example.com")
        binding.btnEnviar.performClick()
        waitUntil { activity.isFinishing }
        assertEquals(listOf("maria@example.com"), server.recuperacoes)
        assertEquals(activity.getString(R.string.recuperar_senha_sucesso), latestToast())
    }

    @Test
    fun invalidAndUnknownEmailsShowTheirErrors() {
        val (activity, binding) = open()
        binding.email.setText("maria")
        binding.btnEnviar.performClick()
        assertEquals(activity.getString(R.string.insert_valid_email), binding.errorEmailMsg.text.toString())

        binding.email.setText("ninguem@example.com")
        binding.btnEnviar.performClick()
        waitUntil { binding.errorComponent.visibility == View.VISIBLE }
        assertEquals("E-mail não cadastrado", binding.errorComponent.text.toString())
        assertEquals("", binding.errorEmailMsg.text.toString())
        assertTrue(server.recuperacoes.isEmpty() && !activity.isFinishing)

        binding.btnCancelar.performClick()
        assertTrue(activity.isFinishing)
    }
}
