/*
 * Classifies the running build. isHomologation checks BuildConfig.ID against a fixed list, and
 * isAppFull holds only when both isAppOne and isAppConnect are false.
 */
package com.jalrevio.commons.utils

import android.content.Context

import com.jalrevio.commons.R
import com.jalrevio.ui.BuildConfig

class ValidationUtil {
    companion object {

        fun isHomologation(): Boolean {
            return listOf(0, 5).contains(BuildConfig.ID)
        }

        fun isAppOne(): Boolean {
            // The single-app slug is empty in this build
            return "".isNotEmpty()
        }

        /**
         * True when the singleAppSlug string resource is non-empty, so the result follows the
         * resources of the flavor being built.
         */
        fun isAppConnect(context: Context): Boolean {
            return context.resources.getString(R.string.singleAppSlug).isNotEmpty()
        }

        fun isAppFull(context: Context): Boolean {
            return !isAppOne() && !isAppConnect(context)
        }

    }
}
