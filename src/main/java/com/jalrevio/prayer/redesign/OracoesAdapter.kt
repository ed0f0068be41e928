/*
 * Shows a list of prayer requests in a RecyclerView. ListAdapter compares each submitted list with
 * the last one off the main thread, using DiffCallback, and updates only the rows that changed.
 * Each row inflates item_oracao, and its view holder fills three text views.
 */
package com.jalrevio.prayer.redesign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalrevio.old.activities.oracoes.Oracao
import com.jalrevio.prayer.R

/**
 * One page of prayer requests: a row each with name, reason and description.
 */
class OracoesAdapter : ListAdapter<Oracao, OracoesAdapter.OracaoViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OracaoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_oracao, parent, false))

    override fun onBindViewHolder(holder: OracaoViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * The text views are looked up once per row, so binding during scrolling only sets text.
     */
    class OracaoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nome: TextView = view.findViewById(R.id.nome)
        private val motivo: TextView = view.findViewById(R.id.motivo)
        private val descricao: TextView = view.findViewById(R.id.descricao)

        fun bind(oracao: Oracao) {
            nome.text = oracao.nome
            motivo.text = oracao.motivo
            descricao.text = oracao.descricao
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Oracao>() {
        /**
         * Rows are matched by server id, so a request whose text changed is updated in place
         * rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Oracao, newItem: Oracao) = oldItem.id == newItem.id
        /**
         * Data class equality compares every field, foto included, so any change at all rebinds
         * the row.
         */
        override fun areContentsTheSame(oldItem: Oracao, newItem: Oracao) = oldItem == newItem
    }
}
