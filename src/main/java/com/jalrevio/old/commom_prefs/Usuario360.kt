/*
 * The signed-in user as Prefs stores it; it is Serializable so login Intents can carry it.
 */
package com.jalrevio.old.commom_prefs

import java.io.Serializable

data class Usuario360(
    val id: Int = 0,
    val nome: String? = null,
    val email: String? = null
) : Serializable
