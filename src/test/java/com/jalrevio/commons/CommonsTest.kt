/*
 * Checks shared utilities under Robolectric. NotificationBuilder is expected to post one
 * notification per type, each on its own registered channel, with a repeat of a type replacing
 * that type's last notification. PrefsTitle is expected to look module titles up from its map.
 * ValidationUtil is expected to report this build as the full variant and no other.
 */
package com.jalrevio.commons

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.jalrevio.commons.utils.NotificationBuilder
import com.jalrevio.commons.utils.NotificationBuilder.NotificationTypes
import com.jalrevio.commons.utils.PrefsTitle
import com.jalrevio.commons.utils.ValidationUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun eachTypePostsOnItsRegisteredChannelAndReplacesItsLastOne() {
        val manager = app.getSystemService(NotificationManager::class.java)
        // Posts one notification per NotificationTypes value. Each is titled with the type name
        // and carries the same name in its intent extra "t", so title and intent can be matched
        // below.
        NotificationTypes.values().forEach { NotificationBuilder.showNotification(app, "m", it.name, Intent().putExtra("t", it.name), it) }
        // Posts a second ORACAO notification. The count below staying equal to the number of types
        // shows it replaced the earlier one instead of adding a new one.
        NotificationBuilder.showNotification(app, "m", "again", Intent().putExtra("t", "again"), NotificationTypes.ORACAO)

        val posted = shadowOf(manager).allNotifications
        assertEquals(NotificationTypes.values().size, posted.size)
        // There are as many distinct channel ids as notifications, so no two types share a
        // channel.
        assertEquals(posted.size, posted.map { it.channelId }.toSet().size)
        posted.forEach { assertNotNull(manager.getNotificationChannel(it.channelId)) }
        // The pending intent of each notification holds the intent it was built from, so its "t"
        // extra equals the notification's title.
        posted.forEach { assertEquals(it.extras.getString(Notification.EXTRA_TITLE), shadowOf(it.contentIntent).savedIntent.getStringExtra("t")) }
        // The notification at position 4 in the manager's list is expected to carry the replacing
        // title "again".
        assertEquals("again", shadowOf(manager).getNotification(4).extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun moduleTitlesRoundTrip() {
        PrefsTitle.modulesTitleMap = mapOf("home" to "Início", "oracao" to "Oração")
        assertEquals("Oração", PrefsTitle.getTitleForModule("oracao"))
        // A module missing from the map gives an empty string, not null.
        assertEquals("", PrefsTitle.getTitleForModule("agenda"))
    }

    @Test
    fun thisBuildIsTheFullVariant() {
        assertFalse(ValidationUtil.isHomologation())
        assertFalse(ValidationUtil.isAppOne())
        assertFalse(ValidationUtil.isAppConnect(app))
        assertTrue(ValidationUtil.isAppFull(app))
    }
}
