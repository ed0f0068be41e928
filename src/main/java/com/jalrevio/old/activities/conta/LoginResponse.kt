/*
 * Models of the account flow: the server's answer to a sign-in, and the pair handed between
 * screens when an account is pending. Both are Serializable so an Intent can carry them.
 */
package com.jalrevio.old.activities.conta

import com.jalrevio.old.commom_prefs.Usuario360
import java.io.Serializable

/** The answer to a sign-in or sign-up; PENDING: the account's registration was never completed. */
data class LoginResponse(
    val status: String = "",
    val usuario: Usuario360 = Usuario360()
) : Serializable {
    companion object {
        const val PENDING = "PENDING"
    }
}

/** What LoginActivity hands to SignUpActivity (LOGIN_BUNDLE) to complete a pending account. */
data class LoginBundle(
    val usuario360: Usuario360,
    val loginResponse: LoginResponse
) : Serializable
