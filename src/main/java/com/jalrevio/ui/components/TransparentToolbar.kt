/*
 * Shows the AppCompat back arrow as its navigation icon from construction on. The title is set
 * through setToolbarTitle, which writes the Toolbar's own title property.
 */
package com.jalrevio.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import com.jalrevio.ui.R

/**
 * The screens' own toolbar, drawn over their background, with a back arrow for navigation.
 */
class TransparentToolbar(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {

    init {
        setNavigationIcon(R.drawable.abc_ic_ab_back_material)
    }

    fun setToolbarTitle(title: String) {
        this.title = title
    }
}
