/*
 * Wraps a Material text field so that a layout can place it as one view and code can read, set and
 * flag its value. The inner field is inflated once and attached in init.
 */
package com.jalrevio.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrevio.ui.R

/**
 * A labelled text field. The layout's android:hint and android:inputType go to the field.
 */
class FieldComponent(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class Binding(root: TextInputLayout) {
        val til = root
        val ed: TextInputEditText = root.findViewById(R.id.ed)
    }

    /**
     * Inflated without a parent so that init can add it; this property must stay above init, which
     * uses binding.
     */
    val binding = Binding(inflate(context, R.layout.component_field, null) as TextInputLayout)

    init {
        addView(binding.til)
        // The attributes come back in the order of the array, so index 0 is the hint and index 1
        // is inputType.
        val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType))
        binding.til.hint = values.getText(0)
        // When the layout sets no inputType, the field keeps the one component_field gives it.
        binding.ed.inputType = values.getInt(1, binding.ed.inputType)
        // recycle hands the TypedArray back to the system, so it must not be read afterwards.
        values.recycle()
    }

    val fieldValue: String
        get() = binding.ed.text.toString()

    fun setFieldValue(value: String) = binding.ed.setText(value)

    /** Marks the field with a red border until it is set back to false. */
    var needFixing = false
        set(value) {
            field = value
            // These are the same two drawables that RecuperarSenhaActivity sets on its email
            // field.
            binding.til.setBackgroundResource(
                if (value) R.drawable.red_border_rounded_shape_bg else R.drawable.gray_border_rounded_shape_bg_color
            )
        }
}
