/*
 * Stores a map from module key to title in private SharedPreferences as a single
 * "key:value,key:value" string. init must run before any other member, because prefs is lateinit
 * and reading it earlier throws. Every read of modulesTitleMap reparses the stored string, and
 * every write replaces it completely.
 */
package com.jalrevio.commons.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

object PrefsTitle {

    private lateinit var prefs: SharedPreferences
    private const val KEY_MODULES_TITLE = "titulos_modulos"

    fun init(context: Context) {
        prefs = context.getSharedPreferences(
            "WesleyanaItaquera-prefsTitle",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Keys and values must not contain ',' or ':'. Only the first two colon parts are kept, so
     * "a:b:c" yields a mapped to b.
     */
    private fun deserializeMap(serializedMap: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val entries = serializedMap.split(",")

        for (entry in entries) {
            val parts = entry.split(":")
            // Skip malformed entries, e.g. the one produced by an empty stored map
            if (parts.size < 2) continue
            val key = parts[0]
            val value = parts[1]
            map[key] = value
        }

        return map
    }

    private fun serializeMap(map: Map<String, String>): String {
        return map.entries.joinToString(",") { "${it.key}:${it.value}" }
    }

    /**
     * Returns an empty string for an unknown key, and also before any map has been saved.
     */
    fun getTitleForModule(key: String): String {
        return modulesTitleMap[key] ?: ""
    }

    var modulesTitleMap: Map<String, String>
        get() {
            val serializedMap = prefs.getString(KEY_MODULES_TITLE, null)
            return if (serializedMap != null) deserializeMap(serializedMap) else mutableMapOf()
        }
        set(value) {
            val serializedMap = serializeMap(value)
            prefs.edit { putString(KEY_MODULES_TITLE, serializedMap) }
        }
}
