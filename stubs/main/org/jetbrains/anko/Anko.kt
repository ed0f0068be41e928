/*
 * Stand-in for the members of Anko (org.jetbrains.anko) that the app calls; Anko is not served by
 * any registry here. Each does its work with the framework's Intent, ProgressDialog and AlertDialog.
 */
package org.jetbrains.anko

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

/**
 * Has no members, unlike Anko's AnkoLogger, which supplies a loggerTag.
 */
interface AnkoLogger

/**
 * Takes no extras, unlike Anko's startActivity, which accepts vararg pairs.
 */
inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))

fun Context.indeterminateProgressDialog(message: Int, init: (ProgressDialog.() -> Unit)? = null): ProgressDialog =
    ProgressDialog(this).apply {
        isIndeterminate = true
        setMessage(getString(message))
        init?.invoke(this)
        show()
    }

class AlertBuilder(context: Context) {
    val builder: AlertDialog.Builder = AlertDialog.Builder(context)

    fun show(): AlertDialog = builder.show()
}

fun AlertBuilder.okButton(onClicked: (DialogInterface) -> Unit) {
    builder.setPositiveButton(android.R.string.ok) { dialog, _ -> onClicked(dialog) }
}

fun Context.alert(message: Int, init: AlertBuilder.() -> Unit): AlertBuilder =
    AlertBuilder(this).apply {
        builder.setMessage(message)
        init()
    }
