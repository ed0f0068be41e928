/*
 * Posts one local notification for a category, with custom collapsed and expanded layouts.
 * showNotification builds both RemoteViews from the same title and message and wraps the caller's
 * Intent in an activity PendingIntent. It then picks the channel and id from the category and
 * hands the built notification to NotificationManagerCompat. Because the id depends only on the
 * category, each category has at most one notification on screen at a time. The channels are not
 * created here, so on Android 8 and later they must already exist before posting.
 */
package com.jalrevio.commons.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.jalrevio.commons.R
import com.jalrevio.commons.constant.NotificationConstants

class NotificationBuilder {

    /**
     * Each value maps to exactly one channel and one id through the two exhaustive when
     * expressions below, so adding a value does not compile until both are extended.
     */
    enum class NotificationTypes {
        ORACAO,
        EVENTO,
        CULTO,
        NOTICIA,
        COMUM,
        PLANO_DE_ORACAO,
        EBD,
        DEVOCIONAL,
        PUBLICATION
    }

    companion object {

        /**
         * A null title or message becomes an empty string in the custom layouts, while
         * setContentTitle and setContentText still receive the raw nullable values.
         */
        fun showNotification(
            context: Context,
            message: String?,
            title: String?,
            intent: Intent,
            type: NotificationTypes
        ) {

            val collapsedLayout =
                createNotificationLayout(
                    title ?: "",
                    message ?: "",
                    R.layout.notification_simple_collapsed_layout,
                    context
                )
            val expandedLayout =
                createNotificationLayout(
                    title ?: "",
                    message ?: "",
                    R.layout.notification_simple_expanded_layout,
                    context
                )

            // The request code is the type's notification id, so each type keeps its own extras.
            // FLAG_IMMUTABLE is required when targeting Android 12 or later.
            val pendingIntent = setPendingIntent(context, intent, getNotificationIdFromType(type))

            // DecoratedCustomViewStyle keeps the system header around the custom views,
            // PRIORITY_HIGH only takes effect below Android 8 where channels carry no importance,
            // and auto-cancel removes the notification once it is tapped.
            val builder = NotificationCompat.Builder(
                context,
                getChannelFromType(type)
            )
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setSmallIcon(R.drawable.ic_notificacao)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomBigContentView(expandedLayout)
                .setCustomContentView(collapsedLayout)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setContentTitle(title)
                .setAutoCancel(true)

            val notification = builder.build()
            val notificationManager = NotificationManagerCompat.from(context)
            // Nothing is shown if the user has turned off notifications for the app or for this
            // channel.
            notificationManager.notify(
                getNotificationIdFromType(type),
                notification
            )
        }

        /**
         * COMUM falls back to the generic notifications channel; every other type has its own
         * channel.
         */
        private fun getChannelFromType(notificationType: NotificationTypes): String {
            return when (notificationType) {
                NotificationTypes.ORACAO -> NotificationConstants.CHANNEL_ORACAO_ID
                NotificationTypes.EVENTO -> NotificationConstants.CHANNEL_EVENTO_ID
                NotificationTypes.CULTO -> NotificationConstants.CHANNEL_CULTO_ID
                NotificationTypes.NOTICIA -> NotificationConstants.CHANNEL_NOTICIA_ID
                NotificationTypes.PLANO_DE_ORACAO -> NotificationConstants.CHANNEL_PLANO_DE_ORACAO
                NotificationTypes.EBD -> NotificationConstants.CHANNEL_EBD
                NotificationTypes.DEVOCIONAL -> NotificationConstants.CHANNEL_DEVOCIONAL
                NotificationTypes.PUBLICATION -> NotificationConstants.CHANNEL_PUBLICATION_ID
                NotificationTypes.COMUM -> NotificationConstants.CHANNEL_NOTIFICATIONS_ID
            }
        }

        /**
         * Example: ORACAO yields 4, so a second prayer notification replaces the first under id 4,
         * and its PendingIntent, with request code 4, takes the new extras.
         */
        private fun getNotificationIdFromType(notificationType: NotificationTypes): Int {
            return when (notificationType) {
                NotificationTypes.ORACAO -> NotificationConstants.NOTIFICATIONS_ID_ORACAO
                NotificationTypes.EVENTO -> NotificationConstants.NOTIFICATIONS_ID_EVENTO
                NotificationTypes.CULTO -> NotificationConstants.NOTIFICATIONS_ID_CULTO
                NotificationTypes.NOTICIA -> NotificationConstants.NOTIFICATIONS_ID_NOTICIA
                NotificationTypes.PLANO_DE_ORACAO -> NotificationConstants.NOTIFICATIONS_ID_PLANO_DE_ORACAO
                NotificationTypes.EBD -> NotificationConstants.NOTIFICATIONS_ID_EBD
                NotificationTypes.DEVOCIONAL -> NotificationConstants.NOTIFICATIONS_ID_DEVOCIONAL
                NotificationTypes.PUBLICATION -> NotificationConstants.NOTIFICATIONS_ID_PUBLICATION

                NotificationTypes.COMUM -> {
                    NotificationConstants.NOTIFICATIONS_ID_DEFAULT
                }
            }
        }

        /**
         * FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and an
         * equal intent (extras are not compared) and overwrites its extras. A tap therefore opens
         * the latest data.
         */
        private fun setPendingIntent(
            context: Context,
            intent: Intent,
            requestCode: Int
        ): PendingIntent? =
            PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        /**
         * Both layout resources need views with the ids tvNotificationTitle, tvNotificationMessage
         * and ivNotificationImage. The setters are only recorded here and are applied when the
         * system inflates the layout in its own process.
         */
        private fun createNotificationLayout(
            title: String,
            message: String,
            layoutXml: Int,
            context: Context
        ): RemoteViews {
            val layout = RemoteViews(context.packageName, layoutXml)
            layout.setTextViewText(R.id.tvNotificationTitle, title)
            layout.setTextViewText(R.id.tvNotificationMessage, message)
            layout.setImageViewResource(R.id.ivNotificationImage, R.mipmap.ic_launcher)

            return layout
        }
    }
}
