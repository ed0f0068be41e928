/*
 * Prayer requests of a church, through ApiClient: the reasons to choose from, the list of
 * requests, and sending a new one. Each call runs in viewModelScope and reports through a callback
 * instead of throwing. null or false stands for any failure.
 */
package com.jalrevio.old.activities.oracoes

import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalrevio.old.network.ApiClient
import com.jalrevio.old.utils.Prefs
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class OracaoViewModel @Inject constructor(private val api: ApiClient) : ViewModel() {

    /** The church's prayer reasons; null when the request fails. */
    fun getMotivosOracao(idIgreja: Int, callback: (List<MotivoOracao>?) -> Unit) {
        viewModelScope.launch {
            // Gson reads the JSON array into Array<MotivoOracao>, which then becomes a list; an
            // empty array gives an empty list, not null.
            callback(runCatching { api.request("/igrejas/$idIgreja/motivos-oracao", Array<MotivoOracao>::class.java).toList() }.getOrNull())
        }
    }

    /** The requests on the church's wall, or with [idUsuario] that user's own; null on failure. */
    fun getOracoes(idIgreja: Int, idUsuario: Int?, callback: (List<Oracao>?) -> Unit) {
        // For example, idIgreja 3 with idUsuario 7 requests /igrejas/3/oracoes?usuario=7, and with
        // no user the path ends at oracoes.
        val filtro = if (idUsuario == null) "" else "?usuario=$idUsuario"
        viewModelScope.launch {
            callback(runCatching { api.request("/igrejas/$idIgreja/oracoes$filtro", Array<Oracao>::class.java).toList() }.getOrNull())
        }
    }

    /** Sends the signed-in user's request to the selected church; true once the server stored it. */
    fun cadastrarOracao(
        nome: String, descricao: String, email: String, telefone: String, cidade: String,
        motivo: String, idMotivo: Int, visitado: Int, ligacao: Int, publicar: Int, foto: File?,
        callback: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            val result = runCatching {
                // The body is built inside runCatching, so a foto file that can't be read also
                // ends as false. The photo is read whole into memory and encoded without line
                // breaks; a null foto is left out of the JSON.
                val oracao = Oracao(
                    0, nome, descricao, email, telefone, cidade, motivo, idMotivo, visitado, ligacao, publicar,
                    Prefs.usuario?.id, foto?.let { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
                )
                // The church is the one selected in Prefs when the request is sent, not a
                // parameter of this method.
                api.request("/igrejas/${Prefs.idIgrejaSelecionada}/oracoes", Oracao::class.java, oracao)
            }
            callback(result.isSuccess)
        }
    }
}
