/*
 * Checks how NotificationParams reads typed values out of a push's string bundle, and how its
 * Context constructor clears restored app id preferences. Every value arrives as a string, JSON
 * arrays included, so the getters parse on read. Absent or unparsable values give null, or false
 * for booleans. Localized strings are looked up through the framework resources in the "android"
 * package and formatted with the JSON arguments.
 */
package app.messaging

import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NotificationParamsPushTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds params from string pairs only, as a push bundle carries them, so every typed getter
     * below has to parse text.
     */
    private fun push(vararg pairs: Pair<String, String>) =
        NotificationParams(Bundle().apply { pairs.forEach { putString(it.first, it.second) } })

    @Test
    fun readsTheNotificationKeysOfAPush() {
        val params = push(
            "gcm.n.title" to "Oi",
            "gcm.notification.body" to "corpo",
            "gcm.n.notification_count" to "7",
            "gcm.n.sticky" to "true",
            "gcm.n.light_settings" to "[\"#FF0000\", 100, 200]",
            "gcm.n.vibrate_timings" to "[0, \"x\", 100]",
            "gcm.n.text_loc_key" to "action_bar_home_description_format",
            "gcm.n.text_loc_args" to "[\"a\", 2]",
        )
        assertEquals("Oi", params.getString("gcm.n.title"))
        // Only the long form is present, so the short key falls back to it.
        assertEquals("corpo", params.getString("gcm.n.body"))
        assertEquals(7, params.getInteger("gcm.n.notification_count"))
        assertTrue(params.getBoolean("gcm.n.sticky"))
        assertEquals(2, params.getJSONArray("gcm.n.text_loc_args")!!.length())
        // The colour string "#FF0000" becomes the signed ARGB int -65536, followed by the two
        // numbers as given.
        assertArrayEquals(intArrayOf(-65536, 100, 200), params.getLightSettings())
        // The non-numeric "x" turns into 0 instead of failing the whole array.
        assertArrayEquals(longArrayOf(0, 0, 100), params.getVibrateTimings())
        // The gcm.n.text prefix reads text_loc_key and text_loc_args. The named string is found in
        // the "android" package and formatted with "a" and 2, giving "a, 2".
        assertEquals("a, 2", params.getLocalizedString(context.resources, "android", "gcm.n.text"))
        // With no title loc key, the plain title comes back.
        assertEquals("Oi", params.getLocalizedString(context.resources, "android", "gcm.n.title"))
    }

    @Test
    fun invalidValuesGiveNull() {
        val params = push(
            "gcm.n.notification_count" to "sete",
            "gcm.n.light_settings" to "[\"#000000\", 1, 2]",
            "gcm.n.vibrate_timings" to "[5]",
            "gcm.n.event_time" to "{",
            "gcm.n.text_loc_key" to "action_bar_home_description_format",
            "gcm.n.text_loc_args" to "[\"a\"]",
            "gcm.n.body_loc_key" to "no_such_string_here",
        )
        assertNull(params.getInteger("gcm.n.notification_count"))
        assertNull(params.getInteger("gcm.n.absent"))
        assertNull(params.getLightSettings())
        assertNull(params.getVibrateTimings())
        assertNull(params.getEventTime())
        // Only one argument is given for the text loc key, and the result is null rather than a
        // partly formatted string.
        assertNull(params.getLocalizedString(context.resources, "android", "gcm.n.text"))
        // A body loc key that names no string in the package also yields null.
        assertNull(params.getLocalizedString(context.resources, "android", "gcm.n.body"))
        // A missing boolean reads as false, not null.
        assertFalse(params.getBoolean("gcm.n.absent"))
    }

    @Test
    fun restoredAppIdStateIsClearedOnceWhenTheFlagFileIsMissing() {
        // The Context constructor checks for this no-backup flag file. When it is missing, the
        // prefs count as restored: they are wiped and the flag is created.
        val prefs = context.getSharedPreferences("com.google.android.gms.appid", 0)
        val flag = File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        flag.delete()
        prefs.edit().putString("token", "restored").commit()

        NotificationParams(context)
        assertTrue(flag.exists())
        assertTrue(prefs.all.isEmpty())

        // The flag now exists, so a second construction keeps the newly written token.
        prefs.edit().putString("token", "fresh").commit()
        NotificationParams(context)
        assertEquals("fresh", prefs.getString("token", null))
    }
}
