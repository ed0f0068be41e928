package com.jalrevio.old.utils.extensions

/**
 * The build's values that screens need at run time: the app's id and its server's addresses.
 */
data class BuildConfigInfo(
    val applicationId: String,
    val domain: String,
    val pushApiUrl: String
)
