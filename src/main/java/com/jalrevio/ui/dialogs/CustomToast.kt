/*
 * Shows each message as a new long-duration toast in the given context, one toast per call.
 */
package com.jalrevio.ui.dialogs

import android.content.Context
import android.widget.Toast

class CustomToast(private val context: Context) {

    fun show(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
