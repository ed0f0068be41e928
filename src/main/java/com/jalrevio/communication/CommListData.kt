/*
 * Holds the model of one row in a communication list.
 */
package com.jalrevio.communication

/**
 * Communication content (news, devotionals, publications) as lists show it.
 */
class CommListData {

    /**
     * Every field has a default, so a row can be built from partial data; only primaryKey is never
     * null.
     */
    data class ItemList(
        val primaryKey: String = "",
        val title: String? = null,
        val description: String? = null,
        val tags: List<String>? = null,
        val image: String? = null,
        val date: String? = null
    )
}
