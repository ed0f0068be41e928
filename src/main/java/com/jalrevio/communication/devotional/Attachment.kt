/*
 * A file attached to a devotional, with its id, its name as uploaded and its address.
 */
package com.jalrevio.communication.devotional

data class Attachment(
    val id: Int = 0,
    val originalName: String? = null,
    val url: String? = null
)
