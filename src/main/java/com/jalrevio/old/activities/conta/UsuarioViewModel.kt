/*
 * Account requests for the sign-in, sign-up and password screens, all sent through ApiClient.
 * Every request goes through call, which raises loading, runs in viewModelScope and hands a Result
 * to its callback. Sign-in and sign-up pass through entrar as well: it turns the answer into a
 * RequestLoginResponse on loginTriggers and saves the user in Prefs when the account is complete.
 * Screens watch loading for their progress dialog and collect loginTriggers to decide where to go
 * next.
 */
package com.jalrevio.old.activities.conta

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalrevio.old.commom_prefs.Usuario360
import com.jalrevio.old.network.ApiClient
import com.jalrevio.old.network.ApiException
import com.jalrevio.old.utils.Prefs
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class UsuarioViewModel @Inject constructor(private val api: ApiClient) : ViewModel() {

    /**
     * The three outcomes a screen collects from loginTriggers: signed in, an account still to
     * complete, or refused.
     */
    sealed class RequestLoginResponse {
        object Success : RequestLoginResponse()
        class VerifyAccount(val usuario360: Usuario360, val loginResponse: LoginResponse) : RequestLoginResponse()

        /** A null message means the server could not be reached. */
        class Error(val message: String?) : RequestLoginResponse()
    }

    /**
     * The request body of every account call; Gson's default leaves null fields out, so
     * emailCadastrado and recuperarSenha send only the email.
     */
    private class Conta(val email: String, val senha: String? = null, val nome: String? = null)
    /**
     * The answer of /usuarios/existe; when the field is missing it stays false.
     */
    private class EmailCadastrado(val existe: Boolean = false)

    /** True while a request of this view model runs. */
    val loading = MutableLiveData(false)

    // Buffered, so a result that arrives while the screen is stopped waits for it.
    private val triggers = Channel<RequestLoginResponse>(Channel.BUFFERED)
    /**
     * receiveAsFlow gives each result to a single collector, so a result is acted on once, even if
     * the screen is recreated.
     */
    val loginTriggers = triggers.receiveAsFlow()

    fun login(email: String, senha: String) = entrar("/usuarios/login", Conta(email, senha))

    /**
     * Creates the account, or completes the pending account of [pendente]. Either answer signs the
     * user in through loginTriggers.
     */
    fun cadastrar(nome: String, email: String, senha: String, pendente: Usuario360?) =
        entrar(if (pendente == null) "/usuarios" else "/usuarios/${pendente.id}/completar", Conta(email, senha, nome))

    /**
     * The callback gets true when the server already knows the email; a failed request arrives as
     * a failure Result, not as false.
     */
    fun emailCadastrado(email: String, callback: (Result<Boolean>) -> Unit) =
        call({ api.request("/usuarios/existe", EmailCadastrado::class.java, Conta(email)).existe }, callback)

    /**
     * The answer's body is not read; success only means the server accepted the request.
     */
    fun recuperarSenha(email: String, callback: (Result<Unit>) -> Unit) =
        call({ api.request("/usuarios/recuperar-senha", Any::class.java, Conta(email)); Unit }, callback)

    /**
     * Sign-in and sign-up both end here. A refused request sends Error with the server's message,
     * and an unreachable server sends Error(null).
     */
    private fun entrar(path: String, conta: Conta) = call({ api.request(path, LoginResponse::class.java, conta) }) { result ->
        val response = result.fold({
            // A PENDING account is not saved to Prefs, so the user stays signed out until
            // cadastrar completes it with that user passed as pendente.
            if (it.status == LoginResponse.PENDING) RequestLoginResponse.VerifyAccount(it.usuario, it)
            else {
                // The user is saved before Success is sent, so a screen reacting to Success
                // already finds it in Prefs.
                Prefs.usuario = it.usuario
                RequestLoginResponse.Success
            }
        }, { RequestLoginResponse.Error(errorMessage(it)) })
        // The channel is buffered, so trySend adds the result without suspending and the result
        // waits for a collector.
        triggers.trySend(response)
    }

    /**
     * Call this on the main thread, because loading.value is set directly. viewModelScope runs on
     * the main dispatcher, and ApiClient moves the network work to IO itself.
     */
    private fun <T> call(request: suspend () -> T, callback: (Result<T>) -> Unit) {
        loading.value = true
        viewModelScope.launch {
            // runCatching turns every exception into a failure Result, whether it comes from the
            // network or from Gson, so callbacks never see a throw.
            val result = runCatching { request() }
            // loading is cleared before the callback, so whatever the callback does already sees
            // loading as false.
            loading.value = false
            callback(result)
        }
    }

    companion object {
        /** The server's message for a refused request; null when it could not be reached. */
        fun errorMessage(error: Throwable) = (error as? ApiException)?.message
    }
}
