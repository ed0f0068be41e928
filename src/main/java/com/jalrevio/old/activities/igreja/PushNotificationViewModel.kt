/*
 * Registers this device's push token with the push server. The request goes to buildConfigInfo's
 * pushApiUrl rather than the main domain, and it is tagged with the selected church and with the
 * signed-in user when there is one.
 */
package com.jalrevio.old.activities.igreja

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalrevio.old.network.ApiClient
import com.jalrevio.old.utils.Prefs
import com.jalrevio.old.utils.extensions.BuildConfigInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class PushNotificationViewModel @Inject constructor(
    private val api: ApiClient,
    private val buildConfigInfo: BuildConfigInfo
) : ViewModel() {

    /**
     * The body of the POST; when nobody is signed in, idUsuario is null and Gson leaves it out.
     */
    private class Dispositivo(val token: String, val applicationId: String, val idIgreja: Int, val idUsuario: Int?)

    /**
     * Registers this device's push token for the app; [callback] runs once the push server has
     * stored it.
     */
    fun setDeviceTokenPush(token: String, applicationId: String, callback: () -> Unit) {
        /**
         * The church and the user are read when the call is made, so a later change needs a new
         * registration.
         */
        val dispositivo = Dispositivo(token, applicationId, Prefs.idIgrejaSelecionada, Prefs.usuario?.id)
        viewModelScope.launch {
            // callback runs only on success; a failure leaves it uncalled.
            runCatching { api.request("/dispositivos", Any::class.java, dispositivo, buildConfigInfo.pushApiUrl) }
                .onSuccess { callback() }
        }
    }
}
