/*
 * An error text in colorError: showError picks the message and fadeIn reveals it.
 */
package com.jalrevio.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.jalrevio.ui.R

/**
 * A screen's error message; hidden until fadeIn.
 */
class ErrorComponent(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    init {
        setTextColor(context.getColor(R.color.colorError))
        visibility = View.GONE
    }

    fun setErrorTextLink(message: String) {
        text = message
    }

    /** Shows [message], or the generic request error when there is none. */
    fun showError(message: String?) {
        // A null and an empty message both count as none, such as the null that errorMessage
        // returns for a server that can't be reached.
        setErrorTextLink(if (message.isNullOrEmpty()) context.getString(R.string.generic_request_error_msg) else message)
        fadeIn()
    }

    fun fadeIn() {
        // Starting from alpha 0 makes every call fade in again, even when the text is already
        // visible.
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f)
    }
}
