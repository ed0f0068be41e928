/*
 * Dialog and toast helpers shared by the screens.
 */
package com.jalrevio.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import com.jalrevio.ui.dialogs.CustomToast

/** A progress dialog that the user can't cancel; the caller shows and dismisses it. */
fun Context.jalrevioDialogLoading(): Dialog = ProgressDialog(this).apply {
    setMessage(getString(R.string.aguarde))
    setCancelable(false)
}

/**
 * The failure and success toasts look the same here; both only show the message through
 * CustomToast.
 */
fun Context.jalrevioFailureToast(message: String) = CustomToast(this).show(message)

fun Context.jalrevioSuccessToast(message: String) = CustomToast(this).show(message)
