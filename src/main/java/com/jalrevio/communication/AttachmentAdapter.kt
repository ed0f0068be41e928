/*
 * Lists attachments by their original name in a RecyclerView and forwards taps to the caller's
 * ClickInterface. Lists arrive through submitList. DiffCallback lets ListAdapter work out the
 * changes off the main thread, matching rows by id and rebinding a row only when its attachment is
 * no longer equal.
 */
package com.jalrevio.communication

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalrevio.communication.devotional.Attachment
import com.jalrevio.news.databinding.AttachmentLayoutBinding

class AttachmentAdapter(val clickListener: ClickInterface) :
    ListAdapter<Attachment, AttachmentAdapter.AttachmentViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val binding = AttachmentLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AttachmentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class AttachmentViewHolder(private val binding: AttachmentLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(attachment: Attachment) {
            binding.arquivo.text = attachment.originalName

            // The position is read when the click happens rather than captured in bind, because
            // the row may have moved since it was bound. NO_POSITION means the item is being
            // removed or is not yet laid out, so the tap is ignored.
            binding.root.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    clickListener.onAttachmentClick(getItem(position))
                }
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Attachment>() {
        override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment): Boolean {
            return oldItem == newItem
        }
    }

    interface ClickInterface {
        fun onAttachmentClick(attachment: Attachment)
    }
}
