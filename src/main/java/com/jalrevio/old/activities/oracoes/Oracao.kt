/*
 * Models of the prayer screens as the server sends and receives them: a reason to choose and a
 * prayer request.
 */
package com.jalrevio.old.activities.oracoes

/**
 * One choice in the prayer reasons picker; descricao is the text shown for it.
 */
data class MotivoOracao(val id: Int = 0, val descricao: String? = null)

/**
 * A prayer request as the server stores it; [foto] is the photo's JPEG bytes in Base64.
 */
data class Oracao(
    val id: Int = 0,
    val nome: String = "",
    val descricao: String = "",
    val email: String = "",
    val telefone: String = "",
    val cidade: String = "",
    val motivo: String = "",
    val idMotivo: Int = 0,
    val visitado: Int = 0,
    val ligacao: Int = 0,
    val publicar: Int = 0,
    val idUsuario: Int? = null,
    val foto: String? = null
)
