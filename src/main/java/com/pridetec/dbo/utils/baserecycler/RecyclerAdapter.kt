/*
 * Base adapter: it inflates the layout a subclass picks for each view type, hands each list item
 * to bindData and routes item clicks to one optional listener.
 */
package com.pridetec.dbo.utils.baserecycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over [list]; subclasses give the item layout and bind each item.
 */
abstract class RecyclerAdapter<T>(private val list: List<T>) : RecyclerView.Adapter<RecyclerViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Read at click time, so a listener set after items are bound still receives their clicks.
     */
    private var onItemClickListener: OnItemClickListener? = null

    abstract fun getLayoutIdType(viewType: Int): Int

    abstract fun bindData(holder: RecyclerViewHolder, item: T, position: Int)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
        RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutIdType(viewType), parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        bindData(holder, list[position], position)
        // Read on click, so it gives the item's current place after moves; -1 if the item was just
        // removed.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = list.size
}
