package com.jalrevio.ui.old.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.ViewGroup
import com.jalrevio.ui.R

/**
 * Asks the user to act on the state of their account. [parent] is the screen's content view.
 */
class VerifyAccountDialog(private val activity: Activity, private val parent: ViewGroup) {

    /**
     * [status] is the server's account status, which names the string resource of its message;
     * [onConfirm] runs when the user confirms.
     */
    fun show(status: String, onConfirm: () -> Unit): AlertDialog =
        AlertDialog.Builder(parent.context)
            .setMessage(activity.resources.getIdentifier(status, "string", activity.packageName))
            .setPositiveButton(R.string.confirmar) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancelar, null)
            .show()
}
