/*
 * Holds the notification channel ids and the integer notification ids, one of each per
 * notification category. NotificationBuilder maps each category to one channel string and one id,
 * and uses that id both as the notify id and as the PendingIntent request code, so a newer
 * notification of a category replaces the older one.
 */
package com.jalrevio.commons.constant

object NotificationConstants {

    const val CHANNEL_NOTIFICATIONS_ID = "WesleyanaItaquera_notificacao"
    const val CHANNEL_ORACAO_ID = "WesleyanaItaquera_oracao"
    const val CHANNEL_CULTO_ID = "WesleyanaItaquera_culto"
    const val CHANNEL_EVENTO_ID = "WesleyanaItaquera_evento"
    const val CHANNEL_NOTICIA_ID = "WesleyanaItaquera_noticia"
    const val CHANNEL_PLANO_DE_ORACAO = "WesleyanaItaquera_plano_de_oracao"
    const val CHANNEL_RADIO_ID = "WesleyanaItaquera_radio"
    const val CHANNEL_EBD = "WesleyanaItaquera_ebd"
    const val CHANNEL_DEVOCIONAL = "WesleyanaItaquera_devocional"
    const val CHANNEL_PUBLICATION_ID = "WesleyanaItaquera_publication"


    /**
     * The ids are distinct values from 0 to 9, so each category has its own notification slot;
     * giving two categories the same value would make them overwrite each other on screen.
     */
    const val NOTIFICATIONS_ID_DEFAULT = 0
    const val NOTIFICATIONS_ID_ORACAO = 4
    const val NOTIFICATIONS_ID_CULTO = 1
    const val NOTIFICATIONS_ID_EVENTO = 2
    const val NOTIFICATIONS_ID_NOTICIA = 3
    const val NOTIFICATIONS_ID_PLANO_DE_ORACAO = 5
    const val NOTIFICATIONS_ID_RADIO = 6
    const val NOTIFICATIONS_ID_EBD = 7
    const val NOTIFICATIONS_ID_DEVOCIONAL = 8
    const val NOTIFICATIONS_ID_PUBLICATION = 9

}
