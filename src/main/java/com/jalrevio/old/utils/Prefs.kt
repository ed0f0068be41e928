/*
 * The app's saved state in one private SharedPreferences file: the signed-in user as Gson JSON,
 * and the selected church id. Each access reads or writes the preferences anew, so this object
 * caches nothing itself.
 */
package com.jalrevio.old.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.gson.Gson
import com.jalrevio.old.commom_prefs.Usuario360
import com.jalrevio.ui.BuildConfig

object Prefs {

    /**
     * Any use of a member before init throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    private val gson = Gson()
    private const val KEY_USUARIO = "usuario"
    private const val KEY_IGREJA_SELECIONADA = "id_igreja_selecionada"

    /**
     * Must run before any other member is used, like PrefsTitle.init.
     */
    fun init(context: Context) {
        // MODE_PRIVATE keeps the file readable by this app alone.
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    var usuario: Usuario360?
        get() = prefs.getString(KEY_USUARIO, null)?.let { gson.fromJson(it, Usuario360::class.java) }
        set(value) = prefs.edit { putString(KEY_USUARIO, value?.let { gson.toJson(it) }) }

    /**
     * The church whose content the app shows; this build's own church until another is chosen.
     */
    val idIgrejaSelecionada: Int
        get() = prefs.getInt(KEY_IGREJA_SELECIONADA, BuildConfig.ID)
}
