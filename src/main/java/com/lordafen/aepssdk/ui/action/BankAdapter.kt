/*
 * Shows banks as a list, each row with the bank name and a logo loaded by Glide, and reports a
 * tapped row through OnBankClickListener. The list lives in banks and is replaced whole by
 * updateBanks. Rows are recycled, so each bind sets the text, click handler and image again for
 * the current position.
 */
package com.lordafen.aepssdk.ui.action

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsSdk
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.util.config.SslPinningConfiguration

internal class BankAdapter(
    private val context: Context,
    private var banks: List<Bank>,
    private val listener: OnBankClickListener
) : RecyclerView.Adapter<BankAdapter.BankViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bank_selection, parent, false)
        return BankViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateBanks(banks: List<Bank>) {
        this.banks = banks
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return banks.size
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val bank = banks[position]
        holder.bankNameView.text = bank.bank_name
        // The handler captures the bank bound at this moment, so a recycled row reports the item
        // it currently shows.
        holder.itemView.setOnClickListener {
            listener.onBankClicked(
                bank
            )
        }
        // The host is read from the SDK configuration on every bind, not stored in the adapter.
        val sslPinningConfig =
            AepsSdk.AepsAppHolder.getInstance().getConfiguration().sslPinningConfiguration as SslPinningConfiguration
        val domain = "https://" + sslPinningConfig.domain
        val imagePath =
            "$domain/uploads/banks/" + bank.bank_name + ".jpg"
        // The same holder drawable is shown while loading and when loading fails;
        // DiskCacheStrategy.ALL keeps logos on disk for later binds.
        Glide.with(context).load(imagePath)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.aeps_item_bank_holder)
            .error(R.drawable.aeps_item_bank_holder)
            .into(holder.bankImageView)
    }

    /**
     * Looks up both child views once per holder, so binds do not search the view tree again.
     */
    internal class BankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bankImageView: ImageView = itemView.findViewById(R.id.bankImageView)
        val bankNameView: TextView = itemView.findViewById(R.id.bankNameTextView)
    }

    internal interface OnBankClickListener {
        fun onBankClicked(bank: Bank)
    }
}
