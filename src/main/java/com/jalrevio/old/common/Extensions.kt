/*
 * Small view helpers for the older screens: a picker of prayer reasons on a text field, and
 * closing the keyboard.
 */
package com.jalrevio.old.common

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import com.jalrevio.commons.extension.hideKeyboard
import com.jalrevio.old.activities.oracoes.MotivoOracao

/**
 * Turns the field into a picker of [opcoes]: a tap lists their descriptions, and the chosen one
 * fills the field and goes to [onEscolha].
 */
fun EditText.addOpcoes(opcoes: List<MotivoOracao>, onEscolha: (MotivoOracao) -> Unit) {
    // A field that can't take focus shows no keyboard and can't be typed into, so only the dialog
    // sets its text.
    isFocusable = false
    setOnClickListener {
        AlertDialog.Builder(context)
            .setItems(opcoes.map { it.descricao }.toTypedArray()) { _, which ->
                setText(opcoes[which].descricao)
                // which is an index into the same list the labels were built from, so the label
                // shown and the object passed on always match.
                onEscolha(opcoes[which])
            }
            .show()
    }
}

fun closeKeyboard(activity: Activity) = activity.hideKeyboard()
