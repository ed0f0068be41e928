/*
 * Supplies Hilt's singleton graph with BuildConfigInfo, the app id and server addresses that
 * ApiClient and PushNotificationViewModel read.
 */
package com.jalrevio.app

import android.content.Context
import com.jalrevio.old.utils.extensions.BuildConfigInfo
import com.jalrevio.ui.BuildConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * The provider has no scope, so a fresh BuildConfigInfo is built on each injection and the system
 * properties are read each time.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The server's addresses are BuildConfig's; the system properties jalrevio.domain and
     * jalrevio.pushApiUrl point them elsewhere, as tests and the start command do.
     */
    @Provides
    fun buildConfigInfo(@ApplicationContext context: Context) = BuildConfigInfo(
        applicationId = context.packageName,
        domain = System.getProperty("jalrevio.domain", BuildConfig.domain),
        pushApiUrl = System.getProperty("jalrevio.pushApiUrl", BuildConfig.pushApiUrl)
    )
}
