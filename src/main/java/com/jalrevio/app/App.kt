/*
 * Starts the app: after Hilt's base class has done its part, onCreate readies PrefsTitle and Prefs
 * and then registers every notification channel. Screens and view models read Prefs and post to
 * these channels, and Application.onCreate runs before any of them.
 */
package com.jalrevio.app

import android.app.Application
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.jalrevio.commons.constant.NotificationConstants
import com.jalrevio.commons.utils.PrefsTitle
import com.jalrevio.old.utils.Prefs
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    override fun onCreate() {
        // super.onCreate comes first, because Hilt's injection into the application happens there.
        super.onCreate()
        // Both must be initialised before any other of their members is used.
        PrefsTitle.init(this)
        Prefs.init(this)
        registerNotificationChannels()
    }

    /**
     * A notification on a channel that is not registered is not shown, so every channel of
     * NotificationConstants is registered at start.
     */
    private fun registerNotificationChannels() {
        val channels = with(NotificationConstants) {
            listOf(
                CHANNEL_NOTIFICATIONS_ID, CHANNEL_ORACAO_ID, CHANNEL_CULTO_ID, CHANNEL_EVENTO_ID, CHANNEL_NOTICIA_ID,
                CHANNEL_PLANO_DE_ORACAO, CHANNEL_RADIO_ID, CHANNEL_EBD, CHANNEL_DEVOCIONAL, CHANNEL_PUBLICATION_ID
            )
        }
        // Each channel uses its id as its user-visible name as well, and all are created at high
        // importance.
        NotificationManagerCompat.from(this).createNotificationChannelsCompat(
            channels.map { NotificationChannelCompat.Builder(it, NotificationManagerCompat.IMPORTANCE_HIGH).setName(it).build() }
        )
    }
}
