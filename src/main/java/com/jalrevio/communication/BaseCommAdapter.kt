/*
 * Renders communication list items into a custom news item view: title, HTML description as plain
 * text, tags, image and date. Taps on the card image are reported by primary key. Items arrive
 * through submitList, and ItemMenuComparator matches rows by primaryKey and rebinds a row when
 * equals reports a difference.
 */
package com.jalrevio.communication

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalrevio.news.databinding.CommItemListBinding

class BaseCommAdapter(private val clickInterface: ClickInterface) :
    ListAdapter<CommListData.ItemList, BaseCommAdapter.NoticiasViewHolder>(ItemMenuComparator()) {


    override fun onBindViewHolder(holder: NoticiasViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticiasViewHolder {
        val binding = CommItemListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NoticiasViewHolder(binding)
    }

    inner class NoticiasViewHolder(private val binding: CommItemListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every field is set on each bind, with empty fallbacks for a null description or null
         * tags, because a recycled holder would otherwise keep showing the previous item's values.
         */
        fun bind(itemList: CommListData.ItemList) {

            binding.newsItemList.setTitle(itemList.title)
            // fromHtml followed by toString drops markup and spans, so "<b>Hi</b> there" is shown
            // as "Hi there".
            itemList.description?.let {
                binding.newsItemList.setDescription(
                    HtmlCompat.fromHtml(
                        it,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString()
                )
            } ?: binding.newsItemList.setDescription("")
            // The description component is made visible on every bind, even when the description
            // is empty.
            binding.newsItemList.binding.descriptionLargeComponent.visibility = View.VISIBLE
            itemList.tags?.let { binding.newsItemList.setTags(it) } ?: binding.newsItemList.setTags(emptyList())


            binding.newsItemList.setImage(itemList.image)
            binding.newsItemList.setDate(itemList.date)

            // Only the card image is clickable. The listener is reassigned on every bind, so it
            // always reports the primaryKey of the item currently bound.
            binding.newsItemList.binding.cardImage.setOnClickListener {
                clickInterface.onItemClicked(
                    itemList.primaryKey
                )
            }

        }

    }

    class ItemMenuComparator : DiffUtil.ItemCallback<CommListData.ItemList>() {
        override fun areItemsTheSame(
            oldItem: CommListData.ItemList,
            newItem: CommListData.ItemList
        ): Boolean {
            return oldItem.primaryKey == newItem.primaryKey
        }

        override fun areContentsTheSame(
            oldItem: CommListData.ItemList,
            newItem: CommListData.ItemList
        ): Boolean {
            return oldItem == newItem
        }
    }

    interface ClickInterface {
        fun onItemClicked(primaryKey: String)
    }

}
