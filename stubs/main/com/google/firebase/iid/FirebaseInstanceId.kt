/*
 * Stand-in for Firebase's FirebaseInstanceId: the push service that issues real tokens can't be had
 * here. The token is an id made once for this install and kept in the app's preferences.
 */
package com.google.firebase.iid

import android.content.Context
import java.util.UUID

class FirebaseInstanceId private constructor(private val context: Context) {

    /**
     * Never null here, as a missing id is made and stored at once; Firebase's getToken() can give
     * null while no token has been issued yet.
     */
    val token: String?
        get() {
            val prefs = context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE)
            return prefs.getString(KEY_TOKEN, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_TOKEN, it).apply() }
        }

    companion object {
        private const val KEY_TOKEN = "token"

        // Firebase finds the application by itself; so does this stand-in.
        @JvmStatic
        fun getInstance() = FirebaseInstanceId(
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        )
    }
}
