/*
 * Turns a fixed list of MiniStatement entries into RecyclerView rows, one per entry.
 * onCreateViewHolder inflates item_mini_statement, and ViewHolder finds its three text views once.
 * onBindViewHolder then only copies date, narration and amount text and picks the amount colour
 * from the transaction type.
 */
package com.lordafen.aepssdk.ui.statement

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.MiniStatement

class StatementAdapter(
    private val context: Context,
    private var statements: List<MiniStatement>
) : RecyclerView.Adapter<StatementAdapter.ViewHolder>() {

    /**
     * The views are looked up once per holder, so rebinding a recycled row only sets text and
     * colour.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateText: TextView = itemView.findViewById(R.id.dateTextView)
        val narrationText: TextView = itemView.findViewById(R.id.narrationTextView)
        val amountText: TextView = itemView.findViewById(R.id.amountTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mini_statement, parent, false)
        return ViewHolder(view)
    }

    /**
     * An empty list gives zero rows.
     */
    override fun getItemCount(): Int = statements.size

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val statement = statements[position]
        holder.dateText.text = statement.date
        holder.narrationText.text = statement.narration
        holder.amountText.text = statement.amount
        // The check ignores case, so "DR" or "Dr" shows red, and anything else, including "CR" or
        // an empty string, shows green.
        val amountColor =
            if (statement.txnType.lowercase() == "dr") R.color.aeps_red else R.color.aeps_green
        // Passing a null theme resolves the colour without any theme attributes.
        val color = ResourcesCompat.getColor(context.resources, amountColor, null)
        holder.amountText.setTextColor(color)
    }
}
