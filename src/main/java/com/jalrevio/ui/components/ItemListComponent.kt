/*
 * Renders one row of a content list. Inflating the layout into this frame builds a Binding of its
 * five views once, and each setter then writes one value into its view. Tags become a single line
 * of hash-prefixed words, and the image is loaded by Glide from a URL.
 */
package com.jalrevio.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jalrevio.ui.R

/**
 * A list row of communication content: image, title, description, tags and date.
 */
class ItemListComponent(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class Binding(root: View) {
        val cardImage: ImageView = root.findViewById(R.id.cardImage)
        val title: TextView = root.findViewById(R.id.title)
        val descriptionLargeComponent: TextView = root.findViewById(R.id.descriptionLargeComponent)
        val tags: TextView = root.findViewById(R.id.tags)
        val date: TextView = root.findViewById(R.id.date)
    }

    /**
     * Inflate attaches the layout to this frame and returns the frame as root, so Binding's
     * lookups search the inflated children.
     */
    val binding = Binding(inflate(context, R.layout.component_item_list, this))

    fun setTitle(title: String?) {
        binding.title.text = title
    }

    fun setDescription(description: String) {
        binding.descriptionLargeComponent.text = description
    }

    fun setTags(tags: List<String>) {
        // Example: ["culto", "ceia"] gives "#culto  #ceia", with two spaces between tags, and an
        // empty list gives an empty string.
        binding.tags.text = tags.joinToString("  ") { "#$it" }
    }

    fun setImage(url: String?) {
        // Glide.with(this) scopes the request to the host found from this view, so the load is
        // tied to that screen's lifecycle.
        Glide.with(this).load(url).into(binding.cardImage)
    }

    fun setDate(date: String?) {
        binding.date.text = date
    }
}
