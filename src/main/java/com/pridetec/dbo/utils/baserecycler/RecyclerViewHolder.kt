/*
 * Holder with shortcuts to find a view in its item by id, typed at the call site, and to set a
 * TextView's text.
 */
package com.pridetec.dbo.utils.baserecycler

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <T : View> findViewById(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: String) {
        findViewById<TextView>(id).text = text
    }
}
